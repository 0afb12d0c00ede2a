/*
 * Forwards play requests by index, and pause, to the view, keeping no playback state of its own.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.contract.MusicPlayerContract;

public class MusicPlayerPresenter extends RxPresenter<MusicPlayerContract.View> implements MusicPlayerContract.Presenter {

    @Override
    public void play(int index) {
        // The index is passed on without any range check.
        view.play(index);
    }

    @Override
    public void playPrevious() {

    }

    @Override
    public void playNext() {

    }

    @Override
    public void search() {

    }

    @Override
    public void pause() {
        view.pause();
    }
}
