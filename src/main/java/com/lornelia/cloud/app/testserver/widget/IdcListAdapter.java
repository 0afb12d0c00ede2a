/*
 * Binds each server row's title, delay and load label, and keeps one row marked as selected
 * through the items' is_default flag. The remembered selectedPosition is updated both by selectIdc
 * and during binding, so it follows whichever row was last bound as the default.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import java.util.List;

public class IdcListAdapter extends BaseRecyclerAdapter<SpeedListRes.IdcListResponse, BaseRecyclerViewHolder> {
    private final Context context;
    /**
     * -1 means no selected row is known yet. It is set both by selectIdc and by convert.
     */
    private int selectedPosition = -1;
    /**
     * State codes used by convert, where 0 means no data.
     */
    private final int typeFluent = 0x01;
    private final int typeBusy = 0x02;

    public IdcListAdapter(Context context) {
        super(R.layout.item_test_server_recycler);
        this.context = context;
    }

    private String getStringRes(int id) {
        return context.getResources().getString(id);
    }

    /**
     * The argument is used as a row index. For example, with row 1 selected, selectIdc(3) clears
     * row 1's flag and refreshes it, sets row 3's flag, refreshes row 3 and records 3.
     */
    public void selectIdc(int idc_id) {
        if (getData().size() > selectedPosition && selectedPosition >= 0
                && getData().get(selectedPosition) != null) {
            getData().get(selectedPosition).set_default(false);
            notifyItemChanged(selectedPosition);
        }
        if (getData().size() > idc_id && idc_id >= 0
                && getData().get(idc_id) != null) {
            getData().get(idc_id).set_default(true);
        }
        notifyItemChanged(idc_id);
        selectedPosition = idc_id;
    }

    @NonNull
    @Override
    public List<SpeedListRes.IdcListResponse> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SpeedListRes.IdcListResponse item) {
        TextView titleView = helper.getView(R.id.testserver_item_title);
        TextView delayView = helper.getView(R.id.testserver_item_delay);
        TextView stateView = helper.getView(R.id.testserver_item_state);
        View layoutView = helper.getView(R.id.testserver_item_layout);
        // The layout's selected state follows the default flag.
        layoutView.setSelected(item.is_default());
        if (item.is_default()) {
            // Binding a default row records its position, so selection is known after new data
            // without calling selectIdc.
            selectedPosition = helper.getLayoutPosition();
        }
        titleView.setText(item.getTitle());
        int state = 0;
        int netState = 0;
        try {
            // Maps queue_num to a state: 3 gives 1 and 8 gives 2, because the cutoff is at 5. If
            // this throws, netState stays 0.
            netState = getNetState(item.getQueue_num());
        } catch (Exception e) {
        }
        // 没有延迟数据时不显示网络状态
        if (TextUtils.isEmpty(item.getDelay())) {
            delayView.setText("— —");
        } else {
            // For example, a delay of "35" shows "35ms". Only here does the queue state take
            // effect.
            delayView.setText(item.getDelay() + "ms");
            state = netState;
        }
        // State 0, from a missing delay or a failed lookup, shows the no-data label.
        if (state == 0) {
            stateView.setText(getStringRes(R.string.test_net_nodata));
            stateView.setBackgroundResource(R.drawable.testserver_item_nodata);
        } else if (state == typeFluent) {
            stateView.setText(getStringRes(R.string.test_net_fluent));
            stateView.setBackgroundResource(R.drawable.testserver_item_fluent);
        } else if (state == typeBusy) {
            stateView.setText(getStringRes(R.string.test_net_busy));
            stateView.setBackgroundResource(R.drawable.testserver_item_busy);
        }
    }

    private int getNetState(int netFluctuate) {
        if (netFluctuate <= 5) {
            return 1;
        } else return 2;
    }


}
