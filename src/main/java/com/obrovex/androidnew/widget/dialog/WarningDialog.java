/*
 * Builds a warning dialog on the NormalDialog base with its own layout: a title, a content text
 * and two buttons. The constructor inflates the layout, picks the title and button labels from a
 * type code, and wires both buttons to an optional listener. onCreateView later hands back the
 * prebuilt view with a width scale applied. setDialogText can overwrite the title and content at
 * any time after construction.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

public class WarningDialog extends NormalDialog {

    public final View mView;
    private TextView mTvContent;
    private TextView mTvTitle;
    private TextView tvLeft;
    /**
     * Zero until setWidthScale is called, which onCreateView treats as "use 0.8".
     */
    private float mScale;

    public WarningDialog(Context context, int type,String center) {

        super(context);
        mType=type;
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_warning_dialog, null, false);
        mTvTitle = mView.findViewById(R.id.tv_layout_warning_title);
        mTvContent = mView.findViewById(R.id.tv_layout_warning_content);
        tvLeft = mView.findViewById(R.id.tv_layout_warning_cancel);

        TextView mTvRight = (TextView) mView.findViewById(R.id.tv_layout_warning_sure);
        // Looks up the same view as tvLeft, so relabeling it changes the left button.
        TextView mTvRCancel = (TextView) mView.findViewById(R.id.tv_layout_warning_cancel);

        // For types 1, 2 and 30, only the title and content change. Types 13, 15, 16 and 17 also
        // relabel the right button. Type 14 swaps the labels so the right button reads 取消, but it
        // still fires onRightClick. Any other type sets neither title nor content, leaving the
        // layout's own text.
        switch (mType) {
            case 1:
                mTvTitle.setText("查看原因");
                mTvContent.setText(center);
                break;
            case 2:
                mTvTitle.setText("提示");
                mTvContent.setText(center);
                break;
            case 30:
                mTvTitle.setText("提示");
                mTvContent.setText(center);
                break;
            case 13:

                mTvTitle.setText("不通过原因");
                mTvContent.setText(center);
                mTvRight.setText("修改优惠券");

                break;

            case 14:
                mTvTitle.setText("温馨提示");
                mTvContent.setText(center);
                mTvRight.setText("取消");
                mTvRCancel.setText("确定");

                break;
            case 15:
                mTvTitle.setText("温馨提示");
                mTvContent.setText(center);
                mTvRight.setText("继续发布");
                break;
            case 16:

                mTvTitle.setText("温馨提示");
                mTvContent.setText(center);
                mTvRight.setText("去充值");
                break;
            case 17:

                mTvTitle.setText("温馨提示");
                mTvContent.setText(center);
                mTvRight.setText("确认下单");
                break;
            default:
                break;
        }

        // The listener is read at click time, so it can be set after construction. When it is
        // null, taps do nothing. Neither button dismisses the dialog itself.
        mView.findViewById(R.id.tv_layout_warning_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 左边按钮
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onLeftClick();
                }
            }
        });
        mView.findViewById(R.id.tv_layout_warning_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 右边按钮
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onRightClick();
                }
            }
        });

    }

    private int mType;

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public View onCreateView() {
        // An unset scale of 0 becomes 0.8. For example, setWidthScale(0.9f) before the view is
        // created yields 0.9.
        widthScale(mScale == 0 ? 0.8f : mScale);
        return mView;
    }

    /**
     * Overrides whatever text the type code set in the constructor, whatever the type.
     */
    public void setDialogText(String title,String content) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }


    public void setWidthScale(float scale) {
        mScale = scale;
    }


    /**
     * Callback for the two buttons. onLeftClick is tied to the view labeled cancel and
     * onRightClick to the view labeled sure, regardless of the labels the type code assigns.
     */
    public interface OnLeftOrRightClickListener {
        // 按钮点击接口
        void onLeftClick();
        void onRightClick();
    }

    WarningDialog.OnLeftOrRightClickListener onLeftOrRightClickListener;

    public void setOnLeftOrRightClickListener(OnLeftOrRightClickListener onLeftOrRightClickListener) {
        this.onLeftOrRightClickListener = onLeftOrRightClickListener;
    }
}
