/*
 * Binds parallel name and icon lists into item_service_type rows and sends taps to a listener
 * supplied by the caller. The name list sets the item count, so the icon list must be at least as
 * long. Each bind reads both lists at the same position and installs a fresh click listener on the
 * row.
 */
package com.obrovex.androidnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovex.androidnew.R;

import java.util.List;

/**
 * Grid of service types in the service-type popup: datas[i] is the name and datasImg[i] the icon
 * of entry i. A tap reports the position to the listener.
 */
public class MyAdapterRecycle extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> datas;
    private List<Integer> datasImg;
    /**
     * May be null; taps are then ignored.
     */
    private OnRecyclerViewItemClickListener listener;

    public MyAdapterRecycle(Context context, List<String> datas, List<Integer> datasImg, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.datasImg = datasImg;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.textView.setText(datas.get(position));
        viewHolder.imageView.setImageResource(datasImg.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The holder's current position, so it stays right after list changes.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null name list shows an empty grid, even if icons are given.
        return datas == null ? 0 : datas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            imageView = (ImageView) itemView.findViewById(R.id.item_service_type_img);
            textView = (TextView) itemView.findViewById(R.id.item_service_type_txt);
        }
    }

    /**
     * The position is the adapter position at tap time, which can be RecyclerView.NO_POSITION if
     * the row was removed before the tap was handled.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
