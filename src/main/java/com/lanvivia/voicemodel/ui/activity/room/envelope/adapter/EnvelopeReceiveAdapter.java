/*
 * Binds each envelope receive record to an item_envelope_receive row: the receiver's avatar goes
 * into iv_head through GlideUtil with a 20dp value converted to pixels, the real name goes into
 * tv_name, and the crystal amount is formatted through a string resource into tv_crystal.
 */
package com.lanvivia.voicemodel.ui.activity.room.envelope.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * 红包领取记录列表
 * ClassName:EnvelopeReceiveAdapter
 */
public class EnvelopeReceiveAdapter extends BaseAdapter<EnvelopeModel>{

    public EnvelopeReceiveAdapter() {
        super(R.layout.item_envelope_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnvelopeModel item) {
        super.convert(helper, item);
        // item.getUser() is read twice with no null check, so every record must carry a user.
        GlideUtil.loadImage(context, item.getUser().getAvatar(),
                (ImageView) helper.getView(R.id.iv_head), null, ScreenUtil.dp2px(20.0F));
        helper.setText(R.id.tv_name, item.getUser().getRealName());
        helper.setText(R.id.tv_crystal, Utils.getString(R.string.voice_envelope_receive_crystal,item.getCrystal()));
    }

}
