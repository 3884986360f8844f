/*
 * Shows an update prompt whose views are all inflated and wired in the constructor, so callers can
 * set texts and visibility through the setters before the dialog is shown. The close icon reports
 * onLeftClick, while both the start text and the progress text report onRightClick, each only when
 * a listener is set. onCreateView only sizes and centres the prebuilt view. Pressing back calls
 * finishAllActivities on the application instance instead of the default dialog handling.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.ClerkApplication;

/**
 * 自定义下载更新的dialog
 */

public class DownLoadDialog extends NormalDialog {
    private Context mContext;
    private View mView;
    private ImageView mIvClose;
    private TextView mTvStartUpload;
    private TextView mTvVersionTitle;
    private TextView mTvContent;
    private TextView mTvTextProcess;
    /**
     * Distinct from mTvTextProcess: this is tv_text_process_s, which has no click handler and is
     * set only through setTextProceSs.
     */
    private TextView mTvTextProceSs;

    public DownLoadDialog(Context context) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_download_dialog, null, false);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_close);
        mTvStartUpload = (TextView) mView.findViewById(R.id.tv_start_upload);
        mTvVersionTitle = (TextView) mView.findViewById(R.id.tv_version_title);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvTextProcess = (TextView) mView.findViewById(R.id.tv_text_process);
        mTvTextProceSs = (TextView) mView.findViewById(R.id.tv_text_process_s);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onLeftClick();
                }
            }
        });

        mTvTextProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onRightClick();
                }
            }
        });
        mTvStartUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onRightClick();
                }            }
        });
    }

    @Override
    public View onCreateView() {
        widthScale(1f);
        getWindow().setGravity(Gravity.CENTER);
        return mView;
    }

    /**
     * Returns whatever the start text currently shows, so callers can tell which text they last
     * set on it.
     */
    public String getUpLoadText() {
        return mTvStartUpload.getText().toString();
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; the same holds for the
     * two setters below.
     */
    public void setStartButtonVisible(int visible) {
        mTvStartUpload.setVisibility(visible);

    }

    public void setTextProcessVisible(int visible) {
        mTvTextProcess.setVisibility(visible);

    }

    public void setIvCloseVisible(int visible) {
        mIvClose.setVisibility(visible);
    }

    /**
     * Appends a fixed suffix: setVersionTitle("X") shows "X 更新内容:", and a null title shows "null
     * 更新内容:".
     */
    public void setVersionTitle(String title) {
        mTvVersionTitle.setText(title + " 更新内容:");
    }

    public void setContent(String content) {
        mTvContent.setText(content);

    }

    public void setTextProcess(String content) {
        mTvTextProcess.setText(content);

    }

    public void setTextProceSs(String content) {
        mTvTextProceSs.setText(content);
    }

    OnLeftOrRightClickListener onLeftOrRightClickListener;

    public void setOnLeftOrRightClickListener(OnLeftOrRightClickListener onLeftOrRightClickListener) {
        this.onLeftOrRightClickListener = onLeftOrRightClickListener;
    }

    public interface OnLeftOrRightClickListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns false without calling super.onKeyDown, so the base dialog's back
                // handling is skipped for this key; every other key falls through to super.
                ClerkApplication.getInstance().finishAllActivities();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
