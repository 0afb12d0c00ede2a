/*
 * Binds payment choices into selectable tiles using item_pay_type2. The type picks the icon and
 * decides whether the balance and cost lines are shown. The check flag picks the tile background
 * and the tick. Tiles whose balance is below the cost are dimmed. The view fields hold only the
 * views of the row bound most recently.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.PayModel;

public class MoneyPayType2Adapter extends BaseAdapter<PayModel> {

    private RelativeLayout payLayout;
    private ImageView payIcon;
    private TextView payNameText;
    private ImageView selectionIcon;
    private TextView doNumText;
    private TextView payNumText;

    public MoneyPayType2Adapter() {
        super(R.layout.item_pay_type2);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayModel item) {
        super.convert(helper, item);
        payLayout = (RelativeLayout) helper.getView(R.id.rl_pay);
        payIcon = (ImageView) helper.getView(R.id.iv_pay_icon);
        payNameText = (TextView) helper.getView(R.id.tv_pay_name);
        doNumText = (TextView) helper.getView(R.id.tv_do_num);
        payNumText = (TextView) helper.getView(R.id.tv_pay_num);
        selectionIcon = (ImageView) helper.getView(R.id.iv_selection);
        payNameText.setText(item.getName());
        // Type 0 shows the available balance and the cost with its own icon. Types 1 and 2 only
        // set their icon, and any other type sets no icon here.
        if (item.getType() == 0) {
            doNumText.setVisibility(View.VISIBLE);
            payNumText.setVisibility(View.VISIBLE);
            payIcon.setImageResource(R.mipmap.room_popup_img_yd);
        } else {
            doNumText.setVisibility(View.GONE);
            payNumText.setVisibility(View.GONE);
        }
        if (item.getType() == 1) {
            payIcon.setImageResource(R.mipmap.room_popup_img_wepay);
        } else if (item.getType() == 2) {
            payIcon.setImageResource(R.mipmap.room_popup_img_alipay);
        }

        // Both texts are formatted even when they are hidden for types other than 0.
        doNumText.setText(String.format("可用：%1$d云豆", item.getDoNum()));
        payNumText.setText(String.format("%1$d云豆", item.getPayNum()));
        payLayout.setBackgroundResource(item.isCheck() ? R.drawable.solid_ff9914_r8 : R.drawable.solid_f4f6f8_r8_angle);
        selectionIcon.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);

        // Dimming compares doNum with payNum for every type. Example: doNum 30 and payNum 50 set
        // the name, icon and cost to 0.4 and the background to 51 of 255, about 20%. doNum 50
        // restores full opacity, with the cost at 0.8. Any exception here is only printed.
        try {
            if (item.getDoNum() < item.getPayNum()) {
                payNameText.setAlpha(0.4f);
                payIcon.setAlpha(0.4f);
                payNumText.setAlpha(0.4f);
                payLayout.getBackground().setAlpha(51);
            } else {
                payNameText.setAlpha(1f);
                payIcon.setAlpha(1f);
                payNumText.setAlpha(0.8f);
                payLayout.getBackground().setAlpha(255);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
