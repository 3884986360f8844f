/*
 * Runs the login screen. Two text labels act as tabs over a ViewPager of login fragments, an
 * agreement link opens a web page, and a tap on the WeChat image sends a WeChat authorization
 * request behind a loading dialog. Setup is split across the BaseActivity hooks: setUpView builds
 * the dialog and the styled texts, and setUpData reads the colors, wires the tab listeners and
 * builds the one-page adapter. Tab clicks and page changes both call resetTextColor before styling
 * one label, so the highlight moves rather than accumulating.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvato.android.dialog.LoadDialog;
import com.lanvato.android.util.ResUtil;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.SpannableStringUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.ui.fragment.LoginUserFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.login_user_txt)
    TextView loginUserTxt;
    @Bind(R.id.login_phone_txt)
    TextView loginPhoneTxt;
    @Bind(R.id.login_viewpager)
    ViewPager loginViewpager;
    @Bind(R.id.login_wechat_txt)
    TextView loginWechatTxt;
    @Bind(R.id.login_argument_txt)
    TextView loginArgumentTxt;
    @Bind(R.id.login_apply_rider_txt)
    TextView loginApplyRiderTxt;
    @Bind(R.id.login_wechat_img)
    ImageView loginWechatImg;

    /**
     * Created in setUpView and shown when the WeChat image is tapped. It is dismissed in onStop,
     * or in wxLogin when WeChat is not installed.
     */
    private LoadDialog loadDialog;
    private FragmentPagerAdapter mAdapter;
    /**
     * Pages backing the adapter. initFragment adds one LoginUserFragment, so the pager has a
     * single page.
     */
    private List<Fragment> mDatas;
    /**
     * Resolved in initView. It must be set before any tab click or page change, because
     * resetTextColor and the highlight code read these colors.
     */
    private int select_color;
    private int unselect_color;

    /**
     * Tab listener. The index fixed at construction is the page it selects, while the clicked
     * view's id picks which label is highlighted. Example: new MyOnClickListenser(1) on the phone
     * label first resets both labels to gray 14sp, then sets the phone label to orange 16sp, then
     * requests page 1.
     */
    public class MyOnClickListenser implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListenser(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            resetTextColor();
            switch (v.getId()) {
                case R.id.login_user_txt:
                    loginUserTxt.setTextColor(select_color);
                    loginUserTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16) ;
                    break;
                case R.id.login_phone_txt:
                    loginPhoneTxt.setTextColor(select_color);
                    loginPhoneTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16) ;
                    break;
            }
            // The adapter holds one page, so ViewPager clamps index 1 to 0. The phone label then
            // stays highlighted while the user page is shown.
            loginViewpager.setCurrentItem(index);
        }
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_login, -1, 1);
    }

    @Override
    protected void setUpView() {
        loadDialog=new LoadDialog(this,true,null);
        // LinkMovementMethod is what lets the ClickableSpan in the text below receive taps.
        loginArgumentTxt.setMovementMethod(LinkMovementMethod.getInstance());
        loginArgumentTxt.setText(SpannableStringUtil.getBuilder("登录即表示同意接受").setForegroundColor(ResUtil.getColor(R.color.font_gray_dark_color)).append("《exampleapp用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // WebViewActivity reads its title and page from these static fields, so they are
                // assigned before the activity is started.
                WebViewActivity.RES_TITLE_ID=R.string.user_agree;
                WebViewActivity.URL=ConstantValues.USER_REGISTER_URL;
                startActivity(new Intent(LoginActivity.this,WebViewActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the agreement link in orange and without the default link underline.
                ds.setColor(ResUtil.getColor(R.color.font_orange_color));
                ds.setUnderlineText(false);
            }
        }).create());

        //下划线
        loginApplyRiderTxt.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG);
        //抗锯齿
        loginApplyRiderTxt.getPaint().setAntiAlias(true);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        initView();
        initFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog whenever this screen stops, such as when another app comes to
        // the front.
        if (null!=loadDialog)loadDialog.dismiss();
    }

    private void initView() {
        select_color = getResources().getColor(R.color.font_orange_light_color);
        unselect_color = getResources().getColor(R.color.font_gray_dark_color);
        // setOnClickListener keeps only one listener per view. On these two labels, whichever of
        // this listener and the bound debouncing one is set last is the one that runs.
        loginUserTxt.setOnClickListener(new MyOnClickListenser(0));
        loginPhoneTxt.setOnClickListener(new MyOnClickListenser(1));
        // The list is created here and initFragment adds to it, which is why setUpData calls
        // initView first.
        mDatas = new ArrayList<Fragment>();
    }

    private void initFragment() {
        LoginUserFragment loginUserFragment = new LoginUserFragment();
        mDatas.add(loginUserFragment);

        // getCount guards against a null list. getItem relies on ViewPager only asking for
        // positions below getCount.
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
        loginViewpager.setAdapter(mAdapter);
        // This registration routes swipes to onPageSelected, keeping the tab labels in step with
        // the visible page.
        loginViewpager.addOnPageChangeListener(this);
        loginViewpager.setCurrentItem(0);
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights the user label and page 1 the phone label. Any other value leaves both
        // labels in the reset style.
        resetTextColor();
        // 更改当前选中页面的状态
        switch (loginViewpager.getCurrentItem()) {
            case 0:
                loginUserTxt.setTextColor(select_color);
                loginUserTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16) ;
                break;
            case 1:
                loginPhoneTxt.setTextColor(select_color);
                loginPhoneTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16) ;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Restores both labels to the unselected color and 14sp. Callers run it first so that only the
     * label they style afterwards stands out.
     */
    private void resetTextColor() {
        loginUserTxt.setTextColor(unselect_color);
        loginPhoneTxt.setTextColor(unselect_color);
        loginUserTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14) ;
        loginPhoneTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14) ;
    }






    /**
     * Only the WeChat image and the rider-application label have cases here. The user, phone and
     * WeChat text ids fall through the switch with no action.
     */
    @OnClick({R.id.login_user_txt, R.id.login_phone_txt, R.id.login_wechat_txt, R.id.login_apply_rider_txt, R.id.login_wechat_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_wechat_img:
                if (SingleClick.isSingle()) {
                    // The dialog is shown before wxLogin so it covers the hand-off to WeChat.
                    // wxLogin dismisses it itself when WeChat is missing.
                    loadDialog.show();
                    wxLogin();
                }
                break;
            case R.id.login_apply_rider_txt:
                if (SingleClick.isSingle()) {
                    // WebInteractionActivity reads its title and URL from these static fields,
                    // which are set just before it starts.
                    WebInteractionActivity.RES_TITLE_ID=R.string.rider_rigister;
                    WebInteractionActivity.URL=ConstantValues.RIDER_RIGISTER;
                    startActivity(new Intent(this, WebInteractionActivity.class));
                }
                break;
        }
    }


    //微信授权
    public void wxLogin() {
        // A new API object is created and registered on every tap. The request is sent only when
        // the WeChat app is installed; otherwise a toast says so and the dialog shown by
        // onViewClicked is closed.
        IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo是微信的一个api
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";

            api.sendReq(req);
        }else {
            Toast.makeText(this,"用户未安装微信",Toast.LENGTH_SHORT).show();
            loadDialog.dismiss();
        }
    }

}
