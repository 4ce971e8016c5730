/*
 * Connects LoginMiddleActivity to its inflated layout. It fills the topBar and agree fields and
 * routes clicks on the wechat, login, register, userRule, privateRule and agreeLayout views to the
 * activity's onClick, which switches on the view id.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class LoginMiddleActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType and findRequiredView throw when an id is missing from the layout or
     * has the wrong view type, naming the field or method from the description string. A layout
     * that drops one of these ids therefore fails when it is bound.
     */
    public LoginMiddleActivity_ViewBinding(final LoginMiddleActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.agree = Utils.findRequiredViewAsType(view, R.id.agree, "field 'agree'", ImageView.class);
        // DebouncingOnClickListener ignores a click that comes right after another one, so a
        // double tap cannot start two WeChat logins or open a page twice.
        Utils.findRequiredView(view, R.id.wechat, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.login, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.register, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.userRule, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.privateRule, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.agreeLayout, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
