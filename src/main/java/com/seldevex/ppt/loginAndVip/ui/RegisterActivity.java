/*
 * Runs account registration. The user enters an account, a password and its confirmation and ticks
 * the agreement, then registerAction checks the input before posting it. Validation stops at the
 * first failed rule and shows a tip; a valid form sends the hashed password to the register
 * endpoint. On success the user is saved, RESULT_OK is set for the page that started this one, and
 * a non-VIP user goes on to VipActivity when isBuy was passed in.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.seldevex.ppt.loginAndVip.model.ApiModel;
import com.seldevex.ppt.loginAndVip.model.User;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * @desc : 注册
 */
@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    /**
     * Agreement checkbox; registerAction reads its selected state, not its image.
     */
    @BindView(R.id.agree)
    ImageView agree;
    /**
     * Taken from the "isBuy" extra set by startRegister. It decides whether VipActivity opens
     * after a successful registration.
     */
    private boolean isBuy = false;


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Starts this page for a result with request code 100, the code that
     * LoginMiddleActivity.handleActivityResult waits for before closing itself.
     */
    public static void startRegister(Activity activity, boolean isBuy) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("isBuy", isBuy);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_registeractivity;
    }

    @Override
    protected void initViews() {
        isBuy = getIntent().getBooleanExtra("isBuy", false);

        topBar.setTitle("注册");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
    }

    /**
     * Handles every bound click by switching on the view id; the ids are wired up in
     * RegisterActivity_ViewBinding.
     */
    @OnClick()
    public void registerAction(View view) {
        switch (view.getId()) {

            case R.id.register:// 用户注册


                String username = account.getText().toString();
                String mPassword = password.getText().toString();
                String mPassword1 = password1.getText().toString();
                String errorMsg = "";
                // 输入错误提示在点击的按钮上，协议未勾选提示在标题栏上
                View tipView = view;
                // Rules run in this order and only the first failure is reported. For example, the
                // account "abc12" (5 chars) gets the account-length message even if the passwords
                // also differ. Nothing is trimmed, so spaces count toward the lengths.
                if (username.isEmpty()) {
                    errorMsg = "请输入账号";

                } else if (username.length() < 6) {
                    errorMsg = "账号的长度不能少于6个字符";
                } else if (mPassword.isEmpty()) {
                    errorMsg = "请输入密码";

                } else if (mPassword.length() < 6) {
                    errorMsg = "密码的长度不能少于6个字符";

                } else if (!mPassword.equals(mPassword1)) {
                    errorMsg = "密码不一致";
                } else {
                    // The agreement is checked only after the input is valid, so an unticked box
                    // is reported last.
                    if (agree.isSelected()) {
                        showLoading("请稍后...");
                        // 用户提交注册信息
                        String hashed = PasswordHasher.hash(mPassword);
                        RxHttpFormParam request = RxHttp.postForm("api/doRegister");
                        request.add("appid", "YOUR_APP_ID");
                        request.add("username", username);
                        request.add("pwd", hashed);
                        // loginType is "1" here, while the WeChat registration in
                        // LoginMiddleActivity sends "2".
                        request.add("loginType", "1");
                        request.add("packageName", App.getContext().getPackageName());

                        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ApiModel>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(ApiModel apiModel) {
                                hideLoading();
                                if (apiModel.getCode() == 200) {
                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                                    User user = apiModel.getObj();
                                    user.setPassword(hashed);
                                    UserManager.getInstance().saveUser(user);
                                    // RESULT_OK lets the starting page close as well when it used
                                    // request code 100.
                                    setResult(RESULT_OK);
                                    RegisterActivity.this.finish();
                                    if (isBuy && user.getIsVip() == 0) {
                                        startActivity(new Intent(RegisterActivity.this, VipActivity.class));
                                    }
                                } else if (apiModel.getCode() == 1) {
                                    showMessage(view, "账号已存在");
                                } else {
                                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                                        showMessage(view, "网络异常，请重试！");
                                    } else {
                                        showMessage(view, apiModel.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                hideLoading();
                                showMessage(view, "网络异常，请重试！");
                            }
                        });
                        // Leaving the switch here skips the showInfoTip below, since no error was
                        // found.
                        break;
                    } else {
                        tipView = topBar;
                        errorMsg = "请阅读并勾选用户协议";
                    }
                }
                // Every path that reaches this call has set errorMsg and chosen the view the tip
                // attaches to.
                showInfoTip(tipView, errorMsg);
                break;


            // Opening either agreement page also ticks the checkbox, passing 1 for userRule and 0
            // for privateRule.
            case R.id.userRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 1);
                break;
            case R.id.privateRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 0);
                break;

            // Selected state and image are changed together so the agreement check matches what
            // the user sees.
            case R.id.agreeLayout:
                agree.setSelected(!agree.isSelected());
                if (agree.isSelected()) {
                    agree.setImageResource(R.mipmap.login_checkbox_sel);
                } else {
                    agree.setImageResource(R.mipmap.login_checkbox_nor);
                }
        }
    }
}
