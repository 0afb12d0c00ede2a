package com.lanvivia.voicemodel.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.UserGiftInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;

/**
 * A grid cell of the gift screen: the gift's picture, name and price, and how many the user owns.
 */
public class Gift2Adapter extends BaseAdapter<UserGiftInfo> {

    public Gift2Adapter() {
        super(R.layout.item_gift2);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, UserGiftInfo item, int pos) {
        super.bindItem(helper, item, pos);
        if (item == null) { // the base binds its header and footer rows too
            return;
        }
        GlideUtil.loadImage(context, item.getImg_url(), (ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_gift, item.getName());
        helper.setText(R.id.tv_crystal, context.getString(R.string.gift2_crystal, item.getCrystal()));
        helper.setText(R.id.tv_gift_cont, item.getNum() > 0 ? "x" + item.getNum() : "");
    }
}
