/*
 * Binds recharge packages into tiles that show a crystal amount and a yuan price. The activity
 * icon appears only when the package has an activity name. Unavailable packages are faded to 0.2,
 * and the checked package gets a different corner background.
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
public class MoneyRecharge2Adapter extends BaseAdapter<MoneyRechargeModel> {

    /**
     * Reassigned on each convert, so these fields point at the views of the last row bound.
     */
    private ImageView rechargeTypeIcon;
    private TextView crystalNumText;
    private TextView rmbNumText;
    private RelativeLayout angleLayout;

    public MoneyRecharge2Adapter() {
        super(R.layout.item_money_recharge2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyRechargeModel item) {
        super.convert(helper, item);
        rechargeTypeIcon = (ImageView) helper.getView(R.id.iv_recharge_type);
        crystalNumText = (TextView) helper.getView(R.id.crystal_num);
        rmbNumText = (TextView) helper.getView(R.id.rmb_num);
        angleLayout = (RelativeLayout) helper.getView(R.id.rl_angle);
        // A null or empty activity name hides the icon.
        if (TextUtils.isEmpty(item.getActivityName())) {
            rechargeTypeIcon.setVisibility(View.GONE);
        } else {
            rechargeTypeIcon.setVisibility(View.VISIBLE);
        }
        // Both branches set the alpha so that recycled tiles do not keep an earlier fade.
        if (!item.isAvailable()) {
            rechargeTypeIcon.setAlpha(0.2f);
            rmbNumText.setAlpha(0.2f);
            crystalNumText.setAlpha(0.2f);
        } else {
            rechargeTypeIcon.setAlpha(1f);
            rmbNumText.setAlpha(1f);
            crystalNumText.setAlpha(1f);
        }
        // Example: value 60 and price 6 show "60水晶" and "6元"; %1$d formats the first argument as a
        // whole number.
        crystalNumText.setText(String.format("%1$d水晶", item.getValue()));
        rmbNumText.setText(String.format("%1$d元", item.getPrice()));
        angleLayout.setBackgroundResource(item.isCheck() ? R.drawable.solid_ff9914_r8_back : R.drawable.solid_ff9914_r8_20);
    }
}
