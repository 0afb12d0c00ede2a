/*
 * Drives an Android MediaPlayer for one stream at a time and keeps a StreamState whose every
 * change is reported to the callback. startStream releases any old player, moves to CONNECTING,
 * and opens a new player once the SurfaceView it adds to the video view has a surface; the surface
 * callback covers the case where that surface arrives later. After destroy, further starts are
 * ignored and surface events no longer open a player.
 */
package com.lanvivia.voicemodel.live.stream;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvivia.voicemodel.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a game room's live stream into a TXCloudVideoView: a surface is put into the view and the
 * stream is decoded onto it. The callback hears waiting, connected, start, end and errors.
 */
public class TxStreamPusher implements StreamPusher, StreamStateHost {

    private static final String TAG = "TxStreamPusher";

    private final Context context;
    private final TXCloudVideoView videoView;
    private SurfaceView surfaceView;
    private MediaPlayer player;
    private PushCallback callback;
    private StreamState state = StreamState.IDLE;
    private String url;
    /**
     * Set by the surface callback; on the first start it is still false, so the player opens in
     * surfaceCreated.
     */
    private boolean surfaceReady;
    /**
     * Once true, startStream returns early and surfaceCreated opens no player.
     */
    private boolean destroyed;

    public TxStreamPusher(Context context, TXCloudVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    @Override
    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public StreamState getStreamState() {
        return state;
    }

    private void setState(StreamState newState) {
        // Every call notifies the callback, even when the state is unchanged.
        state = newState;
        if (callback != null) {
            callback.onStreamStateChanged(newState);
        }
    }

    @Override
    public void startStream(String url) {
        // An empty or null url leaves the current stream and state untouched.
        if (destroyed || TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        // The old player is released first, so its reset event arrives before CONNECTING and the
        // waiting event.
        releasePlayer();
        setState(StreamState.CONNECTING);
        if (callback != null) {
            callback.onStreamWaiting();
        }
        ensureSurface();
        if (surfaceReady) {
            openPlayer(surfaceView.getHolder());
        }
    }

    private void ensureSurface() {
        // The surface view is made once and kept across restarts until destroy.
        if (surfaceView != null) {
            return;
        }
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (player == null && url != null && !destroyed) {
                    openPlayer(holder);
                } else if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        videoView.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void openPlayer(SurfaceHolder holder) {
        // Captured so onStreamStart reports the url this player was opened with, even if url
        // changes later.
        final String playUrl = url;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(holder);
        player.setOnPreparedListener(mp -> {
            if (callback != null) {
                callback.onConnected();
            }
            mp.start();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setState(StreamState.PLAYING);
                if (callback != null) {
                    callback.onStreamStart(playUrl);
                }
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            setState(StreamState.ENDED);
            if (callback != null) {
                callback.onStreamEnd();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            LogUtil.d(TAG, "stream error what = %d, extra = %d", what, extra);
            setState(StreamState.ERROR);
            if (callback != null) {
                callback.onStreamError(what, "stream error " + what + "/" + extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and ENDED is not reported.
            return true;
        });
        try {
            player.setDataSource(playUrl);
            // Preparing asynchronously keeps the network connect off the calling thread; playback
            // starts in the prepared listener.
            player.prepareAsync();
        } catch (Exception e) {
            setState(StreamState.ERROR);
            if (callback != null) {
                callback.onStreamError(-1, e.getMessage());
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
            if (callback != null) {
                callback.onStreamReset();
            }
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        releasePlayer();
        if (surfaceView != null) {
            videoView.removeView(surfaceView);
            surfaceView = null;
        }
        // Reported after release, so the callback sees the reset first and then IDLE.
        setState(StreamState.IDLE);
    }
}
