// Stand-in for JDAddressSelector's BottomDialog: only the members this app calls.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * A bottom dialog with four fields (province, city, county, street); confirming hands them to the listener.
 */
public class BottomDialog extends Dialog {

    private OnAddressSelectedListener mListener;

    public BottomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        final EditText province = field(root, "省份");
        final EditText city = field(root, "城市");
        final EditText county = field(root, "区县");
        final EditText street = field(root, "街道");
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // Here each part is free text typed by the user and carries only a name, whereas
                // the real selector passes on entries picked from its province, city, county and
                // street lists.
                Province p = null;
                City c = null;
                County co = null;
                Street s = null;
                if (text(province) != null) {
                    p = new Province();
                    p.name = text(province);
                }
                if (text(city) != null) {
                    c = new City();
                    c.name = text(city);
                }
                if (text(county) != null) {
                    co = new County();
                    co.name = text(county);
                }
                if (text(street) != null) {
                    s = new Street();
                    s.name = text(street);
                }
                mListener.onAddressSelected(p, c, co, s);
            }
        });
        root.addView(ok);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    private static EditText field(LinearLayout root, String hint) {
        EditText edit = new EditText(root.getContext());
        edit.setHint(hint);
        edit.setSingleLine(true);
        root.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    /** The trimmed text, null when empty. */
    private static String text(EditText edit) {
        String text = edit.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
