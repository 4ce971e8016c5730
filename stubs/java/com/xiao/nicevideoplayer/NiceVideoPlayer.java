// Stand-in for NiceVideoPlayer (not served by any registry): a plain video view on android.media.MediaPlayer
// shown through a TextureView; full screen moves it into the activity's content view.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2,
            STATE_PAUSED = 3, STATE_COMPLETED = 4;
    private static final int MATCH = LayoutParams.MATCH_PARENT;

    private int playerType;
    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean fullScreen;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public static final int TYPE_NATIVE = 222;

    /** TYPE_NATIVE is the native MediaPlayer type; only remembered. */
    public void setPlayerType(int type) {
        // This stub always plays through MediaPlayer; NiceVideoPlayer chooses IjkPlayer or
        // MediaPlayer by this type.
        playerType = type;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Lays the controller over the video and hands it this player. */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller == null) return;
        addView(controller, new LayoutParams(MATCH, MATCH));
        controller.setPlayer(this);
        controller.onStateChanged(state);
        controller.onFullScreenChanged(fullScreen);
    }

    /** Plays from the start; any failure ends in the error state, nothing is thrown. */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrent(this);
        releaseMedia();
        try {
            MediaPlayer mp = new MediaPlayer();
            mediaPlayer = mp;
            mp.setOnPreparedListener(p -> {
                if (p != mediaPlayer) return;
                try {
                    p.start();
                    setState(STATE_PLAYING);
                } catch (IllegalStateException e) {
                    setState(STATE_ERROR);
                }
            });
            mp.setOnCompletionListener(p -> { if (p == mediaPlayer) setState(STATE_COMPLETED); });
            mp.setOnErrorListener((p, what, extra) -> {
                if (p == mediaPlayer) setState(STATE_ERROR);
                return true;
            });
            mp.setDataSource(getContext(), Uri.parse(url), headers);
            addTextureView();
            setState(STATE_PREPARING);
            mp.prepareAsync();
        } catch (Exception e) { // IOException, IllegalArgumentException, IllegalStateException, null url...
            setState(STATE_ERROR);
        }
    }

    /** True while full screen. */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen, back to the old parent, index and layout params; returns whether it was full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        fullScreen = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (oldParent != null) oldParent.addView(this, Math.min(oldIndex, oldParent.getChildCount()), oldParams);
        oldParent = null;
        oldParams = null;
        if (controller != null) controller.onFullScreenChanged(false);
        return true;
    }

    /** Releases the MediaPlayer and goes back to idle. */
    public void release() {
        exitFullScreen();
        releaseMedia();
        NiceVideoPlayerManager.instance().forget(this);
        setState(STATE_IDLE);
    }

    /** Full-screen button: moves this view into the activity's content view, filling it. */
    void enterFullScreen() {
        Context ctx = getContext();
        while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) ctx = ((ContextWrapper) ctx).getBaseContext();
        ViewGroup content = ctx instanceof Activity ? ((Activity) ctx).findViewById(android.R.id.content) : null;
        if (fullScreen || content == null) return;
        oldParent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (oldParent != null) {
            oldIndex = oldParent.indexOfChild(this);
            oldParams = getLayoutParams();
            oldParent.removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(MATCH, MATCH));
        fullScreen = true;
        if (controller != null) controller.onFullScreenChanged(true);
    }

    /** Play/pause button. */
    void togglePlay() {
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_ERROR) {
            start();
            return;
        }
        try {
            if (state == STATE_PLAYING) {
                mediaPlayer.pause();
                setState(STATE_PAUSED);
            } else if (state == STATE_PAUSED || state == STATE_COMPLETED) {
                mediaPlayer.start();
                setState(STATE_PLAYING);
            }
        } catch (IllegalStateException e) {
            setState(STATE_ERROR);
        }
    }

    private void setState(int s) {
        state = s;
        if (controller != null) controller.onStateChanged(s);
    }

    private void addTextureView() {
        TextureView tv = new TextureView(getContext());
        textureView = tv;
        tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                if (surfaceTexture == null) {
                    surfaceTexture = st;
                    surface = new Surface(st);
                    if (mediaPlayer != null) mediaPlayer.setSurface(surface);
                } else if (tv == textureView && tv.getSurfaceTexture() != surfaceTexture) {
                    tv.setSurfaceTexture(surfaceTexture); // re-attached after a full-screen switch
                }
            }
            @Override public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {}
            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                return surfaceTexture == null; // ours outlives detaching; released in releaseMedia()
            }
            @Override public void onSurfaceTextureUpdated(SurfaceTexture st) {}
        });
        addView(tv, 0, new LayoutParams(MATCH, MATCH));
    }

    private void releaseMedia() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        try {
            if (mp != null) mp.release();
        } catch (RuntimeException ignored) {
        }
        if (textureView != null) removeView(textureView);
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        textureView = null;
        surface = null;
        surfaceTexture = null;
    }
}
