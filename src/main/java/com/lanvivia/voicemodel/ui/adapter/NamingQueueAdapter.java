/*
 * Lists the naming queue in item_naming_queue rows with the name, a formatted crystal count and
 * the avatar. An agree button and an in-mic label are toggled depending on whether the row belongs
 * to the current user id held by the adapter.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.NamingQueueInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class NamingQueueAdapter extends BaseAdapter<NamingQueueInfo> {

    private String currentUserId;

    public NamingQueueAdapter(String currentUser) {
        super(R.layout.item_naming_queue);
        currentUserId = currentUser;
    }

    /**
     * This only replaces the stored id and returns the adapter for chaining. Rows already bound
     * keep their buttons until they are rebound.
     */
    public NamingQueueAdapter setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, NamingQueueInfo item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_name, item.getUser().getRealName())
                .setText(R.id.tv_crystal, formatCrystal(item.getCrystal()));

        ImageView avatar = helper.getView(R.id.iv_head);
        GlideUtil.loadImage(context, item.getUser().getAvatar(), avatar, null, ScreenUtil.dp2px(40));

        // The numeric user id is turned into a string so it can be compared with the stored id.
        // The two views then get opposite flags, so they are toggled inversely for the current
        // user's row.
        boolean me = TextUtils.equals(currentUserId, String.valueOf(item.getUser_id()));
        helper.setGone(R.id.tv_agree, !me)
                .setGone(R.id.tv_in_mic, me);
        helper.addOnClickListener(R.id.tv_agree);
    }

    @SuppressLint("DefaultLocale")
    private String formatCrystal(int crystal) {
        // Values below 10000 print as they are. Larger ones are divided by 10000 and printed with
        // two decimals and a w suffix, so 25000 becomes 2.50w.
        return crystal < 10000 ? String.valueOf(crystal) : String.format("%.2fw", crystal / 10000f);
    }
}
