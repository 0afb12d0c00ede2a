/*
 * Binds exchange options, each showing a money amount and a yundou amount. The background and text
 * colours depend on two flags: disabled rows are grey whatever their check state, and enabled rows
 * differ between checked and unchecked.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ConvertMoneyModel;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * 选择兑换比例适配器
 */

public class ConvertMoneyAdapter extends BaseAdapter<ConvertMoneyModel> {

    public ConvertMoneyAdapter() {
        super(R.layout.item_convert);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvertMoneyModel item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_money, Utils.getString(R.string.voice_withdraw_record_money, item.getMoney()));
        helper.setText(R.id.tv_yundou, Utils.getString(R.string.voice_withdraw_record_yundou, item.getYundou()));
        LinearLayout ll = helper.getView(R.id.ll_back);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvYundou = helper.getView(R.id.tv_yundou);

        // This first block sets the background by check state alone. The block below may replace
        // it, and for disabled rows it always does.
        if (!item.isCheck()) {
            //未选中，背景降低透明度
            ll.setBackgroundResource(R.drawable.solid_ff9914_r8);
            // For an enabled, unchecked row, the later block sets the same resource id again.
            // `View.setBackgroundResource` returns early when the id is unchanged, so this
            // alpha-50 background stays.
            ll.getBackground().setAlpha(50);
        } else {
            //选中
            ll.setBackgroundResource(R.drawable.solid_ff9914_r8_back2);

        }
        // A disabled row gets grey text and a flat background even when it is checked.
        if (!item.isEnable()) {
            //不可点击
            tvMoney.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4_90));
            tvYundou.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4_90));
            ll.setBackgroundResource(R.drawable.solid_f4f6f8);//背景色
        } else if (!item.isCheck()) {
            //可点未选
            tvMoney.setTextColor(context.getResources().getColor(R.color.cl_33));
            tvYundou.setTextColor(context.getResources().getColor(R.color.cl_ff9914));
            ll.setBackgroundResource(R.drawable.solid_ff9914_r8);
        } else {
            //可点已选
            tvMoney.setTextColor(context.getResources().getColor(R.color.white));
            tvYundou.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
