/*
 * Lists game configurations in a bottom selection dialog, with one text row per entry showing its
 * game name, using the same row layout as GameBaseRegionAdapter.
 */
package com.lornelia.cloud.app.accountassistant.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class GameConfigAdapter extends BaseQuickAdapter<GameConfigAccount, BaseViewHolder> {

    public GameConfigAdapter() {
        super(R.layout.item_bottom_select_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameConfigAccount item) {
        helper.setText(R.id.item_bottom_select_dialog_content, item.getGame_name());
    }
}
