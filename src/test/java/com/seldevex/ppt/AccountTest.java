/*
 * Drives the register, login hub, account login, change-password and user-center screens under
 * Robolectric. Each outcome is checked twice: once in UserManager's state, and once by posting
 * straight to the shared AppServer through RxHttp. Each test works on its own account named by the
 * per-instance name field. It registers that account either through RegisterActivity or directly
 * with registerOnServer, then logs in with the login helper before acting. The helpers rely on
 * AppTest's per-test reset of the base URL and the logged-in user, so no test inherits another's
 * session.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevex.ppt.loginAndVip.model.ApiModel;
import com.seldevex.ppt.loginAndVip.ui.ChangePasswordActivity;
import com.seldevex.ppt.loginAndVip.ui.LoginActivity;
import com.seldevex.ppt.loginAndVip.ui.LoginMiddleActivity;
import com.seldevex.ppt.loginAndVip.ui.RegisterActivity;
import com.seldevex.ppt.loginAndVip.ui.UserActivity;
import com.seldevex.ppt.loginAndVip.ui.VipActivity;
import com.seldevex.ppt.user.UserManager;
import com.seldevex.ppt.util.PasswordHasher;

import rxhttp.wrapper.param.RxHttp;

import org.junit.Test;

/** The login hub, account login, register and the user center, against the server stand-in. */
public class AccountTest extends AppTest {
    /**
     * The users file behind AppServer is shared by every test in the run, and JUnit makes a new
     * instance per test. A name drawn from nanoTime per instance therefore keeps one test's
     * account from clashing with another's.
     */
    private final String name = "user" + System.nanoTime() % 1_000_000_000L;

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in on the server with no UI and returns only the response code. The password is hashed
     * with PasswordHasher as the app sends it, so 200 proves the stored hash matches. The tests
     * read 200 as success and 2 as no such account after deletion.
     */
    private static int serverLogin(String username, String password) {
        return RxHttp.postForm("api/dologin").add("username", username).add("pwd", PasswordHasher.hash(password))
                .asClass(ApiModel.class).blockingFirst().getCode();
    }

    /** The account "name" with password secret1, made on the server directly. */
    private void registerOnServer() {
        // The reply is ignored, so a failed registration only shows up later, when the login
        // helper fails to finish.
        RxHttp.postForm("api/doRegister").add("username", name).add("pwd", PasswordHasher.hash("secret1")).add("loginType", "1")
                .asClass(ApiModel.class).blockingFirst();
    }

    /**
     * Always logs in as this test's name and does not wait for the result. Callers either wait on
     * isFinishing or expect an error dialog.
     */
    private LoginActivity login(String password, boolean isBuy) {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("isBuy", isBuy));
        type(login, R.id.et_account, name);
        type(login, R.id.et_pass, password);
        tap(login, R.id.login);
        return login;
    }

    @Test
    public void registerChecksItsFieldsAndRefusesATakenName() {
        RegisterActivity register = start(RegisterActivity.class);
        // Each row holds account, password, repeated password and the expected dialog text. The
        // rows fill in one more valid field each time, so each row trips the next check in order.
        // The last row is fully valid and fails only on the unticked agreement.
        String[][] checks = {{"", "", "", "请输入账号"}, {"abc", "", "", "账号的长度不能少于6个字符"}, {name, "", "", "请输入密码"},
                {name, "12345", "12345", "密码的长度不能少于6个字符"}, {name, "123456", "654321", "密码不一致"}, {name, "123456", "123456", "请阅读并勾选用户协议"}};
        for (String[] check : checks) {
            type(register, R.id.et_account, check[0]);
            type(register, R.id.et_pass, check[1]);
            type(register, R.id.et_pass1, check[2]);
            tap(register, R.id.register);
            // dialogText waits for the newest dialog to contain exactly this text, so a different
            // message ends the test with a timeout.
            dialogText(check[3]);
        }
        // The fields still hold the last row's valid values, so ticking the agreement lets this
        // tap register with password 123456.
        tap(register, R.id.agreeLayout);
        tap(register, R.id.register);
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(name, UserManager.getInstance().getUserInfo().getUsername());
        assertEquals(200, serverLogin(name, "123456"));

        // A fresh screen registering the same name must be refused by the server, even with a
        // different valid password.
        register = start(RegisterActivity.class);
        type(register, R.id.et_account, name);
        type(register, R.id.et_pass, "abcdef");
        type(register, R.id.et_pass1, "abcdef");
        tap(register, R.id.agreeLayout);
        tap(register, R.id.register);
        dialogText("账号已存在");
    }

    @Test
    public void loginHubChecksTheAgreementWechatFailsAndAccountLoginClosesIt() {
        LoginMiddleActivity middle = start(LoginMiddleActivity.class);
        // Before the agreement is ticked, WeChat only shows the agreement dialog. After ticking,
        // the WeChat login fails in this environment and shows a toast.
        tap(middle, R.id.wechat);
        dialogText("请阅读并勾选用户协议");
        tap(middle, R.id.agreeLayout);
        tap(middle, R.id.wechat);
        assertEquals("登录失败", toast());
        tap(middle, R.id.login);
        // The hub starts LoginActivity for a result. Feeding RESULT_OK back must close the hub
        // itself.
        Intent login = shadowOf(middle).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(middle).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(middle.isFinishing());
    }

    @Test
    public void accountLoginChecksThePasswordAndKeepsTheUserAfterARestart() {
        registerOnServer();
        // A wrong password shows the error dialog and must leave nobody logged in.
        login("wrong1", false);
        dialogText("账号或密码错误");
        assertFalse(UserManager.getInstance().isLogin());
        // With isBuy true, a successful login ends with RESULT_OK and then opens VipActivity.
        LoginActivity login = login("secret1", true);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(VipActivity.class.getName(), next(login).getComponent().getClassName());
        // refresh runs before reading, so the user and the stored password hash are checked as
        // UserManager holds them after it.
        UserManager.getInstance().refresh();
        assertEquals(name, UserManager.getInstance().getUserInfo().getUsername());
        assertEquals(PasswordHasher.hash("secret1"), UserManager.getInstance().getUserInfo().getPassword());
    }

    @Test
    public void userCenterChangesThePasswordLogsOutAndDeletesTheAccount() {
        registerOnServer();
        // The method reference binds to the activity that login returned, so the wait is on that
        // screen closing.
        waitFor(login("secret1", false)::isFinishing);
        UserActivity user = start(UserActivity.class);
        assertEquals(name, ((TextView) user.findViewById(R.id.username)).getText().toString());
        assertEquals("未开通会员", ((TextView) user.findViewById(R.id.vipState)).getText().toString());
        tap(user, R.id.changePassword);
        // The intent UserActivity started is replayed to open the change-password screen.
        ChangePasswordActivity change = start(ChangePasswordActivity.class, next(user));
        type(change, R.id.et_old_pass, "wrong1");
        type(change, R.id.et_pass, "secret2");
        type(change, R.id.et_pass1, "secret2");
        tap(change, R.id.submit);
        dialogText("原密码错误");
        // Only the old password is retyped; both new-password fields still hold secret2 from
        // before.
        type(change, R.id.et_old_pass, "secret1");
        tap(change, R.id.submit);
        waitFor(change::isFinishing);
        assertEquals(200, serverLogin(name, "secret2"));
        assertEquals(PasswordHasher.hash("secret2"), UserManager.getInstance().getUserInfo().getPassword());

        tap(user, R.id.delAccount);
        // dialogText returns the clickable ancestor of the confirm text, so this tap confirms the
        // deletion.
        tap(dialogText("注销"));
        waitFor(user::isFinishing);
        assertEquals("注销成功", toast());
        assertFalse(UserManager.getInstance().isLogin());
        // After deletion the server answers 2 for the old credentials.
        assertEquals(2, serverLogin(name, "secret2"));

        // The deleted name can be registered again, which gives a fresh logged-in account to test
        // logging out.
        registerOnServer();
        waitFor(login("secret1", false)::isFinishing);
        user = start(UserActivity.class);
        tap(user, R.id.loginOut);
        assertEquals("退出登录成功", toast());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
