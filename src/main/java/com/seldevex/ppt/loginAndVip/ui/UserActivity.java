/*
 * Shows the signed-in user's account and membership details, and handles the profile actions:
 * opening the VIP screen, logging out, changing the password and deleting the account. initViews
 * fills both halves of the screen from UserManager's current user. The VIP half is refilled when
 * VipActivity, started with request code 100, returns RESULT_OK. Account deletion goes through a
 * confirmation dialog and then a form POST, and the response decides whether the local session is
 * cleared and the screen closed.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rxjava.rxlife.RxLife;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.user.UserManager;
import com.seldevex.ppt.user.VipTypeMapper;
import com.seldevex.ppt.loginAndVip.model.AdConfigModel;
import com.seldevex.ppt.loginAndVip.model.User;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

@SuppressLint("NonConstantResourceId")
public class UserActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.vipState)
    TextView vipState;
    @BindView(R.id.vipType)
    TextView vipType;
    @BindView(R.id.vipAvailableDays)
    TextView vipAvailableDays;
    @BindView(R.id.continueVip)
    TextView continueVip;
    @BindView(R.id.changePassword)
    View changePassword;
    @BindView(R.id.delAccount)
    ImageView delAccount;
    @BindView(R.id.limitDayLayout)
    View limitDayLayout;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Request code 100 must match the one passed to startActivityForResult in btnClick. Any
        // other code, or a cancelled result, leaves the views unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // VIP 状态可能已更新，刷新显示
            updateVipViews();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_userinfoactivity;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("个人中心");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        updateAccountViews();
        updateVipViews();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 账号相关 UI（昵称、用户名、修改密码与注销按钮可见性）
     */
    private void updateAccountViews() {
        User user = UserManager.getInstance().getUserInfo();
        // Only login type "1" shows the username and makes the change-password and delete-account
        // controls visible. Any other value, including null, takes the nickname branch and hides
        // both controls.
        boolean isUsernameLogin = "1".equals(user.getLoginType());

        if (isUsernameLogin) {
            username.setText(user.getUsername());
            nick.setText(user.getUsername());
            changePassword.setVisibility(View.VISIBLE);
            delAccount.setVisibility(View.VISIBLE);
        } else {
            username.setText(user.getNickName());
            nick.setText(user.getNickName());
            changePassword.setVisibility(View.GONE);
            delAccount.setVisibility(View.GONE);
        }
    }

    /**
     * VIP 状态、类型、剩余天数
     */
    private void updateVipViews() {
        User user = UserManager.getInstance().getUserInfo();
        if (UserManager.getInstance().isVip()) {
            continueVip.setVisibility(View.GONE);
            vipState.setText("已开通会员");
            vipType.setText(VipTypeMapper.getVipTypeName(user.getVipType()));
            // A vipType of "0" shows the long-term text instead of a day count. This branch and
            // the non-VIP branch leave limitDayLayout at whatever visibility it already had. For
            // example, a VIP user of type "2" with an empty vipDay gets the day row hidden.
            if ("0".equals(user.getVipType())) {
                vipAvailableDays.setText("长期");
            } else if (TextUtils.isEmpty(user.getVipDay())) {
                limitDayLayout.setVisibility(View.GONE);
            } else {
                limitDayLayout.setVisibility(View.VISIBLE);
                vipAvailableDays.setText(user.getVipDay());
            }
        } else {
            continueVip.setVisibility(View.VISIBLE);
            vipState.setText("未开通会员");
            vipType.setText("普通用户");
            vipAvailableDays.setText("0");
        }
    }

    @OnClick({R.id.continueVip, R.id.loginOut, R.id.changePassword, R.id.delAccount})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.continueVip:
                startActivityForResult(new Intent(this, VipActivity.class), 100);
                break;
            case R.id.loginOut:
                // logout runs before finish, so the session is already cleared when the previous
                // screen resumes.
                UserManager.getInstance().logout();
                finish();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.changePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.delAccount:
                showDeleteAccountDialog();
                break;
        }
    }

    private void showDeleteAccountDialog() {
        QMUIDialog.MessageDialogBuilder tips = new QMUIDialog.MessageDialogBuilder(this.mContext);
        tips.setMessage("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。");
        // Both actions close the dialog, but only the second one goes on to onDeleteConfirmed and
        // the network request.
        tips.addAction("取消",(dialog, index) -> {
            dialog.dismiss();
        });
        tips.addAction("注销",(dialog, index) -> {
            onDeleteConfirmed(dialog,index);
        });
        tips.show();
    }

    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        deleteAccount();
    }

    private void deleteAccount() {
        showLoading("");
        // The username and password of UserManager's current user are sent as form fields along
        // with an appid. The response is parsed as AdConfigModel, and only its code is read.
        RxHttpFormParam request = RxHttp.postForm("api/delAccount");
        request.add("username", UserManager.getInstance().getUserInfo().getUsername());
        request.add("appid", "YOUR_APP_ID");
        request.add("password", UserManager.getInstance().getUserInfo().getPassword());
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the toasts and finish run on the UI thread.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        hideLoading();
                        // Only code 200 counts as success and clears the session. Any other code
                        // keeps the user signed in and shows the retry message.
                        if (model.getCode() == 200) {
                            UserManager.getInstance().logout();
                            Toast.makeText(UserActivity.this.mContext, "注销成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UserActivity.this.mContext, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserActivity.this.mContext, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                        // hideLoading must also run here, because onNext is never called on the
                        // error path. A network or parse failure shows the same message as a
                        // non-200 code.
                        hideLoading();
                    }
                });
    }
}
