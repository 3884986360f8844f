package com.obrovex.androidnew.core;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions that {@link GlideRequests} keeps (the part of Glide's generated API that
 * GlideRequests uses).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull RequestOptions options) {
        // RequestOptions.apply returns this object or a clone of it, so it is a GlideOptions.
        return (GlideOptions) super.apply(options);
    }
}
