/*
 * Lists users muted in one room with avatar, name and the time the mute ends. When the adapter is
 * built with canCancel, each row shows a button that asks the server to lift the mute. The room id
 * and the cancel permission are fixed when the adapter is created and shared by every row.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;

public class ForbiddenAdapter extends BaseAdapter<ForbiddenModel> {
    private boolean canCancel;
    private String roomId;

    public ForbiddenAdapter(String roomId, boolean canCancel) {
        super(R.layout.item_forbidden_room);
        this.roomId = roomId;
        this.canCancel = canCancel;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ForbiddenModel item) {
        super.convert(helper, item);
        GlideUtil.loadImage(context, item.getUser().getAvatar(), helper.getView(R.id.iv_head), null, ScreenUtil.dp2px(30));
        helper.setText(R.id.tv_name, item.getUser().getRealName());
        // TimeUtils.longToStamp turns the expire value into display text before it fills the
        // voice_mute_util string.
        helper.setText(R.id.tv_forbidden_time, Utils.getString(R.string.voice_mute_util, TimeUtils.longToStamp(item.getExpire())));
        TextView tvCancel = helper.getView(R.id.tv_cancel_forbidden);
        if (canCancel) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // The listener is set on every row, but a GONE button receives no taps, so only canCancel
        // adapters send requests; the result goes to ForbiddenCancelSubscriber with this adapter
        // and the item.
        helper.getView(R.id.tv_cancel_forbidden).setOnClickListener(v ->
                ApiClient.getInstance().getBaseApi(0).cancelGroupForbidden(roomId, item.getUser().getUserId()).
                        compose(RxUtil.rxSchedulerHelper()).subscribe(new ForbiddenCancelSubscriber(this, item)));


    }
}
