// Stand-in for the QMUI arch module's swipe-back activity manager init (not served by any registry):
// keeps the stack of live activities.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class QMUISwipeBackActivityManager {
    private static final List<Activity> STACK = new ArrayList<>();
    private static Application registered;

    private QMUISwipeBackActivityManager() {}

    /** Registers callbacks that push activities on create and remove them on destroy. */
    public static synchronized void init(Application application) {
        if (registered == application) return;
        registered = application;
        STACK.clear(); // activities of an earlier Application are gone
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { synchronized (QMUISwipeBackActivityManager.class) { STACK.add(a); } }
            @Override public void onActivityDestroyed(Activity a) { synchronized (QMUISwipeBackActivityManager.class) { STACK.remove(a); } }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle out) {}
        });
    }
}
