package com.lanvato.android.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.lanvato.android.util.WindowUtil;

/**
 * PopupWindow made with PopupWindowBuilder. While it shows, the window given with setWindow is
 * dimmed; a tap outside or the back key closes it.
 */
public class MyPopupWindow {
    /**
     * Alpha of the window behind while the popup shows.
     */
    private static final float DIM_ALPHA = 0.5f;

    private final PopupWindow popupWindow;
    private final Window window;

    private MyPopupWindow(PopupWindowBuilder builder) {
        this.window = builder.window;
        popupWindow = new PopupWindow(builder.context);
        popupWindow.setContentView(builder.contentView);
        popupWindow.setWidth(builder.width);
        popupWindow.setHeight(builder.height);
        popupWindow.setFocusable(true);
        if (builder.animationStyle != -1) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // A background is needed for outside touches and the back key to close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(window, 1f);
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowUtil.setBackgroundAlpha(window, DIM_ALPHA);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private Window window;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle = -1;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        /**
         * The window to dim while the popup shows; none is dimmed without it.
         */
        public PopupWindowBuilder setWindow(Window window) {
            this.window = window;
            return this;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public MyPopupWindow create() {
            if (contentView == null) {
                throw new IllegalStateException("setView must be called before create");
            }
            return new MyPopupWindow(this);
        }
    }
}
