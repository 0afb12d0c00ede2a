/*
 * Binds each tag row: the name text, a host icon shown only on the first row, and one of two looks
 * chosen by the item's isSelect flag.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.TabTagModel;

public class VoiceTagAdapter extends BaseAdapter<TabTagModel> {
    public VoiceTagAdapter() {
        super(R.layout.item_voice_tag);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, TabTagModel item, int position) {
        super.bindItem(helper, item, position);
        // Both branches set visibility because rows are reused. Position 0 always shows iv_host,
        // and every other position hides it.
        if (position==0) {
            helper.getView(R.id.iv_host).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_host).setVisibility(View.GONE);
        }

        TextView tvTagName = (TextView) helper.getView(R.id.tv_tag_name);
        tvTagName.setText(item.getName());
        LinearLayout itemTag = (LinearLayout) helper.getView(R.id.item_tag);
        // Selected tags get one drawable with white text, and others get the other drawable with
        // the cl_66 colour. Setting both values in each branch stops a recycled row from keeping
        // its previous look.
        if (item.isSelect()) {
            itemTag.setBackgroundResource(R.drawable.shape_voice_tag_r4);
            tvTagName.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            itemTag.setBackgroundResource(R.drawable.bg_f4f6f8_r4);
            tvTagName.setTextColor(ContextCompat.getColor(context, R.color.cl_66));
        }
    }
}
