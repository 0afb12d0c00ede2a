/*
 * Pairs a Presenter with playback commands (play at an index, pause, next, previous, search) with
 * a View that mirrors them and adds playFinish for the end of playback.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

public interface MusicPlayerContract {
    /**
     * play takes a list index; playNext and playPrevious take none, so the current position is
     * kept by the implementation.
     */
    interface Presenter {
        /**
         * 开始播放
         *
         * @param position 位置
         */
        void play(int position);

        /**
         * 暂停
         */
        void pause();

        /**
         * 播放下一首
         */
        void playNext();

        /**
         * 播放上一首
         */
        void playPrevious();

        /**
         * 搜索
         */
        void search();
    }

    /**
     * Method names match the Presenter's play, pause and search, so a class implementing both
     * needs only one of each.
     */
    interface View extends BaseView {
        /**
         * 开始播放
         *
         * @param currentPlayPosition 位置
         */
        void play(int currentPlayPosition);

        /**
         * 暂停
         */
        void pause();

        /**
         * 播放完成
         */
        void playFinish();

        /**
         * 搜索
         */
        void search();
    }
}
