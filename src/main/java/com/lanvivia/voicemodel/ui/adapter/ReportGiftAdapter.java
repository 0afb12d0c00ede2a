/*
 * Binds gift records to item_receive_gift rows, showing the gift icon, the name with its price,
 * the other party and the time. The type given to the constructor decides once, for the whole
 * list, whether rows name the sender or the receiver.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GiftModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;

public class ReportGiftAdapter extends BaseAdapter<GiftModel.Data> {

    /**
     * Read on every bind: 0 selects the sender label and name, and any other value selects the
     * receiver label and name.
     */
    private int type;//0: show the sender, otherwise the receiver

    public ReportGiftAdapter(int type) {
        super(R.layout.item_receive_gift);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, GiftModel.Data item) {
        super.convert(helper, item);
        ImageView imageView = helper.getView(R.id.iv_gift_icon);
        GlideUtil.loadImage(context, item.getImg_url(), imageView);
        // A crystal price of 0 shows the free text instead of a number, so a gift costing 30 reads
        // "name(30水晶)" and a free one reads "name(" plus the free string plus ")".
        helper.setText(R.id.tv_gift_name, item.getName() + "(" + (item.getCrystal() == 0 ? Utils.getString(R.string.voice_text_free) : (item.getCrystal() + "水晶")) + ")");
        helper.setText(R.id.tv_user_name, type == 0
                ? "赠送人：" + item.getSender().getRealname()
                : "接收人：" + item.getRewarder().getRealname());

        helper.setText(R.id.tv_time, TimeUtils.dateToStampMdHm(item.getCreated_at()));
    }

}
