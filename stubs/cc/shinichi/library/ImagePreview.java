// Stand-in for BigImageViewPager's ImagePreview: only the members this app calls.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * start() shows the images full screen in a dialog (swipe between them) with Glide.
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private List<String> mImageList = new ArrayList<>();
    private boolean mEnableClickClose;
    private boolean mShowCloseButton;
    private int mCloseIconResId;
    private boolean mShowIndicator;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** Must be an Activity: the preview is a dialog on top of it. */
    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    /** Position in the list shown first. */
    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    /** Image URLs or file paths. */
    public ImagePreview setImageList(List<String> imageList) {
        mImageList = new ArrayList<>(imageList);
        return this;
    }

    // Animation, drag-to-close and download options of the real viewer; this stand-in has no such features.
    public ImagePreview setZoomTransitionDuration(int duration) { return this; }
    public ImagePreview setEnableDragClose(boolean enable) { return this; }
    public ImagePreview setShowDownButton(boolean show) { return this; }

    /** Tapping an image closes the preview. */
    public ImagePreview setEnableClickClose(boolean enable) {
        mEnableClickClose = enable;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        mShowCloseButton = show;
        return this;
    }

    public ImagePreview setCloseIconResId(int resId) {
        mCloseIconResId = resId;
        return this;
    }

    /** Shows "position/count" at the top. */
    public ImagePreview setShowIndicator(boolean show) {
        mShowIndicator = show;
        return this;
    }

    /**
     * This stub shows a full-screen Dialog over the given context, whereas the real library opens
     * its own preview activity.
     */
    public void start() {
        final Context context = mContext;
        final List<String> images = mImageList;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (mEnableClickClose) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(context).load(images.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int start = Math.max(0, Math.min(mIndex, images.size() - 1));
        pager.setCurrentItem(start);
        indicator.setText((start + 1) + "/" + images.size());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (mShowIndicator) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = margin;
            root.addView(indicator, lp);
        }
        if (mShowCloseButton) {
            ImageView close = new ImageView(context);
            if (mCloseIconResId != 0) {
                close.setImageResource(mCloseIconResId);
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = margin;
            root.addView(close, lp);
        }
        dialog.setContentView(root);
        dialog.show();
    }
}
