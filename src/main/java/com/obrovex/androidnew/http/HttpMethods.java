/*
 * Wraps a Retrofit-generated ApiService in one shared instance that runs each backend request on
 * RxJava's io scheduler and hands the unwrapped result to a caller-supplied Subscriber on the
 * Android main thread. A caller first picks a client with defaultClient, tokenClient or
 * tokenClientNew, which rebuild the shared retrofit and apiService fields, and then calls one of
 * the request methods. Each request method takes the endpoint's Observable of HttpResult and maps
 * it through HttpResultFunc, which turns non-200 codes into ApiException and unwraps the data
 * field, then passes the chain to toSubscribe. Because the client fields are shared, switching
 * clients affects every later request made through the instance.
 */
package com.obrovex.androidnew.http;

import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.entity.HttpResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state. The only mutable fields are retrofit and apiService, which the three
 * client builders overwrite in place, so the last builder called decides the base URL and OkHttp
 * client for all requests that follow.
 */
public class HttpMethods {

    /**
     * Counted in seconds because it is passed with TimeUnit.SECONDS, so 120 gives a two-minute
     * connect timeout. Only defaultClient applies it; the token clients use the client as
     * RetrofitConfig builds it.
     */
    private static final int DEFAULT_TIMEOUT = 120;//超时时间2分钟
    /**
     * Kept only so apiService can be created from it; each client builder replaces it with a
     * freshly built instance.
     */
    private Retrofit retrofit;

    /**
     * Private so that the only instance is the one SingletonHolder creates.
     */
    private HttpMethods() {
    }

    /**
     * Lazy holder idiom: the JVM initialises this nested class, and so constructs INSTANCE, on the
     * first call to getInstance. Class initialisation guarantees this happens once, even with
     * concurrent callers.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * Returns the shared instance, which has no apiService until a client builder has run. The
     * usual call is therefore getInstance().defaultClient() or a token variant, followed by a
     * request method.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null until one of the client builders runs. Every request method dereferences it, so calling
     * a request method before any builder throws NullPointerException.
     */
    private ApiService apiService;

    /**
     * Builds a client with only the connect timeout set and the base URL from
     * ConstantValues.getBaseUrl, then returns this so a request can be chained onto it. Calling it
     * discards whatever client an earlier builder set.
     */
    public HttpMethods defaultClient() {
        // A new builder on each call, so the resulting OkHttpClient shares no connection pool or
        // settings with clients from earlier calls.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ConstantValues.getBaseUrl())
                .build();

        // Retrofit generates the ApiService proxy from the interface's annotations. It must be
        // recreated here because the old proxy stays bound to the previous Retrofit instance.
        apiService = retrofit.create(ApiService.class);
        return this;
    }

    /**
     * Uses the same converter, call adapter and base URL as defaultClient, but the OkHttp client
     * comes from a new RetrofitConfig on every call instead of the local builder with the fixed
     * timeout.
     */
    public HttpMethods tokenClient() {
        //创建Retrofit，使用RetrofitConfig提供的客户端
        retrofit = new Retrofit.Builder()
                .client(new RetrofitConfig().initHttpClient())
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ConstantValues.getBaseUrl())
                .build();

        // Replaces the shared proxy, so requests already subscribed keep their old client while
        // any later request uses this one.
        apiService = retrofit.create(ApiService.class);
        return this;
    }

    /**
     * Differs from tokenClient only in the base URL, ConstantValues.getBaseUrlNew. Endpoints
     * served from that host therefore need this builder to run before the request.
     */
    public HttpMethods tokenClientNew() {
        //创建Retrofit，使用RetrofitConfig提供的客户端和新的baseUrl
        retrofit = new Retrofit.Builder()
                .client(new RetrofitConfig().initHttpClient())
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ConstantValues.getBaseUrlNew())
                .build();

        apiService = retrofit.create(ApiService.class);
        return this;
    }

    /**
     * 在io线程执行请求，在主线程回调结果
     *
     * @param observable
     * @param subscribe
     * @param <T>
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscribe) {
        // subscribeOn moves the network call onto the io pool, and unsubscribeOn keeps
        // cancellation off the main thread. observeOn delivers onNext, onError and onCompleted on
        // the Android main thread, so subscribers can touch views. Any ApiException that
        // HttpResultFunc throws inside map reaches the subscriber's onError on the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * Maps the server's HttpResult envelope to its data payload. Any non-200 code becomes an
     * ApiException, which RxJava routes to the subscriber's onError instead of onNext. Being a
     * non-static inner class, each instance keeps a reference to the enclosing HttpMethods.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            // Logs every response, successful or not, at error level before the code is checked.
            Logs.e("HttpResultFunc Network response>>" + httpResult.toString());
            // The check is on the envelope's code field, not on the HTTP status line. For example,
            // a body with code 500 and message "busy" becomes ApiException("busy").
            if (httpResult.code != 200) {
                // 403 is the only code given its own exception. It is built from the number rather
                // than the message, so subscribers can tell it apart from other failures.
                if (httpResult.code == 403) {
                    throw new ApiException(403);
                } else {
                    throw new ApiException(httpResult.message);
                }
            } else {
                // With a 200 code and no data, the subscriber receives an empty string in onNext
                // instead of null. Every request method here uses T as Object, so the cast holds
                // for them.
                if (httpResult.data == null) {
                    httpResult.data = (T) "";
                }
                // Only the payload moves on down the chain; the code and message of a successful
                // envelope are not passed to the subscriber.
                return httpResult.data;
            }
        }
    }

    //用于获取token
    public void userGetToken(Subscriber<Object> subscriber) {
        // Every request method below follows this pattern: get the endpoint's Observable from
        // apiService, map it through a fresh HttpResultFunc, and hand it to toSubscribe. They
        // return nothing. The subscriber's onNext gets the unwrapped data, and onError gets an
        // ApiException or any transport failure.
        Observable observable = apiService.userGetToken()
                .map(new HttpMethods.HttpResultFunc<Object>());
        // Subscribing here is what starts the request; building the Observable alone sends
        // nothing.
        toSubscribe(observable, subscriber);
    }

    /**
     * The caller builds and owns the RequestBody, including its content type, and this method
     * forwards it unchanged.
     */
    public void userLogin(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.riderPasswordLogin(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void modifyPassword(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.modifyPassword(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The phone number is passed as a plain String parameter rather than a body, unlike the
     * neighbouring login methods, which take a RequestBody.
     */
    public void userLoginPhoneNumber(Subscriber<Object> subscriber, String telephoneNumber) {
        Observable observable = apiService.userLoginPhoneNumber(telephoneNumber)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void userLoginCode(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.userLoginCode(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void userLoginWechat(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.userLoginWechat(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void userLoginBindOld(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.userLoginBindOld(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void userModifyBaseinfo(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.userModifyBaseinfo(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void smsCommoncode(Subscriber<Object> subscriber) {
        Observable observable = apiService.smsCommoncode()
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void smsTestCommonCode(Subscriber<Object> subscriber, String telephoneNumber) {
        Observable observable = apiService.smsTestCommonCode(telephoneNumber)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The headers map is passed to the endpoint together with the body, so the caller decides the
     * headers for each upload, not the client builders.
     */
    public void fileUpload(Subscriber<Object> subscriber, RequestBody requestBody, Map<String, Object> headers) {
        Observable observable = apiService.fileUpload(requestBody, headers)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void orderServiceRunerList(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.orderServiceRunerList(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * lat and lng are taken as int. All five values go to the endpoint as given, with no range
     * check on pageIndex or pageSize.
     */
    public void orderServiceMyListThree(Subscriber<Object> subscriber, int lat, int lng, int sourceType, int pageIndex, int pageSize) {
        Observable observable = apiService.orderServiceMyListThree(lat, lng, sourceType, pageIndex, pageSize)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void orderServiceMyList(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.orderServiceMyList(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Same as orderServiceMyListThree, plus serviceType forwarded as the sixth argument.
     */
    public void orderServiceMyListThreeType(Subscriber<Object> subscriber, int lat, int lng, int sourceType, int pageIndex, int pageSize, int serviceType) {
        Observable observable = apiService.orderServiceMyListThreeType(lat, lng, sourceType, pageIndex, pageSize, serviceType)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void orderServiceSquareListTwo(Subscriber<Object> subscriber, int lat, int lng, int pageIndex, int pageSize) {
        Observable observable = apiService.orderServiceSquareListTwo(lat, lng, pageIndex, pageSize)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The square-list variant without sourceType; serviceType is the extra argument, passed last.
     */
    public void orderServiceSquareListTwoType(Subscriber<Object> subscriber, int lat, int lng, int pageIndex, int pageSize, int serviceType) {
        Observable observable = apiService.orderServiceSquareListTwoType(lat, lng, pageIndex, pageSize, serviceType)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void orderEvaluateGet(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.orderEvaluateGet(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * hashIds is forwarded as one String; this method neither splits nor validates it.
     */
    public void userInfoList(Subscriber<Object> subscriber, String hashIds) {
        Observable observable = apiService.userInfoList(hashIds)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * orderId is a long and goes straight to the endpoint. runerBegin and runerFinsh below take
     * the same kind of id and differ only in the endpoint they call.
     */
    public void runerGain(Subscriber<Object> subscriber, long orderId) {
        Observable observable = apiService.runerGain(orderId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerBegin(Subscriber<Object> subscriber, long orderId) {
        Observable observable = apiService.runerBegin(orderId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerFinsh(Subscriber<Object> subscriber, long orderId) {
        Observable observable = apiService.runerFinsh(orderId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Overloaded: this version sends the options map, while the one below calls the endpoint with
     * no arguments. Both results go through the same unwrapping.
     */
    public void runerMyCount(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.runerMyCount(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerMyCount(Subscriber<Object> subscriber) {
        Observable observable = apiService.runerMyCount()
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void payWalletMywallet(Subscriber<Object> subscriber) {
        Observable observable = apiService.payWalletMywallet()
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void payWalletApplyExtract(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.payWalletApplyExtract(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void payWalletBindAccount(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.payWalletBindAccount(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * agentId is an int here, while commonBaseAgentInfo below identifies the agent by a String
     * agentUuid.
     */
    public void agentInfo(Subscriber<Object> subscriber, int agentId) {
        Observable observable = apiService.agentInfo(agentId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerEvaluateScore(Subscriber<Object> subscriber) {
        Observable observable = apiService.runerEvaluateScore()
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerEvaluatelist(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.runerEvaluatelist(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerMyInvitationList(Subscriber<Object> subscriber) {
        Observable observable = apiService.runerMyInvitationList()
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Accept and reject take the same long invitationId and differ only in the endpoint method
     * they call.
     */
    public void runerMyInvitationAccept(Subscriber<Object> subscriber, long invitationId) {
        Observable observable = apiService.runerMyInvitationAccept(invitationId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerMyInvitationReject(Subscriber<Object> subscriber, long invitationId) {
        Observable observable = apiService.runerMyInvitationReject(invitationId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void runerRaduisOrderCount(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.runerRaduisOrderCount(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void statisticsNoSettlement(Subscriber<Object> subscriber) {
        Observable observable = apiService.statisticsNoSettlement()
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The map parameter is named option here but is handled like options elsewhere: it is passed
     * through unchanged.
     */
    public void payWalletMyWalletList(Subscriber<Object> subscriber, Map<String, Object> option) {
        Observable observable = apiService.payWalletMyWalletList(option)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void orderServiceFlowList(Subscriber<Object> subscriber, long orderId) {
        Observable observable = apiService.orderServiceFlowList(orderId)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void commonBaseAgentInfo(Subscriber<Object> subscriber, String agentUuid) {
        Observable observable = apiService.commonBaseAgentInfo(agentUuid)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void riderStatistics(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.riderStatistics(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void riderBillDetailStatistics(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.riderBillDetailStatistics(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * From here on, most methods take a Map of options that is forwarded unchanged. The keys each
     * endpoint needs are set by the ApiService declarations and are not checked here.
     */
    public void alipaySendSms(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.alipaySendSms(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void forgetPassword(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.forgetPassword(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void verifySmsCode(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.verifySmsCode(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void alipaySmsCheck(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.alipaySmsCheck(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void updateRiderPasswordById(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.updateRiderPasswordById(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void updateRiderStartStatusById(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.updateRiderStartStatusById(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void updateLocationInfo(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.updateLocationInfo(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getMyRiderInfo(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getMyRiderInfo(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void queryUpdateTips(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.queryUpdateTips(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getRiderUserByRiderUserId(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getRiderUserByRiderUserId(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void updateRiderHeadImageById(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.updateRiderHeadImageById(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getRiderInfo(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getRiderInfo(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void addRiderData(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.addRiderData(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getEmpowerParam(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getEmpowerParam(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void alipayAuthBind(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.alipayAuthBind(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void addRiderEvaluateAppeal(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.addRiderEvaluateAppeal(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getAlipayInfoByRiderId(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getAlipayInfoByRiderId(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getOrderList(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getOrderList(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The public name differs from the endpoint it calls: it forwards to
     * apiService.querySureWithdrawalOrders.
     */
    public void getWithdrawalList(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.querySureWithdrawalOrders(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void queryBusinessWithPoundage(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.queryBusinessWithPoundage(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void queryWithRecordInfo(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.queryWithRecordInfo(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void queryOrderListByUserId(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.queryOrderListByUserId(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getOrderById(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getOrderById(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends the RequestBody as it is and returns the server's data; this method does no encryption
     * on the client.
     */
    public void aesEncryption(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.aesEncryption(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The rider order actions from here through riderStartService all take a caller-built
     * RequestBody and differ only in the endpoint they call.
     */
    public void riderReceipt(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.riderReceipt(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void riderEndOrder(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.riderEndOrder(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void riderUploadServiceInfo(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.riderUploadServiceInfo(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void riderStartService(Subscriber<Object> subscriber, RequestBody requestBody) {
        Observable observable = apiService.riderStartService(requestBody)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * A rejected request reaches onError carrying the server's message, because HttpResultFunc
     * uses the message for every non-200 code other than 403.
     */
    public void applyWithdrawal(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.applyWithdrawal(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void queryWithRecords(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.queryWithRecords(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getUpdateVersionInfo(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getUpdateVersionInfo(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * verifyIdentityUpdateRiderMobile and updateRiderMobile are separate requests. This class does
     * not chain them, so any order they need is up to the caller.
     */
    public void verifyIdentityUpdateRiderMobile(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.verifyIdentityUpdateRiderMobile(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void updateRiderMobile(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.updateRiderMobile(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getEvaluationRiderList(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.getEvaluationRiderList(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void orderReturnHall(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.orderReturnHall(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void alipayAuthUnbind(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.alipayAuthUnbind(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Like every request method here, it needs apiService set by a client builder first, and its
     * result arrives only on the main thread, through the subscriber.
     */
    public void updateRiderName(Subscriber<Object> subscriber, Map<String, Object> options) {
        Observable observable = apiService.updateRiderName(options)
                .map(new HttpMethods.HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

}
