/*
 * Binds one voice-room row: room name, logo, speaker count, and an owner tag that is visible only
 * when the room owner's uid matches the logged-in uid. The four view fields are reassigned on
 * every convert call, so after binding they refer to the most recently bound row.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.utils.GlideUtil;

public class VoiceRoomListAdapter extends BaseAdapter<ChatroomInfos.ChatRoomInfo> {

    TextView voiceNumView;
    TextView roomNameView;
    ImageView roomIconView;
    private TextView ownerTagView;

    public VoiceRoomListAdapter() {
        super(R.layout.item_voice_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatroomInfos.ChatRoomInfo item) {
        super.convert(helper, item);
        voiceNumView = helper.getView(R.id.tv_voice_num);
        roomNameView = helper.getView(R.id.tv_room_name);
        roomIconView = helper.getView(R.id.iv_room_icon);
        ownerTagView = helper.getView(R.id.tv_owner_tag);
        if (TextUtils.equals(item.getOwner().getUid(), App.getUid())) {
            ownerTagView.setVisibility(View.VISIBLE);
        } else {
            ownerTagView.setVisibility(View.GONE);
        }
        roomNameView.setText(item.getRoomName());
        GlideUtil.loadImage(context, item.getRoomLogo(), roomIconView, null, 0);
        // The count is shown as speakers over a fixed 8, taken from no field of the item. For
        // example, 3 speakers reads "3/8".
        voiceNumView.setText(item.getSpeakerCount() + "/" + 8);
    }
}
