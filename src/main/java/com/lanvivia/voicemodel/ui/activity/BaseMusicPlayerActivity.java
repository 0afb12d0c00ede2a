/*
 * Base screen for a background-music playlist, backed by a local database and by RtcLiveManager,
 * which plays the music. initData loads the stored songs into musicList and marks the one
 * RtcLiveManager reports as current. It then builds the adapter and controls and pushes the list
 * to both the adapter and the player queue. Adding music scans local files once storage permission
 * is granted, asks for confirmation, replaces the database contents and reloads. Volume, play mode
 * and play state are read from RtcLiveManager, and user changes to volume and mode are written
 * back to it.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.contract.MusicPlayerContract;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.ui.adapter.MusicAdapter;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.DbUtils;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.MusicUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicPlayerActivity<T extends RxPresenter> extends BaseActivity<T> implements MusicPlayerContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * The mode values run from 0 to 2 so that switchMode can cycle through them with modulo 3.
     */
    public static final int MODE_LOOP = 0;
    public static final int MODE_RANDOM = 1;
    public static final int MODE_SINGLE = 2;

    @BindView(R.id.tv_music_name)
    TextView tv_music_name;
    @BindView(R.id.iv_music_previous)
    ImageView iv_music_previous;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_music_next)
    ImageView iv_music_next;
    @BindView(R.id.iv_music_sound)
    ImageView iv_music_sound;
    @BindView(R.id.pb_volume)
    SeekBar pb_volume;
    @BindView(R.id.iv_music_mode)
    ImageView iv_music_mode;
    @BindView(R.id.tv_music_title)
    TextView tv_music_title;
    @BindView(R.id.rc_music_list)
    RecyclerView rc_music_list;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.btn_empty)
    Button btn_empty;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    protected MusicAdapter musicAdapter;
    protected List<MusicModel> musicList;
    /**
     * Holds the result of the last isPlaylistEmpty() call.
     */
    protected boolean listEmpty = true;
    /**
     * Read from the shared manager when the activity object is created, so the screen opens with
     * the player's current volume and mode.
     */
    protected int volume = RtcLiveManager.getInstance().getMixingVolume();
    protected int playMode = RtcLiveManager.getInstance().getMusicPlayMode();
    /**
     * Position of the current song in musicList. It keeps its old value if no stored song matches.
     */
    protected int playingIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_player;
    }


    /**
     * Refills musicList from the database in stored order. Only the song whose id equals the
     * current song's id gets the live playing state; every other song, and any with a null id, is
     * marked not playing. With three stored songs and the current one second, playingIndex becomes
     * 1.
     */
    private void loadPlayList() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        } else {
            musicList.clear();
        }
        List<MusicModel> allList = DbUtils.getInstance().searchAll();
        MusicModel playingModel = RtcLiveManager.getInstance().getCurrentMusic();
        int index = 0;
        for (MusicModel m : allList) {
            if (playingModel != null && m.getId() != null && m.getId().equals(playingModel.getId())) {
                playingIndex = index;
                m.setPlaying(RtcLiveManager.getInstance().isMusicPlaying());
            } else {
                m.setPlaying(false);
            }
            musicList.add(m);
            index++;
        }
    }

    private void initTitle() {
        tv_title.setText(Utils.getString(R.string.voice_text_music_list));
        tv_right_click.setText(Utils.getString(R.string.voice_text_add_music));
    }


    private void initViews() {
        musicAdapter = new MusicAdapter();
        rc_music_list.setLayoutManager(new LinearLayoutManager(BaseMusicPlayerActivity.this));
        rc_music_list.setAdapter(musicAdapter);
        pb_volume.setProgress(volume);
        pb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent only when the drag ends, not on every progress step, and the
                // volume field itself is not updated.
                RtcLiveManager.getInstance().setMixingVolume(seekBar.getProgress());
            }
        });
        updatePlayState();
        updateModeIcon();
    }

    /**
     * A value outside 0 to 2 leaves the icon as it was.
     */
    private void updateModeIcon() {
        switch (playMode) {
            case MODE_LOOP:
                iv_music_mode.setImageResource(R.mipmap.music_btn_loop);
                break;
            case MODE_RANDOM:
                iv_music_mode.setImageResource(R.mipmap.music_btn_random);
                break;
            case MODE_SINGLE:
                iv_music_mode.setImageResource(R.mipmap.music_btn_single);
                break;
        }
    }

    protected void syncPlayerQueue() {
        // Reads from the adapter, so it must run after the adapter has received the new list, as
        // refreshList does.
        RtcLiveManager.getInstance().setMusicList(musicAdapter.getData());
    }

    protected void refreshList() {
        // The adapter gets the list first, then the player queue is copied from it and the count
        // title is updated. musicList must not be null here.
        musicAdapter.setNewData(musicList);
        syncPlayerQueue();
        updateCountText();
    }

    public boolean isPlaylistEmpty() {
        // ListUtil decides what counts as empty, and the result is also cached in listEmpty.
        listEmpty = ListUtil.isEmpty(musicList);
        return listEmpty;
    }

    protected void updateCountText() {
        //更新标题
        tv_music_title.setText(Utils.getString(R.string.voice_text_music_list_count, musicList.size()));
    }


    private void confirmAddLocalMusic(List<MusicModel> musics) {
        // A null scan result means there is nothing to add. An empty list still reaches the
        // dialog, with a count of 0.
        if (musics == null) {
            ToastUtil.show(Utils.getString(R.string.voice_text_local_no_music));
            return;
        }
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setReminder(Utils.getString(R.string.voice_text_make_sure_add_music));

        alertDialog.setHint(Utils.getString(R.string.voice_text_local_music_info, musics.size()));
        alertDialog.setClickListener(new DoubleButtonListener() {

            @Override
            public void onRightClickListener(View v) {
                // Confirming replaces the list rather than merging: the database is emptied and
                // then refilled with the scanned songs.
                musicList.clear();
                musicList.addAll(musics);
                DbUtils.getInstance().deleteAll();
                DbUtils.getInstance().insert(musicList);
                stateEmpty();
                // Reloading from the database recomputes the playing flags and playingIndex for
                // the new songs before they are shown and pushed to the player queue.
                loadPlayList();
                refreshList();
                alertDialog.dismiss();
            }

            // The cancel button takes no action here.
            @Override
            public void onLeftClickListener(View v) {

            }
        });
        alertDialog.show();


    }

    @Override
    public void stateEmpty() {
        // The empty placeholder and the list are swapped, so only one of them is ever visible.
        if (isPlaylistEmpty()) {
            rl_empty.setVisibility(View.VISIBLE);
            rc_music_list.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.GONE);
            rc_music_list.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 扫描音乐
     */
    protected void requestLocalMusic() {
        // Nothing happens if permission is refused. When it is granted, the scan result goes
        // straight to the confirmation dialog.
        PermissionUtils.requestPermission(this, hasPermission -> {
            if (hasPermission) {
                confirmAddLocalMusic(MusicUtil.getmusic());
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
    }

    protected void updatePlayState() {
        // Shows the pause icon while music plays and the play icon otherwise.
        if (RtcLiveManager.getInstance().isMusicPlaying()) {
            iv_play.setImageResource(R.mipmap.music_btn_suspend);
        } else {
            iv_play.setImageResource(R.mipmap.music_btn_paly);
        }

        MusicModel current = RtcLiveManager.getInstance().getCurrentMusic();
        // Only a non-empty singer replaces the label; otherwise the previous text stays.
        if (current != null && !TextUtils.isEmpty(current.getSinger())) {
            tv_music_name.setText(current.getSinger());
        }
    }

    @OnClick(R.id.tv_right_click)
    public void rightClick() {
        requestLocalMusic();
    }

    @OnClick(R.id.iv_music_mode)
    public void switchMode() {
        //切换播放模式：循环/随机/单曲
        playMode++;
        // For example, from MODE_SINGLE (2) the increment gives 3, and the modulo wraps it to
        // MODE_LOOP (0).
        playMode %= 3;
        switch (playMode) {
            case MODE_LOOP:
                iv_music_mode.setImageResource(R.mipmap.music_btn_loop);
                ToastUtil.show(Utils.getString(R.string.voice_recycle_play));
                break;
            case MODE_RANDOM:
                iv_music_mode.setImageResource(R.mipmap.music_btn_random);
                ToastUtil.show(Utils.getString(R.string.voice_random_play));
                break;
            case MODE_SINGLE:
                iv_music_mode.setImageResource(R.mipmap.music_btn_single);
                ToastUtil.show(Utils.getString(R.string.voice_single_recycle));
                break;
        }
        // Written back so the player uses the new mode, and the next screen created reads it at
        // construction.
        RtcLiveManager.getInstance().setMusicPlayMode(playMode);
    }


    @Override
    protected void initEvent() {
        // Requires musicAdapter, which initViews creates.
        musicAdapter.setOnItemChildClickListener(this);
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters here: musicList must exist before initViews and refreshList use it, and
        // the adapter must exist before refreshList fills it.
        initTitle();
        loadPlayList();
        initViews();
        refreshList();
        stateEmpty();
    }
}
