/*
 * Shows one image in a centered, full-width dialog with a transparent background. onCreateView
 * inflates the layout, binds the views and builds the shared Glide options. setDialogData then
 * loads an image into ivPhoto using those options. onStart sizes the window each time the dialog
 * starts. setDialogData depends on ivPhoto and mOptions, which exist only after onCreateView, so
 * it must be called after the view has been created.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class PicturePopuwindow extends MyDialogFragment {
    private List<Fragment> fragmentList = new ArrayList<>();
    private Activity context;
    private ImageView pop_cancel;
    private RelativeLayout rl_bg;
    private TextView pop_title;
    private MyPagerAdapter adapter;
    private ViewPager mVpPoster;
    ImageView ivPhoto;
    /**
     * Shared load options. They are built in onCreateView and reused by setDialogData, so they
     * stay null until the view exists.
     */
    public RequestOptions mOptions;

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requests a window with no title bar before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        rl_bg = view.findViewById(R.id.rl_bg);
        pop_title = view.findViewById(R.id.pop_title);
        pop_cancel = view.findViewById(R.id.pop_cancel);
        mVpPoster = view.findViewById(R.id.vpPoster);
        ivPhoto = view.findViewById(R.id.iv_photo);

        // Images are transformed with GlideRoundTransform at 10 and decoded as RGB_565, which uses
        // 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
        mOptions = new RequestOptions()
                .transform(new GlideRoundTransform(ClerkApplication.getInstance().getApplicationContext(), 10))
                .format(DecodeFormat.PREFER_RGB_565);
        // The same placeholder drawable covers load errors, loading in progress and a null model.
        mOptions.error(R.drawable.ic_default_placeholder_120);
        mOptions.placeholder(R.drawable.ic_default_placeholder_120);
        mOptions.fallback(R.drawable.ic_default_placeholder_120);


        // Tapping the background area or the cancel icon both close the dialog.
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Only the first entry is displayed. A null or empty list shows a short toast and returns
     * without touching the image.
     */
    public void setDialogData(List<String> posters) {
        if (posters == null || posters.size() < 1) {
            ToastUtils.showShort("");
            return;
        }

        // The first entry is passed through ConstantValues.getUserImageNewUrl before loading. For
        // example, ["", "b.jpg"] loads the placeholder drawable, and "b.jpg" is ignored.
        if (!StringUtils.isEmpty(posters.get(0))) {
            Glide.with(ClerkApplication.getInstance().getApplicationContext()).load(ConstantValues.getUserImageNewUrl(posters.get(0)))
                    .apply(mOptions)
                    .into(ivPhoto);
        } else {

            Glide.with(ClerkApplication.getInstance().getApplicationContext()).load(R.drawable.ic_default_placeholder_120)
                    .apply(mOptions)
                    .into(ivPhoto);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so its background, gravity and size are set here rather
        // than in onCreateView.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent))); //设置窗口背景
        window.setGravity(Gravity.CENTER);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the display width in pixels and height is MATCH_PARENT, so the dialog fills the
        // screen while centered.
        layoutParams.width = display.getWidth(); //设置宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        window.getAttributes().gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * Pages are taken straight from the list it is given. getCount is the list size and getItem
     * returns the entry at that position, so later changes to that list show up in both.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mfragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mfragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            return mfragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }
    }

}
