/*
 * Settings screen that shows a banner ad, a title bar and the current user's name. Each view tap
 * reaches onViewClick through the listeners that SettingActivity_ViewBinding registers, and
 * onViewClick opens the page that belongs to the tapped view's id. The name is recomputed on every
 * onResume, so it reflects a login or logout done in a screen opened from here.
 */
package com.seldevex.ppt.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.c.BaseAdActivity;
import com.seldevex.ppt.loginAndVip.ui.LoginMiddleActivity;
import com.seldevex.ppt.loginAndVip.ui.UserActivity;
import com.seldevex.ppt.loginAndVip.ui.VipActivity;
import com.seldevex.ppt.user.UserManager;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseAdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("设置");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        loadBannerAd(bannerView);
    }

    /**
     * A logged-in user with login type "2" sees their nickname and any other logged-in user sees
     * their username, while a logged-out user sees a login prompt. For example, loginType "2"
     * shows getNickName(). The comparison is written as "2".equals(...) so that a null login type
     * falls through to the username instead of throwing.
     */
    private void refreshUserName() {
        if (UserManager.getInstance().isLogin()) {
            if ("2".equals(UserManager.getInstance().getUserInfo().getLoginType())) {
                username.setText(UserManager.getInstance().getUserInfo().getNickName());
            } else {
                username.setText(UserManager.getInstance().getUserInfo().getUsername());
            }
        } else {
            username.setText("点击登录");
        }
    }


    /**
     * The annotation lists no ids; the eight views that reach this method are the ones
     * SettingActivity_ViewBinding registers.
     */
    @OnClick
    void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The two rule pages return early because PrivacyActivity.start launches its own
            // intent, with type 0 for the privacy policy and type 1 for the user agreement.
            case R.id.privateRule:
                PrivacyActivity.start(this, 0);
                return;
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                return;
            case R.id.mydoc:
                intent = new Intent(this, DownloadActivity.class);
                break;
            case R.id.feedback:
                intent = new Intent(this, FeedbackActivity.class);
                break;
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                break;
            // Both views lead to the same place: UserActivity when logged in, otherwise
            // LoginMiddleActivity.
            case R.id.loginLayout:
            case R.id.usercenter:
                intent = new Intent(this, UserManager.getInstance().isLogin() ? UserActivity.class : LoginMiddleActivity.class);
                break;
            case R.id.vipcenter:
                if (UserManager.getInstance().isLogin()) {
                    intent = new Intent(this, VipActivity.class);
                } else {
                    intent = new Intent(this, LoginMiddleActivity.class);
                    // The isBuy flag tells the login page that it was reached from the vip entry.
                    intent.putExtra("isBuy", true);
                }
                break;
            // Any other id returns without navigating, so startActivity below is reached only
            // through a break, where intent has always been assigned.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is refreshed here rather than in initViews so that it updates after returning
        // from a login or user screen.
        refreshUserName();
    }

}
