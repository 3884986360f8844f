package com.obrovex.androidnew.adapter;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.RiderLabel;

import java.util.List;

/**
 * Label chips: the rider's own labels on the Me tab (item_rider_label) and the labels of an
 * evaluation (item_rider_label2). Both layouts show the name in tv_name.
 */
public class RiderLabelAdapter extends BaseQuickAdapter<RiderLabel, BaseViewHolder> {

    public RiderLabelAdapter(int layoutResId, List<RiderLabel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiderLabel item, int position) {
        helper.setText(R.id.tv_name, item.getName() == null ? "" : item.getName());
    }
}
