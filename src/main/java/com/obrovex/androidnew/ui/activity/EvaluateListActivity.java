/*
 * Shows a rider's evaluations in a paged list with pull-to-refresh, under a header with a
 * satisfaction percentage and an evaluation count. Each row lets the rider see an earlier appeal
 * or file a new one. setUpData builds the adapter over the shared mEvaluateBean list, registers
 * the listeners, then requests the header figures and the first page. Refresh, load-more and a
 * successful appeal all go through getEvaluationRiderList, steered by the shared mUpOrDown flag
 * and pageNumber. Each response appends rows and decides whether more pages may load.
 */
package com.obrovex.androidnew.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.EvaluateAdapter;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.EvaluateBean;
import com.obrovex.androidnew.entity.MyInformationMain;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.dialog.ComplaintDialog;
import com.obrovex.androidnew.widget.dialog.LookReasonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe 我的评价列表
 */

public class EvaluateListActivity extends BaseActivity {

    @Bind(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @Bind(R.id.smartre_fresh)
    SmartRefreshLayout mSmartreFresh;
    @Bind(R.id.tv_history_evaluate_count)
    TextView tvHistoryEvaluateCount;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    //是否刷新
    private boolean mUpOrDown;
    /**
     * Page sent as the start parameter: 1 is the first page, a refresh or a successful appeal
     * resets it, and each load-more adds one.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Backing list given to the adapter; the row click handlers read it by position, and clearing
     * it empties the list on screen.
     */
    private ArrayList<EvaluateBean> mEvaluateBean;
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Reused by both the list request and the appeal request, so it only holds the latest of them;
     * progress holds the header request, and onDestroy unsubscribes both.
     */
    private ProgressSubscriber progressSubscriber;
    private ProgressSubscriber progress;
    private ComplaintDialog mComplaintDialog;
    private Context mContext;
    private int currentPosition = 0;

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_evaluate, R.string.my_evaluate, 0);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        mContext = this;
        // These indicators are what setRefreshOrLoadmoreState finishes when a page request
        // succeeds or fails.
        mSmartreFresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartreFresh.setRefreshFooter(new ClassicsFooter(this));

        mEvaluateBean = new ArrayList<>();
        mEvaluateAdapter = new EvaluateAdapter(R.layout.item_evaluate, mEvaluateBean);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mEvaluateAdapter);
        mEvaluateAdapter.bindToRecyclerView(rvList);
        mEvaluateAdapter.setEmptyView(R.layout.layout_evaluate_empty);
        mEvaluateAdapter.setEnableLoadMore(true);
        initEvent();
        // mUpOrDown is still false here, so when the first page completes, the load-more indicator
        // is the one finished rather than the refresh indicator.
        getClerkInfo();
        getEvaluationRiderList();
    }

    private void initEvent() {
        mEvaluateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only two child views react: the reason view shows the latest appeal, and the
                // complain view starts a new appeal.
                switch (view.getId()) {
                    case R.id.tv_reason:
                        // The last element of the appeal list counts as the latest; with three
                        // appeals, size 3 gives index 2. A null or empty list shows the failure
                        // toast instead of indexing into it.
                        if (mEvaluateBean.get(position).getAppealEntityVOS() != null && mEvaluateBean.get(position).getAppealEntityVOS().size() > 0) {
                            int size = mEvaluateBean.get(position).getAppealEntityVOS().size();
                            EvaluateBean.AppealEntityVOSBean appeal;
                            appeal = mEvaluateBean.get(position).getAppealEntityVOS().get(size - 1);
                            new LookReasonDialog(mContext, appeal.getExamineRemarks(), "骑手描述：" + appeal.getContent())
                                    .show();
                        } else {
                            ToastUtils.showShort("获取申诉数据失败");
                        }
                        break;
                    case R.id.tv_complain:
                        // A row whose appeal status is 1 only gets the waiting toast, and no
                        // dialog opens.
                        if (mEvaluateBean.get(position).getAppealStatus() == 1) {
                            ToastUtils.showShort("您的申诉已提交审核，请耐心等待！");
                            return;
                        }
                        // The dialog is kept in a field so that the appeal success handler can
                        // dismiss it. The final position makes the submitted id that of the tapped
                        // row.
                        mComplaintDialog = new ComplaintDialog(mContext);
                        mComplaintDialog.setComplaintClickListener(new ComplaintDialog.OnComplaintClickListener() {
                            @Override
                            public void onComplaintClick(String content) {
                                addRiderEvaluateAppeal(mEvaluateBean.get(position).getId(), content);
                            }
                        });
                        mComplaintDialog.show();
                        break;
                }
            }

        });

        mSmartreFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // true makes the response finish the refresh indicator. Returning to page 1 and
                // clearing the rows and the end footer first keeps the new first page from being
                // appended after old rows.
                mUpOrDown = true;
                pageNumber = 1;
                mEvaluateBean.clear();
                mEvaluateAdapter.notifyDataSetChanged();
                mEvaluateAdapter.removeAllFooterView();
                getEvaluationRiderList();

            }
        });
        mSmartreFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mUpOrDown = false;
                // The page advances before the request. If it fails, onError steps back one, so
                // the next load-more asks for the same page again: page 2 fails, pageNumber
                // returns to 1, and the next attempt asks for 2.
                pageNumber++;

                getEvaluationRiderList();

            }
        });
    }

    /**
     * describe 加载申诉评价数据
     */
    private void getEvaluationRiderList() {

        // The user JSON stored under "u" supplies the rider id. It is sent with the page number, a
        // page size of 10 and a fixed score of 0.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        HashMap<String, Object> params = new HashMap<>();
        params.put("start", pageNumber);
        params.put("pageSize", pageSize);
        params.put("riderId", user.getUserId());
        params.put("score", 0);

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                Logs.e("全部订单onNext：" + response.toString());
                // Finishes the refresh or the load-more indicator as a success, chosen by
                // mUpOrDown as it is when the response arrives.
                setRefreshOrLoadmoreState(mUpOrDown, true);


                JSONObject object = JSON.parseObject(response.toString());
                // nextPage drives paging: true keeps load-more on, and false adds the end footer
                // and turns load-more off. It stays off until a later response reports true, even
                // after a refresh.
                if (object.getBoolean("nextPage")) {
                    mSmartreFresh.setEnableLoadmore(true);
                } else {
                    View mFooterView = LayoutInflater.from(EvaluateListActivity.this).inflate(R.layout.layout_flooter, null);
                    mEvaluateAdapter.addFooterView(mFooterView);
                    mSmartreFresh.setEnableLoadmore(false);
                }
                // The result array is parsed into rows and appended, so pages pile up in request
                // order until a refresh clears them.
                List<EvaluateBean> evaluateList = JSONArray.parseArray(object.getString("result"), EvaluateBean.class);
                mEvaluateAdapter.addData(evaluateList);
                setRefreshOrLoadmoreState(mSmartreFresh);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Logs.e("全部订单onError：" + msg);
                setRefreshOrLoadmoreState(mUpOrDown, false);
                // Only a failed load-more rolls the page back; a failed refresh leaves it at 1.
                if (!mUpOrDown) {
                    pageNumber--;
                }
                Toasts.showShort(msg);
                setRefreshOrLoadmoreState(mSmartreFresh);

            }
        }, this, false);
        HttpMethods.getInstance().tokenClientNew().getEvaluationRiderList(progressSubscriber, params);
    }

    /**
     * describe 加载评价页信息数据
     */
    private void getClerkInfo() {
        final User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        HashMap<String, Object> params = new HashMap<>();
        params.put("riderUserId", user.getUserId());

        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Object response) {
                MyInformationMain main = JSONObject.parseObject(response.toString(), MyInformationMain.class);
                int likability = main.getLikability();
                int evaluationNumebr = main.getEvaluationNumebr();
                // Likability gets a percent sign and the count follows a fixed label, so 87 and 12
                // show as "87%" and the label followed by 12.
                tvSatisfaction.setText(likability + "%");
                tvHistoryEvaluateCount.setText("历史记录" + evaluationNumebr);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        }, this, false);

        HttpMethods.getInstance().tokenClientNew().getMyRiderInfo(progress, params);
    }


    /**
     * describe 提交申诉
     *
     * @param evaluateId 本条评价的ID
     * @param content    申诉内容
     */
    private void addRiderEvaluateAppeal(String evaluateId, String content) {
        // Null or empty content is refused before any request is made. This method dismisses the
        // dialog only on success, so it does not close it here.
        if (content == null || content.equals("")) {
            ToastUtils.showShort("请输入申诉内容");
            return;
        }

        final User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        HashMap<String, Object> params = new HashMap<>();
        params.put("types", 2);
        // The id comes from the row that was tapped when the dialog opened, and the text comes
        // from the dialog.
        params.put("evaluateId", evaluateId);
        params.put("content", content);

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                Toasts.showShort("操作成功！");
                mComplaintDialog.dismiss();
                //刷新数据
                mUpOrDown = true;
                pageNumber = 1;
                mEvaluateBean.clear();
                mEvaluateAdapter.notifyDataSetChanged();
                mEvaluateAdapter.removeAllFooterView();
                getEvaluationRiderList();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().addRiderEvaluateAppeal(progressSubscriber, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request overwrites its field, so only the most recent list or appeal request and
        // the latest header request are unsubscribed here.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if (progress != null) {
            progress.unsubscribe();
        }
    }

    /**
     * 判断是刷新还是加载并设置状态
     */
    private void setRefreshOrLoadmoreState(boolean upOrDown, boolean state) {
        // true finishes the pull-down refresh and false the load-more; state passes success or
        // failure on to the indicator.
        if (upOrDown) {
            mSmartreFresh.finishRefresh(state);
        } else {
            mSmartreFresh.finishLoadmore(state);
        }

    }
}
