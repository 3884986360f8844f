/*
 * Edits one clerk field, the name or the phone number, chosen by the "clerkinfo_to_updateinfo"
 * extra; any value other than "name" takes the phone path. The field is prefilled, limited in
 * length and mirrored into updateInfo by the text watcher. Confirming validates updateInfo and
 * returns it with result code 1 for a name or 2 for a phone, then finishes. setUpContentView must
 * run before setUpView and onViewClicked, since it sets strTag, the limit and the start value.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.VerifyUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;

public class UpdateInfoActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.update_info_edit)
    EditText updateInfoEdit;
    @Bind(R.id.update_info_btn)
    Button updateInfoBtn;

    private String strTag = "";//修改类型
    private String strName = "";//名字
    private String strPhone = "";//电话
    private int titleId;// 标题
    /**
     * Kept equal to the LengthFilter set in setUpView (16 for a name, 11 for a phone) and used
     * only to decide when to warn; the default 12 is always replaced.
     */
    private int MAX_LENGTH = 12;//最大输入字数

    /**
     * Holds the value that onViewClicked checks and returns.
     */
    private String updateInfo = "";//更新信息的临时存储


    @Override
    protected void setUpContentView() {
        Intent intent = getIntent();
        strTag = intent.getStringExtra("clerkinfo_to_updateinfo");
        if (strTag.equals("name")) {
            titleId = R.string.update_info_title_name;
            strName = intent.getStringExtra("clerkinfo_to_updateinfo_name");
            MAX_LENGTH = 16;
            // updateInfo starts as the passed-in value, so confirming without typing returns that
            // value unchanged; a clerk_info_null name starts it empty.
            updateInfo = strName;
        } else {
            titleId = R.string.update_info_title_phone;
            strPhone = intent.getStringExtra("clerkinfo_to_updateinfo_phone");
            MAX_LENGTH = 11;
            updateInfo = strPhone;
        }
        // The title must be chosen from the tag before the layout is set.
        setContentView(R.layout.activity_update_info, titleId, 0);
    }



    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpView() {
        if (strTag.equals("name")) {
            updateInfoEdit.setHint(R.string.update_info_title_name_hint);
            //设置最大输入16字
            updateInfoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            // The clerk_info_null placeholder is not shown as editable text; the field starts
            // empty instead.
            if (!strName.equals(getString(R.string.clerk_info_null))) {
                updateInfoEdit.setText(strName);
            } else {
                updateInfoEdit.setText("");
                updateInfo = "";
            }
        } else {
            //设置只能输入数字
            updateInfoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            //设置最大输入11字
            updateInfoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            updateInfoEdit.setHint(R.string.update_info_title_phone_hint);
            if (!strPhone.equals(getString(R.string.clerk_info_null))) {
                updateInfoEdit.setText(strPhone);
            } else {
                updateInfoEdit.setText("");
            }
        }
        updateInfoEdit.setSingleLine();
        updateInfoEdit.setMaxLines(1);//设置最大行数
        // The watcher is added after setText, so the prefill does not fire afterTextChanged and
        // updateInfo keeps the value set in setUpContentView.
        updateInfoEdit.addTextChangedListener(this);//文本监听
    }


    @OnClick(R.id.update_info_btn)
    public void onViewClicked() {
        if (strTag.equals("name")) {
            // An empty name is rejected; a name is otherwise sent back unchecked.
            if (updateInfo.equals("")) {
                Toasts.showShort(getString(R.string.update_info_warn_name));
                return;
            }
            //确定名字
            Intent intent = new Intent();
            intent.putExtra("updateInfo_to_clerkInfo_name", updateInfo);
            // The caller tells the two cases apart by result code and by the extra key.
            setResult(1, intent);
            finish();
        } else {
            // A phone value must pass VerifyUtil.isMobileNO before it is returned.
            if (!VerifyUtil.isMobileNO(updateInfo)) {
                Toasts.showShort(getString(R.string.update_info_warn_phone));
                return;
            }
            //确定电话
            Intent intent = new Intent();
            intent.putExtra("updateInfo_to_clerkInfo_phone", updateInfo);
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-reads the whole field after each edit, so updateInfo always matches what is on
        // screen.
        updateInfo = updateInfoEdit.getText().toString();

        // The filter blocks input past the limit, so this equality warns when the field reaches
        // it, e.g. on the 11th digit; deleting and retyping a character warns again.
        if (s.length() == MAX_LENGTH) {
            Toasts.showShort(getString(R.string.update_info_warn));
        }
    }
}
