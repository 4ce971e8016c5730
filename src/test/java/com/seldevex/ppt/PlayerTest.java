/*
 * Checks SimplePlayer, which plays a URL with a full-screen toggle, and OssVideosActivity, which
 * lists a folder from an OssServer rooted in a temp directory. The OSS endpoint is static, so the
 * videos test sets it before starting any screen. The list must come in numeric name order, and an
 * empty or removed folder must leave the list empty once the loading dialog closes.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.activty.OssVideosActivity;
import com.seldevex.ppt.activty.SimplePlayer;
import com.seldevex.ppt.adapter.VideoAdapter;
import com.seldevex.ppt.oss.OssFile;
import com.seldevex.ppt.oss.OssManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.OssServer;

/** The player, and the cloud videos from the OSS stand-in. */
public class PlayerTest extends AppTest {

    /**
     * String.valueOf turns a null title into text instead of throwing.
     */
    private static String title(android.app.Activity activity) {
        return String.valueOf(((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle());
    }

    @Test
    public void playsTheUrlAndBackLeavesFullScreenFirst() {
        String url = SERVER.url() + "files/video/sample.mp4";
        // Registers the URL with ShadowMediaPlayer, with a 1000 ms duration and no preparation
        // delay, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(app, SimplePlayer.class).putExtra("title", "视频1").putExtra("url", url);
        SimplePlayer player = start(SimplePlayer.class, intent);
        assertEquals("视频1", title(player));
        ViewGroup root = player.findViewById(android.R.id.content);
        // Waits until the player's controls show the playing text.
        waitFor(() -> findText(root, "播放中") != null);
        tap(findText(root, "全屏"));
        assertNotNull(findText(root, "退出全屏"));
        // The first back press only leaves full screen; only the second finishes the activity.
        player.onBackPressed();
        assertNotNull(findText(root, "全屏"));
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void cloudVideosComeSortedByNumberAndAnEmptyOrFailedListingShowsNothing() throws IOException {
        // The temp directory mirrors the OSS layout: ppt-videos holds the demo folder the tag
        // demo/ lists.
        Path root = Files.createTempDirectory("oss");
        Path folder = Files.createDirectories(root.resolve("ppt-videos/demo"));
        // Numeric order (1, 9, 10) differs from text order (1, 10, 9), so the assertion shows the
        // sort is by number.
        for (String name : new String[]{"10.mp4", "9.mp4", "1.mp4"}) {
            Files.write(folder.resolve(name), new byte[]{1, 2, 3});
        }
        OssServer server = OssServer.start(0, root);
        OssManager.endpoint = server.url();
        OssVideosActivity videos = start(OssVideosActivity.class, new Intent(app, OssVideosActivity.class).putExtra("tag", "demo/"));
        RecyclerView list = videos.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<String> names = new ArrayList<>();
        for (OssFile file : ((VideoAdapter) list.getAdapter()).getItems()) {
            names.add(file.getFileName());
        }
        assertEquals(List.of("1.mp4", "9.mp4", "10.mp4"), names);
        // The first video is selected on load, and the title is its file name without the
        // extension.
        assertEquals("1", title(videos));
        waitFor(() -> list.getChildCount() == 3);
        // Tapping the third row selects index 2 and retitles the screen 10.
        tap(list.getChildAt(2));
        assertEquals("10", title(videos));
        assertEquals(2, ((VideoAdapter) list.getAdapter()).selectedPosition);

        // A tag with no folder lists nothing. The loading dialog's closing marks the end of the
        // request.
        videos = start(OssVideosActivity.class, new Intent(app, OssVideosActivity.class).putExtra("tag", "none/"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.list)).getAdapter().getItemCount());
        // Moving ppt-videos away leaves the demo tag with nothing to list, and the screen again
        // ends empty.
        Files.move(root.resolve("ppt-videos"), root.resolve("gone"));
        videos = start(OssVideosActivity.class, new Intent(app, OssVideosActivity.class).putExtra("tag", "demo/"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.list)).getAdapter().getItemCount());
        server.stop();
    }
}
