/*
 * Plays one URL at a time through a MediaPlayer that is rebuilt on each play() call, and tracks
 * progress in playState. The state moves to CONNECT when play starts, PLAYING once prepared,
 * LOADING and back to PLAYING while buffering, PAUSE through pause(), and END on completion,
 * error, stop or a failed setup. The Surface comes from the TextureView callbacks and is shared
 * with whichever player exists, so the surface and the player may be ready in either order. Every
 * event goes to playerListener, which is never null because a no-op listener stands in for a
 * missing one.
 */
package com.lanvivia.voicemodel.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * VideoPlayer that plays a stream URL with the platform MediaPlayer, drawn into a TextureView laid
 * over the given TXCloudVideoView. With autoPlay, setUrl starts playback at once.
 */
public class TxPlayer implements VideoPlayer, TextureView.SurfaceTextureListener {

    private final Context context;
    private final boolean autoPlay;
    private TXCloudVideoView videoView;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    /**
     * A no-op default lets every callback be called without null checks; setPlayerListener(null)
     * and destroy put such a listener back.
     */
    private PlayerListener playerListener = new PlayerListener() {
    };
    private String url;
    private boolean muted;
    /**
     * Starting at END lets the first setUrl pass the duplicate check, even when it is given a null
     * URL.
     */
    private PlayerTypes.PlayState playState = PlayerTypes.PlayState.END;
    /**
     * Starting as LIVE means a first live URL fires no onStreamTypeChanged, while a first .mp4 URL
     * fires one for VOD.
     */
    private PlayerTypes.StreamType streamType = PlayerTypes.StreamType.LIVE;

    public TxPlayer(Context context, TXCloudVideoView videoView, boolean autoPlay) {
        this.context = context;
        this.autoPlay = autoPlay;
        setVideoView(videoView);
    }

    @Override
    public void setVideoView(TXCloudVideoView view) {
        // The single TextureView moves between hosts, so it must leave the old host before it is
        // added to the new one; a view can have only one parent.
        if (textureView != null && videoView != null) {
            videoView.removeView(textureView);
        }
        videoView = view;
        // With a null host the TextureView is kept and not discarded, so a later call can attach
        // it again with the same listener.
        if (view == null) {
            return;
        }
        if (textureView == null) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        view.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A new URL is reported to the listener first; an .mp4 or .m3u8 address counts as on demand,
     * anything else as live.
     */
    @Override
    public void setUrl(String url) {
        // The same URL is ignored while playback is live in any state other than END, so repeated
        // calls do not restart the stream; after stop, completion or an error the same URL plays
        // again.
        if (TextUtils.equals(this.url, url) && playState != PlayerTypes.PlayState.END) {
            return;
        }
        this.url = url;
        // contains() rather than endsWith(), so an address with a query after ".m3u8" still counts
        // as VOD; a null URL counts as LIVE.
        PlayerTypes.StreamType type = url != null && (url.contains(".mp4") || url.contains(".m3u8"))
                ? PlayerTypes.StreamType.VOD : PlayerTypes.StreamType.LIVE;
        playerListener.onUrlChanged(url);
        if (type != streamType) {
            streamType = type;
            playerListener.onStreamTypeChanged(type);
        }
        // Without autoPlay the caller must call play() after setting the URL.
        if (autoPlay) {
            play();
        }
    }

    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener != null ? playerListener : new PlayerListener() {
        };
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public PlayerTypes.StreamType getStreamType() {
        return streamType;
    }

    @Override
    public void play() {
        // A null or empty URL leaves the current player and the state untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only one MediaPlayer exists at a time; releasing the old one stops its callbacks from
        // touching playState.
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playState = PlayerTypes.PlayState.CONNECT;
        // prepareAsync below leads here; playback starts only once the player is prepared.
        player.setOnPreparedListener(mp -> {
            mp.start();
            playState = PlayerTypes.PlayState.PLAYING;
            playerListener.onPlayStart();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                playerListener.onFirstFrame();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                playState = PlayerTypes.PlayState.LOADING;
                playerListener.onBuffering();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                playState = PlayerTypes.PlayState.PLAYING;
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            playState = PlayerTypes.PlayState.END;
            playerListener.onPlayEnd();
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and report onPlayEnd.
        player.setOnErrorListener((mp, what, extra) -> {
            playState = PlayerTypes.PlayState.END;
            playerListener.onError(what, "play error " + what + "/" + extra);
            return true;
        });
        try {
            player.setDataSource(url);
            // The surface may not exist yet; onSurfaceTextureAvailable attaches it to this player
            // later.
            if (surface != null) {
                player.setSurface(surface);
            }
            // mediaPlayer already points to the new player here, so the stored mute setting is
            // applied to it.
            setMuted(muted);
            player.prepareAsync();
        } catch (Exception e) {
            playState = PlayerTypes.PlayState.END;
            playerListener.onError(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public PlayerTypes.PlayState getPlayState() {
        return playState;
    }

    @Override
    public void resume() {
        // Resumes only from PAUSE; after END or stop, play() must be called to build a new player.
        if (mediaPlayer != null && playState == PlayerTypes.PlayState.PAUSE) {
            mediaPlayer.start();
            playState = PlayerTypes.PlayState.PLAYING;
        }
    }

    @Override
    public void pause() {
        // Calls made during CONNECT or LOADING are ignored, so a pause while buffering has no
        // effect.
        if (mediaPlayer != null && playState == PlayerTypes.PlayState.PLAYING) {
            mediaPlayer.pause();
            playState = PlayerTypes.PlayState.PAUSE;
        }
    }

    @Override
    public void stop() {
        // The URL is kept, so play() or setUrl with the same URL starts the stream again.
        releasePlayer();
        playState = PlayerTypes.PlayState.END;
    }

    /** Stops playback and takes the video surface out of the view; the player is done after this. */
    @Override
    public void destroy() {
        stop();
        if (videoView != null && textureView != null) {
            videoView.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // The caller's listener is dropped so this player keeps no reference to it.
        playerListener = new PlayerListener() {
        };
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // When no player exists yet, the next play() picks up this surface.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached first so that it never draws into a released surface.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true leaves the release of the SurfaceTexture to the TextureView.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
