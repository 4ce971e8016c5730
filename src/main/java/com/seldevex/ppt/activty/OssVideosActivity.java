/*
 * Fetches the file list for the tag from the intent through OssManager, sorts it by the number
 * before the first dot in each name, and fills a one-column list. The callback is moved onto the
 * UI thread, and then the first entry starts playing in the NiceVideoPlayer. A tap records the
 * position and calls onAdClosed directly, so the chosen video starts at once. Only after that does
 * an interstitial show, if adSwitch is nonzero. Each new video releases the old one first, and
 * onDestroy releases the player manager.
 */
package com.seldevex.ppt.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.AppConfig;
import com.seldevex.ppt.c.BaseAdActivity;
import com.seldevex.ppt.adapter.VideoAdapter;
import com.seldevex.ppt.decoration.SpaceItemDecoration;
import com.seldevex.ppt.oss.OssFile;
import com.seldevex.ppt.oss.OssManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class OssVideosActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private VideoAdapter adapter;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;//视频播放界面
    private OssFile currentVideo;
    /**
     * Filled from the "tag" extra and passed to listFiles to choose which files are listed.
     */
    private String tag = "";
    /**
     * Set by onItemClick and read in onAdClosed to pick the video and the highlighted row.
     */
    private int selectedPosition;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private QMUITipDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_adapter_test_ui;
    }

    @Override
    protected void initViews() {
        tag = getIntent().getStringExtra("tag");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(this::onBackClick);
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new SpaceItemDecoration(1, 10, 10));
        adapter = new VideoAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        list.setAdapter(adapter);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在加载");
        loadingDialog = builder.create();
        loadVideos();
        loadBannerAd(bannerView);
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        currentVideo = adapter.getItem(selectedPosition);
        // Every row is redrawn so the old highlight is cleared as well as the new one drawn.
        adapter.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();
        playCurrentVideo();
    }

    private void loadVideos() {
        loadingDialog.show();
        // The callback may arrive off the main thread, so onVideosLoaded moves the work to the UI
        // thread.
        OssManager.getInstance().listFiles(tag, this::onVideosLoaded);
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    // 返回时先退出全屏播放
    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    private void playCurrentVideo() {
        //释放之前的播放
        if (videoPlayer != null) {
            // Releasing first stops the previous stream before the same player is set up with a
            // new URL.
            videoPlayer.release();
        }
        topBar.setTitle(currentVideo.getBaseName());
        //播放视频
        String url = OssManager.getInstance().getSignedUrl(currentVideo.getKey());
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getBaseName());
        videoPlayer.setController(controller);
        videoPlayer.start();
        hideLoading();
    }

    private void onVideosLoaded(List videos) {
        runOnUiThread(() -> showVideos(videos));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<OssFile, ?> adapter, View view, int position) {
        selectedPosition = position;
        // Calls onAdClosed directly, so playback starts before any ad and does not wait for it.
        onAdClosed();
        if (AppConfig.adSwitch != 0) {
            showInterstitialAd();
        }
    }

    private void showVideos(List videos) {
        loadingDialog.dismiss();
        // A null or empty result closes the dialog and leaves the list and player unchanged.
        if (videos == null || videos.isEmpty()) {
            return;
        }
        sortVideos(videos);
        adapter.addAll(videos);
        // After sorting, index 0 is the lowest-numbered file, and it plays first.
        currentVideo = (OssFile) adapter.getItem(0);
        playCurrentVideo();
    }

    private void sortVideos(List<OssFile> videos) {
        // Compares the integers before the first dot, so "9.mp4" comes before "10.mp4", where
        // string order would put "10" first; every name must start with digits or parseInt throws.
        Collections.sort(videos, (o1, o2) -> {
            String name1 = o1.getFileName();
            String name2 = o2.getFileName();
            String[] strs1 = name1.split("\\.");
            String[] strs2 = name2.split("\\.");
            int num1 = Integer.parseInt(strs1[0]);
            int num2 = Integer.parseInt(strs2[0]);
            return Integer.compare(num1, num2);
        });
    }
}
