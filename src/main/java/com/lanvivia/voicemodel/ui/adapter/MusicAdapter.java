/*
 * Binds the music list. Each row shows its 1-based position and the singer, or a fallback string
 * when the singer is empty. Rows are highlighted from two sources: the item's own playing flag,
 * and the current music held by RtcLiveManager, matched by path.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * 音乐列表适配器
 */
public class MusicAdapter extends BaseAdapter<MusicModel> {

    /**
     * Reassigned on every convert, so these fields hold the views of the row bound last.
     */
    TextView musicIdText;
    TextView musicNameText;
    ImageView funIcon;
    ImageView playIcon;

    public MusicAdapter() {
        super(R.layout.item_music_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicModel item) {
        super.convert(helper, item);
        musicIdText = (TextView) helper.getView(R.id.tv_music_id);
        musicNameText = (TextView) helper.getView(R.id.tv_music_name);
        funIcon = (ImageView) helper.getView(R.id.iv_fun);
        playIcon = (ImageView) helper.getView(R.id.iv_play);
        // Sends taps on rl_fun to the adapter's child click listener.
        helper.addOnClickListener(R.id.rl_fun);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
        // position, which would display 0. Row 0 normally shows 1.
        int index = helper.getAdapterPosition();

        musicIdText.setText(String.valueOf(index + 1));
        //歌手名字为空显示未知
        String singer = item.getSinger();
        musicNameText.setText(TextUtils.isEmpty(singer) ? Utils.getString(R.string.voice_text_unknow_music) : singer);
        // Playing rows get the highlight color and the suspend icon. A row that is not flagged as
        // playing but has the current music's path keeps the highlight with the play icon;
        // TextUtils.equals also counts two null paths as equal. Every other row gets the default
        // color and the play icon.
        if (item.isPlaying()) {
            musicNameText.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
            musicIdText.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
            playIcon.setImageResource(R.mipmap.music_btn_suspend_low);
        } else {
            MusicModel currentMusic = RtcLiveManager.getInstance().getCurrentMusic();
            if (currentMusic != null && TextUtils.equals(currentMusic.getPath(), item.getPath())) {
                musicNameText.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
                musicIdText.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
                playIcon.setImageResource(R.mipmap.music_btn_play_low);
            } else {
                musicNameText.setTextColor(context.getResources().getColor(R.color.cl_33));
                musicIdText.setTextColor(context.getResources().getColor(R.color.cl_33));
                playIcon.setImageResource(R.mipmap.music_btn_play_low);
            }
        }
    }
}
