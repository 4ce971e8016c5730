/*
 * Walks the start path a user takes: the manifest's launcher screen asks for consent, the splash
 * reads config, and MainActivity lists courses for the stored grade and subject. show prints each
 * screen and its title on the way. The second test checks that refusing consent ends the app, and
 * that consent is remembered for later starts.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.SPUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.activty.LauncherActivity;
import com.seldevex.ppt.activty.MainActivity;
import com.seldevex.ppt.activty.StartActivity;

import org.junit.Test;

/**
 * The README's start: the launcher intent, consent agreed, the splash, then the
 * course list of the stored grade and subject. Prints each screen it reaches and its title.
 */
public class StartTest extends AppTest {

    /**
     * Prints the top bar title when the screen has a QMUI top bar, otherwise the activity title.
     * It returns the activity so calls can be nested.
     */
    private static Activity show(Activity activity) {
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        String title = topBar != null ? String.valueOf(topBar.getTopBar().getTitle()) : String.valueOf(activity.getTitle());
        System.out.println("screen: " + activity.getClass().getSimpleName() + " — " + title);
        return activity;
    }

    @Test
    public void launcherIntentReachesTheStoredCourseList() {
        SPUtils.getPictureSpUtils().put("nianji", 1);
        SPUtils.getPictureSpUtils().put("kemu", 1);
        // Uses the activity the manifest marks as launcher instead of naming StartActivity, so the
        // test follows the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity startActivity = show(start(resolve(launch), launch));
        tap(dialogText("同意"));
        Intent splash = next(startActivity);
        assertEquals(LauncherActivity.class.getName(), splash.getComponent().getClassName());
        Activity launcher = show(start(LauncherActivity.class, splash));
        Intent main = next(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainActivity = show(start(MainActivity.class, main));
        assertEquals("二年级", ((TextView) mainActivity.findViewById(R.id.nianji)).getText().toString());
        RecyclerView list = mainActivity.findViewById(R.id.list);
        // Grade 1 and subject 1 give two courses.
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(AppTest.findText(list, "二年级数学 第1课") != null);
    }

    @Test
    public void refusingClosesAndConsentOnceGivenIsNotAskedAgain() {
        StartActivity first = start(StartActivity.class);
        tap(dialogText("不同意"));
        assertTrue(first.isFinishing());
        // Refusing starts nothing before the screen finishes.
        assertNull(shadowOf(first).getNextStartedActivity());
        first = start(StartActivity.class);
        tap(dialogText("同意"));
        next(first);
        // After agreeing once, a new StartActivity shows no dialog, finishes, and goes straight to
        // the launcher.
        StartActivity again = start(StartActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> resolve(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
