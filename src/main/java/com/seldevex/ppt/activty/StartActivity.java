/*
 * Entry screen that asks PrivacyChecker whether a consent prompt is needed. If it is, the listener
 * either opens LauncherActivity on agreement or simply closes on refusal. If check returns false,
 * LauncherActivity starts at once. Every path finishes this activity.
 */
package com.seldevex.ppt.activty;

import android.content.Intent;

import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.view.PrivacyChecker;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        //检查是否需要显示隐私政策确认
        if (!PrivacyChecker.check(this, new PrivacyChecker.PrivacyListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
