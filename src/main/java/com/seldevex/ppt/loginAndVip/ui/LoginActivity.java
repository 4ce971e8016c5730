/*
 * Account login screen. loginAction checks that the account and password are not empty, hashes the
 * password and posts both as a form to api/dologin, then handles the reply on the main thread. A
 * reply with code 200 stores the returned user, with the hash as its password, through
 * UserManager, sets RESULT_OK for the caller that used start, and closes. When the screen was
 * opened for buying and that user is not VIP, it then opens VipActivity. Any other code, or a
 * network error, keeps the screen open and shows a message.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.seldevex.ppt.App;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.loginAndVip.model.ApiModel;
import com.seldevex.ppt.loginAndVip.model.User;
import com.seldevex.ppt.user.UserManager;
import com.seldevex.ppt.util.PasswordHasher;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * @desc : 账号登录
 */
@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    /**
     * Read from the launching intent in initViews; it decides whether a non-VIP user goes on to
     * VipActivity after a successful login.
     */
    private boolean isBuy = false;

    /**
     * Opens the screen for a result with request code 100; setResult is called only on a
     * successful login.
     */
    public static void start(Activity activity, boolean isBuy) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isBuy", isBuy);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_loginactivity;
    }

    @Override
    protected void initViews() {
        // Defaults to false when the screen was started without the extra.
        isBuy = getIntent().getBooleanExtra("isBuy", false);

        topBar.setTitle("账号登录");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
    }

    /**
     * The login button is tied to this method by LoginActivity_ViewBinding.
     */
    @OnClick
    public void loginAction(View view) {
        String username = account.getText().toString();
        String mPassword = password.getText().toString();
        if (username.isEmpty()) {
            showInfoTip(view, "请输入账号");
            return;
        }
        if (mPassword.isEmpty()) {
            showInfoTip(view, "请输入密码");
            return;
        }
        showLoading("正在登录...");
        // Only the SHA-256 hex of the password is sent, and the same hash is later stored on the
        // user.
        String hashed = PasswordHasher.hash(mPassword);
        RxHttpFormParam request = RxHttp.postForm("api/dologin");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", username);
        request.add("pwd", hashed);
        request.add("packageName", App.getContext().getPackageName());

        // RxLife.toMain delivers the reply on the main thread and ties the subscription to this
        // screen's lifecycle.
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiModel apiModel) {
                hideLoading();
                if (apiModel.getCode() == 200) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    // The user from the reply gets the hash, so the copy saved in preferences
                    // carries it.
                    user.setPassword(hashed);
                    UserManager.getInstance().saveUser(user);
                    // The result is set before finish so that it reaches the caller's
                    // onActivityResult.
                    setResult(RESULT_OK);
                    LoginActivity.this.finish();
                    // isVip 0 marks a non-member; a buying user who is already VIP just returns to
                    // the caller.
                    if (isBuy && user.getIsVip() == 0) {
                        startActivity(new Intent(LoginActivity.this, VipActivity.class));
                    }
                } else {
                    // Falls back to a generic network-error text when the server sends no message.
                    showMessage(view, TextUtils.isEmpty(apiModel.getMsg()) ? "网络异常，请重试！" : apiModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                showMessage(view, "登录失败");
            }
        });
    }
}
