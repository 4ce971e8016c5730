/*
 * Records itself in a static field during onCreate so getContext can return the process-wide
 * instance. MultiDex is installed before anything else loads. onCreate then starts, in order, the
 * swipe-back activity manager, AppInitializer, LitePal and the Umeng pre-init, using the channel
 * string from resources.
 */
package com.seldevex.ppt;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.seldevex.ppt.util.AppInitializer;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Null until onCreate assigns it, so getContext returns null to code that runs earlier.
     */
    private static App instance;
    public int kemu;
    public int nianji;

    public static App getContext() {
        return instance;
    }

    /**
     * Appends "/kejian/" to the public Pictures directory path; this method only builds the string
     * and does not create the directory.
     */
    public String getKejianPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/kejian/";
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        QMUISwipeBackActivityManager.init(this);
        AppInitializer.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", getString(R.string.channel));
    }
}
