/*
 * Shows team information for a clerk in one of two modes, chosen by the tag extra. With tag
 * "message" it shows a pull-to-refresh list of team invitations. Each refresh calls
 * getTeamMessage, whose callbacks fill listObject, build the adapter on the first response and
 * reuse it afterwards, and let noData swap in an empty-state wrapper. Each row's accept and reject
 * buttons go through startPhone, which either offers a call to the headquarters number or confirms
 * the choice and sends the accept or reject request. In the other mode a fixed team card is filled
 * by initData(), and onDestroy unsubscribes both request subscribers.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.dialog.CommonDialog;
import com.lanvato.android.springview.container.DefaultFooter;
import com.lanvato.android.springview.container.DefaultHeader;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.DensityUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.NetUtil;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.widget.SpringView;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.Clerk;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 团队信息
 */
public class ClerkAgentInfoActivity extends BaseActivity implements SpringView.OnFreshListener{

    /**
     * The bound fields are package-visible because the view binder in this package assigns them
     * directly.
     */
    @Bind(R.id.agent_head_img)
    ImageView agentHeadImg;
    @Bind(R.id.agent_name_txt)
    TextView agentNameTxt;
    @Bind(R.id.agent_team_phone_txt)
    TextView agentTeamPhoneTxt;
    @Bind(R.id.agent_head_phone_txt)
    TextView agentHeadPhoneTxt;
    @Bind(R.id.activity_clerk_agent_info_ll)
    LinearLayout activityClerkAgentInfoLl;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.spring_view) //上拉下拉刷新
    SpringView springView;
    @Bind(R.id.agent_team_ll)
    LinearLayout agentTeamLl;

    /**
     * Texts for the static team card; initData() writes teamName and teamPhone into it.
     */
    private String teamName = "";
    private String teamPhone = "";
    private String teamHead = "";
    /**
     * Read from the intent; the row buttons check it for null, and startPhone reads its worker
     * state.
     */
    private Clerk clerk;            //用户信息
    /**
     * Built once by initData(list) on the first response or error and reused after that, so it is
     * null before then.
     */
    private CommonAdapter mAdapter;
    private String tag;
    private View view;

    /**
     * Every row overwrites these as it binds, so they hold the values of the last row bound, not
     * of a clicked row.
     */
    private String invitationTearmName;  //受邀请人
    private String invitationTearmPhone;
    private int agentId;
    /**
     * Kept so onDestroy can unsubscribe it; accept and reject share progressSubscriberSure, so a
     * later request replaces the earlier reference.
     */
    private ProgressSubscriber progressSubscriber;
    private ProgressSubscriber progressSubscriberSure;

    private int pageId = 0;               //默认第一页为0
    /**
     * Page size, used only for the load-more threshold pageNum / 2 = 5 rows.
     */
    private int pageNum = 10;            //默认每页10个
    /**
     * Stays true until the first list response or error, which builds the adapter through
     * initData(list).
     */
    private boolean isFirstIn = true;

    /**
     * The adapter is built over this same list, so adding rows and calling notifyDataSetChanged
     * updates what is shown.
     */
    private ArrayList<Object> listObject = new ArrayList<>();
    private HashMap<Integer, Object> mapSendUserData = new HashMap<>();

    /**
     * When true, the list callbacks clear the rows before adding the response; onRefresh sets it.
     */
    private boolean isLaodAndRefresh = true;              //true 为刷新   false 为加载

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_clerk_agent_info, R.string.agent_title, 0);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        clerk = intent.getParcelableExtra("shopIfo_shopApprove_clerk");
        tag = intent.getStringExtra("shopIfo_shopApprove_tag");

        // Only the exact tag "message" gives the invitation list; any other tag shows the static
        // team card.
        if (tag.equals("message")) {
            springView.setVisibility(View.VISIBLE);
            agentTeamLl.setVisibility(View.GONE);

            springView.setHeader(new DefaultHeader(this));
            springView.setFooter(new DefaultFooter(this));
            // Starts a refresh as the screen opens; load-more stays off until a response leaves at
            // least five rows.
            springView.callFresh();
            springView.setCanLoadMore(false);       //默认不允许进行加载
            springView.setListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            view = getLayoutInflater().inflate(R.layout.footer_default, null);
            // -1 is MATCH_PARENT for the width; the height is 50dp converted to pixels.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(50)));
        } else {
            springView.setVisibility(View.GONE);
            agentTeamLl.setVisibility(View.VISIBLE);

            initData();
        }
    }

    /**
     * Fills the static card with the default head image, the team name, the team phone and a fixed
     * headquarters line.
     */
    private void initData() {

        agentHeadImg.setBackgroundResource(R.drawable.ic_shop_head);
        agentNameTxt.setText(teamName);
        agentTeamPhoneTxt.setText("团队客服：" + teamPhone);
        agentHeadPhoneTxt.setText("总部客服：" + "000-12345678");

    }

    /**
     * Marks this as a refresh so the callbacks replace the rows instead of appending to them.
     */
    @Override
    public void onRefresh() {
        isLaodAndRefresh = true;
        getTeamMessage();
    }

    @Override
    public void onLoadmore() {
    }

    /**
     * Requests the invitation list; both the success and error listeners end by updating the list
     * view, setting load-more and stopping the spring animation.
     */
    private void getTeamMessage() {

        progressSubscriber = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {
                Logs.e("批量获取用户onNext：" + object.toString());
                // The response's "list" field is read as a string and parsed as an array;
                // {"list":[{…},{…}]} gives two rows.
                JSONArray jsonArray = JSONArray.parseArray(JSON.parseObject(object.toString()).getString("list"));

                if (isLaodAndRefresh) {           //为true  刷新
                    listObject.clear();
                    mapSendUserData.clear();
                }
                listObject.addAll(jsonArray);

                // The first result builds the adapter. Later results set mAdapter again because
                // noData may have left an EmptyWrapper as the RecyclerView's adapter.
                if (isFirstIn) {
                    isFirstIn = false;
                    initData(listObject);
                    noData();
                } else {
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    noData();
                }

                // With pageNum 10 the threshold is 5: four rows turn load-more off, and five or
                // more turn it on.
                if (listObject.size() >= pageNum / 2) {
                    springView.setCanLoadMore(true);
                } else {
                    springView.setCanLoadMore(false);
                }

                // Ends the header and footer animation whichever branch ran above.
                springView.onFinishFreshAndLoad();
            }

        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("批量获取用户onError：" + message);

                // After a refresh the list is cleared, so the size check below is 0 and no toast
                // appears. The error message is shown only when rows remain from an append.
                if (isLaodAndRefresh) {           //为true  刷新
                    listObject.clear();
                    mapSendUserData.clear();
                }

                if (listObject.size() > 0) {
                    Toasts.showShort(message);
                }

                if (isFirstIn) {
                    isFirstIn = false;
                    initData(listObject);
                    noData();
                } else {
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    noData();
                }

                if (listObject.size() >= pageNum / 2) {
                    springView.setCanLoadMore(true);
                } else {
                    springView.setCanLoadMore(false);
                }

                springView.onFinishFreshAndLoad();
            }
        }, this, false);
        HttpMethods.getInstance().tokenClient().runerMyInvitationList(progressSubscriber);

    }

    /**
     * The adapter reads each row as JSON and binds its name, formatted time and the two action
     * buttons.
     */
    private void initData(ArrayList<Object> listObject) {

        mAdapter = new CommonAdapter<Object>(this, R.layout.item_team_message, listObject) {
            @Override
            protected void convert(ViewHolder holder, Object object, final int position) {

                // Rows come from a parsed JSON array, so each is turned back into text and
                // re-parsed as an object.
                JSONObject itemObject = JSON.parseObject(object.toString());
                invitationTearmName = itemObject.getString("invitationTearmName");
                invitationTearmPhone = itemObject.getString("invitationTearmPhone");
                agentId = itemObject.getIntValue("agentId");

                ImageView headImg = holder.getView(R.id.message_head_img);
                headImg.setBackgroundResource(R.drawable.ic_shop_head);

                holder.setText(R.id.message_name_txt, itemObject.getString("invitationTearmName"));
                // invitationTime is read as a long and shown in the yyyy/MM/dd HH:mm:ss pattern.
                holder.setText(R.id.message_time_txt, DateUtil.timestampSss2DateString(itemObject.getLongValue("invitationTime"), "yyyy/MM/dd HH:mm:ss"));

                // This local final copy lets each row's listeners keep their own id, unlike the
                // shared fields above.
                final int invitationId = itemObject.getIntValue("invitationId");
                holder.setOnClickListener(R.id.message_yes_txt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clerk != null) {
                            // 1 asks startPhone to accept; the reject button passes 0.
                            startPhone(invitationId, 1);

                        } else {
                            Toasts.showShort(getString(R.string.base_error));
                        }
                    }
                });

                holder.setOnClickListener(R.id.message_no_txt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clerk != null) {
                            startPhone(invitationId, 0);

                        } else {
                            Toasts.showShort(getString(R.string.base_error));
                        }
                    }
                });
            }
        };

        // An empty list goes straight to noData, which wraps mAdapter in its empty view instead of
        // setting it bare.
        if (listObject.size() == 0) {
            noData();
        } else {
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Sends the accept request; errors are toasted, and the subscriber is stored so onDestroy can
     * unsubscribe it.
     */
    private void sureMethod(int invitationId) {
        progressSubscriberSure = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {

            }

        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, ClerkAgentInfoActivity.this, true, R.string.agent_loading);
        HttpMethods.getInstance().tokenClient().runerMyInvitationAccept(progressSubscriberSure, invitationId);

    }

    /**
     * Sends the reject request; on success it returns result code 3 with agent_info_tag "reject"
     * and closes the screen.
     */
    private void refuseMethod(int invitationId) {
        progressSubscriberSure = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {
                Intent intent = new Intent();
                intent.putExtra("agent_info_tag", "reject");
                setResult(3, intent);
                finish();
            }

        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, ClerkAgentInfoActivity.this, true, R.string.agent_loading);
        HttpMethods.getInstance().tokenClient().runerMyInvitationReject(progressSubscriberSure, invitationId);

    }

    /**
     * Without a network it always shows the no-network view, even if rows exist. With a network it
     * wraps mAdapter only when the list is empty and otherwise leaves the current adapter in
     * place.
     */
    private void noData() {

        if (!NetUtil.isConnected()) {            //无网络时
            EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(mAdapter);
            View view = LayoutInflater.from(this).inflate(R.layout.default_loading_no_data, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            TextView textView = (TextView) view.findViewById(R.id.loading_text);
            textView.setText("当前没有网络哟");
            mEmptyWrapper.setEmptyView(view);
            recyclerView.setAdapter(mEmptyWrapper);

        } else {                                  //有网络情况下请求不到数据时
            if (listObject.size() == 0) {
                EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(mAdapter);
                mEmptyWrapper.setEmptyView(R.layout.default_loading_no_data);
                recyclerView.setAdapter(mEmptyWrapper);
            }
        }

    }

    /**
     * A worker state other than 5 gets a dialog offering a call to headquarters; state 5 gets a
     * confirmation dialog for the chosen action.
     */
    private void startPhone(final int invitationId, final int tag) {

        //拨打电话
        if (clerk.getWorkerState() != 5) {

            CommonDialog commonDialog = new CommonDialog(this) {
                @Override
                public void ok(Dialog dialog) {
                    dialog.dismiss();
                    // Without CALL_PHONE the tap only requests it, with request code 111 on API 23
                    // and up, and returns without dialing.
                    if (ActivityCompat.checkSelfPermission(ClerkAgentInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);

                        }
                        return;
                    }

                    // ACTION_CALL dials at once rather than opening the dialer, which is why the
                    // permission check comes first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.home_tab_mfoyou_phone)));
                    startActivity(intent);

                }

                @Override
                public void isCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            };
            commonDialog.ok("拨打");
            commonDialog.cancel("取消");
            commonDialog.content("认证未生效，请联系总部" + getString(R.string.home_tab_mfoyou_phone));
            commonDialog.isCancel(true);
            commonDialog.dialog();

        } else {
            CommonDialog commonDialog = new CommonDialog(this) {
                @Override
                public void ok(Dialog dialog) {
                    dialog.dismiss();
                    // Only tag 1 accepts; any other value sends a reject.
                    if (tag == 1) {                //确认
                        sureMethod(invitationId);
                    } else {                        //拒绝
                        refuseMethod(invitationId);
                    }
                }

                @Override
                public void isCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            };

            // The two actions share one dialog class and differ only in button label and message.
            if (tag == 1) {                //确认
                commonDialog.ok("确认");
                commonDialog.cancel("取消");
                commonDialog.content("同意后，就能接更多的单哟");
                commonDialog.isCancel(true);
                commonDialog.dialog();
            } else {
                commonDialog.ok("拒绝");
                commonDialog.cancel("取消");
                commonDialog.content("加入团队哟后，就能接更多的单哟，你要拒绝吗？");
                commonDialog.isCancel(true);
                commonDialog.dialog();
            }

        }


    }


    /**
     * Unsubscribes any request still running before the activity is torn down, so its callbacks do
     * not update the released views.
     */
    @Override
    protected void onDestroy() {
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }

        if (progressSubscriberSure != null) {
            progressSubscriberSure.unsubscribe();
        }

        super.onDestroy();
    }
}
