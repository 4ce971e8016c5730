/*
 * Shows the login entry page, which offers WeChat login, account login, registration and an
 * agreement checkbox that must be ticked before WeChat login. WeChat login runs as a chain: the
 * WeChat SDK returns a code, requestAccessToken trades it for an openid and access token,
 * fetchWechatUserInfo loads the profile, and registerWechatUser registers the openid as an
 * account. When the server reports that the account already exists, registerWechatUser falls back
 * to loginWithPassword. One loading indicator, opened in requestAccessToken, stays up across the
 * whole chain, and each branch that ends the chain hides it. The isBuy flag from the launching
 * intent decides whether a non-VIP user is sent on to VipActivity after success.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.seldevex.ppt.App;
import com.seldevex.ppt.R;
import com.seldevex.ppt.activty.PrivacyActivity;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.util.PasswordHasher;
import com.seldevex.ppt.user.UserManager;
import com.seldevex.ppt.util.WechatLogin;
import com.seldevex.ppt.loginAndVip.model.ApiModel;
import com.seldevex.ppt.loginAndVip.model.User;
import com.seldevex.ppt.loginAndVip.wechatpay.WechatLoginModel;
import com.seldevex.ppt.loginAndVip.wechatpay.WechatUserInfo;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * @desc : 登录
 */
@SuppressLint("NonConstantResourceId")
public class LoginMiddleActivity extends BaseActivity {

    /**
     * Target view for the showMessage and showInfoTip feedback used throughout this page.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    /**
     * Agreement checkbox; onClick checks its selected state, not its image, before allowing WeChat
     * login.
     */
    @BindView(R.id.agree)
    ImageView agree;
    /**
     * Read from the "isBuy" intent extra in initViews and forwarded to the login and register
     * pages. When true, a successful login by a user whose isVip is 0 opens VipActivity.
     */
    private boolean isBuy = false;

    /**
     * First network step of the WeChat chain: shows the loading indicator that later steps leave
     * open, then exchanges the authorization code for a token. RxLife.toMain delivers results on
     * the main thread and ties the request to this activity's lifecycle.
     */
    private void requestAccessToken(String code) {
        showLoading("正在登录...");

        RxHttp.get(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code))
                .asClass(WechatLoginModel.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    onAccessTokenReceived(response);
                }, throwable -> {
                    onAccessTokenError(throwable);
                });
    }

    /**
     * Second step: loads the profile with the openid and token from the first step. It leaves the
     * loading indicator for registerWechatUser or the error handler to close.
     */
    private void fetchWechatUserInfo(String openid, String accessToken) {
        // 构造请求URL
        RxHttp.get(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", accessToken, openid))
                .asClass(WechatUserInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    onUserInfoReceived(response);
                }, throwable -> {
                    onUserInfoError(throwable);
                });
    }

    /**
     * The token reply is passed on unchecked; the errcode test in onUserInfoReceived is the first
     * place the chain reads a WeChat error field.
     */
    private void onAccessTokenReceived(WechatLoginModel response) {
        //  微信OpenID和微信token 获取微信用户信息
        fetchWechatUserInfo(response.openid, response.access_token);
    }

    private void onAccessTokenError(Throwable throwable) {
        // 处理请求失败的情况
        hideLoading();
        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    private void onUserInfoReceived(WechatUserInfo userInfo) {
        // 处理请求成功的情况
        if (userInfo.errcode == null || userInfo.errcode.isEmpty()) {

            registerWechatUser(userInfo);

        } else {
            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            hideLoading();
        }

    }

    private void onUserInfoError(Throwable throwable) {
        // 处理请求失败的情况
        hideLoading();
        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Logs in by sending the PasswordHasher hash instead of the raw password. In this class it is
     * only called as the fallback for an existing WeChat account, with the openid for both
     * arguments, so the hash matches the one sent at registration.
     */
    private void loginWithPassword(String username, String password) {
        // 账号已存在时直接登录
        String hashed = PasswordHasher.hash(password);
        RxHttpFormParam request = RxHttp.postForm("api/dologin");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", username);
        request.add("pwd", hashed);
        request.add("packageName", App.getContext().getPackageName());

        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ApiModel apiModel) {
                hideLoading();

                // Code 200 is success. The returned User gets the hashed password stored on it
                // before UserManager saves it, and then the page closes.
                if (apiModel.getCode() == 200) {
                    Toast.makeText(LoginMiddleActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    user.setPassword(hashed);
                    UserManager.getInstance().saveUser(user);
                    // finish() only schedules the close, so the VipActivity launch below still
                    // starts from this page.
                    LoginMiddleActivity.this.finish();
                    if (isBuy && user.getIsVip() == 0) {
                        startActivity(new Intent(LoginMiddleActivity.this, VipActivity.class));
                    }
                } else {
                    // Any other code shows the server message, or a generic network message when
                    // the server message is empty.
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        showMessage(topBar, "网络异常，请重试！");
                    } else {
                        showMessage(topBar, apiModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                showMessage(topBar, "登录失败");
            }
        });
    }

    /**
     * Registers the WeChat user with the openid as username, the hash of the openid as password,
     * loginType "2" and the WeChat nickname. Example: a new openid gets code 200 and is saved as
     * logged in. A second login with the same openid gets code 1 and is routed to
     * loginWithPassword.
     */
    private void registerWechatUser(WechatUserInfo userInfo) {
        String hashed = PasswordHasher.hash(userInfo.openid);
        RxHttpFormParam request = RxHttp.postForm("api/doRegister");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", userInfo.openid);
        request.add("pwd", hashed);
        request.add("loginType", "2");
        request.add("nickName", userInfo.nickname);
        request.add("packageName", App.getContext().getPackageName());

        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ApiModel apiModel) {

                if (apiModel.getCode() == 200) {
                    hideLoading();
                    Toast.makeText(LoginMiddleActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    user.setPassword(hashed);
                    UserManager.getInstance().saveUser(user);
                    LoginMiddleActivity.this.finish();
                    if (isBuy && user.getIsVip() == 0) {
                        startActivity(new Intent(LoginMiddleActivity.this, VipActivity.class));
                    }
                } else if (apiModel.getCode() == 1) {
                    // The loading indicator stays open here because loginWithPassword hides it
                    // when its own request ends.
                    loginWithPassword(userInfo.openid, userInfo.openid);

                } else {
                    hideLoading();
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        showMessage(topBar, "网络异常，请重试！");
                    } else {
                        showMessage(topBar, apiModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                showMessage(topBar, "网络异常，请重试！");
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 子页面返回成功结果后关闭当前页面
        super.handleActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one RegisterActivity.startRegister uses, and RegisterActivity
        // sets RESULT_OK only after a successful registration. A finished registration therefore
        // closes this page too.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.login_middle_activity;
    }

    @Override
    protected void initViews() {
        // isBuy must be set here, before any click, because every login path either forwards it or
        // checks it.
        isBuy = getIntent().getBooleanExtra("isBuy", false);

        topBar.setTitle("登录");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
    }

    /**
     * A single handler serves every bound click and tells the views apart by id.
     * LoginMiddleActivity_ViewBinding wires up the ids.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat:// 微信登录
                // WeChat login is refused until the agreement box is selected; the break skips the
                // SDK call.
                if (!agree.isSelected()) {
                    showInfoTip(topBar, "请阅读并勾选用户协议");
                    break;
                }

                // The app is registered with the WeChat SDK on every tap, before the login request
                // is made.
                WechatLogin.register(this, "YOUR_WECHAT_APP_ID");

                WechatLogin.getInstance().login(new WechatLogin.WechatLoginListener() {
                    @Override
                    public void onError() {
                        Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(mContext, "用户取消", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String code) {
                        // 获取微信access_token
                        requestAccessToken(code);
                    }
                });
                break;



            case R.id.login:
                LoginActivity.start(this, isBuy);
                break;


            case R.id.register:
                RegisterActivity.startRegister(this, isBuy);
                break;

            case R.id.userRule:
                // Opening either agreement page also ticks the checkbox. PrivacyActivity gets 1
                // from the userRule link and 0 from the privateRule link.
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 1);
                break;
            case R.id.privateRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 0);
                break;

            case R.id.agreeLayout:
                // Selected state and image are flipped together so the check at the WeChat case
                // matches what the user sees.
                agree.setSelected(!agree.isSelected());
                if (agree.isSelected()) {
                    agree.setImageResource(R.mipmap.login_checkbox_sel);
                } else {
                    agree.setImageResource(R.mipmap.login_checkbox_nor);
                }


                break;
        }
    }
}
