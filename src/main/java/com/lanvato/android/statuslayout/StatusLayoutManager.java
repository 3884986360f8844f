/*
 * The Builder fills a table of one layout resource per status id, and build hands that table to a
 * new manager, which creates the root RelativeLayout. Every public show method goes through
 * show(id), the only place status views are inflated, cached in statusViews, swapped and reported
 * to listeners. shownId carries state from one call to the next: it names the status view left
 * visible, so a later call for a different status can hide it first.
 */
package com.lanvato.android.statuslayout;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Status views (loading, empty data, error, network error) in one root layout that the caller
 * places over or before its content. Each show method makes the root visible and shows only that
 * status view, inflated from the layout given to the Builder on first use; the caller hides the
 * root (getRootLayout().setVisibility(GONE)) once its content is loaded. Listeners hear every
 * show and hide with the view and its status id (see the LAYOUT_*_ID constants).
 */
public class StatusLayoutManager {
    public static final int LAYOUT_LOADING_ID = 1;
    public static final int LAYOUT_EMPTY_DATA_ID = 2;
    public static final int LAYOUT_ERROR_ID = 3;
    public static final int LAYOUT_NETWORK_ERROR_ID = 4;

    private final Context context;
    private final RelativeLayout rootLayout;
    /**
     * Keyed by the LAYOUT_*_ID constants; the same table object the Builder filled.
     */
    private final SparseIntArray layoutResIds;
    private final SparseArray<View> statusViews = new SparseArray<>();
    private final List<OnShowHideViewListener> listeners = new ArrayList<>();
    /**
     * Id of the status view last shown; 0 before the first show, which no LAYOUT_*_ID uses, so it
     * means none.
     */
    private int shownId;

    private StatusLayoutManager(Builder builder) {
        this.context = builder.context;
        this.layoutResIds = builder.layoutResIds;
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void addShowHideListener(OnShowHideViewListener listener) {
        listeners.add(listener);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public void showLoading() {
        show(LAYOUT_LOADING_ID);
    }

    public void showError() {
        show(LAYOUT_ERROR_ID);
    }

    public void showNetWorkError() {
        show(LAYOUT_NETWORK_ERROR_ID);
    }

    private void show(int id) {
        rootLayout.setVisibility(View.VISIBLE);
        // Hides the previous view only when a different status is asked for: showLoading twice in
        // a row keeps the view visible and fires onShowView again, with no onHideView.
        if (shownId != 0 && shownId != id) {
            View shown = statusViews.get(shownId);
            shown.setVisibility(View.GONE);
            for (OnShowHideViewListener listener : listeners) {
                listener.onHideView(shown, shownId);
            }
        }
        // Each status view is inflated once, on its first show, then reused, so changes a listener
        // makes to it stay for later shows.
        View view = statusViews.get(id);
        if (view == null) {
            // Inflating with rootLayout as parent but not attached reads the layout's own params;
            // addView then replaces them with MATCH_PARENT both ways.
            view = LayoutInflater.from(context).inflate(layoutResIds.get(id), rootLayout, false);
            rootLayout.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            statusViews.put(id, view);
        }
        view.setVisibility(View.VISIBLE);
        // Set before the listeners run, so a listener that calls another show method hides this
        // view.
        shownId = id;
        for (OnShowHideViewListener listener : listeners) {
            listener.onShowView(view, id);
        }
    }

    public static class Builder {
        private final Context context;
        private final SparseIntArray layoutResIds = new SparseIntArray();

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * A second call for the same status replaces the first layout.
         */
        public Builder loadingView(int layoutResId) {
            layoutResIds.put(LAYOUT_LOADING_ID, layoutResId);
            return this;
        }

        public Builder errorView(int layoutResId) {
            layoutResIds.put(LAYOUT_ERROR_ID, layoutResId);
            return this;
        }

        public Builder emptyDataView(int layoutResId) {
            layoutResIds.put(LAYOUT_EMPTY_DATA_ID, layoutResId);
            return this;
        }

        public Builder netWorkErrorView(int layoutResId) {
            layoutResIds.put(LAYOUT_NETWORK_ERROR_ID, layoutResId);
            return this;
        }

        /**
         * The manager keeps this builder's table itself, so layouts set on the builder after build
         * still apply to status views not yet inflated.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
