/*
 * Binds the server list rows of a network test, showing each entry's title, measured delay and a
 * status badge derived from its queue length. The entry flagged as default is drawn selected, and
 * the adapter tracks its index so setDefaultPosition can move the flag from the old row to the new
 * one and refresh both.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornelia.cloud.R;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;

public class TestServerRvAdapter extends BaseQuickAdapter<SpeedListRes.IdcListResponse, BaseViewHolder> {

    private final Context context;
    /**
     * Together with 0, meaning no data, these are the only badge states convert draws.
     */
    private final int fluentState = 1;  //流畅状态
    private final int busyState = 2;    //繁忙状态
    /**
     * -1 means no default is known; convert also updates it whenever it binds a row flagged as
     * default.
     */
    private int defaultPosition = -1;  //设置默认选中的下标

    public TestServerRvAdapter(Context context) {
        super(R.layout.item_test_server_recycler);
        this.context = context;
    }

    private String getStringById(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedListRes.IdcListResponse item) {
        TextView itemTitle = (TextView) helper.getView(R.id.testserver_item_title);
        TextView itemDelay = (TextView) helper.getView(R.id.testserver_item_delay);
        TextView itemState = (TextView) helper.getView(R.id.testserver_item_state);
        helper.getView(R.id.testserver_item_layout).setSelected(item.is_default());
        if (item.is_default()) {
            defaultPosition = helper.getLayoutPosition();
        }

        itemTitle.setText(item.getTitle());

        int state = 0;
        int queueState = 0;

        try {
            // A missing queue number throws here and is ignored, leaving queueState at 0, so that
            // row shows no data even if it has a delay.
            queueState = getStateByQueueNum(item.getQueue_num().intValue());
        } catch (Exception ignored) {
        }

        // Without a measured delay the state stays "no data"
        if (TextUtils.isEmpty(item.getDelay())) {
            itemDelay.setText("— —");
        } else {
            itemDelay.setText(item.getDelay() + "ms");
            // Example: delay "35" with queue 3 gives fluent; with queue 8 it gives busy.
            state = queueState;
        }

        if (state == 0) {
            itemState.setText(getStringById(R.string.test_net_nodata));
            itemState.setBackgroundResource(R.drawable.testserver_item_nodata);
        } else if (state == fluentState) {
            itemState.setText(getStringById(R.string.test_net_fluent));
            itemState.setBackgroundResource(R.drawable.testserver_item_fluent);
        } else if (state == busyState) {
            itemState.setText(getStringById(R.string.test_net_busy));
            itemState.setBackgroundResource(R.drawable.testserver_item_busy);
        }
    }

    public void setDefaultPosition(int position) {
        // The old default is cleared only when its index is inside the list, so -1 or a stale
        // index after the list shrank is skipped.
        if (getData().size() > defaultPosition && defaultPosition >= 0 && getData().get(defaultPosition) != null) {
            getData().get(defaultPosition).set_default(false);
            notifyItemChanged(defaultPosition);
        }
        if (getData().size() > position && position >= 0 && getData().get(position) != null) {
            getData().get(position).set_default(true);
        }
        notifyItemChanged(position);
        // Stored even if the new position was out of range, so later calls treat it as the current
        // default.
        defaultPosition = position;
    }

    @NonNull
    @Override
    public List<SpeedListRes.IdcListResponse> getData() {
        return super.getData();
    }

    private int getStateByQueueNum(int queueNum) {
        // The limit is inclusive: a queue of 5 or fewer, including 0 and negative values, counts
        // as fluent, and 6 or more counts as busy.
        if (queueNum <= 5) {
            return fluentState;
        } else {
            return busyState;
        }
    }
}
