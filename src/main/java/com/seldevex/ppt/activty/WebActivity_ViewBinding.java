/*
 * Wires WebActivity's topBar, webView and bannerView fields to views found by id under the given
 * root. findRequiredViewAsType throws if any of them is missing or has the wrong type, and unbind
 * does nothing.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.view.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {

    public WebActivity_ViewBinding(WebActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }

}
