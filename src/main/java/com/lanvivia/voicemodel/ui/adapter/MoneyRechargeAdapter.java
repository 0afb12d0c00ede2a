/*
 * Binds recharge packages into tiles with a crystal amount, a yuan price and an activity icon
 * shown only when an activity name exists. The check flag picks the background. Unavailable
 * packages get a fixed faint background and faded content. The price text's final opacity depends
 * only on the check flag.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.MoneyRechargeModel;

/**
 * des:充值列表适配器
 **/
public class MoneyRechargeAdapter extends BaseAdapter<MoneyRechargeModel> {

    private ImageView rechargeTypeIcon;
    private TextView crystalNumText;
    private TextView rmbNumText;
    private RelativeLayout angleLayout;

    public MoneyRechargeAdapter() {
        super(R.layout.item_money_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyRechargeModel item) {
        super.convert(helper, item);
        rechargeTypeIcon = (ImageView) helper.getView(R.id.iv_recharge_type);
        crystalNumText = (TextView) helper.getView(R.id.crystal_num);
        rmbNumText = (TextView) helper.getView(R.id.rmb_num);
        angleLayout = (RelativeLayout) helper.getView(R.id.rl_angle);
        if (TextUtils.isEmpty(item.getActivityName())) {
            rechargeTypeIcon.setVisibility(View.GONE);
        } else {
            rechargeTypeIcon.setVisibility(View.VISIBLE);
        }
        // For unavailable packages, this choice is replaced below by solid_ff9914_r8 at alpha 25
        // of 255, about 10%, whatever their check state.
        angleLayout.setBackgroundResource(item.isCheck() ? R.drawable.solid_ff9914_r8 : R.drawable.solid_ff9914_r8_20);
        if (!item.isAvailable()) {
            angleLayout.setBackgroundResource(R.drawable.solid_ff9914_r8);
            rechargeTypeIcon.setAlpha(0.4f);
            rmbNumText.setAlpha(0.4f);
            crystalNumText.setAlpha(0.4f);
            angleLayout.getBackground().setAlpha(25);
        } else {
            rechargeTypeIcon.setAlpha(1f);
            rmbNumText.setAlpha(1f);
            crystalNumText.setAlpha(1f);
            // Alpha 255 restores full opacity for recycled tiles that were faded before.
            angleLayout.getBackground().setAlpha(255);
        }
        // Example: value 300 and price 30 show "300水晶" and "30元".
        crystalNumText.setText(String.format("%1$d水晶", item.getValue()));
        rmbNumText.setText(String.format("%1$d元", item.getPrice()));
        // This runs after the availability branch, so the price text ends at 1 when checked and
        // 0.6 otherwise. It replaces the 0.4 or 1 set above.
        rmbNumText.setAlpha(item.isCheck() ? 1f : 0.6f);
    }
}
