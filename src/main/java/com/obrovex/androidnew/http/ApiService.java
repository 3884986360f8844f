package com.obrovex.androidnew.http;

import com.obrovex.androidnew.entity.HttpResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * HTTP Request interface
 */

public interface ApiService {
    /**
     * 用户获取Token
     *
     * @return
     */
    @GET("token")
    Observable<HttpResult<Object>> userGetToken();

    /**
     * 短信验证登录
     *
     * @return
     */
    @GET("sms/login/{phonenumber}")
    Observable<HttpResult<Object>> userLoginPhoneNumber(@Path("phonenumber") String phonenumber);

    /**
     * 多种手机号登录
     *
     * @return
     */
    @GET("sms/commoncode")
    Observable<HttpResult<Object>> smsCommoncode();

    /**
     * 微信 登录
     *
     * @return
     */
    @POST("user/login/wechat")
    Observable<HttpResult<Object>> userLoginWechat(@Body RequestBody params);

    /**
     * 验证码登录
     *
     * @return
     */
    @POST("user/login/code/-2")
    Observable<HttpResult<Object>> userLoginCode(@Body RequestBody params);

    /**
     * 测试环境多种手机号登录
     *
     * @return
     */
    @GET("sms/test/commoncode/{code}")
    Observable<HttpResult<Object>> smsTestCommonCode(@Path("code") String code);

    /**
     * 绑定老用户
     *
     * @return
     */
    @POST("user/login/wechat/bind/olduser")
    Observable<HttpResult<Object>> userLoginBindOld(@Body RequestBody params);

    /**
     * 修改用户基本信息
     *
     * @return
     */
    @POST("user/modify/baseinfo")
    Observable<HttpResult<Object>> userModifyBaseinfo(@Body RequestBody params);

    /**
     * 用户信息list
     *
     * @return
     */
    @GET("user/info/list")
    Observable<HttpResult<Object>> userInfoList(@Query("ids") String ids);

    /**
     * 文件上传
     *
     * @return
     */
    @POST("takeout/uploadTakeoutImage")
    Observable<HttpResult<Object>> fileUpload(@Body RequestBody file, @QueryMap Map<String, Object> param);

    /**
     * 代理商信息
     *
     * @return
     */
    @GET("agent/info/{agentId}")
    Observable<HttpResult<Object>> agentInfo(@Path("agentId") int agentId);

    /**
     * 代理商基础信息
     *
     * @return
     */
    @GET("common/baseAgentInfo/{store_str}")
    Observable<HttpResult<Object>> commonBaseAgentInfo(@Path("store_str") String store_str);

    /**
     * 获取消息
     *
     * @return
     */

    @GET("updateTips/queryUpdateTips")
    Observable<HttpResult<Object>> queryUpdateTips(@QueryMap Map<String, Object> parmphp);

    /**
     * 获钱包信息
     *
     * @return
     */

    @GET("pay/wallet/mywallet")
    Observable<HttpResult<Object>> payWalletMywallet();


    /**
     * 提交钱包支付宝，微信账户信息
     *
     * @param parmphp
     * @return
     */
    @POST("pay/wallet/bind/account")
    Observable<HttpResult<Object>> payWalletBindAccount(@Body RequestBody parmphp);

    /**
     * 钱包申请提现
     *
     * @param parmphp
     * @return
     */
    @POST("pay/wallet/apply/extract")
    Observable<HttpResult<Object>> payWalletApplyExtract(@Body RequestBody parmphp);


    /**
     * 获取钱包明细列表
     *
     * @param
     * @return
     */


    @GET("pay/wallet/myWalletList")
    Observable<HttpResult<Object>> payWalletMyWalletList(@QueryMap Map<String, Object> parmphp);

    /**
     * 获取系统的支付宝授权参数
     *
     * @param
     * @return
     */

    @GET("takeout/alipay/getEmpowerParam")
    Observable<HttpResult<Object>> getEmpowerParam(@QueryMap Map<String, Object> parmphp);

    /**
     * 在阿里授权后将授权码提交给后台进行授权绑定
     *
     * @param
     * @return
     */


    @POST("takeout/alipay/alipayAuthBind")
    Observable<HttpResult<Object>> alipayAuthBind(@QueryMap Map<String, Object> parmphp);


    /**
     * 解除支付宝授权绑定
     *
     * @param
     * @return
     */


    @POST("takeout/alipay/alipayAuthUnbind")
    Observable<HttpResult<Object>> alipayAuthUnbind(@QueryMap Map<String, Object> parmphp);


    /**
     * 授权成功后检测是验证手机号
     *
     * @param
     * @return
     */


    @GET("takeout/alipay/alipaySmsCheck")
    Observable<HttpResult<Object>> alipaySmsCheck(@QueryMap Map<String, Object> parmphp);


    /**
     * 授权成功后发送验证码
     *
     * @param
     * @return
     */


    @GET("takeout/alipay/alipaySendSms")
    Observable<HttpResult<Object>> alipaySendSms(@QueryMap Map<String, Object> parmphp);


    /**
     * 根据骑手ID获取支付宝信息
     *
     * @param
     * @return
     */


    @GET("takeout/alipay/getAlipayInfoByRiderId")
    Observable<HttpResult<Object>> getAlipayInfoByRiderId(@QueryMap Map<String, Object> parmphp);

    /**
     * 将加密的字符串传给后台进行解密（支付宝返回加密用户信息字符串）
     *
     * @param
     * @return
     */


    @POST("takeout/aes/aesEncryption")
    Observable<HttpResult<Object>> aesEncryption(@Body RequestBody parmphp);


    /**
     * 审核申请提现
     *
     * @param
     * @return
     */


    @GET("takeout/withrecord/querySureWithdrawalOrders")
    Observable<HttpResult<Object>> querySureWithdrawalOrders(@QueryMap Map<String, Object> parmphp);

    /**
     * 记录提现订单
     *
     * @param
     * @return
     */


    @POST("takeout/withrecord/applyWithdrawal")
    Observable<HttpResult<Object>> applyWithdrawal(@QueryMap Map<String, Object> parmphp);


    /**
     * 其他-配送费明细统计
     *
     * @param
     * @return
     */


    @GET("takeout/riderStatistics/riderBillDetailedStatistics")
    Observable<HttpResult<Object>> riderBillDetailStatistics(@QueryMap Map<String, Object> parmphp);


    /**
     * 今日数据
     *
     * @param
     * @return
     */


    @GET("takeout/riderStatistics/riderOrderDetailedStatistics")
    Observable<HttpResult<Object>> orderServiceMyList(@QueryMap Map<String, Object> parmphp);


    /**
     * 我的统计
     *
     * @param
     * @return
     */
    @GET("statistics/noSettlement")
    Observable<HttpResult<Object>> statisticsNoSettlement();

    /**
     * 今日数据统计
     *
     * @param
     * @return
     */
    @GET("takeout/riderStatistics/riderOrderNumberStatistics")
    Observable<HttpResult<Object>> riderStatistics(@QueryMap Map<String, Object> parmphp);

    /**
     * 查询商户和用户的提成和优惠券
     *
     * @param
     * @return
     */

    @GET("store/withrule/queryBusinessWithPoundage")
    Observable<HttpResult<Object>> queryBusinessWithPoundage(@QueryMap Map<String, Object> parmphp);


    /**
     * 根据订单ID查询订单关系
     *
     * @param orderId
     * @return
     */

    @GET("order/service/flow/list/{order_id}")
    Observable<HttpResult<Object>> orderServiceFlowList(@Path("order_id") long orderId);



    /**
     * 广场订单
     *
     * @param pageId
     * @param pageSize
     * @param state    ORDER_STATE_CREATED
     * @param state1   ORDER_STATE_NEW
     * @return
     */

    @GET("order/service/square/list")
    Observable<HttpResult<Object>> orderServiceSquareListTwo(@Query("pageId") int pageId,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("state") int state,
                                                             @Query("state") int state1);

    /**
     * 广场订单
     *
     * @param pageId
     * @param pageSize
     * @param state    ORDER_STATE_CREATED
     * @param state1   ORDER_STATE_NEW
     * @return
     */

    @GET("order/service/square/list")
    Observable<HttpResult<Object>> orderServiceSquareListTwoType(@Query("pageId") int pageId,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("type") int type,
                                                             @Query("state") int state,
                                                             @Query("state") int state1);


    /**
     * 跑男开始接单
     *
     * @param orderId
     * @return
     */

    @POST("runer/begin/{orderId}")
    Observable<HttpResult<Object>> runerBegin(@Path("orderId") long orderId);

    /**
     * 跑男获取跑腿评价信息
     *
     * @param
     * @return
     */

    @GET("runer/Evaluate/list")
    Observable<HttpResult<Object>> runerEvaluatelist(@QueryMap Map<String, Object> parmphp);

    /**
     * 跑男获取跑腿综合评分
     *
     * @param
     * @return
     */

    @GET("runer/Evaluate/score")
    Observable<HttpResult<Object>> runerEvaluateScore();

    /**
     * 获取订单详情
     *
     * @param
     * @return
     */

    @GET("takeout/getOrderById")
    Observable<HttpResult<Object>> getOrderById(@QueryMap Map<String, Object> parmphp);

    /**
     * 获取订单列表
     *
     * @param
     * @return
     */

    @GET("takeout/getOrderList")
    Observable<HttpResult<Object>> getOrderList(@QueryMap Map<String, Object> parmphp);

    /**
     * 根据ID查询骑手信息
     *
     * @param
     * @return
     */

    @GET("takeout/getRiderInfo")
    Observable<HttpResult<Object>> getRiderInfo(@QueryMap Map<String, Object> parmphp);

    /**
     * 骑手发起评价申诉
     *
     * @param
     * @return
     */

    @POST("takeout/addRiderEvaluateAppeal")
    Observable<HttpResult<Object>> addRiderEvaluateAppeal(@QueryMap Map<String, Object> parmphp);

    /**
     * 根据订单id回到大厅
     *
     * @param
     * @return
     */

    @POST("takeout/orderReturnHall")
    Observable<HttpResult<Object>> orderReturnHall(@QueryMap Map<String, Object> parmphp);

    /**
     * 跑男获取今日金额和今章接单数
     *
     * @param
     * @return
     */

    @GET("runer/my/count")
    Observable<HttpResult<Object>> runerMyCount();

    /**
     * 跑男获取今日金额和今章接单数
     *
     * @param
     * @return
     */

    @GET("runer/my/count")
    Observable<HttpResult<Object>> runerMyCount(@QueryMap Map<String, Object> parmphp);

    /**
     * 跑男获取邀请列表
     *
     * @return
     */

    @GET("runer/my/invitation/list")
    Observable<HttpResult<Object>> runerMyInvitationList();

    /**
     * 跑男接受邀请
     *
     * @param invitationId
     * @return
     */

    @POST("runer/my/invitation/accept/{invitationId}")
    Observable<HttpResult<Object>> runerMyInvitationAccept(@Path("invitationId") long invitationId);

    /**
     * 跑男拒绝邀请
     *
     * @param invitationId
     * @return
     */

    @POST("runer/my/invitation/reject/{invitationId}")
    Observable<HttpResult<Object>> runerMyInvitationReject(@Path("invitationId") long invitationId);

    /**
     * 跑男获取地图上的订单数量
     *
     * @param
     * @return
     */

    @GET("runer/raduis/orderCount")
    Observable<HttpResult<Object>> runerRaduisOrderCount(@QueryMap Map<String, Object> parmphp);

    /**
     * 跑男获取跑腿列表
     *
     * @param
     * @return
     */

    @GET("order/service/runer/list")
    Observable<HttpResult<Object>> orderServiceRunerList(@QueryMap Map<String, Object> parmphp);

    /**
     * 跑男获取订单------------三个
     *
     * @param pageId
     * @param pageSize
     * @param state    ORDER_STATE_CREATED
     * @param state1   ORDER_STATE_NEW
     * @param state2   ORDER_STATE_RUNER
     * @return
     */

    @GET("order/service/runer/list")
    Observable<HttpResult<Object>> orderServiceMyListThree(@Query("pageId") int pageId,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("state") int state,
                                                           @Query("state") int state1,
                                                           @Query("state") int state2);

    /**
     * 跑男获取订单------------三个
     *
     * @param pageId
     * @param pageSize
     * @param state    ORDER_STATE_CREATED
     * @param state1   ORDER_STATE_NEW
     * @param state2   ORDER_STATE_RUNER
     * @return
     */

    @GET("order/service/runer/list")
    Observable<HttpResult<Object>> orderServiceMyListThreeType(@Query("pageId") int pageId,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("type") int type,
                                                           @Query("state") int state,
                                                           @Query("state") int state1,
                                                           @Query("state") int state2);

    /**
     * 骑手密码登录
     *
     * @param
     * @return
     */

    @POST("takeout/riderPasswordLogin")
    Observable<HttpResult<Object>> riderPasswordLogin(@Body RequestBody parmphp);

    /**
     * 选择覆盖范围--确认位置和接单
     *
     * @param
     * @return
     */

    @POST("takeout/riderReceipt")
    Observable<HttpResult<Object>> riderReceipt(@Body RequestBody parmphp);

    /**
     * 更新经纬度
     *
     * @param
     * @return
     */

    @POST("takeout/updateLocationInfo")
    Observable<HttpResult<Object>> updateLocationInfo(@QueryMap Map<String, Object> parmphp);

    /**
     * 接受骑手的开始接单
     *
     * @param
     * @return
     */

    @POST("takeout/riderStartService")
    Observable<HttpResult<Object>> riderStartService(@Body RequestBody parmphp);

    /**
     * 跑男接单
     *
     * @param orderId
     * @return
     */

    @POST("runer/gain/{orderId}")
    Observable<HttpResult<Object>> runerGain(@Path("orderId") long orderId);

    /**
     * 骑手结束订单
     *
     * @param
     * @return
     */

    @POST("takeout/riderEndOrder")
    Observable<HttpResult<Object>> riderEndOrder(@Body RequestBody parmphp);

    /**
     * 跑男完成跑腿
     *
     * @param
     * @return
     */


    @POST("runer/finsh/all/{orderId}")
    Observable<HttpResult<Object>> runerFinsh(@Path("orderId") long orderId);

    /**
     * 骑手上传服务信息
     *
     * @param
     * @return
     */

    @POST("takeout/riderUploadServiceInfo")
    Observable<HttpResult<Object>> riderUploadServiceInfo(@Body RequestBody parmphp);

    /**
     * 查询各项转账的提现明细
     *
     * @param
     * @return
     */

    @GET("takeout/withrecord/queryWithRecordInfo")
    Observable<HttpResult<Object>> queryWithRecordInfo(@QueryMap Map<String, Object> parmphp);

    /**
     * 骑手获取评价列表
     *
     * @param
     * @return
     */




    @GET("takeout/getEvaluationRiderList")
    Observable<HttpResult<Object>> getEvaluationRiderList(@QueryMap Map<String, Object> parmphp);

    /**
     * 根据骑手用户ID获取骑手信息
     *
     * @param
     * @return
     */

    @GET("takeout/getRiderUserByRiderUserId")
    Observable<HttpResult<Object>> getRiderUserByRiderUserId(@QueryMap Map<String, Object> parmphp);

    /**
     * 骑手获取个人信息
     *
     * @param
     * @return
     */

    @GET("takeout/getMyRiderInfo")
    Observable<HttpResult<Object>> getMyRiderInfo(@QueryMap Map<String, Object> parmphp);

    /**
     * 骑手获取余额列表
     *
     * @param
     * @return
     */

    @GET("takeout/withrecord/queryWithRecords")
    Observable<HttpResult<Object>> queryWithRecords(@QueryMap Map<String, Object> parmphp);

    /**
     * 验证身份后修改骑手手机号
     *
     * @param
     * @return
     */

    @GET("takeout/verifyIdentityUpdateRiderMobile")
    Observable<HttpResult<Object>> verifyIdentityUpdateRiderMobile(@QueryMap Map<String, Object> parmphp);

    /**
     * 根据ID修改骑手姓名
     *
     * @param
     * @return
     */

    @GET("takeout/updateRiderName")
    Observable<HttpResult<Object>> updateRiderName(@QueryMap Map<String, Object> parmphp);

    /**
     * 修改骑手手机号
     *
     * @param
     * @return
     */

    @GET("takeout/updateRiderMobile")
    Observable<HttpResult<Object>> updateRiderMobile(@QueryMap Map<String, Object> parmphp);

    /**
     * 验证短信验证码
     *
     * @param
     * @return
     */

    @GET("takeout/verifySmsCode")
    Observable<HttpResult<Object>> verifySmsCode(@QueryMap Map<String, Object> parmphp);

    /**
     * 根据ID修改头像
     *
     * @param
     * @return
     */

    @GET("takeout/updateRiderHeadImageById")
    Observable<HttpResult<Object>> updateRiderHeadImageById(@QueryMap Map<String, Object> parmphp);

    /**
     * 修改骑手密码
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("takeout/updateRiderPasswordById")
    Observable<HttpResult<Object>> updateRiderPasswordById(@FieldMap Map<String, Object> parmphp);

    /**
     * 骑兵是否开启接单
     *
     * @param
     * @return
     */

    @GET("takeout/updateRiderStartStatusById")
    Observable<HttpResult<Object>> updateRiderStartStatusById(@QueryMap Map<String, Object> parmphp);

    /**
     * 根据用户ID查询订单列表
     *
     * @param
     * @return
     */

    @GET("takeout/queryOrderListByUserId")
    Observable<HttpResult<Object>> queryOrderListByUserId(@QueryMap Map<String, Object> parmphp);

    /**
     * 添加骑手资料
     *
     * @param
     * @return
     */

    @POST("takeout/addRiderData")
    Observable<HttpResult<Object>> addRiderData(@QueryMap Map<String, Object> parmphp);

    /**
     * 获取app更新信息
     *
     * @param
     * @return
     */

    @GET("store/android/getUpdateVersionInfo")
    Observable<HttpResult<Object>> getUpdateVersionInfo(@QueryMap Map<String, Object> parmphp);

    /**
     * 忘记密码
     *
     * @param
     * @return
     */

    @GET("takeout/forgetPassword")
    Observable<HttpResult<Object>> forgetPassword(@QueryMap Map<String, Object> parmphp);

    /**
     * 修改密码
     *
     * @param
     * @return
     */
    @POST("modify/password")
    Observable<HttpResult<Object>> modifyPassword(@Body RequestBody formBody);


    /**
     * 订单亲自评价
     *
     * @param
     * @return
     */
    @GET("order/Evaluate/get")
    Observable<HttpResult<Object>> orderEvaluateGet(@QueryMap Map<String, Object> parmphp);

}
