/*
 * Binds recently visited rooms: the host's avatar with a default image, the host's name and a
 * state button. The button reads live when the room's status is 1; otherwise it shows followed or
 * follow according to the item's fan flag. Taps go to a SearchRecentClickListener tied to this
 * row's item and position, whose follow request later updates the same item and refreshes this
 * row.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class SearchRecentAdapter extends BaseAdapter<RecommendRoomModel.RoomInfo> {

    public SearchRecentAdapter() {
        super(R.layout.item_search_recent);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, RecommendRoomModel.RoomInfo item, int position) {
        super.bindItem(helper, item, position);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        GlideUtil.loadImage(context, item.getUser().getAvatar(), iv_icon, R.mipmap.voice_default_3, null);
        helper.setText(R.id.tv_name, item.getUser().getRealName());
        TextView tv_state = helper.getView(R.id.tv_state);

        // Status 1 takes priority over the fan flag, so a live room shows the live style even when
        // its host is already followed.
        if (item.getStatus() == 1) {
            tv_state.setText(Utils.getString(R.string.voice_text_living));
            tv_state.setTextColor(context.getResources().getColor(R.color.white));
            tv_state.setBackgroundResource(R.drawable.solid_2c95ff_r22);
        } else {
            // For a room that isn't live, the follow style is the only one that reacts to a tap by
            // sending a request; the followed style does nothing when clicked.
            if (item.isIs_fans()) {
                tv_state.setText(Utils.getString(R.string.voice_text_has_follow));
                tv_state.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
                tv_state.setBackgroundResource(R.drawable.stroke_e3e3e3_w1_r22);
            } else {
                tv_state.setText(Utils.getString(R.string.voice_text_follow));
                tv_state.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
                tv_state.setBackgroundResource(R.drawable.solid_3781ff_r22);
            }
        }

        // A new listener is set on each bind and replaces the one left from the view's previous
        // row, so a tap acts on the item currently shown.
        tv_state.setOnClickListener(new SearchRecentClickListener(this, item, position));
    }
}
