package com.obrovex.androidnew.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovex.androidnew.R;

import java.util.List;

/**
 * Drop-down list of choices (the order type filter). The entry equal to the current selection is
 * highlighted; a tap records its index (getText()) and then calls the given listener, which
 * decides when to dismiss.
 */
public class SpinnerPopuwindow extends PopupWindow {

    private TextView mTitleTxt;
    private int mSelected;

    public SpinnerPopuwindow(Context context, String selected, List<String> list, final AdapterView.OnItemClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_spinner, null);
        mTitleTxt = (TextView) view.findViewById(R.id.spinner_title_txt);
        ListView listView = (ListView) view.findViewById(R.id.spinner_list_view);

        // An unknown selection leaves the first entry selected.
        mSelected = Math.max(0, list.indexOf(selected));
        final int highlight = context.getResources().getColor(R.color.font_my_red_color);
        final int normal = context.getResources().getColor(R.color.black3);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(position == mSelected ? highlight : normal);
                return textView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                if (itemsOnClick != null) {
                    itemsOnClick.onItemClick(parent, view, position, id);
                }
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a tap outside or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * Index of the selected entry in the list given to the constructor.
     */
    public int getText() {
        return mSelected;
    }

    public void setTitleText(String title) {
        mTitleTxt.setText(title);
    }

    public void dismissPopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
