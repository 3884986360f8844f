/*
 * Shows five order-list pages under a sliding tab strip, with a date label that opens a picker
 * limited to today or earlier. On the first `setUpView`, it sets `timeTag` to today's date and
 * builds the pages. These are `ServiceOrderFragment`s with states 4, 1, 2, 3 and 0, placed in tab
 * order and labelled from `title`. `mIndex` follows the current tab, updated by both the tab strip
 * and the pager listeners. A bus event with code 1118481 tells the visible page to refresh its
 * data.
 */
package com.obrovex.androidnew.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvato.android.util.DateUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.BaseFragmentAdapter;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.ui.fragment.type.ServiceOrderFragment;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * This Module: 我的服务单fragment
 */
@BindEventBus
public class CenterFragment extends BaseSingleFragment {
    @Bind(R.id.center_time_txt)
    TextView centerTimeTxt;
    @Bind(R.id.center_viewpager)
    ViewPager centerViewpager;
    @Bind(R.id.stabl_classify)
    SlidingTabLayout stablClassify;
    /**
     * Public and static, so one date value is shared by every instance and readable by class name.
     * It starts as "yyyy-MM-dd" but is overwritten by the picker without zero padding.
     */
    public static String timeTag = "";
    public static boolean isCancel = true;
    public static boolean isHave = true;
    public static boolean isUnderway = true;
    public static boolean isFinish = true;
    /**
     * Guards against running setup twice, which would add another five fragments to the list.
     */
    private boolean isFirst = true;
    /**
     * The list index equals the pager position, and `title` at the same index labels each page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private BaseFragmentAdapter mBaseFragmentAdapter;
    private int select_color;

    private int unselect_color;
    private String[] title = {"待配送", "进行中", "已完成", "已撤销", "全部"};
    /**
     * The tab index that `setTabSelection` and both listeners keep current, and the tab selected
     * at startup.
     */
    private int mIndex = 0;
    private Integer viewPagerW = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated only once and reused, so the same view comes back when the
        // fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_tab_03, container, false);
        }
        return rootView;
    }

    @Override
    public void setUpView() {
        if (isFirst) {
            // Sets the shared date to today, formatted from the current timestamp.
            timeTag = DateUtil.timestampSss2DateString(DateUtil.getCurrentTimestampSss(), "yyyy-MM-dd");
            initView();
            initFragment();
            isFirst = false;
        }

    }

    private void initFragment() {
        ServiceOrderFragment orderFragmentState0 = new ServiceOrderFragment();
        ServiceOrderFragment orderFragmentState1 = new ServiceOrderFragment();
        ServiceOrderFragment orderFragmentState2 = new ServiceOrderFragment();
        ServiceOrderFragment orderFragmentState3 = new ServiceOrderFragment();
        ServiceOrderFragment orderFragmentState4 = new ServiceOrderFragment();
        orderFragmentState0.setOrderState(0);
        orderFragmentState1.setOrderState(1);
        orderFragmentState2.setOrderState(2);
        orderFragmentState3.setOrderState(3);
        orderFragmentState4.setOrderState(4);
        // Adding order sets tab order: the state-4 page is first and the state-0 page is last.
        fragments.add(orderFragmentState4);
        fragments.add(orderFragmentState1);
        fragments.add(orderFragmentState2);
        fragments.add(orderFragmentState3);
        fragments.add(orderFragmentState0);
        mBaseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), title, fragments);
        centerViewpager.setAdapter(mBaseFragmentAdapter);


        stablClassify.setViewPager(centerViewpager, title);
        // A limit of 5 covers all the other pages, so every list stays alive when switching tabs.
        centerViewpager.setOffscreenPageLimit(5);
        stablClassify.setCurrentTab(mIndex);


        // Tapping a tab updates `mIndex` here, while swiping updates it in the page listener
        // below.
        stablClassify.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        centerViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。
     */
    public void setTabSelection(int index) {
        // mIndex is stored for any index, but only 0 to 4 move the tab. Exceptions from
        // setCurrentTab are swallowed.
        mIndex = index;
        switch (index) {
            case 0:
                try {
                    stablClassify.setCurrentTab(index);

                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    stablClassify.setCurrentTab(index);
                } catch (Exception e) {
                }
                break;
            case 2:
            case 3:
            case 4:
                try {
                    stablClassify.setCurrentTab(index);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setUpData() {

    }


    private void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fields bound to this fragment when it is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.center_time_txt)
    public void onViewClicked() {
        showDatePickerDialog(getActivity(), centerTimeTxt);
    }

    public void showDatePickerDialog(Activity activity, final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        // `DatePicker` months are zero-based, which is why one is added to the month below.
        DatePickerDialog dialog = new DatePickerDialog(activity, 5, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Builds a full date at 12:00, plus a month-day form, for `TimeUtil`; picking
                // month index 2, day 7 gives "3-7".
                String date = year + "-" + (month + 1) + "-" + dayOfMonth + " " + "12:00";
                String showDateStr = (month + 1) + "-" + dayOfMonth;
                String temp = TimeUtil.formatDateTime(date, showDateStr);
                // The label gets a trailing ">" after the formatted date.
                tv.setText(temp + ">");
                // Updates the shared date unpadded, so month index 2, day 7 is stored with "-3-7"
                // at its end.
                timeTag = year + "-" + (month + 1) + "-" + dayOfMonth;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current time, so only today and earlier can be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        // 刷新当前页的服务单
        if (event.getCode() == 1118481) {
            // The pager's current item indexes `fragments` directly, and any exception from the
            // refresh is caught and ignored.
            try {
                ((ServiceOrderFragment) fragments.get(centerViewpager.getCurrentItem())).frseshData();
            } catch (Exception e) {
            }
        }

    }


}
