/*
 * Shows a notice with title, content, version and time text, all filled in the constructor on a
 * view created by field initializers. setDialogText can later replace title and content,
 * setWidthScale changes the width used when the view is attached, and the sure button reports
 * onRightClick to the listener if one is set.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

/**
 * 编辑dialog2
 */

public class NewMaintainMsgDialog extends NormalDialog {

    private int mType;
    private float mScale;
    /**
     * Field initializers run after super(context) returns and before the constructor body, so the
     * inherited mContext is available here and mView exists when the body looks up its children.
     */
    public final View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_dialog2, null, false);

    private TextView mTvTitle = (TextView) mView.findViewById(R.id.title);

    private TextView mTvContent = (TextView) mView.findViewById(R.id.content);

    public NewMaintainMsgDialog(Context context, String content, String title, String version, String time) {
        super(context);
        TextView tvsure = (TextView) mView.findViewById(R.id.tv_layout_warning_sure);
        TextView mTvversion = (TextView) mView.findViewById(R.id.versionTv);
        TextView mTvcontent = (TextView) mView.findViewById(R.id.content);
        TextView mTvTime = (TextView) mView.findViewById(R.id.startTimeAndendTime);
        // The view is filled in the constructor; setDialogText can later replace the title and content.
        mTvcontent.setText(content);
        // Example: version "x" displays as "版本号：Vx".
        mTvversion.setText("版本号：V" + version);
        mTvTitle.setText(title);
        mTvTime.setText(time);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onRightClick();
                }
            }
        });
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        // A scale of zero means none was set, giving 0.8; setWidthScale(0.9f) before showing gives
        // 0.9.
        widthScale(mScale == 0 ? 0.8f : mScale);
        return mView;
    }

    public void setDialogText(String title, String content) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    public void setWidthScale(float s) {
        mScale = s;
    }

    OnLeftOrRightClickListener onLeftOrRightClickListener;

    public void setOnLeftOrRightClickListener(OnLeftOrRightClickListener onLeftOrRightClickListener) {
        this.onLeftOrRightClickListener = onLeftOrRightClickListener;
    }

    public interface OnLeftOrRightClickListener {
        void onLeftClick();

        /**
         * Only onRightClick is called from this class, by the sure button.
         */
        void onRightClick();
    }


}
