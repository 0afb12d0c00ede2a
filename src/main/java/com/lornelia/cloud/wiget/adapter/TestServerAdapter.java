/*
 * Shows a list of servers with name, delay, queue count and a checkbox marking the default server.
 * Callers change entries in place by id through the delay and default-selection methods, each of
 * which mutates the matching item in the adapter's data and then redraws the list. Row clicks go
 * to the constructor's listener, which finds the clicked server through the tag stored under the
 * second tag key.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.TestServerInfo;
import com.fennevia.view.adapter.CommonListAdapter;

public class TestServerAdapter extends CommonListAdapter<TestServerInfo> {

    private OnViewClickListener clickListener;

    public TestServerAdapter(Context context, OnViewClickListener clickListener) {
        super(context, R.layout.view_testserver_item);
        this.clickListener = clickListener;
    }

    /**
     * Only the first entry whose non-empty id equals serverId gets the new delay; if none matches,
     * the data is unchanged but the list still redraws.
     */
    public void updateDelay(String serverId, String delay) {
        for (TestServerInfo info : getData()) {
            if(info!=null && !TextUtils.isEmpty(info.getId()) && info.getId().equals(serverId)) {
                info.setDelay(delay);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag first so at most one entry is default afterwards; an unknown id leaves
     * none selected.
     */
    public void selectDefault(String serverId) {
        clearDefaults();
        for (TestServerInfo info : getData()) {
            if(info!=null && !TextUtils.isEmpty(info.getId()) && info.getId().equals(serverId)) {
                info.setIs_default(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    private void clearDefaults() {
        java.util.List<TestServerInfo> list = getData();
        for (TestServerInfo info : list) {
            info.setIs_default(false);
        }
    }

    @Override
    public void convert(ListViewHolder holder, TestServerInfo data, int position) {
        holder.getTextView(R.id.testserver_item_serverName).setText(data.getTitle());
        // An empty or null delay shows a dash; otherwise the unit is appended, e.g. "35" becomes
        // "35ms".
        String delay = TextUtils.isEmpty(data.getDelay()) ? "-" :(data.getDelay()+"ms");
        holder.getTextView(R.id.testserver_item_delay).setText(delay);
        holder.getTextView(R.id.testserver_item_waitUserCount).setText(data.getQueue_num());
        CheckBox chk = (CheckBox) holder.getView(R.id.testserver_item_checkBox);
        chk.setChecked(data.isIs_default());
        holder.getView(R.id.testserver_item_ll).setTag(R.id.tag_second, data);
        holder.setClickListener(R.id.testserver_item_ll, clickListener);
    }
}
