/*
 * Plays a local play list one track at a time through a single MediaPlayer that is released and
 * rebuilt for each track. mCurrentIndex points into the list, or is -1 when the list is empty.
 * isPlaying and isPaused track the player so that play() can resume instead of restarting. Track
 * changes go through nextIndex, which follows the play mode, and then playIndex, which stops the
 * old player before starting the new one. When a track ends, the completion listener moves to the
 * next track unless single loop is set.
 */
package com.zego.chatroom.manager.musicplay;

import android.media.MediaPlayer;

import com.zego.chatroom.manager.log.ZLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 房间背景音乐播放器：一个播放列表，按播放模式切歌。
 * 播放模式：0 列表循环，1 单曲循环，2 随机播放。
 */
public class ZegoMusicPlayer {

    private static final String TAG = "ZegoMusicPlayer";

    public static final int PLAY_MODE_LIST_LOOP = 0;
    public static final int PLAY_MODE_SINGLE_LOOP = 1;
    public static final int PLAY_MODE_RANDOM = 2;

    /**
     * This is the player's own copy; setPlayList copies into it and getPlayList copies out, so
     * callers never hold this list.
     */
    private final List<ZegoMusicResource> mPlayList = new ArrayList<>();
    private final Random mRandom = new Random();
    private MediaPlayer mMediaPlayer;
    private int mPlayMode = PLAY_MODE_LIST_LOOP;
    /**
     * -1 means there is no track; every change to the list resets or shifts this index so it stays
     * within bounds.
     */
    private int mCurrentIndex = -1;
    private boolean isPlaying;
    private boolean isPaused;

    public void setPlayList(List<ZegoMusicResource> playList) {
        // Stops first, because after the list is replaced the old index would point at a different
        // track.
        stop();
        mPlayList.clear();
        if (playList != null) {
            mPlayList.addAll(playList);
        }
        mCurrentIndex = mPlayList.isEmpty() ? -1 : 0;
    }

    public List<ZegoMusicResource> getPlayList() {
        return new ArrayList<>(mPlayList);
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(int playMode) {
        this.mPlayMode = playMode;
        if (mMediaPlayer != null) {
            // Applies to the track that is already playing, not just to the next one.
            mMediaPlayer.setLooping(mPlayMode == PLAY_MODE_SINGLE_LOOP);
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * 暂停中则继续，否则从当前曲目开始播放
     */
    public void play() {
        // Resumes only when paused with a live player; otherwise the current track is loaded again
        // from the start.
        if (isPaused && mMediaPlayer != null) {
            mMediaPlayer.start();
            isPaused = false;
            isPlaying = true;
            return;
        }
        if (mPlayList.isEmpty()) {
            ZLog.w(TAG, "play playList is empty");
            return;
        }
        // Pulls a stale or -1 index back to the first track, e.g. after removeAllMusic followed by
        // setPlayList.
        if (mCurrentIndex < 0 || mCurrentIndex >= mPlayList.size()) {
            mCurrentIndex = 0;
        }
        playIndex(mCurrentIndex);
    }

    public void pause() {
        // Does nothing unless something is playing, so pausing twice or pausing after stop leaves
        // the state unchanged.
        if (isPlaying && mMediaPlayer != null) {
            mMediaPlayer.pause();
            isPlaying = false;
            isPaused = true;
        }
    }

    /**
     * Keeps mCurrentIndex, so play() after stop restarts the same track from its beginning.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPlaying = false;
        isPaused = false;
    }

    public void playNextMusic() {
        if (mPlayList.isEmpty()) return;
        playIndex(nextIndex(true));
    }

    public void playPreviousMusic() {
        if (mPlayList.isEmpty()) return;
        playIndex(nextIndex(false));
    }

    public void removeAllMusic() {
        stop();
        mPlayList.clear();
        mCurrentIndex = -1;
    }

    /**
     * 删除正在播放的曲目时停止播放，当前位置留在下一首上
     */
    public void removeMusicFromPlaylistByIndex(int index) {
        // Removing an earlier entry shifts the index down so the same track stays current, e.g.
        // current 2, remove 0 gives current 1. Removing the current last entry wraps to the start:
        // with 3 tracks and current 2, removing 2 leaves size 2 and current 0.
        if (index < 0 || index >= mPlayList.size()) return;
        mPlayList.remove(index);
        if (index == mCurrentIndex) {
            stop();
            if (mCurrentIndex >= mPlayList.size()) {
                mCurrentIndex = mPlayList.isEmpty() ? -1 : 0;
            }
        } else if (index < mCurrentIndex) {
            mCurrentIndex--;
        }
    }

    private int nextIndex(boolean forward) {
        int size = mPlayList.size();
        // Random mode redraws until it gets an index other than the current one, so with 3 tracks
        // and current 1 it yields 0 or 2. With a single track it falls through to the sequential
        // rule instead of looping forever.
        if (mPlayMode == PLAY_MODE_RANDOM && size > 1) {
            int index;
            do {
                index = mRandom.nextInt(size);
            } while (index == mCurrentIndex);
            return index;
        }
        if (mCurrentIndex < 0) return 0;
        // Sequential order wraps both ways, e.g. with size 3, forward from 2 gives 0 and backward
        // from 0 gives 2.
        return forward ? (mCurrentIndex + 1) % size : (mCurrentIndex - 1 + size) % size;
    }

    private void playIndex(int index) {
        // Releases the previous player first, so two tracks never play at once.
        stop();
        // The index moves before loading, so even if loading fails the next play() retries this
        // track.
        mCurrentIndex = index;
        ZegoMusicResource resource = mPlayList.get(index);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(resource.mPath);
            player.setLooping(mPlayMode == PLAY_MODE_SINGLE_LOOP);
            // Moves on only outside single loop; in single loop the player loops by itself.
            player.setOnCompletionListener(mp -> {
                if (mPlayMode != PLAY_MODE_SINGLE_LOOP) {
                    playNextMusic();
                }
            });
            // prepare() is synchronous, so playIndex returns only after the source is ready to
            // start.
            player.prepare();
            player.start();
            mMediaPlayer = player;
            isPlaying = true;
            isPaused = false;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            ZLog.e(TAG, "playIndex index: " + index + ", resource: " + resource + ", e: " + e.getMessage());
            player.release();
        }
    }
}
