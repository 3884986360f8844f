/*
 * Builds and immediately shows a full-width popup at the top of the activity window. The popup
 * offers five service-type choices in a three-column grid and dims the rest of the window while it
 * is open. The constructor does all the work through initPopupWindow, so creating an instance is
 * what displays the popup, and the context must be an Activity. A grid tap reaches onItemClick
 * through the adapter listener, which passes the position to the subclass's itemData and then
 * dismisses the popup. Any dismissal runs the dismiss listener, which restores full window
 * opacity.
 */
package com.obrovex.androidnew.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.MyAdapterRecycle;
import com.obrovex.androidnew.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply itemData to react to the chosen position, and this instance registers itself
 * as the adapter's click listener.
 */
public abstract class ServiceTypePopupWindow implements MyAdapterRecycle.OnRecyclerViewItemClickListener {


    Context context;
    private PopupWindow popupWindow;
    View popupWindowView;


    private RecyclerView recyclerView;
    private ImageView imageView;
    private List<String> mDatas;
    private List<Integer> mDatasImg;

    /**
     * The popup is shown while this constructor runs, which is before any subclass field
     * initialisers run.
     */
    public ServiceTypePopupWindow(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {

        popupWindowView = LayoutInflater.from(context).inflate(R.layout.popup_choice_service_type, null);
        recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.recycler_view);
        imageView = (ImageView) popupWindowView.findViewById(R.id.popup_service_close_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Labels and icons are built as two lists, five entries each, added in matching order and
        // passed together to the adapter.
        mDatas = new ArrayList<>();
        mDatas.add(context.getString(R.string.left_clerk_type_all));
        mDatas.add(context.getString(R.string.left_clerk_type_take));
        mDatas.add(context.getString(R.string.left_clerk_type_send));
        mDatas.add(context.getString(R.string.left_clerk_type_buy));
        mDatas.add(context.getString(R.string.left_clerk_type_do));


        mDatasImg = new ArrayList<>();
        mDatasImg.add(R.drawable.ic_service_all);
        mDatasImg.add(R.drawable.ic_service_take);
        mDatasImg.add(R.drawable.ic_service_send);
        mDatasImg.add(R.drawable.ic_service_buy);
        mDatasImg.add(R.drawable.ic_service_do);

        // With three columns, the five entries fill one full row and then a second row of two.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(context));
        final MyAdapterRecycle recycle = new MyAdapterRecycle(context,mDatas,mDatasImg,this);
        recyclerView.setAdapter(recycle);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Passing true for focusable lets the popup take key focus, so Back dismisses it rather
        // than reaching the activity first.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.anim_service_popup);
        ColorDrawable dw = new ColorDrawable(0xddffffff);
        popupWindow.setBackgroundDrawable(dw);
        // The cast requires the context to be an Activity. Offsets of 0 with TOP and
        // CENTER_HORIZONTAL place the popup flush against the top of the decor view, centred.
        View rootview = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(rootview, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to 0.7 opacity, and the dismiss listener registered next sets
        // it back to 1.
        backgroundAlpha(0.7f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // Returning false leaves touches unconsumed, so child views and the popup still handle
        // them.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        dealWithSelect();
    }

    /**
     * Changes the activity window's alpha through its layout params, which must be written back
     * with setAttributes to take effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * The subclass handles the choice first, and only then is the popup closed, which also
     * restores the window alpha.
     */
    @Override
    public void onItemClick(View view, int position) {
        itemData(position);
        dimss();
    }

    protected abstract void itemData(int position);


    /**
     * Dismissing here triggers popupDismissListener, so the alpha reset does not need to be
     * repeated by callers.
     */
    public void dimss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }


    /**
     * 处理选择事件
     */
    private void dealWithSelect() {

    }

    /**
     * PopupWindow calls this on every dismissal, whether from the close icon, an item tap, Back or
     * dimss, so the alpha is reset in one place.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            ServiceTypePopupWindow.this.backgroundAlpha(1f);
        }
    }
}
