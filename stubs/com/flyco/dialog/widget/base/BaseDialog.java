// Stand-in for FlycoDialog's BaseDialog: only the members this app calls.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog whose content is the view returned by {@link #onCreateView()}, built on the first
 * show. Its width is the screen width times {@link #widthScale(float)}; {@link #setUiBeforShow()}
 * runs each time it is shown.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale = 1f;
    private View mCreateView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content. */
    public abstract View onCreateView();

    /** Fills the content before it appears. */
    public abstract void setUiBeforShow();

    /** Dialog width as a fraction of the screen width. */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /** The view that onCreateView returned, null before the first show. */
    public View getCreateView() {
        return mCreateView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCreateView = onCreateView();
        setContentView(mCreateView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (screenWidth * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
