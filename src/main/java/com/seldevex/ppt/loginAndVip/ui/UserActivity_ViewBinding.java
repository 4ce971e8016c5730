/*
 * Connects UserActivity's fields to the views in its layout and routes clicks on four of them to
 * btnClick. The constructor looks up each id in the source view and assigns the result to the
 * target. It fails with a message naming the field when a view is missing or has the wrong type,
 * so the source must already hold the full layout.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class UserActivity_ViewBinding implements Unbinder {

    public UserActivity_ViewBinding(UserActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
        // continueVip and delAccount are looked up once as plain views, so the same instance gets
        // the click listener and is cast to the field's type.
        View continueVip = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.castView(continueVip, R.id.continueVip, "field 'continueVip'", TextView.class);
        // DebouncingOnClickListener ignores a click that arrives while another is still being
        // handled, so a quick double tap does not start VipActivity twice.
        continueVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        target.changePassword = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
        target.changePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        target.limitDayLayout = Utils.findRequiredView(source, R.id.limitDayLayout, "field 'limitDayLayout'");
        View delAccount = Utils.findRequiredView(source, R.id.delAccount, "field 'delAccount' and method 'btnClick'");
        target.delAccount = Utils.castView(delAccount, R.id.delAccount, "field 'delAccount'", ImageView.class);
        delAccount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        // loginOut has no field, so only its listener is attached, and btnClick still receives its
        // clicks.
        Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
    }

    /**
     * unbind clears nothing, so the target's fields keep their view references after it is called.
     */
    @Override
    public void unbind() {
    }
}
