/*
 * Binds one shop exchange record: date, item name, quantity, and the amount followed by the coin
 * text for the item's shop.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.model.MallShopModel;
import com.lanvivia.voicemodel.utils.Utils;

public class ExchangeRecordAdapter extends BaseAdapter<MallRecordModel.MallRecord> {
    public ExchangeRecordAdapter() {
        super(R.layout.item_exchange_record);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, MallRecordModel.MallRecord item, int position) {
        super.bindItem(helper, item, position);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvAmount = helper.getView(R.id.tv_amount);
        MallShopModel data= item.getItem_data();
        // Keeps the first ten characters of updated_at, which must therefore be at least ten
        // characters long.
        tvDate.setText(item.getUpdated_at().substring(0,10));
        tvName.setText(data.getName());
        // Appending an empty string makes this a text value, because an int passed to setText
        // would be taken as a string resource id.
        tvNumber.setText(item.getQty()+"");
        tvAmount.setText(item.getAmount()+ Utils.getShopCoins(data.getShop()));

    }
}
