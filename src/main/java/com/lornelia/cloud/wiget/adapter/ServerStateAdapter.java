/*
 * Lists data-center servers with their title, delay and a state derived from queue length, and
 * tracks which one is the default. setDefaultIndex moves the default flag between items. convert
 * also records the position of whichever bound item is flagged, so both paths keep
 * selectedPosition pointing at the current default.
 */
package com.lornelia.cloud.wiget.adapter;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseViewHolder;

import java.util.List;

public class ServerStateAdapter extends BaseRecyclerAdapter<SpeedListRes.IdcListResponse, BaseViewHolder> {

    private final int busyState = 2;
    private final int fluentState = 1;
    private List<SpeedListRes.IdcListResponse> idcList;
    /**
     * -1 means no default is known yet.
     */
    private int selectedPosition = -1;

    public ServerStateAdapter() {
        super(R.layout.item_server_state);
    }


    private String getStateText(int resId) {
       return mContext.getResources().getString(resId);
    }


    /**
     * Clears the flag on the previous selection when it is in range and refreshes that row, then
     * flags and refreshes the new index. Moving from 2 to 4 unflags and redraws item 2, flags and
     * redraws item 4, and leaves selectedPosition at 4.
     */
    public void setDefaultIndex(int index) {
        if (getData().size() > selectedPosition && selectedPosition >= 0 && getData().get(selectedPosition) != null) {
            getData().get(selectedPosition).set_default(false);
            notifyItemChanged(selectedPosition);
        }
        if (getData().size() > index && index >= 0 && getData().get(index) != null) {
            getData().get(index).set_default(true);
        }
        notifyItemChanged(index);
        selectedPosition = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedListRes.IdcListResponse item) {
        helper.setText(R.id.server_item_title, item.getTitle());
        helper.setText(R.id.server_item_delay, TextUtils.isEmpty(item.getDelay())?"— —":item.getDelay());
        // 0 means no data, 1 fluent and 2 busy, matching the branches below.
        int state = 0;
        try {
            // A queue number that is null or not numeric makes Integer.valueOf throw; the
            // exception is swallowed and the state stays 0.
            state = getQueueState(Integer.valueOf(item.getQueue_num()));
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(item.getDelay()))//没有delay 无法获取状态
            state = 0;
        if (state == 0) {
            helper.setText(R.id.server_item_state, getStateText(R.string.test_net_nodata));
            helper.getView(R.id.v_state).setBackgroundResource(R.drawable.testserver_item_nodata);
        } else if (state == 1) {
            helper.setText(R.id.server_item_state, getStateText(R.string.test_net_fluent));
            helper.getView(R.id.v_state).setBackgroundResource(R.drawable.testserver_item_fluent);
        } else if (state == 2) {
            helper.setText(R.id.server_item_state, getStateText(R.string.test_net_busy));
            helper.getView(R.id.v_state).setBackgroundResource(R.drawable.testserver_item_busy);
        }
        if (item.is_default()) {
            // Picks up a default flagged in the data itself, so a later setDefaultIndex clears the
            // right row.
            selectedPosition = helper.getLayoutPosition();
        }
        helper.getView(R.id.server_item_layout).setSelected(item.is_default());
    }

    /**
     *  排队队列小于等于5人，视为流畅；大于5人，则视为繁忙。
     */
    private int getQueueState(int queue){
        if (queue <= 5) return fluentState ;
        return busyState;
    }
}
