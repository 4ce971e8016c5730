/*
 * Shows a static about screen. initViews titles the top bar, adds a back button that finishes the
 * activity, and fills the version, support QQ and working-hours text views with fixed text.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    /**
     * The clicked view is ignored; the method only closes this screen.
     */
    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        // addLeftImageButton returns the button it creates, so the listener is attached to that
        // button directly.
        topBar.addLeftImageButton(R.mipmap.login_backicon,R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(view));

        tvVersion.setText("V1.1");
        // The QQ number is read from ServiceConfig.qqNumber each time the screen opens and is
        // inserted in place of %s.
        tvKefu.setText(String.format("客服QQ：%s",com.seldevex.ppt.g.ServiceConfig.qqNumber));
        tvDesc.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n" +
                "非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }
}
