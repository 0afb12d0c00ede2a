/*
 * Binds red-envelope rows. It sizes the tile and a square receive button from the screen width,
 * then fills the sender label, a trimmed expiry time, a color scheme chosen by envelope type, and
 * the receive button's text and color chosen by whether the envelope was collected. Taps on the
 * receive button go to the adapter's child click listener.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class EnvelopeOldAdapter extends BaseAdapter<EnvelopeModel> {
    public EnvelopeOldAdapter() {
        super(R.layout.item_envelope_old);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, EnvelopeModel item, int position) {
        super.bindItem(helper, item, position);

        TextView tvReceive = helper.getView(R.id.tv_receive);
        TextView tvToEnvelope = helper.getView(R.id.tv_to_envelope);
        TextView tvExpirationTime = helper.getView(R.id.tv_expiration_time);
        helper.addOnClickListener(R.id.tv_receive);
        RelativeLayout envelopeBg = helper.getView(R.id.item_envelope_bg);

        // Height unit for the tile: the screen width minus dp2px(24), divided by 4.2 and
        // truncated. With a 1080 px screen and dp2px(24) returning 72, W is 1008 / 4.2 = 240.
        int W = (int) ((ScreenUtil.getScreenW() - ScreenUtil.dp2px(24)) / 4.2);
        //设置红包大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) envelopeBg.getLayoutParams();
        // The tile fills the row width.
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = W;
        envelopeBg.setLayoutParams(layoutParams);

        // The receive button is a W by W square, matching the tile height.
        RelativeLayout.LayoutParams receiveParams = (RelativeLayout.LayoutParams) tvReceive.getLayoutParams();
        receiveParams.width = W;
        receiveParams.height = W;
        tvReceive.setLayoutParams(receiveParams);

        //获取用户名
        if (item.getUser() != null) {
            // With no user the label is cleared.
            tvToEnvelope.setText(Utils.getString(R.string.to_envelope, item.getUser().getRealName()));
        } else {
            tvToEnvelope.setText("");
        }
        if (!TextUtils.isEmpty(item.getReal_expire_time())) {

            // Drops the first five and the last three characters, so the value must be at least
            // eight characters long; a 19-character value keeps characters 5 through 15.
            String expireTime = item.getReal_expire_time().substring(5, item.getReal_expire_time().length() - 3);
            tvExpirationTime.setText(Utils.getString(R.string.expiration_time, ": " + expireTime));
        } else {
            tvExpirationTime.setText("");
        }

        // Type 1 uses the light text with the plain background and type 2 the dark text with the
        // gold background; any other type changes neither colors nor background.
        if (item.getType()==1) {
            tvExpirationTime.setTextColor(ContextCompat.getColor(context, R.color.cl_fff1c3));
            tvToEnvelope.setTextColor(ContextCompat.getColor(context, R.color.cl_fff1c3));
            envelopeBg.setBackgroundResource(R.mipmap.item_envelope_old);
        } else if (item.getType()==2) {
            tvExpirationTime.setTextColor(ContextCompat.getColor(context, R.color.cl_844608));
            tvToEnvelope.setTextColor(ContextCompat.getColor(context, R.color.cl_844608));
            envelopeBg.setBackgroundResource(R.mipmap.item_envelope_old_gold);
        }

        //领取按钮文字及颜色
        if (!item.isIs_receive()) {
            tvReceive.setText(Utils.getString(R.string.voice_text_receive));
            tvReceive.setTextColor(ContextCompat.getColor(context, R.color.cl_844608));
        } else {
            tvReceive.setText(Utils.getString(R.string.collected));
            tvReceive.setTextColor(ContextCompat.getColor(context, R.color.cl_96310c_30));
        }
    }
}
