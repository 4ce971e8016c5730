/*
 * Runs a membership purchase screen offering three tiers: lifetime, annual and monthly. On start
 * it selects the lifetime tier and requests the price list, filling the three cards only when
 * exactly three entries come back; otherwise it offers retry or exit. Tapping a card changes
 * selectedProductName and the pay label. Tapping submit looks up that tier's price, converts yuan
 * to fen, builds an order and hands it to WechatPayTools. The pay result is posted to the UI
 * thread, and on success updateVipStatus reports the order to the server, retrying with a shared
 * counter before saving the user and closing with a result.
 */
package com.seldevex.ppt.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rxjava.rxlife.RxLife;
import com.seldevex.ppt.App;
import com.seldevex.ppt.R;
import com.seldevex.ppt.activty.PrivacyActivity;
import com.seldevex.ppt.base.AppConfig;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.user.UserManager;
import com.seldevex.ppt.user.VipTypeMapper;
import com.seldevex.ppt.util.DecimalUtils;
import com.seldevex.ppt.loginAndVip.model.ApiModel;
import com.seldevex.ppt.loginAndVip.model.User;
import com.seldevex.ppt.loginAndVip.model.VipConfigModel;
import com.seldevex.ppt.loginAndVip.model.VipGoodsModel;
import com.seldevex.ppt.loginAndVip.wechatpay.WechatModel;
import com.seldevex.ppt.loginAndVip.wechatpay.WechatPayTools;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Suppresses lint warnings for the switch on resource ids in viewClick and for the concatenated
 * strings passed to setText.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class VipActivity extends BaseActivity {

    // Card fields are numbered by screen position, not tier order:
    // name1/price1/originalPrice1/vip1 show the lifetime tier, the 2-set shows the annual tier and
    // the 3-set the monthly tier, as showVipPrices and viewClick assign them.
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.originalPrice1)
    TextView originalPrice1;
    @BindView(R.id.originalPrice2)
    TextView originalPrice2;
    @BindView(R.id.originalPrice3)
    TextView originalPrice3;
    @BindView(R.id.payPrice)
    TextView payPrice;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.priceDesc2)
    TextView priceDesc2;
    @BindView(R.id.priceDesc3)
    TextView priceDesc3;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.vipLayout1)
    View vip1;
    @BindView(R.id.vipLayout2)
    View vip2;
    @BindView(R.id.vipLayout3)
    View vip3;
    @BindView(R.id.vipDes)
    TextView vipDes;
    //VIP商品的价格列表
    private final ArrayList<VipGoodsModel> vipGoods = new ArrayList<>();

    // Reset to 3 by startWechatPay before each payment and decremented by both failure paths of
    // updateVipStatus, so one order gets at most three retries in total, whichever kind of failure
    // occurs.
    private int retryCount = 3;//更新用户失败，重试3次请求
    // Holds one of the three tier names; initViews sets it before any read, and getSelectedPrice,
    // startWechatPay, showVipPrices and updateVipStatus all switch or match on it, so it must
    // equal a server product name exactly.
    private String selectedProductName;

    /**
     * 生成订单号
     * 时间戳_随机4位数_渠道
     */
    private String generateOrderNo() {
        // Math.random() is in [0,1), so the value runs from 1000 up to 9999 after the cast and
        // always has four digits; for example 0.5 gives 5.5 * 1000 = 5500.
        int i = (int) ((Math.random() * 9 + 1) * 1000);
        StringBuilder sb = new StringBuilder();
        // Resulting shape is millis_NNNN_channel, such as a timestamp, then 5500, then the channel
        // string.
        sb.append(System.currentTimeMillis());
        sb.append("_");
        sb.append(i);
        sb.append("_");
        sb.append(getString(R.string.channel));
        return sb.toString();
    }


    //获取包名
    private String getAppPackageName() {
        String packageName = null;
        try {
            PackageManager manager = App.getContext().getPackageManager();
            // Asks the package manager about this app's own package; any exception is printed and
            // null is returned, and that null would then be passed into WechatModel.
            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    //根据当前选中的vip类型获取价格
    private String getSelectedPrice() {
        String productPrice = null;

        String productName;
        // Linear search for the entry whose name equals the selected tier; returns null when
        // prices are not loaded or no name matches, which viewClick reports as a load failure.
        for (int i = 0; i < vipGoods.size(); i++) {
            VipGoodsModel vipGoodsModel = vipGoods.get(i);
            productName = vipGoodsModel.getProductName();

            if (selectedProductName.equals(productName)) {
                productPrice = vipGoodsModel.getProductPrice();
                break;
            }
        }
        return productPrice;
    }

    // 加载VIP价格配置信息
    private void loadVipPrices() {
        // The loading view is hidden in onError and after a code-200 response has been handled.
        showLoading("请稍后...");
        // Posts the key as a form field, parses the body into VipConfigModel and observes on the
        // main thread, bound to this activity's lifecycle through RxLife.
        RxHttpFormParam request = RxHttp.postForm("api/queryVipPriceByKey");
        request.add("key", "YOUR_WECHAT_APP_ID");
        request
                .asClass(VipConfigModel.class)
                .to(RxLife.toMain(this)).subscribe(new DisposableObserver<VipConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                showLoadFailDialog();//加载VIP配置信息网络请求失败，提示是否重试或者退出界面
            }

            @Override
            public void onNext(VipConfigModel vipConfigModel) {
                int code = vipConfigModel.getCode();
                // Only a response with code 200 updates the list or the dialogs.
                if (code == 200) {
                    List<VipGoodsModel> obj = vipConfigModel.getObj();
                    if (!obj.isEmpty()) {
                        // 重试时先清空上次加载的数据
                        vipGoods.clear();
                        // Because of the clear above, a retry that returns three entries leaves
                        // exactly three and passes the size check; appending would leave six and
                        // always fail it.
                        vipGoods.addAll(obj);
                        // The layout has exactly three fixed cards, so any other count is treated
                        // as a failure.
                        if (vipGoods.size() == 3) {//如果获取的VIP配置信息不是3条，则直接提示加载失败
                            showVipPrices();//VIP价格显示到页面
                        } else {
                            showLoadFailDialog();//提示是否重试或者退出界面
                        }
                    } else {//如果获取的VIP配置信息为空，则直接提示加载失败
                        showLoadFailDialog();//提示是否重试或者退出界面
                    }
                    hideLoading();
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPurchaseNoticeClick(View view) {
        PrivacyActivity.start(this, 2);
    }

    //处理订单付款结果
    private void onPayResult(int code, String orderNo, String msg) {
        // 支付成功
        if (code == 0) {
            // Code 0 means paid; the same order number is forwarded so the server update refers to
            // this payment, while any other code hides loading and shows the tool's message.
            updateVipStatus(orderNo);
        } else {
            hideLoading();
            showErrorTip(topBar, msg);
        }
    }

    //会员数据加载失败对话框点击退出
    private void onExitConfirm(QMUIDialog dialog, int index) {
        dialog.dismiss();
        finish();
    }

    //会员数据加载失败对话框点击重试
    private void onRetryConfirm(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Restarts the whole price request; loadVipPrices shows its own loading view again.
        loadVipPrices();
    }

    //支付结果 线程中post到UI线程
    private void postPayResult(String orderNo, int code, String msg) {
        // The pay tool may call back on another thread, and onPayResult touches views, so it is
        // posted to the main thread.
        runOnUiThread(() -> onPayResult(code, orderNo, msg));
    }

    //更新用户VIP
    private void updateVipStatus(String orderNo) {
        // Sends the stored username and password, the tier code from VipTypeMapper and the order
        // number; each retry builds a fresh request with the same values.
        RxHttpFormParam request = RxHttp.postForm("api/updateVip");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", UserManager.getInstance().getUserInfo().getUsername());
        request.add("psw", UserManager.getInstance().getUserInfo().getPassword());
        request.add("vipType", VipTypeMapper.getVipType(selectedProductName));
        request.add("orderNo", orderNo);
        request
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this)).subscribe(new DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {
            }

            // Both retry helpers rerun updateVipStatus with the same order number, so the server
            // sees the same order on every attempt.
            private void retryOnError(String orderNo) {
                //更新用户VIP失败后重试
                updateVipStatus(orderNo);
            }

            private void retryOnResponse(String orderNo) {
                //更新用户VIP失败后重试
                updateVipStatus(orderNo);
            }

            @Override
            public void onNext(ApiModel model) {
                hideLoading();
                User number;
                // On code 200 the server's User is saved, but the locally stored password is
                // copied onto it first.
                if (model.getCode() == 200) {
                    number = model.getObj();
                    number.setPassword(UserManager.getInstance().getUserInfo().getPassword());
                } else {
                    //更新用户VIP失败后重试
                    if (retryCount > 0) {
                        retryCount--;
                        // Waits one second on the top bar's message queue before retrying, so a
                        // retry only runs while that view is attached.
                        topBar.postDelayed(() -> retryOnResponse(orderNo), 1000L);
                        return;
                    }
                    hideLoading();
                    // Once retries are used up, the local user is still marked VIP with the tier
                    // and order number and flagged by setOpenVipFaild(true), so the screen closes
                    // as paid.
                    number = UserManager.getInstance().getUserInfo();
                    number.setIsVip(1);
                    number.setVipType(VipTypeMapper.getVipType(selectedProductName));
                    number.setOrderNo(orderNo);
                    number.setOpenVipFaild(true);
                }
                onVipOpened(number);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                //更新用户VIP失败后重试
                if (retryCount > 0) {
                    retryCount--;
                    topBar.postDelayed(() -> retryOnError(orderNo), 1000L);
                    return;
                }
                hideLoading();
                User user = UserManager.getInstance().getUserInfo();
                user.setIsVip(1);
                user.setVipType(VipTypeMapper.getVipType(selectedProductName));
                user.setOrderNo(orderNo);
                user.setOpenVipFaild(true);
                onVipOpened(user);
            }
        });
    }

    //显示请求VIP配置信息失败提示对话框
    private void showLoadFailDialog() {
        // Not cancelable, so the user must pick exit or retry and cannot stay on a screen with no
        // prices.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        builder.setCancelable(false);
        builder.addAction("退出", VipActivity.this::onExitConfirm);
        builder.addAction(0, "重试", 0, VipActivity.this::onRetryConfirm);
        builder.create(R.style.QMUI_Dialog).show();
    }

    // 开始连接微信支付并拉起微信app
    private void startWechatPay(int amount) {
        // A new order number is made on every submit tap, so a repeated purchase never reuses one.
        String orderNo = generateOrderNo();

        if (TextUtils.isEmpty(orderNo)) {//生成订单失败
            finish();
            Toast.makeText(this, "请重新登录", 0).show();
            return;
        }
        WechatModel wechatModel = null;

        String selectedVip = this.selectedProductName;
        // The description is the tapped card's name text plus the app name: annual reads name2,
        // monthly name3 and lifetime name1. The amount is already in fen and is sent as a string.
        switch (selectedVip) {
            case "年度会员":
                wechatModel = new WechatModel(orderNo, String.valueOf(amount), name2.getText().toString()
                        + "-" + getString(R.string.app_name),
                        getAppPackageName(), "https://www.baidu.com/");
                break;
            case "月度会员":
                wechatModel = new WechatModel(orderNo, String.valueOf(amount), name3.getText().toString()
                        + "-" + getString(R.string.app_name),
                        getAppPackageName(), "https://www.baidu.com/");
                break;
            case "永久会员":
                wechatModel = new WechatModel(orderNo, String.valueOf(amount), name1.getText().toString()
                        + "-" + getString(R.string.app_name),
                        getAppPackageName(), "https://www.baidu.com/");
                break;
            default:
                break;
        }
        // Null here means selectedProductName matched none of the three names, so the screen
        // closes instead of paying.
        if (wechatModel == null) {
            finish();
            Toast.makeText(this, "会员信息获取失败", 0).show();
            return;
        }
        showLoading("正在支付，请稍后...");
        // Gives the coming server update a fresh retry budget for this order.
        retryCount = 3;
        // The callback's code and msg reach onPayResult through postPayResult, along with the
        // order number captured above.
        WechatPayTools.wechatPayUnifyOrder(this,
                // 这里请更换您的APPID
                "YOUR_WECHAT_APP_ID",

                // 这里请更换您的商户号
                "YOUR_MERCHANT_ID",

                //这里请更换商户key key
                "YOUR_MERCHANT_KEY",
                wechatModel,
                (code, msg) -> postPayResult(orderNo, code, msg));
    }

    // vip开通成功。1、弹出vip开通成功提示，2、更新VIP用户信息，3、重置软件状态，4、关闭本界面
    private void onVipOpened(User user) {
        // Saves the user, sets AppConfig.adClosed, returns -1 (Activity.RESULT_OK) to the caller
        // and closes.
        Toast.makeText(this, "会员开通成功", 0).show();
        UserManager.getInstance().saveUser(user);
        AppConfig.adClosed = true;
        setResult(-1);
        finish();
    }


    // 把VIP 价格信息显示到软件界面
    private void showVipPrices() {
        int index;
        String productName;
        // Each entry is placed on its card by name; an unknown name keeps index -1 and matches no
        // case, so it is skipped.
        for (int j = 0; j < vipGoods.size(); j++) {
            VipGoodsModel vipGoodsModel = vipGoods.get(j);
            productName = vipGoodsModel.getProductName();
            index = -1;
            switch (productName) {
                case "年度会员":
                    index = 0;
                    break;
                case "月度会员":
                    index = 1;
                    break;
                case "永久会员":
                    index = 2;
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    name2.setText(vipGoodsModel.getProductName());
                    price2.setText("¥" + vipGoodsModel.getProductPrice());
                    originalPrice2.setText("¥" + vipGoodsModel.getProductOriginalPrice());
                    // Per-day price for the annual tier is price / 365 to two places; for example
                    // 198 gives 0.54/天. Double.parseDouble throws on a non-numeric price.
                    priceDesc2.setText(DecimalUtils.divide(Double.parseDouble(vipGoodsModel
                            .getProductPrice()), 365., 2) + "/天");
                    break;
                case 1:
                    name3.setText(vipGoodsModel.getProductName());
                    price3.setText("¥" + vipGoodsModel.getProductPrice());
                    originalPrice3.setText("¥" + vipGoodsModel
                            .getProductOriginalPrice());

                    // Monthly per-day price uses 30 days; for example 30 gives 1.00/天 or 1.0/天,
                    // depending on how DecimalUtils formats.
                    priceDesc3.setText(DecimalUtils.divide(Double.parseDouble(vipGoodsModel
                            .getProductPrice()), 30., 2) + "/天");
                    break;
                case 2:
                    name1.setText(vipGoodsModel.getProductName());
                    price1.setText("¥" + vipGoodsModel.getProductPrice());
                    originalPrice1.setText("¥" + vipGoodsModel
                            .getProductOriginalPrice());
                    break;
            }
        }
        // Builds the pay label from the selected card's price text, which is only set once the
        // loop above has run.
        String selected = selectedProductName;
        switch (selected) {
            case "年度会员":
                payPrice.setText(new StringBuilder().append("支付").append(price2.getText()).append("开通年度会员").toString());
                break;
            case "月度会员":
                payPrice.setText(new StringBuilder().append("支付").append(price3.getText()).append("开通月度会员").toString());
                break;
            case "永久会员":
                payPrice.setText(new StringBuilder().append("支付").append(price1.getText()).append("开通永久会员").toString());
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.login_vipactivity;
    }

    //初始化页面，包括页面控件加载，事件监听，数据初始化，网络请求等
    @Override
    protected void initViews() {
        //设置顶部
        topBar.setTitle("会员中心");
        vipDes.setText(getString(R.string.app_name) + "会员");
        ((QMUIQQFaceView) topBar.getTopBar().getTitleContainerView()
                .getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
        // The back arrow only finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener(VipActivity.this::onBackClick);

        Button rightButton = topBar.addRightTextButton("购买须知", R.id.topbar_right_btn);
        rightButton.setTextColor(Color.parseColor("#FF8D1D"));
        rightButton.setOnClickListener(VipActivity.this::onPurchaseNoticeClick);

        // Falls back to the username when the nickname is null or empty.
        String nickname = UserManager.getInstance().getUserInfo().getNickName();
        if (nickname == null || nickname.isEmpty()) {
            username.setText(UserManager.getInstance().getUserInfo().getUsername());
        } else {
            username.setText(nickname);
        }

        //初始化3种会员默认的选中情况
        this.selectedProductName = "永久会员";
        // Marks the lifetime card selected to match the default selectedProductName set just
        // above.
        vip1.setSelected(true);

        //价格显示添加删除线
        originalPrice1.getPaint().setFlags(16);
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG; setFlags replaces the paint's whole flag set, not
        // adding to it.
        originalPrice2.getPaint().setFlags(16);
        originalPrice3.getPaint().setFlags(16);

        //请求VIP信息并加载到界面
        loadVipPrices();
    }

    @OnClick
    public void viewClick(View view) {
        // Card taps update the selection, pay label and backgrounds, then return; only the submit
        // id goes on to payment.
        int id = view.getId();
        if (id != R.id.submit) {
            switch (id) {
                case R.id.vipLayout1:
                    this.selectedProductName = "永久会员";
                    payPrice.setText("支付" + price1.getText() + "开通永久会员");
                    vip1.setSelected(true);
                    vip2.setSelected(false);
                    vip3.setSelected(false);

                    vip1.setBackgroundResource(R.mipmap.login_vip_price_check);
                    vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
                    vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
                    return;
                case R.id.vipLayout2:
                    this.selectedProductName = "年度会员";
                    payPrice.setText("支付" + price2.getText() + "开通年度会员");
                    vip1.setSelected(false);
                    vip2.setSelected(true);
                    vip3.setSelected(false);

                    vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
                    vip2.setBackgroundResource(R.mipmap.login_vip_price_check1);
                    vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
                    return;
                case R.id.vipLayout3:
                    this.selectedProductName = "月度会员";
                    payPrice.setText("支付" + price3.getText() + "开通月度会员");
                    vip1.setSelected(false);
                    vip2.setSelected(false);
                    vip3.setSelected(true);

                    vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
                    vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
                    vip3.setBackgroundResource(R.mipmap.login_vip_price_check1);
                    return;
                default:
                    return;
            }

        }
        // Stops the purchase for a user who is already a member.
        if (UserManager.getInstance().isVip()) {
            this.showInfoTip(topBar, "您已经是会员了");
            return;
        }

        String price = getSelectedPrice();
        if (TextUtils.isEmpty(price)) {
            showErrorTip(topBar, "会员数据加载失败");
        } else {
            // Rounding guards against binary results such as 0.29 * 100 = 28.999999999999996,
            // which a plain cast would cut to 28 fen instead of 29.
            startWechatPay((int) Math.round(Double.parseDouble(price) * 100));//微信支付以分为单位，所以要把元换成分
        }


    }
}
