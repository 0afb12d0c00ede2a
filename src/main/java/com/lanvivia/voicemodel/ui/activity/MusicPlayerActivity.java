/*
 * Drives a music playlist screen on top of BaseMusicPlayerActivity, keeping the list's playing
 * marker in step with RtcLiveManager, which plays the tracks. playingIndex points into musicList,
 * or is -1 when no row is marked. Before a move, clearPlayingFlag unmarks the old row. play or
 * playAt then marks the new row, notifies the adapter and starts playback. Item taps go to
 * presenter.play or presenter.pause, and the next and previous buttons wrap around the list.
 * Deletion asks for confirmation first, then removes the track from the database, the adapter and
 * RtcLiveManager, and shifts playingIndex to match.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.presenter.MusicPlayerPresenter;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.DbUtils;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.widget.dialog.MusicDeleteDialog;

import java.util.Random;

/**
 * 音乐播放
 */
public class MusicPlayerActivity extends BaseMusicPlayerActivity<MusicPlayerPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @Override
    protected void refreshList() {
        super.refreshList();
    }

    @Override
    public void search() {
    }

    @OnClick(R.id.iv_add_local)
    public void addLocalMusic() {
        requestLocalMusic();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.iv_music_next)
    public void musicNext() {
        if (isPlaylistEmpty())
            return;
        clearPlayingFlag();
        // Wraps to the start: with 5 tracks, index 4 becomes 5 and then 0; from -1 it moves to 0.
        playingIndex++;
        playingIndex %= musicList.size();
        playAt(playingIndex);
    }

    @OnClick(R.id.iv_music_before)
    public void musicPrevious() {
        if (isPlaylistEmpty())
            return;
        clearPlayingFlag();
        // Index 0 or -1 wraps to the last track; with 5 tracks both become 4.
        if (playingIndex <= 0) {
            playingIndex = musicList.size() - 1;
        } else if (playingIndex > 0) {
            playingIndex--;
        }
        playAt(playingIndex);
    }

    @OnClick(R.id.tv_voice)
    public void volume() {
        if (pb_volume.getVisibility() == View.GONE) {
            pb_volume.setVisibility(View.VISIBLE);
            iv_music_sound.setImageResource(R.mipmap.music_btn_volume_click);
        } else {
            pb_volume.setVisibility(View.GONE);
            iv_music_sound.setImageResource(R.mipmap.music_btn_volume);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        confirmDelete(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ListUtil.isEmpty(musicList)) {
            return;
        }
        MusicModel model = RtcLiveManager.getInstance().getCurrentMusic();
        // Tapping the track RtcLiveManager is already playing pauses it. The match is by file path
        // rather than index, so it still holds after rows shift.
        if (model != null && model.getPath().equals(musicList.get(position).getPath()) && RtcLiveManager.getInstance().isMusicPlaying()) {
            presenter.pause();
        } else {
            presenter.play(position);
        }
    }

    /**
     * 音乐item长按删除
     *
     * @param adapter 适配器
     * @param view    视图
     * @param position 列表索引
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        confirmDelete(position);
        return true;
    }

    /**
     * The database ID is read from musicList before musicAdapter.remove runs, and RtcLiveManager
     * drops the same index.
     */
    private void deleteMusic(int index) {
        DbUtils.getInstance().delete(musicList.get(index).getId() + "");
        musicAdapter.remove(index);
        RtcLiveManager.getInstance().removeMusicAt(index);
        // Keeps playingIndex on the same track: deleting row 1 while row 3 plays gives 2. Deleting
        // the playing row leaves nothing marked (-1).
        if (index < playingIndex) {
            playingIndex--;
        } else if (index == playingIndex) {
            playingIndex = -1;
        }
        updateCountText();
    }

    /**
     * 播放完成回调
     */
    @Override
    public void playFinish() {
        // Adopts RtcLiveManager's current index, then unmarks that row, so no row shows as playing
        // after the track ends.
        playingIndex = RtcLiveManager.getInstance().getMusicIndex();
        clearPlayingFlag();
    }

    /**
     * 播放音乐
     *
     * @param index 列表索引
     */
    @Override
    public void play(int index) {
        // An index of -1 or an empty list only refreshes the play-state UI.
        if (index <= -1 || ListUtil.isEmpty(musicList)) {
            updatePlayState();
            return;
        }
        if (playingIndex != index) {
            // 不是重复点击同一个曲目
            clearPlayingFlag();
        }
        playingIndex = index;
        if (playingIndex < musicList.size()) {
            MusicModel musicModel = musicList.get(playingIndex);
            musicModel.setPlaying(true);
            musicAdapter.notifyItemChanged(playingIndex);
            RtcLiveManager.getInstance().playMusic(musicModel, playingIndex);
        } else {
            // 下标越界，不做操作
            return;
        }
        updatePlayState();
    }

    @Override
    public void pause() {
        // playingIndex is -1 after the playing track was deleted; that track still plays and can
        // be paused.
        if (ListUtil.isEmpty(musicList)) {
            updatePlayState();
            return;
        }
        clearPlayingFlag();
        // 暂停播放
        RtcLiveManager.getInstance().pauseMusic();
        updatePlayState();
    }

    @OnClick(R.id.iv_music_play)
    public void btnPlay() {
        if (ListUtil.isEmpty(musicList)) {
            return;
        }
        // Three cases: if a track is playing, it is paused through the presenter. If a current
        // track exists but is paused, it resumes. With no current track, playNext(-1) picks one by
        // play mode.
        if (RtcLiveManager.getInstance().isMusicPlaying()) {
            presenter.pause();
        } else {
            if (RtcLiveManager.getInstance().getCurrentMusic() != null) {
                RtcLiveManager.getInstance().resumeMusic();
                updatePlayState();
            } else {
                playNext(-1);
            }
        }

    }

    /**
     * @param index 音乐索引
     */
    private void playAt(int index) {
        // Unlike play, this does not unmark the previous row; musicNext and musicPrevious call
        // clearPlayingFlag first. Exceptions, such as an out-of-range index, are printed and
        // swallowed.
        try {
            playingIndex = index;
            MusicModel musicModel = musicList.get(index);
            musicModel.setPlaying(true);
            musicAdapter.notifyItemChanged(index);
            RtcLiveManager.getInstance().playMusic(musicModel, index);
            updatePlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clearPlayingFlag() {
        if (playingIndex < 0 || isPlaylistEmpty()) {
            //下标越界，或播放列表为空，直接返回
            return;
        }
        if (playingIndex >= musicList.size()) {
            //下标越界，直接返回
            return;
        }
        musicList.get(playingIndex).setPlaying(false);
        musicAdapter.notifyItemChanged(playingIndex);
    }

    /**
     * Mode 0 steps in order, so -1 gives 0; mode 1 picks a random index; any other mode keeps
     * index as is, and Math.max turns -1 into 0.
     */
    private void playNext(int index) {
        // 播放下一首，要根据播放模式去播放
        switch (playMode) {
            case 0:
                index++;
                index %= musicList.size();
                break;
            case 1:
                Random random = new Random();
                index = random.nextInt(musicList.size());
                break;
        }
        playAt(Math.max(0, index));
    }

    public void confirmDelete(int index) {
        MusicDeleteDialog musicDeleteDialog = new MusicDeleteDialog(this);
        // Deletion runs only from the dialog's confirm callback, after which the play-state UI is
        // refreshed.
        musicDeleteDialog.setDeleteListener(() -> {
            deleteMusic(index);
            updatePlayState();
        });
        musicDeleteDialog.show();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MusicPlayerActivity.class));
    }
}
