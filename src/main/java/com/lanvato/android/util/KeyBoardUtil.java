/*
 * Shows, hides, toggles and queries the soft keyboard through an InputMethodManager obtained from
 * Util.getContext() on each call. Hiding needs a window token, taken either from the given view or
 * from the activity's focused view.
 */
package com.lanvato.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    public static boolean isOpen() {
        InputMethodManager imm = (InputMethodManager) Util.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is currently active in the input
        // method.
        return imm.isActive();

    }

    public static void openKeybord(View v) {
        InputMethodManager imm = (InputMethodManager) Util.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(v, 2);
        imm.toggleSoftInput(2, 1);
    }

    public static void closeKeybord(View v) {
        InputMethodManager imm = (InputMethodManager) Util.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showOrHideKeyBord() {
        InputMethodManager inputMethodManager = (InputMethodManager) Util.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyBord(Activity att) {
        InputMethodManager imm = (InputMethodManager) Util.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = att.getCurrentFocus();
        // With no focused view there is no window token to hide against, so the call does nothing.
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
