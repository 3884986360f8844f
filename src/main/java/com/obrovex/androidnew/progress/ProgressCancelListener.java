/*
 * Callback that the progress dialog handler invokes when a cancelable loading dialog is cancelled.
 */
package com.obrovex.androidnew.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
