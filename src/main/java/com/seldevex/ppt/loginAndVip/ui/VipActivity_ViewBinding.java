/*
 * Connects the layout's views to VipActivity's fields. Each view is found by id under the given
 * root with findRequiredView or findRequiredViewAsType. A missing or wrongly typed view fails
 * here, and the quoted field name appears in the error. The three tier cards and the submit button
 * get DebouncingOnClickListener instances that all forward to viewClick, which tells them apart by
 * view id.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class VipActivity_ViewBinding implements Unbinder {
    public VipActivity_ViewBinding(final VipActivity vipActivity, View view) {
        vipActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The card view is both stored in vip1 and given a click listener, so it is looked up
        // without a type cast.
        View layout1 = Utils.findRequiredView(view, R.id.vipLayout1, "field 'vip1' and method 'viewClick'");
        vipActivity.vip1 = layout1;
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap calls viewClick only once.
        layout1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                vipActivity.viewClick(view);
            }
        });
        vipActivity.name1 = Utils.findRequiredViewAsType(view, R.id.name1, "field 'name1'", TextView.class);
        vipActivity.price1 = Utils.findRequiredViewAsType(view, R.id.price1, "field 'price1'", TextView.class);
        vipActivity.originalPrice1 = Utils.findRequiredViewAsType(view, R.id.originalPrice1, "field 'originalPrice1'", TextView.class);
        View layout2 = Utils.findRequiredView(view, R.id.vipLayout2, "field 'vip2' and method 'viewClick'");
        vipActivity.vip2 = layout2;
        layout2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                vipActivity.viewClick(view);
            }
        });
        vipActivity.name2 = Utils.findRequiredViewAsType(view, R.id.name2, "field 'name2'", TextView.class);
        vipActivity.price2 = Utils.findRequiredViewAsType(view, R.id.price2, "field 'price2'", TextView.class);
        vipActivity.originalPrice2 = Utils.findRequiredViewAsType(view, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
        View layout3 = Utils.findRequiredView(view, R.id.vipLayout3, "field 'vip3' and method 'viewClick'");
        vipActivity.vip3 = layout3;
        layout3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                vipActivity.viewClick(view);
            }
        });
        vipActivity.name3 = Utils.findRequiredViewAsType(view, R.id.name3, "field 'name3'", TextView.class);
        vipActivity.price3 = Utils.findRequiredViewAsType(view, R.id.price3, "field 'price3'", TextView.class);
        vipActivity.originalPrice3 = Utils.findRequiredViewAsType(view, R.id.originalPrice3, "field 'originalPrice3'", TextView.class);
        vipActivity.payPrice = Utils.findRequiredViewAsType(view, R.id.payPrice, "field 'payPrice'", TextView.class);
        vipActivity.vipDes = Utils.findRequiredViewAsType(view, R.id.vipDes, "field 'vipDes'", TextView.class);
        vipActivity.priceDesc2 = Utils.findRequiredViewAsType(view, R.id.priceDesc2, "field 'priceDesc2'", TextView.class);
        vipActivity.priceDesc3 = Utils.findRequiredViewAsType(view, R.id.priceDesc3, "field 'priceDesc3'", TextView.class);
        vipActivity.username = Utils.findRequiredViewAsType(view, R.id.username, "field 'username'", TextView.class);
        // The submit button is not stored in a field; it is only given the listener, and viewClick
        // recognises it by R.id.submit.
        Utils.findRequiredView(view, R.id.submit, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                vipActivity.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
