/*
 * Base of every app test here: runs under RobolectricTestRunner and starts one AppServer on a free
 * port for the whole run. Before each test it points RxHttp at that server, logs out, and resets
 * external storage and FileProvider's cache. The helpers drive the UI synchronously. tap clicks
 * and drains the main looper. waitFor polls a condition while advancing both looper time and real
 * time, so background network work can post back. next and dialogText build on waitFor to fetch
 * started intents and dialog views.
 */
package com.seldevex.ppt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.seldevex.ppt.user.UserManager;

import rxhttp.wrapper.param.RxHttp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/** Runs the app under Robolectric against the server stand-in, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server and its users file are shared by all test classes in the run. Port 0
     * lets the OS choose the port.
     */
    protected static final AppServer SERVER = startServer();
    protected App app;

    private static AppServer startServer() {
        try {
            // The data folder is resolved from the working directory, and the users file is a new
            // temp file each run.
            return AppServer.start(0, Paths.get("stubs/server/data"), Files.createTempFile("users", ".json"));
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions. Wrapping the failure makes
            // class initialization fail, so every test in the class fails with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void pointAtServer() {
        app = (App) RuntimeEnvironment.getApplication();
        // Reset before every test because LauncherTest redirects baseUrl to its own server.
        RxHttp.baseUrl = SERVER.url();
        UserManager.getInstance().logout();
        // As on a device: public folders lie in external storage, the FileProvider root; and
        // FileProvider's cached roots are those of an earlier test's files.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        try {
            // Clears FileProvider's private static sCache by reflection so its roots are rebuilt
            // from the external storage directory just set.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view and lets the main looper run, as debounced clicks need. */
    protected static void tap(View view) {
        view.performClick();
        // idle runs everything queued on the main looper now, including work a click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs at most 500 rounds of about 20 ms looper time plus 20 ms sleep, roughly ten seconds
        // of real time, before fail ends the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Advancing the looper clock lets delayed posts fire, while the real sleep gives
            // background threads time to finish network or disk work.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent next(Activity activity) {
        // A one-slot array lets the lambda hand out its result. getNextStartedActivity removes the
        // intent it returns, so each call consumes one started screen.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The view showing this text, in the tree under root; null if none. */
    protected static TextView findText(View root, String text) {
        // A depth-first search in child order that returns the first view whose whole text equals
        // the argument.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view showing this text in the newest dialog, waiting for it. */
    protected static View dialogText(String text) {
        View[] found = new View[1];
        // The latest dialog is null until one is shown. Polling continues both then and while the
        // text is not yet in its tree.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (found[0] = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        View view = found[0];
        // Climbs to the first ancestor that has a click listener or is a QMUI menu item, stopping
        // at the root, so tapping it triggers the dialog action. If none qualifies, the top view
        // is returned.
        while (!view.hasOnClickListeners() && !(view instanceof QMUIDialogMenuItemView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
