/*
 * An RxJava Subscriber that shows a progress dialog through a ProgressDialogHandler when a
 * subscription starts. It dismisses the dialog on completion, on error or on the first delivered
 * item, and passes results and errors to optional listener callbacks. Each constructor stores the
 * listeners it is given and creates the handler only when a dialog is wanted. The handler
 * reference marks a dialog as still active: most dismissals set it to null, and each dialog method
 * checks it first. Errors are sorted by exception type and message text into a network-failure
 * path, a logged-out path and a generic path that reports to the error listener.
 */
package com.obrovex.androidnew.subscriber;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanvato.android.util.NetUtil;
import com.obrovex.androidnew.progress.ProgressCancelListener;
import com.obrovex.androidnew.progress.ProgressDialogHandler;
import com.obrovex.androidnew.util.LoginUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * <p>
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    /**
     * The next, error and failure callbacks may each be null, and every use checks for null before
     * calling.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;
    private SubscriberOnFailureListener mSubscriberOnFailureListener;
    private SubscriberOnMd5Listener mSubscriberOnMd5Listener;
    /**
     * Null when no dialog was requested or after dismissProgressDialog() cleared it; while null,
     * showProgressDialog and dismissProgressDialog do nothing, and only showOutLoginDialog
     * recreates it.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    /**
     * Defaults to true and is changed only by the constructors that assign it; it gates showing in
     * onStart and dismissing in onCompleted and at the end of onError.
     */
    private boolean isShow = true;

    /**
     * Always creates a handler with true as its third argument, the slot the isCancel overloads
     * fill with their flag, and leaves the error and failure listeners null.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    /**
     * With isShow false no handler is created, so every later show or dismiss call is a no-op.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    /**
     * Passes progressStyle to the four-argument handler constructor; isShow here only decides
     * whether the handler exists and is not stored, so the field keeps its default of true.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShow, int progressStyle) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true, progressStyle);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context, boolean isShow, int progressStyle) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true, progressStyle);
        }
    }

    /**
     * The only overload taking both progressStyle and isCancel; isCancel replaces the fixed true
     * used by the other constructors.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context, boolean isShow, int progressStyle, boolean isCancel) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, isCancel, progressStyle);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, SubscriberOnFailureListener mSubscriberOnFailureListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.mSubscriberOnFailureListener = mSubscriberOnFailureListener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, SubscriberOnFailureListener mSubscriberOnFailureListener, Context context, boolean isShow, int progressStyle) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.mSubscriberOnFailureListener = mSubscriberOnFailureListener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true, progressStyle);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, SubscriberOnFailureListener mSubscriberOnFailureListener, Context context, boolean isShow, boolean isCancel) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.mSubscriberOnFailureListener = mSubscriberOnFailureListener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, isCancel);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailureListener mSubscriberOnFailureListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnFailureListener = mSubscriberOnFailureListener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnMd5Listener mSubscriberOnMd5Listener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnMd5Listener = mSubscriberOnMd5Listener;
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    /**
     * 显示Dialog
     */
    public void showOutLoginDialog() {
        // Unlike the other dialog methods, this recreates the handler if an earlier dismissal
        // cleared it, so message 3 can still be delivered.
        if (mProgressDialogHandler == null) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
        // sendToTarget queues the message on the handler's looper instead of acting on the dialog
        // directly on the current thread.
        mProgressDialogHandler.obtainMessage(3).sendToTarget();
    }

    /**
     * 显示Dialog
     */
    public void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    public void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Posting message 2 and then nulling the handler means a later dismissal from onNext,
            // onCompleted or onError finds null and does nothing.
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    /**
     * 隐藏Dialog
     */
    public void dismissProgressDialog(boolean isDispose) {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // With isDispose false the handler is kept, so showProgressDialog can show the dialog
            // again afterwards.
            if (isDispose) {
                mProgressDialogHandler = null;
            }
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        // RxJava calls onStart before any item is emitted; with isShow false nothing is shown.
        if (isShow)
            showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        if (isShow)
            dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     * @param e Throwable
     */
    @Override
    public void onError(Throwable e) {
        // 将所有error都判断一下 是否与某个类相同
        if (e instanceof SocketTimeoutException) {
            // A timeout and a refused connection both show the same toast and call onFailure,
            // which dismisses only when a failure listener exists; the isShow check below covers
            // the other case.
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            onFailure();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            onFailure();
        } else if (e.getMessage() != null && e.getMessage().contains("The user is not logged in")){
            // Tested only after the two network exception types, so a timeout whose message
            // contains this text still takes the network path; here the dialog is dismissed and
            // LoginUtil logs the user out.
            Toast.makeText(context,"用户身份失效，请重新登录",Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            LoginUtil.getInstance().logout(context);

        }else {
            // A message containing HTTP 401 also posts message 3 through showOutLoginDialog, then
            // still falls through to the error listener below.
            if (e.getMessage() != null && e.getMessage().contains("HTTP 401"))
                showOutLoginDialog();
            // The outer try discards any exception raised in this branch, including one thrown by
            // the listener in the offline case, so onError never rethrows.
            try {
                if (mSubscriberOnErrorListener != null) {
                    // When online, the raw message, which may be null, is forwarded unless it
                    // equals one specific message text; when offline, a fixed prompt is sent
                    // instead of the exception text.
                    if (NetUtil.isConnected()) {
                        if (!"Attempt to invoke interface method 'com.scwang.smartrefresh.layout.api.RefreshLayout com.scwang.smartrefresh.layout.api.RefreshLayout.setEnableLoadmore(boolean)' on a null object reference".equals(e.getMessage())){
                            try {
                                mSubscriberOnErrorListener.onError(e.getMessage());
                            }catch (Exception e2){
                            }
                        }
                        // Logged for every online error, including the one whose message is not
                        // forwarded.
                        Log.e("okhttp_error", e.getLocalizedMessage());
                    } else {
                        mSubscriberOnErrorListener.onError("请检查网络连接情况");
                    }
                }
            }catch (Exception e2){
            }
        }
        // Runs after every branch; on the logged-out path the handler is already null, so this
        // second dismissal does nothing.
        if (isShow)
            dismissProgressDialog();

    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        // The dialog closes after the first item, so in a multi-item stream later items arrive
        // with no dialog; without a next listener, items are dropped and the dialog waits for
        // completion or error.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
            dismissProgressDialog();
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // Each constructor registers this object as the handler's cancel listener through its this
        // argument; the isUnsubscribed guard makes repeated cancels harmless.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    public void onFailure() {
        // Dismisses only when a failure listener is set; otherwise the caller's own isShow check
        // has to close the dialog.
        if (mSubscriberOnFailureListener != null) {
            mSubscriberOnFailureListener.onFailure();
            dismissProgressDialog();
        }
    }
}
