package com.obrovex.androidnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.entity.SelectPhotoInfo;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.util.List;

/**
 * Credential photo grid. A type 0 slot shows the add button (rl_add_photo); a type 2 slot shows
 * the uploaded photo (rl_photos_small with iv_photo) and its delete button (iv_photos_close). In
 * view-only mode (setLooK(true)) neither the add button nor the delete buttons show.
 */
public class UploadPhotoAdapter extends BaseQuickAdapter<SelectPhotoInfo, BaseViewHolder> {

    private Context context;
    private boolean isLook;

    public UploadPhotoAdapter(int layoutResId, List<SelectPhotoInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Switches to view-only mode and redraws the rows.
     */
    public void setLooK(boolean look) {
        this.isLook = look;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPhotoInfo item, int position) {
        helper.addOnClickListener(R.id.rl_photos_small);
        helper.addOnClickListener(R.id.rl_add_photo);
        helper.addOnClickListener(R.id.iv_photos_close);
        // Both states are set on every bind because rows are recycled.
        if (item.getType() == 2) {
            helper.getView(R.id.rl_add_photo).setVisibility(View.GONE);
            helper.getView(R.id.rl_photos_small).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_photos_close).setVisibility(isLook ? View.GONE : View.VISIBLE);
            ImageView photo = helper.getView(R.id.iv_photo);
            ImageLoaderManager.loadImage(context, ConstantValues.getUserImageNewUrl(item.getPath()), photo);
        } else {
            helper.getView(R.id.rl_photos_small).setVisibility(View.GONE);
            helper.getView(R.id.rl_add_photo).setVisibility(isLook ? View.GONE : View.VISIBLE);
        }
    }
}
