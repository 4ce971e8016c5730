/*
 * Runs the splash screen. It fetches remote configuration and uses it to decide whether ads are
 * closed and how long splashInterval is. It then either shows a full-screen TTAdSdk splash ad or
 * goes straight to MainActivity. initViews picks one of two config requests. Each request retries
 * on error and then calls proceedAfterConfig, which waits one second and runs checkAndShowAd. That
 * method initializes Umeng and the ad SDK when needed and loads the splash ad into
 * mSplashContainer. Ad errors, timeout, skip, countdown end and SDK init failure all lead to
 * goMain. Results go into static fields of AppConfig and BaseAdActivity.
 */
package com.seldevex.ppt.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.seldevex.ppt.R;
import com.seldevex.ppt.c.AdManager;
import com.seldevex.ppt.base.AppConfig;
import com.seldevex.ppt.c.ScreenUtils;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.g.ServiceConfig;
import com.seldevex.ppt.user.UserManager;
import com.seldevex.ppt.loginAndVip.model.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Bound by LauncherActivity_ViewBinding; receives the splash ad view once an ad has loaded.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Counts request attempts. Starting at 1, an error retries at 1 and at 2 and proceeds at 3, so
     * a request runs at most three times before proceedAfterConfig is called anyway.
     */
    private int retryCount = 1;
    /**
     * When true, loadSplashAd asks for an ad four fifths of the screen height, in both dp and
     * pixels.
     */
    private boolean compactSplash = false;

    /**
     * finish is overridden below to drop the transition animation, so MainActivity replaces the
     * splash without one.
     */
    private void goMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Used when the channel key is not "1" and an ad code id exists. It posts the channel key to
     * api/queryConfigByKey and receives results on the main thread, tied to this activity's
     * lifecycle through RxLife.
     */
    private void requestAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getChannelKey());
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AdConfigModel adModel) {
                        // A non-200 code or a missing obj goes to the else branch, where closeAd
                        // alone decides: 1 closes ads and any other value opens them.
                        if (adModel.getCode() == 200 && adModel.getObj() != null) {
                            Map<String, String> configMap = adModel.getObj();
                            // Status "0" together with the value "1.1" under this build's channel
                            // name closes ads outright, with no other check.
                            if ("0".equals(configMap.get("status")) && "1.1".equalsIgnoreCase(configMap.get(getString(R.string.channel)))) {
                                AppConfig.adClosed = true;
                            } else {
                                String channel = getString(R.string.channel);
                                // For huawei and vivo builds, a closeAd other than -1 overrides
                                // the map: 1 closes ads and 0 opens them. Other channels, or
                                // closeAd -1, fall back to whether the channel's entry equals
                                // "1.1", ignoring case.
                                if (adModel.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                                    AppConfig.adClosed = adModel.getCloseAd() == 1;
                                } else {
                                    AppConfig.adClosed = "1.1".equalsIgnoreCase(configMap.get(getString(R.string.channel)));
                                }
                            }
                            String meizuKey = configMap.get("meizu");
                            // An empty or missing entry leaves meizuId unchanged; a non-numeric
                            // entry is logged and also leaves it unchanged.
                            if (!TextUtils.isEmpty(meizuKey)) {
                                try {
                                    AppConfig.meizuId = Integer.parseInt(meizuKey);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            String baiduKey = configMap.get("baidu");
                            // Same rule as meizuId: an empty or non-numeric value keeps the
                            // previous baiduId.
                            if (!TextUtils.isEmpty(baiduKey)) {
                                try {
                                    AppConfig.baiduId = Integer.parseInt(baiduKey);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // vacation sets BaseAdActivity.splashInterval in milliseconds: 0 gives
                            // 120000 (two minutes), 1 gives 60000 and 2 gives 30000. Status "0"
                            // forces vacation to 0 and two minutes. Any other vacation value
                            // leaves splashInterval as it was.
                            AppConfig.vacation = adModel.getVacation();
                            if ("0".equals(configMap.get("status"))) {
                                com.seldevex.ppt.c.BaseAdActivity.splashInterval = 2 * 60 * 1000;
                                AppConfig.vacation = 0;
                            } else if (AppConfig.vacation == 0) {
                                com.seldevex.ppt.c.BaseAdActivity.splashInterval = 2 * 60 * 1000;
                            } else if (AppConfig.vacation == 1) {
                                com.seldevex.ppt.c.BaseAdActivity.splashInterval = 1 * 60 * 1000;
                            } else if (AppConfig.vacation == 2) {
                                com.seldevex.ppt.c.BaseAdActivity.splashInterval = 30 * 1000;
                            }
                        } else {
                            AppConfig.adClosed = adModel.getCloseAd() == 1;
                        }
                        // Runs after every successful response, whatever it contained, so startup
                        // continues even when the config is empty or rejected.
                        proceedAfterConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path of the three-attempt limit described at retryCount.
                        if (retryCount > 2) {
                            proceedAfterConfig();
                        } else {
                            retryCount++;
                            requestAdConfig();
                        }
                    }
                });
    }

    /**
     * Completes the Umeng setup begun by UMConfigure.preInit in App, using the channel from
     * resources, and turns on automatic page collection.
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Runs only when ads are open. If the ad SDK has already initialized, the splash loads at
     * once; otherwise AdManager initializes the SDK and the splash loads on success. An init
     * failure closes ads in AppConfig and goes to MainActivity.
     */
    private void checkAndShowAd() {
        if (!AppConfig.adClosed) {
            //友盟初始化
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdManager.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        //初始化异常
                        Log.i("广告TAG", "初始化失败");
                        AppConfig.adClosed = true;
                        goMain();
                    }
                });
            }

        } else {
            goMain();
        }
    }

    /**
     * Sizes the request to the screen: expressWidth and expressHeight in dp for template ads, and
     * needWidth and needHeight in pixels for image ads.
     */
    private void loadSplashAd() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float expressWidth = ScreenUtils.getScreenWidthDp(this);
        float expressHeight;
        int needWidth = ScreenUtils.getScreenWidth(this);
        int needHeight = ScreenUtils.getScreenHeight(this);
        expressHeight = ScreenUtils.getScreenHeightDp(this, needHeight);
        if (compactSplash) {
            // Example: a 2400-pixel-tall screen requests 1920 pixels here, and the dp height
            // shrinks by the same factor.
            expressHeight = expressHeight * 4 / 5;
            needHeight = (int) (needHeight * 4 / 5f);
        }

        TTAdNative mTTAdNative = AdManager.getAdManager().createAdNative(this);//获取广告的对象

        // The download type depends only on vacation: 0 when vacation is 2, otherwise 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getAdCodeId())//广告代码位Id
                .setExpressViewAcceptedSize(expressWidth, expressHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(needWidth, needHeight)
                .setDownloadType(AppConfig.vacation == 2 ? 0 : 1)
                .build();

        // The trailing 3000 gives the load 3000 milliseconds; onTimeout and onError both go on to
        // MainActivity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                //未加载到广告
                Log.d("广告TAG", String.valueOf(s));
                goMain();
            }

            //广告加载完成
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad returns early, before any listener is set and without calling goMain.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is shown only while the container is bound and the activity is not
                // finishing. Otherwise the splash moves on to MainActivity at once, though the
                // listeners below are still attached.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If ads count as closed by now, clicks are disabled on both the container and
                    // the ad view, so the ad can only be seen.
                    if (AppConfig.adClosed) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goMain();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    // Skipping and the end of the countdown both lead to MainActivity; clicks and
                    // impressions are only logged.
                    @Override
                    public void onAdSkip() {
                        //开屏广告跳过
                        Log.d("广告TAG", "onAdSkip");
                        goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        //开屏广告倒计时结束
                        Log.d("广告TAG", "onAdTimeOver");
                        goMain();
                    }
                });
                //如果是下载类型的广告，可以注册下载状态回调监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                    });
                }
            }

            @Override
            public void onTimeout() {
                goMain();
            }

        }, 3000);
    }


    /**
     * Used for channel key "1" or when no ad code id exists. It asks for the config under the
     * fixed key com.seldevex.ppt and, besides the ad flags, stores the app name and the per-store
     * keys.
     */
    private void requestChannelConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.seldevex.ppt");
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel adModel) {
                        // Unlike requestAdConfig, status "0" with "1.1" does not close ads by
                        // itself here; the huawei/vivo closeAd rule or the channel's "1.1" entry
                        // decides.
                        if (adModel.getCode() == 200) {
                            if (adModel.getObj() != null) {
                                Map<String, String> configMap = adModel.getObj();
                                // Values are taken straight from the map, so a missing key passes
                                // null to its setter.
                                AppConfig.setAppName(configMap.get("appName"));
                                AppConfig.setHuaweiKey(configMap.get("huawei"));
                                AppConfig.setVivoKey(configMap.get("vivo"));
                                AppConfig.setXiaomiKey(configMap.get("xiaomi"));
                                AppConfig.setOppoKey(configMap.get("oppo"));
                                String channel = getString(R.string.channel);
                                if (adModel.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                                    AppConfig.adClosed = adModel.getCloseAd() == 1;
                                } else {
                                    AppConfig.adClosed = "1.1".equalsIgnoreCase(configMap.get(getString(R.string.channel)));
                                }
                                // Same interval table as requestAdConfig: status "0" or vacation 0
                                // gives 120000 ms, 1 gives 60000 and 2 gives 30000.
                                AppConfig.vacation = adModel.getVacation();
                                if ("0".equals(configMap.get("status"))) {
                                    com.seldevex.ppt.c.BaseAdActivity.splashInterval = 2 * 60 * 1000;
                                    AppConfig.vacation = 0;
                                } else if (AppConfig.vacation == 0) {
                                    com.seldevex.ppt.c.BaseAdActivity.splashInterval = 2 * 60 * 1000;
                                } else if (AppConfig.vacation == 1) {
                                    com.seldevex.ppt.c.BaseAdActivity.splashInterval = 1 * 60 * 1000;
                                } else if (AppConfig.vacation == 2) {
                                    com.seldevex.ppt.c.BaseAdActivity.splashInterval = 30 * 1000;
                                }
                                String meizuKey = configMap.get("meizu");
                                if (!TextUtils.isEmpty(meizuKey)) {
                                    try {
                                        AppConfig.meizuId = Integer.parseInt(meizuKey);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baiduKey = configMap.get("baidu");
                                if (!TextUtils.isEmpty(baiduKey)) {
                                    try {
                                        AppConfig.baiduId = Integer.parseInt(baiduKey);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A 200 response without obj falls back to closeAd, where 1 closes
                                // ads.
                                AppConfig.adClosed = adModel.getCloseAd() == 1;
                            }
                        } else {
                            AppConfig.adClosed = adModel.getCloseAd() == 1;
                        }
                        proceedAfterConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same three-attempt limit as requestAdConfig, counted in the same
                        // retryCount field.
                        if (retryCount > 2) {
                            proceedAfterConfig();
                        } else {
                            retryCount++;
                            requestChannelConfig();
                        }
                    }
                });
    }

    /**
     * An empty ad code id closes ads whatever the config said. The one-second delay runs on the
     * main looper, so checkAndShowAd touches views on the UI thread; a splash left meanwhile
     * goes no further.
     */
    private void proceedAfterConfig() {
        if (TextUtils.isEmpty(AppConfig.getAdCodeId())) {
            AppConfig.adClosed = true;
        }
        new Handler(getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) {
                checkAndShowAd();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // A launch that brings an existing task to the front ends here, before any counter is
        // reset or any config is requested.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //如果Activity已经存在于栈中(是后台切回的)
            finish();
            return;
        }
        // Counters and ServiceConfig are reset and the user is refreshed before any config
        // request, so each cold start counts from zero.
        AppConfig.splashCount = 0;
        AppConfig.feedCount = 0;
        ServiceConfig.reset();
        UserManager.getInstance().refresh();
        // A channel key other than "1" together with a non-empty ad code id uses the channel-keyed
        // request; every other case uses the fixed-key request.
        if (!"1".equals(AppConfig.getChannelKey()) && !TextUtils.isEmpty(AppConfig.getAdCodeId())) {
            requestAdConfig();
        } else {
            requestChannelConfig();
        }
    }


    @Override
    public void finish() {
        // Passing 0 for both animations removes the closing transition on every finish call,
        // including those from goMain and initViews.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Detaches the ad view from the container before destruction; the null check covers the
        // case where the container was never bound.
        if (null != mSplashContainer) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
