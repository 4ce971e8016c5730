/*
 * Covers MainActivity's course list and tabs, the grade and subject chooser, PptImgActivity
 * viewing and downloading, video actions and DownloadActivity, all served from AppServer's data
 * folder. Grade and subject reach MainActivity through the picture SPUtils keys nianji and kemu,
 * which main writes before the screen starts. Downloads are checked through LitePal's
 * DownloadEntity rows and the local file each row names. Shares are checked through the chooser
 * intent the screen starts.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.SPUtils;
import com.seldevex.ppt.activty.ChooseKemuActivity;
import com.seldevex.ppt.activty.DownloadActivity;
import com.seldevex.ppt.activty.MainActivity;
import com.seldevex.ppt.activty.PptImgActivity;
import com.seldevex.ppt.activty.SimplePlayer;
import com.seldevex.ppt.adapter.CourseAdapter;
import com.seldevex.ppt.entity.DownloadEntity;
import com.seldevex.ppt.entity.PptCourseEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The course grid, the chooser, opening and downloading a course, my downloads. */
public class CourseTest extends AppTest {

    /**
     * Written before start because MainActivity picks the list from them when it is created. For
     * example, main(1, 1) lists 二年级数学 第1课 first.
     */
    private MainActivity main(int nianji, int kemu) {
        SPUtils.getPictureSpUtils().put("nianji", nianji);
        SPUtils.getPictureSpUtils().put("kemu", kemu);
        return start(MainActivity.class);
    }

    /**
     * Reads the adapter's items rather than views, so titles are available before the RecyclerView
     * lays out children.
     */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.list);
        for (PptCourseEntity course : ((CourseAdapter) list.getAdapter()).getItems()) {
            titles.add(course.getGlobal_title().getTitle());
        }
        return titles;
    }

    /**
     * The adapter can hold items before any row view exists, so this waits for a child before
     * tapping it.
     */
    private static void openFirst(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
    }

    @Test
    public void tabsSwitchTheListAndThereIsNoDocListForFirstGradeEnglish() {
        MainActivity main = main(0, 2);
        assertEquals("一年级英语 第1课", titles(main).get(0));
        // Each tab reloads the list from the server. The video tab also shows its underline,
        // videoLine.
        tap(main, R.id.video);
        assertEquals("一年级英语 视频2", titles(main).get(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.videoLine).getVisibility());
        // With grade 0 and subject 2 the server has no doc list. The result is a toast, a hidden
        // jiaoanLine, and a list that still holds the video items.
        tap(main, R.id.jiaoan);
        assertEquals("暂无数据", toast());
        assertEquals(View.GONE, main.findViewById(R.id.jiaoanLine).getVisibility());
        assertEquals("一年级英语 视频1", titles(main).get(0));
        // The same subject at grade 5 has a doc list, so the empty case depends on the grade.
        main = main(5, 2);
        tap(main, R.id.jiaoan);
        assertEquals("六年级英语 教案1", titles(main).get(0));
    }

    @Test
    public void chosenGradeAndSubjectAreStoredAndShownOnReturn() {
        SPUtils.getPictureSpUtils().put("nianji", 0);
        SPUtils.getPictureSpUtils().put("kemu", 0);
        // The controller is kept so this same MainActivity can be paused and resumed after the
        // chooser closes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.kemu);
        Intent choose = next(controller.get());
        assertEquals(ChooseKemuActivity.class.getName(), choose.getComponent().getClassName());
        ChooseKemuActivity chooser = start(ChooseKemuActivity.class, choose);
        ((RadioGroup) chooser.findViewById(R.id.nianjiGroup)).check(3);
        ((RadioGroup) chooser.findViewById(R.id.kemuGroup)).check(2);
        // Submit stores the checked ids 3 and 2 and finishes the chooser. The resumed main screen
        // then shows 三年级 and 数学.
        tap(chooser, R.id.submit);
        assertTrue(chooser.isFinishing());
        // The pause and resume cycle is what makes MainActivity reload the stored choice and its
        // list.
        controller.pause().resume();
        assertEquals("三年级", ((TextView) controller.get().findViewById(R.id.nianji)).getText().toString());
        assertEquals("数学", ((TextView) controller.get().findViewById(R.id.kemu)).getText().toString());
        assertEquals("三年级数学 第1课", titles(controller.get()).get(0));
        tap(controller.get(), R.id.setting);
        assertEquals(com.seldevex.ppt.activty.SettingActivity.class.getName(), next(controller.get()).getComponent().getClassName());
    }

    @Test
    public void aCourseOpensItsImagesAndDownloadsItsFile() {
        MainActivity main = main(1, 1);
        openFirst(main);
        Intent images = next(main);
        assertEquals(PptImgActivity.class.getName(), images.getComponent().getClassName());
        // Image URLs are the server URL plus a relative path; index 1 is the second page.
        assertEquals(SERVER.url() + "files/img/p2.png", images.getStringArrayListExtra("imgList").get(1));
        PptImgActivity viewer = start(PptImgActivity.class, images);
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.list)).getAdapter().getItemCount());
        // The top bar's right icon opens a menu dialog offering download and share.
        tap(viewer, R.id.qmui_dialog_edit_right_icon);
        tap(dialogText("下载"));
        waitFor(() -> "保存成功".equals(toast()));
        // The saved row records the course title and, as its image path, the first page's URL.
        DownloadEntity saved = LitePal.findAll(DownloadEntity.class).get(0);
        assertEquals("二年级数学 第1课", saved.getTitle());
        assertEquals(SERVER.url() + "files/img/p1.png", saved.getImgPath());
        // A non-empty local file shows the download really wrote the bytes.
        assertTrue(new File(saved.getLocalPath()).length() > 0);
        tap(viewer, R.id.qmui_dialog_edit_right_icon);
        tap(dialogText("分享"));
        Intent share = next(viewer);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aCourseWithoutImagesDownloadsAndAFailedDownloadStoresNothing() {
        // Without an imgList extra the viewer has only a source URL. A download from it is saved
        // with a null image path.
        Intent intent = new Intent(app, PptImgActivity.class).putExtra("title", "无图").putExtra("source", SERVER.url() + "files/ppt/sample.pptx");
        PptImgActivity viewer = start(PptImgActivity.class, intent);
        tap(viewer, R.id.qmui_dialog_edit_right_icon);
        tap(dialogText("下载"));
        waitFor(() -> "保存成功".equals(toast()));
        assertNull(LitePal.findAll(DownloadEntity.class).get(0).getImgPath());
        // The same intent now points at a missing file. The dialog closes and the row count stays
        // 1, so a failed download adds no row.
        intent.putExtra("source", SERVER.url() + "files/ppt/missing.pptx");
        viewer = start(PptImgActivity.class, intent);
        tap(viewer, R.id.qmui_dialog_edit_right_icon);
        tap(dialogText("下载"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, LitePal.findAll(DownloadEntity.class).size());
    }

    @Test
    public void aVideoWithoutTitleDownloadsToo() {
        MainActivity main = main(2, 0);
        tap(main, R.id.video);
        CourseAdapter adapter = (CourseAdapter) ((RecyclerView) main.findViewById(R.id.list)).getAdapter();
        // Replaces the first item with a course holding only a source URL. The saved row's title
        // is then null.
        adapter.set(0, new Gson().fromJson("{\"sourceUrl\":\"files/video/sample.mp4\"}", PptCourseEntity.class));
        openFirst(main);
        tap(dialogText("下载"));
        waitFor(() -> "保存成功".equals(toast()));
        assertNull(LitePal.findAll(DownloadEntity.class).get(0).getTitle());
    }

    @Test
    public void aVideoOffersPlayShareAndDownloadAndMyDownloadsOpensEachByType() {
        MainActivity main = main(2, 0);
        tap(main, R.id.video);
        openFirst(main);
        tap(dialogText("观看视频"));
        Intent play = next(main);
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(SERVER.url() + "files/video/sample.mp4", play.getStringExtra("url"));
        openFirst(main);
        tap(dialogText("下载"));
        waitFor(() -> "保存成功".equals(toast()));
        // A ppt row is saved by hand, reusing the video's local file, so the downloads list holds
        // one row of each type.
        DownloadEntity ppt = new DownloadEntity();
        ppt.setType("ppt");
        ppt.setTitle("课件");
        ppt.setSourceUrl(SERVER.url() + "files/ppt/sample.pptx");
        ppt.setLocalPath(LitePal.findAll(DownloadEntity.class).get(0).getLocalPath());
        ppt.save();

        DownloadActivity downloads = start(DownloadActivity.class);
        RecyclerView list = downloads.findViewById(R.id.list);
        // The video row comes first and the ppt row second, as the taps below assume.
        waitFor(() -> list.getChildCount() == 2);
        tap(list.getChildAt(0));
        tap(dialogText("查看"));
        // The video row opens with its stored title as an extra.
        assertEquals("三年级语文 视频1", next(downloads).getStringExtra("title"));
        tap(list.getChildAt(1));
        tap(dialogText("查看"));
        Intent other = next(downloads);
        assertEquals(PptImgActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(ppt.getSourceUrl(), other.getStringExtra("source"));
        // The same ppt row tapped again offers share, which starts a chooser.
        tap(list.getChildAt(1));
        tap(dialogText("分享"));
        assertEquals(Intent.ACTION_CHOOSER, next(downloads).getAction());
    }
}
