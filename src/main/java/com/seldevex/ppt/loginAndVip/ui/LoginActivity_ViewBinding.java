/*
 * Connects LoginActivity's layout to its fields. The top bar and the account and password boxes
 * are looked up by id. Taps on the login button call loginAction through a debouncing listener, so
 * repeated quick taps start one login. A missing id or a wrong view type fails at construction
 * with the quoted name.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(view, R.id.et_pass, "field 'password'", EditText.class);
        Utils.findRequiredView(view, R.id.login, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
