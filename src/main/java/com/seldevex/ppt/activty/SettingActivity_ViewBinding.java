/*
 * Connects SettingActivity to its layout. It assigns the three bound fields, then finds eight
 * clickable views and gives each one a DebouncingOnClickListener. All eight listeners forward to
 * the same onViewClick, which switches on the clicked view's id. DebouncingOnClickListener drops a
 * click that arrives before its shared re-enable step has run, so a quick double tap opens only
 * one screen. unbind does nothing, so the fields and listeners stay in place for the activity's
 * lifetime.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class SettingActivity_ViewBinding implements Unbinder {

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // One local variable is reused for each lookup, because every listener needs the view only
        // while it is being registered.
        View view;
        // findRequiredView throws if the layout lacks an id, so fragment_me_ui must contain all
        // eight of these views.
        view = Utils.findRequiredView(source, R.id.loginLayout, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged, because onViewClick relies on its
                // id to choose the destination.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.usercenter, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vipcenter, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The two rule views go to PrivacyActivity, as type 0 and type 1 in onViewClick.
        view = Utils.findRequiredView(source, R.id.privateRule, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.userRule, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mydoc, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Nothing is released here: the views and listeners stay referenced until the activity is
     * gone.
     */
    @Override
    public void unbind() {
    }

}
