/*
 * A lazily created singleton wraps the chatroom's music player, fetching it on first use and again
 * after release has stopped and dropped it. The remaining methods forward playback, playlist and
 * play-mode calls to that player.
 */
package com.lanvivia.voicemodel.utils;

import com.zego.chatroom.ZegoChatroom;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer;
import com.zego.chatroom.manager.musicplay.ZegoMusicResource;

import java.util.Arrays;
import java.util.List;

public class ZegoMusicPlayUtils {

    private static ZegoMusicPlayUtils utils;

    private ZegoMusicPlayer mMusicPlayer;

    private List<Integer> playMode = Arrays.asList(0, 1, 2);

    public static ZegoMusicPlayUtils INSTANCE() {
        if (utils == null) {
            utils = new ZegoMusicPlayUtils();
        }
        return utils;
    }

    public ZegoMusicPlayer getMusicPlayer() {
        if (mMusicPlayer == null) {
            mMusicPlayer = ZegoChatroom.shared().getMusicPlayer();
        }
        return mMusicPlayer;
    }

    public boolean isPause() {
        return getMusicPlayer().isPaused();
    }

    public boolean isPlaying() {
        // Null-checked because the chatroom may not provide a player.
        return getMusicPlayer() != null && getMusicPlayer().isPlaying();
    }

    public void next() {
        getMusicPlayer().playNextMusic();
    }

    public void pause() {
        getMusicPlayer().pause();
    }

    public void play() {
        LogUtil.e("---->play()" + isPlaying());
        LogUtil.e("---->play()");
        getMusicPlayer().play();
    }

    public void previous() {
        getMusicPlayer().playPreviousMusic();
    }

    public void release() {
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer = null;
        }
    }

    /**
     * -1 clears the whole playlist; any other value removes that single index.
     */
    public void remove(int index) {
        if (index == -1) {
            getMusicPlayer().removeAllMusic();
        } else {
            getMusicPlayer().removeMusicFromPlaylistByIndex(index);
        }
    }

    public void setMusicList(List<ZegoMusicResource> musicList) {
        getMusicPlayer().setPlayList(musicList);
    }

    /**
     * 切换循环列表 0 1 2
     */
    public int switchMode() {
        // Cycles through modes 0, 1 and 2: with mode 2, (2 + 1) % 3 = 0; a mode not in the list
        // gives indexOf -1, which also leads to 0.
        int index = (playMode.indexOf(getMusicPlayer().getPlayMode()) + 1) % 3;
        getMusicPlayer().setPlayMode(index);
        return playMode.get(index);
    }

    private ZegoMusicPlayUtils() {
    }

}
