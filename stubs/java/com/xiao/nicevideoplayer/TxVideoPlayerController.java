// Stand-in for NiceVideoPlayer (not served by any registry): the overlay of a NiceVideoPlayer, built in
// code (no resources): title, state text, play/pause and full-screen buttons.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub shows only a title, state text and two buttons; NiceVideoPlayer's
 * TxVideoPlayerController also has a seek bar, times and a cover image.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final TextView stateText;
    private final Button playPause;
    private final Button fullScreen;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playPause = new Button(context);
        playPause.setText("播放");
        playPause.setOnClickListener(v -> { if (player != null) player.togglePlay(); });
        fullScreen = new Button(context);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
        bar.addView(playPause);
        bar.addView(fullScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int state) {
        String s;
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING: s = "加载中"; break;
            case NiceVideoPlayer.STATE_PLAYING: s = "播放中"; break;
            case NiceVideoPlayer.STATE_PAUSED: s = "已暂停"; break;
            case NiceVideoPlayer.STATE_ERROR: s = "播放失败"; break;
            case NiceVideoPlayer.STATE_COMPLETED: s = "播放完成"; break;
            default: s = "";
        }
        stateText.setText(s);
        playPause.setText(state == NiceVideoPlayer.STATE_PLAYING ? "暂停" : "播放");
    }

    void onFullScreenChanged(boolean full) {
        fullScreen.setText(full ? "退出全屏" : "全屏");
    }
}
