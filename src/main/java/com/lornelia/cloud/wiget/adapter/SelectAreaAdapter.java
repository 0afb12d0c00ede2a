/*
 * Shows server regions with a title, a delay and a queue state, and tracks which region is flagged
 * as default. convert derives the state from the delay text and the queue count, and records the
 * position of the default row. setDefaultPosition later moves the default flag from that recorded
 * row to a new one and refreshes both rows, so it relies on convert or an earlier call having set
 * the index.
 */
package com.lornelia.cloud.wiget.adapter;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;

public class SelectAreaAdapter extends BaseQuickAdapter<SpeedListRes.IdcListResponse, BaseViewHolder> {
    private final int stateFluent = 1;  // 1.流畅 2:拥挤
    private final int stateBusy = 2;  // 1.流畅 2:拥挤
    private int defaultPosition=-1;
    private   List<SpeedListRes.IdcListResponse> idcList;
    public SelectAreaAdapter() {
        super(R.layout.item_server_state);
    }

    private String getStringRes(int resId){
        return mContext.getResources().getString(resId);
    }
    @Override
    protected void convert(BaseViewHolder holder, SpeedListRes.IdcListResponse item) {
        holder.setText(R.id.server_item_title, item.getTitle());
        holder.setText(R.id.server_item_delay, TextUtils.isEmpty(item.getDelay()) ? "— —" : item.getDelay());
        // A queue count of 0 gives fluent and any other count gives busy. An exception while
        // reading the count leaves 0, the no-data state.
        int stateType = 0;
        try {
            stateType = getStateType(item.getQueue_num()); // 获取排队状态。 stateType= 0 -> 无数据  == 1流畅  == 2拥挤
        } catch (Exception e) {

        }
        // A missing delay overrides the queue state. Delay "" with queue 0 shows no data, while
        // delay "35" with queue 0 shows fluent.
        if (TextUtils.isEmpty(item.getDelay())) {  // 无延迟数据
            stateType = 0;
        }
        if (stateType == 0) {
            holder.setText(R.id.server_item_state, getStringRes(R.string.test_net_nodata));
            holder.getView(R.id.v_state).setBackgroundResource(R.drawable.testserver_item_nodata);
        } else if (stateType == stateFluent) {
            holder.setText(R.id.server_item_state, getStringRes(R.string.test_net_fluent));
            holder.getView(R.id.v_state).setBackgroundResource(R.drawable.testserver_item_fluent);
        } else if (stateType == stateBusy) {
            holder.setText(R.id.server_item_state, getStringRes(R.string.test_net_busy));
            holder.getView(R.id.v_state).setBackgroundResource(R.drawable.testserver_item_busy);

        }
        // If several items are flagged as default, the one bound last is recorded.
        if (item.is_default()){
            defaultPosition =holder.getLayoutPosition();
        }
        holder.getView(R.id.server_item_layout).setSelected(item.is_default());
    }

    /**
     * Example: with the default at 2, calling with 5 clears and redraws item 2, flags and redraws
     * item 5, and records 5. Indexes outside the list skip the flag updates.
     */
    public void setDefaultPosition(int position) {

        if (getData().size() > defaultPosition && defaultPosition >= 0&&getData().get(defaultPosition)!=null) {
            getData().get(defaultPosition).set_default(false);
            notifyItemChanged(defaultPosition);
        }
        if (getData().size() > position && position >= 0&& getData().get(position)!=null) {
            getData().get(position).set_default(true);
        }
        notifyItemChanged(position);
        defaultPosition = position;
    }
    /**
     * Zero maps to 1; every other count, negative ones included, maps to 2.
     */
    private int getStateType(int queueNum) {
        if (queueNum == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
