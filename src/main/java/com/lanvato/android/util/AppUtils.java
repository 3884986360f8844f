/*
 * Provides two app-level helpers: reading the installed version name from the package manager, and
 * showing a custom centered toast. The toast overloads without a Context use Util.getContext(),
 * and the one-argument form defaults to type 1, the error icon. The full overload inflates a
 * layout, picks an icon by type and sets the text before attaching the view to a new short Toast.
 */
package com.lanvato.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvato.android.R;

/**
 * @Description 系统辅助类
 */
public class AppUtils {

    /**
     * 获取版本号．
     */
    public static String getVersion(Context context) {

        // Any exception, including an unknown package name, is printed and the method falls
        // through to return null, so callers must handle a null version.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);

            return packageInfo.versionName;

        } catch (Exception exc) {
            ThrowableExtension.printStackTrace(exc);
        }

        return null;
    }

    public static void showToast(CharSequence cs) {
        showToast(Util.getContext(), cs, 1);
    }

    public static void showToast(CharSequence cs, int type) {
        showToast(Util.getContext(), cs, type);
    }

    /**
     * 显示提示框
     *
     * @param cs 提示的文字
     * @param type 0 代表显示good 号 1 显示的是error号
     */
    public static void showToast(Context context, CharSequence cs, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.temp_toast, null);
        LinearLayout mLiLayout = (LinearLayout) view.findViewById(R.id.toast_layout);
        ImageView mImage = (ImageView) view.findViewById(R.id.iv_prompt);
        TextView mTvprompt = (TextView) view.findViewById(R.id.toast_test);

        // Type 0 shows the success icon, while 1 and every other value show the failure icon.
        switch (type) {
            case 0:
                mImage.setImageResource(R.mipmap.success);
                break;

            case 1:
                mImage.setImageResource(R.mipmap.lose);
                break;

            default:

                mImage.setImageResource(R.mipmap.lose);
                break;
        }

        mTvprompt.setText(cs);

        Toast toast = new Toast(context);
        context.getResources().getDimension(R.dimen.image_size);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.show();
    }

}
