/*
 * Changes the password of the signed-in user. submitAction checks the three fields, hashes the old
 * and new passwords, and posts them with the username to api/changePassword. The reply arrives on
 * the main thread, and on code 200 the returned user is stored with the new hash before the screen
 * closes.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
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
 * @desc : 修改密码
 */
@SuppressLint("NonConstantResourceId")
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_old_pass)
    EditText oldPassword;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_changepasswordactivity;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("修改密码");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
    }

    @OnClick
    public void submitAction(View view) {
        String mOldPassword = oldPassword.getText().toString();
        String mPassword = password.getText().toString();
        // Checks run in order and only the first failure is shown. The order is an empty old
        // password, then an empty new one, then one under 6 characters ("abc12" fails), then a
        // confirmation that differs.
        String errorMsg = null;
        if (mOldPassword.isEmpty()) {
            errorMsg = "请输入原密码";
        } else if (mPassword.isEmpty()) {
            errorMsg = "请输入新密码";
        } else if (mPassword.length() < 6) {
            errorMsg = "密码的长度不能少于6个字符";
        } else if (!mPassword.equals(password1.getText().toString())) {
            errorMsg = "密码不一致";
        }
        if (errorMsg != null) {
            showInfoTip(view, errorMsg);
            return;
        }
        showLoading("请稍后...");
        // Hashed once, so the value sent as newPwd is exactly the one saved on success.
        String hashed = PasswordHasher.hash(mPassword);
        RxHttpFormParam request = RxHttp.postForm("api/changePassword");
        request.add("appid", "YOUR_APP_ID");
        // Needs a logged-in user, since UserManager must return user info here.
        request.add("username", UserManager.getInstance().getUserInfo().getUsername());
        request.add("pwd", PasswordHasher.hash(mOldPassword));
        request.add("newPwd", hashed);
        // RxLife.toMain delivers the reply on the main thread and ends the request along with this
        // screen's lifecycle.
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiModel apiModel) {
                hideLoading();
                if (apiModel.getCode() == 200) {
                    User user = apiModel.getObj();
                    // The saved user's password is replaced with the new hash, whatever the reply
                    // carried.
                    user.setPassword(hashed);
                    UserManager.getInstance().saveUser(user);
                    Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Falls back to the generic network message when the server gives none.
                    showMessage(view, TextUtils.isEmpty(apiModel.getMsg()) ? "网络异常，请重试！" : apiModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Both reply paths close the loading indicator before telling the user the result.
                hideLoading();
                showMessage(view, "网络异常，请重试！");
            }
        });
    }
}
