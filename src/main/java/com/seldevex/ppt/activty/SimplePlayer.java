/*
 * Plays a video whose address and title arrive as intent extras, using NiceVideoPlayer with a
 * TxVideoPlayerController, and shows a banner ad. Pressing back leaves full screen first and only
 * a second press closes the screen. onDestroy releases the player that NiceVideoPlayerManager
 * tracks.
 */
package com.seldevex.ppt.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.c.BaseAdActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

@SuppressLint("NonConstantResourceId")
public class SimplePlayer extends BaseAdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    /**
     * Reads both extras, then sets up the player and controller with the same title before
     * starting playback immediately.
     */
    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Log.i("课件PPT", url);
        topBar.setTitle(title);
        // Selects the library's native player type.
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The second argument is the header map, passed as null so no extra headers are sent.
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        // The controller is attached before start so that its controls are in place when playback
        // begins.
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Packs the title and video address under the keys that initPlayer reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViews() {
        // The back button is added before initPlayer so that it exists even if player setup
        // throws.
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        initPlayer();
        loadBannerAd(bannerView);
    }

    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, so playback stops while the activity is
        // being torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

}
