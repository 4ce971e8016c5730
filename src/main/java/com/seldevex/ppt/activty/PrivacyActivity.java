/*
 * Displays one of three bundled HTML pages in a WebView, chosen by the integer "type" extra that
 * start puts into the intent. Once each page finishes loading, it calls JavaScript functions in
 * the page to pass in text from string resources and from ServiceConfig. The topBar and webView
 * fields are filled by PrivacyActivity_ViewBinding before initViews runs.
 */
package com.seldevex.ppt.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.g.ServiceConfig;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Callers pass 0 for the privacy page, 2 for the vip page and 1, or any other value, for the
     * user agreement, as initViews decides.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 0, which loads the privacy page.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls below to run functions
        // defined in the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that onPageFinished fires for this load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the vip page, type 2, gets the two extra calls; the company and app names
                // below are sent for every type.
                if (type == 2) {
                    // The callbacks are empty, so any value returned by the page functions is
                    // ignored.
                    webView.evaluateJavascript("setVipContent(\'精品课件、海量教案、教学视频、纯净无广告\')", value -> {
                    });
                    webView.evaluateJavascript("setqq(\'" + ServiceConfig.qqNumber + "\')", value -> {
                    });
                }
                webView.evaluateJavascript("setCompany(\'" + getString(R.string.companyname) + "\')", value -> {
                });
                webView.evaluateJavascript("textModify(\'" + getString(R.string.app_name) + "\')", value -> {
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The left button only finishes the activity.
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
    }
}
