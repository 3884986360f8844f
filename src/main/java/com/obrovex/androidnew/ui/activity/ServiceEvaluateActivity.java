/*
 * Shows the signed-in user's avatar and name, a summary of good and not-good service ratings, and
 * a two-page pager with good and not-good evaluations. setUpView reads the stored user and fills
 * the header. It then sets the tab colours and listeners, attaches the pager adapter, and
 * registers a status-layout load callback that calls httpInfoData. That request turns per-score
 * counts from the server into totals and a good-rate percentage. The tab labels and the pager
 * share select_color and unselect_color: tapping a label moves the pager, and a page change
 * recolours the labels.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.statuslayout.StatusLayoutManager;
import com.lanvato.android.statuslayout.StatusLayoutUtil;
import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.fragment.ServiceEvaluateNoFragment;
import com.obrovex.androidnew.ui.fragment.ServiceEvaluateYesFragment;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务评价列表
 */

public class ServiceEvaluateActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.service_evaluate_head_img)
    ImageView serviceEvaluateHeadImg;
    @Bind(R.id.service_evaluate_name_txt)
    TextView serviceEvaluateNameTxt;
    @Bind(R.id.service_evaluate_yes_count_txt)
    TextView serviceEvaluateYesCountTxt;
    @Bind(R.id.service_evaluate_no_count_txt)
    TextView serviceEvaluateNoCountTxt;
    @Bind(R.id.service_evaluate_yes_rote_txt)
    TextView serviceEvaluateYesRoteTxt;
    @Bind(R.id.service_evaluate_yes_txt)
    TextView serviceEvaluateYesTxt;
    @Bind(R.id.service_evaluate_no_txt)
    TextView serviceEvaluateNoTxt;

    @Bind(R.id.service_evaluate_viewpager)
    ViewPager serviceEvaluateViewpager;
    @Bind(R.id.activity_store_counnt)
    LinearLayout activityStoreCounnt;

    /**
     * Page list behind the adapter. Index 0 is the good-evaluation fragment and index 1 is the
     * not-good one, matching the indices given to the label listeners.
     */
    private List<Fragment> mDatas;

    private FragmentPagerAdapter mAdapter;
    private User user;
    /**
     * These resolved colours are set in initView before any listener can read them.
     */
    private int select_color;
    private int unselect_color;
    private ProgressSubscriber progressSubscriber;
    /**
     * evaluateSum counts scores 1 to 5 and evaluateNoGood counts scores 1 to 3. The good count is
     * their difference.
     */
    private long evaluateSum,evaluateNoGood;
    private StatusLayoutManager statusLayoutManager;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_service_evaluate, R.string.evaluate_title_service_evaluate,0);
    }

    @Override
    protected void setUpView() {
        //获取登陆信息
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        //填充跑男信息
        if (user !=null && !TextUtils.isEmpty(user.getHeadImageUrl())){
            ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(user.getHeadImageUrl()),serviceEvaluateHeadImg);
        }else {
            serviceEvaluateHeadImg.setBackgroundResource(R.drawable.ic_clerk_head);
        }
        // The shown name falls back from the nickname to the user name, and then to a placeholder
        // string.
        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            serviceEvaluateNameTxt.setText(user.getNickName());
        } else if (user !=null && !TextUtils.isEmpty(user.getUserName())) {
            serviceEvaluateNameTxt.setText(user.getUserName());
        } else {
            serviceEvaluateNameTxt.setText(getString(R.string.clerk_info_null));
        }
        // initView must run before initFragment, because it creates the mDatas list that
        // initFragment fills.
        initView();
        initFragment();
        //init页面错误加载方式
        statusLayoutManager = StatusLayoutUtil.getInstance().getStatusLayout(this, activityStoreCounnt, new StatusLayoutUtil.OnLoadListener() {
            @Override
            public void onLoad() {
                httpInfoData();
            }
        });
    }

    /**
     * 获取评价数据
     */
    private void httpInfoData() {
        progressSubscriber = new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("获取评价："+o.toString());
                // Hides the status layout's root once data arrives, so the real content shows.
                statusLayoutManager.getRootLayout().setVisibility(View.GONE);
                JSONObject jb = JSONObject.parseObject(o.toString());
                // The response is an object keyed by the scores "1" to "5". fastjson's
                // getLongValue yields 0 for a missing key, so an absent score counts as none. For
                // example, counts 1, 0, 1, 3 and 5 give evaluateSum 10 and evaluateNoGood 2.
                evaluateSum = jb.getLongValue("1")+ jb.getLongValue("2") + jb.getLongValue("3") + jb.getLongValue("4")+jb.getLongValue("5");
                evaluateNoGood = jb.getLongValue("1") + jb.getLongValue("2") + jb.getLongValue("3");
                // The good count is the sum minus the not-good count. With the example above, this
                // shows 8条 here and 2条 on the next line.
                serviceEvaluateYesCountTxt.setText((evaluateSum-evaluateNoGood)+"条");
                serviceEvaluateNoCountTxt.setText(evaluateNoGood+"条");
                // The guard avoids dividing by zero when there are no ratings. With 8 good ratings
                // out of 10, the rate is 8/10*100, which formats as 80.00%.
                if (evaluateSum >0){
                    serviceEvaluateYesRoteTxt.setText(String.format("%.2f",(float)(evaluateSum-evaluateNoGood)/evaluateSum*100)+"%");
                }else {
                    serviceEvaluateYesRoteTxt.setText("0%");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                if (statusLayoutManager != null) {
                    // Shows the status layout's error view, whose reload goes back through onLoad
                    // to httpInfoData.
                    statusLayoutManager.showError();
                }
            }
        }, this,false);
        // Keeping the subscriber in a field lets onDestroy unsubscribe it if the screen closes
        // while the request is running.
        HttpMethods.getInstance().tokenClient().runerEvaluateScore(progressSubscriber);
    }

    private void initView() {
        select_color = getResources().getColor(R.color.font_orange_light_color);
        unselect_color = getResources().getColor(R.color.black);
        // The listener index is the pager page that the label opens: 0 for good and 1 for not
        // good.
        serviceEvaluateYesTxt.setOnClickListener(new MyOnClickListenser(0));
        serviceEvaluateNoTxt.setOnClickListener(new MyOnClickListenser(1));
        mDatas = new ArrayList<>();
    }

    private void initFragment() {
        ServiceEvaluateYesFragment yesFragment = new ServiceEvaluateYesFragment();
        ServiceEvaluateNoFragment noFragment = new ServiceEvaluateNoFragment();
        mDatas.add(yesFragment);
        mDatas.add(noFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mDatas == null ? 0 : mDatas.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }
        };
        serviceEvaluateViewpager.setAdapter(mAdapter);
        serviceEvaluateViewpager.addOnPageChangeListener(this);
        // Starts on the good-evaluation page.
        serviceEvaluateViewpager.setCurrentItem(0);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recolours both labels from the pager's current item rather than from position. Inside
        // this callback the two hold the same value.
        resetTextColor();
        switch (serviceEvaluateViewpager.getCurrentItem()) {
            case 0:
                serviceEvaluateYesTxt.setTextColor(select_color);
                break;
            case 1:
                serviceEvaluateNoTxt.setTextColor(select_color);
                break;
        }

    }
    /**
     * 重置文本颜色
     */
    private void resetTextColor() {
        serviceEvaluateYesTxt.setTextColor(unselect_color);
        serviceEvaluateNoTxt.setTextColor(unselect_color);
    }

    /**
     * 评价标签点击监听，切换到对应页面
     */
    public class MyOnClickListenser implements View.OnClickListener {
        /**
         * The page index this label selects. The colour choice below goes by the clicked view's id
         * instead.
         */
        private int index = 0;

        public MyOnClickListenser(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            resetTextColor();
            switch (v.getId()) {
                case R.id.service_evaluate_yes_txt:
                    serviceEvaluateYesTxt.setTextColor(select_color);
                    break;
                case R.id.service_evaluate_no_txt:
                    serviceEvaluateNoTxt.setTextColor(select_color);
                    break;
            }
            // When the page actually changes, moving the pager also fires onPageSelected, which
            // applies the same colours again.
            serviceEvaluateViewpager.setCurrentItem(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscriber stays null until the first request is made. Unsubscribing keeps a late
        // response from updating views of a destroyed activity.
        if(progressSubscriber!=null){
            progressSubscriber.unsubscribe();
        }
    }
}
