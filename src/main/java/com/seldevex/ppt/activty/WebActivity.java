/*
 * Shows the page at the "url" extra in a ProgressWebView, under a title from the "title" extra or
 * a fixed default, with a banner ad below.
 */
package com.seldevex.ppt.activty;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.c.BaseAdActivity;
import com.seldevex.ppt.view.ProgressWebView;

@SuppressLint("NonConstantResourceId")
public class WebActivity extends BaseAdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty url closes the screen before any view is set up, so neither the title
        // nor the banner is loaded.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A null or empty title falls back to the fixed default text.
        title = TextUtils.isEmpty(title) ? "详情" : title;
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(this::onBackClick);
        webView.loadUrl(url);
        loadBannerAd(bannerView);
    }

}
