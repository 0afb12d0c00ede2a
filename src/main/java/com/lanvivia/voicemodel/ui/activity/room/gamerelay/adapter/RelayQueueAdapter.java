/*
 * Renders one row per RelayBean in the relay queue list, starting from an empty Vector as the
 * backing data. Each bind fills the user name and switches the row between two looks by relay
 * state, so the two states offer different action buttons.
 */
package com.lanvivia.voicemodel.ui.activity.room.gamerelay.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

import java.util.Vector;

public class RelayQueueAdapter extends BaseAdapter<RelayBean> {


    /**
     * Starts with an empty list; rows appear only once data is added through the base adapter.
     */
    public RelayQueueAdapter() {
        super(R.layout.item_relay_queue, new Vector<RelayBean>());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RelayBean item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_relay_name,item.getUserName());

        //状态 0：待申请 1：申请中
        TextView tvMaster = helper.getView(R.id.tv_master);
        TextView tvDeputy = helper.getView(R.id.tv_deputy);
        TextView tvRefuse = helper.getView(R.id.tv_refuse);
        TextView tvAbortRelay = helper.getView(R.id.tv_abort_relay);

        // State 0 gets the default label in one colour and the master, refuse and deputy buttons;
        // every other value gets the in-progress label and only the abort button.
        if (item.getRelayState() == 0){
            helper.setText(R.id.tv_relay_state,R.string.voice_relay_queue_default_state)
                    .setTextColor(R.id.tv_relay_state,Utils.getColor(R.color.cl_30ce89));

            ViewUtil.setGone(true,tvAbortRelay);
            ViewUtil.setGone(false,tvMaster,tvRefuse,tvDeputy);

        }else {

            // The in-progress label is a format string filled with getStatus(), not
            // getRelayState().
            helper.setText(R.id.tv_relay_state, Utils.getString(R.string.voice_relay_queue_apply_proceed,item.getStatus()))
                    .setTextColor(R.id.tv_relay_state,Utils.getColor(R.color.cl_FF9914));

            //中断接力按钮
            ViewUtil.setGone( false,tvAbortRelay);
            ViewUtil.setGone(true,tvMaster,tvRefuse,tvDeputy);

        }

        // All four ids are registered on every bind, whichever branch ran, so the adapter's
        // child-click listener must tell them apart by view id.
        helper.addOnClickListener(
                R.id.tv_master,
                R.id.tv_refuse,
                R.id.tv_abort_relay,
                R.id.tv_deputy);
        
    
    }
}
