/*
 * Wires RegisterActivity to its layout. It fills the topBar, account, password, password1 and
 * agree fields and sends clicks on register, userRule, privateRule and agreeLayout to
 * registerAction, which switches on the view id.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws when the id is missing from the layout or has the wrong view type, naming
     * the field or method from its description string. A broken layout therefore fails when it is
     * bound, not at first use.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(view, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(view, R.id.et_pass1, "field 'password1'", EditText.class);
        target.agree = Utils.findRequiredViewAsType(view, R.id.agree, "field 'agree'", ImageView.class);
        // DebouncingOnClickListener drops a click that follows another one at once, so a double
        // tap on register does not post two requests.
        Utils.findRequiredView(view, R.id.register, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.registerAction(view);
            }
        });
        Utils.findRequiredView(view, R.id.userRule, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.registerAction(view);
            }
        });
        Utils.findRequiredView(view, R.id.privateRule, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.registerAction(view);
            }
        });
        Utils.findRequiredView(view, R.id.agreeLayout, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.registerAction(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
