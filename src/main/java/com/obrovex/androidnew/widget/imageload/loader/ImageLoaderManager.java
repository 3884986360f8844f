package com.obrovex.androidnew.widget.imageload.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.widget.GlideRoundTransform;

/**
 * Glide loads into ImageViews: plain, circle-cropped (avatars) and with rounded corners. The
 * default placeholder shows while loading and when the load fails or the source is null.
 */
public class ImageLoaderManager {

    private static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_default_placeholder_120)
                .error(R.drawable.ic_default_placeholder_120)
                .fallback(R.drawable.ic_default_placeholder_120);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(defaultOptions()).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(defaultOptions().circleCrop()).into(imageView);
    }

    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(new RequestOptions().circleCrop()).into(imageView);
    }

    /**
     * radius is in dp.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(defaultOptions().transform(new GlideRoundTransform(context, radius)))
                .into(imageView);
    }
}
