/*
 * Connects the layout of UploadCredentialsActivity to its fields and wires the submit tap. bind
 * looks up each of ten view ids in source through the finder, casts each view to the field's
 * widget type and assigns it. Each lookup carries a description that names the field, so
 * ButterKnife can report a missing view by field name. unbind sets the same ten fields back to
 * null.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * 上传凭证
 */

public class UploadCredentialsActivity$$ViewBinder<T extends UploadCredentialsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fields are found and cast one after another, so a missing id or a view of the wrong widget
     * type stops binding at that field. target is final because the click listener below captures
     * it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // "@Bind(R.id.rv_select_photo)"
        View view = (View) finder.findRequiredView(source, R.id.rv_select_photo, "field 'rvSelectPhoto'");
        target.rvSelectPhoto = (RecyclerView) finder.castView(view, R.id.rv_select_photo, "field 'rvSelectPhoto'");

        // "@Bind(R.id.tv_sure)" & "@OnClick(R.id.tv_sure)"
        view = (View) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = (TextView) finder.castView(view, R.id.tv_sure, "field 'tvSure'");
        // The listener goes on the same view that was just cast into tvSure. Taps pass through
        // ButterKnife's debouncing listener, which ignores further taps until the current one has
        // been handled, and then reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // "@Bind(R.id.tv_hint)"
        view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tvHint'");

        // "@Bind(R.id.tv_goods_price)"
        view = (View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        target.tvGoodsPrice = (TextView) finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");

        // "@Bind(R.id.ll_goods_price)"
        view = (View) finder.findRequiredView(source, R.id.ll_goods_price, "field 'llGoodsPrice'");
        target.llGoodsPrice = (LinearLayout) finder.castView(view, R.id.ll_goods_price, "field 'llGoodsPrice'");

        // "@Bind(R.id.et_goods_price)"
        view = (View) finder.findRequiredView(source, R.id.et_goods_price, "field 'etGoodsPrice'");
        target.etGoodsPrice = (EditText) finder.castView(view, R.id.et_goods_price, "field 'etGoodsPrice'");

        // "@Bind(R.id.tv_price_hint)"
        view = (View) finder.findRequiredView(source, R.id.tv_price_hint, "field 'tvPriceHint'");
        target.tvPriceHint = (TextView) finder.castView(view, R.id.tv_price_hint, "field 'tvPriceHint'");

        // "@Bind(R.id.tv_price_type)"
        view = (View) finder.findRequiredView(source, R.id.tv_price_type, "field 'tvPriceType'");
        target.tvPriceType = (TextView) finder.castView(view, R.id.tv_price_type, "field 'tvPriceType'");

        // "@Bind(R.id.check_pay)"
        view = (View) finder.findRequiredView(source, R.id.check_pay, "field 'checkPay'");
        target.checkPay = (CheckBox) finder.castView(view, R.id.check_pay, "field 'checkPay'");

        // "@Bind(R.id.ll_check_pay)"
        view = (View) finder.findRequiredView(source, R.id.ll_check_pay, "field 'llCheckPay'");
        target.llCheckPay = (LinearLayout) finder.castView(view, R.id.ll_check_pay, "field 'llCheckPay'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the activity drops its references to the views. The
        // click listener set in bind is left on the view.
        target.rvSelectPhoto = null;
        target.tvSure = null;
        target.tvHint = null;
        target.tvGoodsPrice = null;
        target.llGoodsPrice = null;
        target.etGoodsPrice = null;
        target.tvPriceHint = null;
        target.tvPriceType = null;
        target.checkPay = null;
        target.llCheckPay = null;
    }
}
