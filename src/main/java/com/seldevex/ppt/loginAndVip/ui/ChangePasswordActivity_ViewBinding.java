/*
 * Connects ChangePasswordActivity's layout to its fields. The constructor looks up the top bar and
 * the three password boxes by id, and sends taps on the submit button to submitAction. If an id is
 * missing or the view has the wrong type, the lookup fails at construction with the quoted field
 * or method name.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.oldPassword = Utils.findRequiredViewAsType(view, R.id.et_old_pass, "field 'oldPassword'", EditText.class);
        target.password = Utils.findRequiredViewAsType(view, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(view, R.id.et_pass1, "field 'password1'", EditText.class);
        // The debouncing listener ignores taps that arrive before the main thread runs again after
        // a handled one, so a quick double tap submits once.
        Utils.findRequiredView(view, R.id.submit, "method 'submitAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitAction(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
