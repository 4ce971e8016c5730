/*
 * Checks the settings screen's routing and the pages it reaches. Logged out, the account rows lead
 * to the login hub. Logged in through a user saved directly into UserManager, they lead to the
 * user and VIP screens. It then checks that the three bundled asset pages load by type, that About
 * shows the version, that feedback closes with a toast, and that WebActivity loads a given URL.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.activty.AboutActivity;
import com.seldevex.ppt.activty.DownloadActivity;
import com.seldevex.ppt.activty.FeedbackActivity;
import com.seldevex.ppt.activty.PrivacyActivity;
import com.seldevex.ppt.activty.SettingActivity;
import com.seldevex.ppt.activty.WebActivity;
import com.seldevex.ppt.loginAndVip.model.User;
import com.seldevex.ppt.loginAndVip.ui.LoginMiddleActivity;
import com.seldevex.ppt.loginAndVip.ui.UserActivity;
import com.seldevex.ppt.loginAndVip.ui.VipActivity;
import com.seldevex.ppt.user.UserManager;

import org.junit.Test;

/** The settings screen and the pages it opens. */
public class PagesTest extends AppTest {

    /**
     * Taps the view and returns the class name of the screen it started, consuming that intent.
     */
    private static String opened(Activity from, int id) {
        tap(from, id);
        return next(from).getComponent().getClassName();
    }

    /**
     * String.valueOf turns a null title into text instead of throwing.
     */
    private static String title(Activity activity) {
        return String.valueOf(((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle());
    }

    @Test
    public void settingsOpenLoginWhenLoggedOutAndTheAccountScreensWhenLoggedIn() {
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("点击登录", ((TextView) settings.findViewById(R.id.username)).getText().toString());
        assertEquals(LoginMiddleActivity.class.getName(), opened(settings, R.id.loginLayout));
        tap(settings, R.id.vipcenter);
        Intent login = next(settings);
        assertEquals(LoginMiddleActivity.class.getName(), login.getComponent().getClassName());
        // The VIP row, logged out, also goes to the hub but flags isBuy true.
        assertTrue(login.getBooleanExtra("isBuy", false));
        assertEquals(DownloadActivity.class.getName(), opened(settings, R.id.mydoc));
        assertEquals(AboutActivity.class.getName(), opened(settings, R.id.about));
        assertEquals(FeedbackActivity.class.getName(), opened(settings, R.id.feedback));
        tap(settings, R.id.privateRule);
        // The privacy row passes type 0; the default of -1 would mark a missing extra.
        assertEquals(0, next(settings).getIntExtra("type", -1));

        // Saving a user directly logs in without the server. The screen then shows the nickName
        // rather than the username.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"username\":\"wx_openid\",\"nickName\":\"小明\",\"loginType\":\"2\"}", User.class));
        settings = start(SettingActivity.class);
        assertEquals("小明", ((TextView) settings.findViewById(R.id.username)).getText().toString());
        assertEquals(UserActivity.class.getName(), opened(settings, R.id.usercenter));
        assertEquals(VipActivity.class.getName(), opened(settings, R.id.vipcenter));
    }

    @Test
    public void bundledPagesAboutFeedbackAndWeb() {
        // The row index is the type extra: type 0 to 2 each map to a page title and an asset file.
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        for (int type = 0; type < 3; type++) {
            PrivacyActivity page = start(PrivacyActivity.class, new Intent(app, PrivacyActivity.class).putExtra("type", type));
            assertEquals(pages[type][0], title(page));
            assertEquals("file:///android_asset/" + pages[type][1], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        AboutActivity about = start(AboutActivity.class);
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        FeedbackActivity feedback = start(FeedbackActivity.class);
        tap(feedback, R.id.submit);
        assertEquals("谢谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", SERVER.url() + "files/img/p1.png"));
        assertEquals("详情", title(web));
        assertEquals(SERVER.url() + "files/img/p1.png", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // With no url extra, WebActivity finishes at once.
        assertTrue(start(WebActivity.class).isFinishing());
    }
}
