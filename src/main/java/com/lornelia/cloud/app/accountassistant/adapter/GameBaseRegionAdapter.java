/*
 * Lists the regions of a game configuration in a bottom selection dialog, with one text row per
 * region showing its region name, using the same row layout as GameConfigAdapter.
 */
package com.lornelia.cloud.app.accountassistant.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class GameBaseRegionAdapter extends BaseQuickAdapter<GameConfigAccount.RegionBaseBean, BaseViewHolder> {
    public static int viewType = 1;

    public GameBaseRegionAdapter() {
        super(R.layout.item_bottom_select_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameConfigAccount.RegionBaseBean item) {
        helper.setText(R.id.item_bottom_select_dialog_content, item.getRegion_name());
    }
}
