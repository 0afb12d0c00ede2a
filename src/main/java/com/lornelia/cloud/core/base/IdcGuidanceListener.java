/*
 * Handles the buttons of the dialog that offers moving a queued request to another IDC. Result 2
 * asks connectApi to connect the pushed resource at the pushed IDC, with an IdcSwitchCallback to
 * finish on success; result 1 only tracks. Both send queued_guidance_tips, with trigger 3 or 4.
 */
package com.lornelia.cloud.core.base;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.websocket.DataBean;
import com.lornelia.cloud.wiget.dialog.HintDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 异地网点引导dialog
 */
class IdcGuidanceListener implements HintDialog.ResultListener {

    /**
     * Package-visible so IdcSwitchCallback can reach the screen and the pushed payload.
     */
    final BaseAcitivity activity;
    final DataBean.PushIdcByQueue queue;

    IdcGuidanceListener(BaseAcitivity activity, DataBean.PushIdcByQueue pushIdcByQueue) {
        this.activity = activity;
        this.queue = pushIdcByQueue;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 2) {
            activity.connectApi.connectByPush(
                    queue.getResid(),
                    queue.getIdc_id(),
                    new IdcSwitchCallback(this));

            Map<String, Object> mapAttr = new HashMap<>(3);
            mapAttr.put("trigger_number", "3");
            mapAttr.put("", queue.getCurrent_idc_name());
            mapAttr.put("", queue.getIdc_name());
            AnalysysAgent.track(AppInfo.getContext(), "queued_guidance_tips", mapAttr);
        } else if (resultCode == 1) {
            Map<String, Object> mapAttr = new HashMap<>(3);
            mapAttr.put("trigger_number", "4");
            mapAttr.put("", queue.getCurrent_idc_name());
            mapAttr.put("", queue.getIdc_name());
            AnalysysAgent.track(AppInfo.getContext(), "queued_guidance_tips", mapAttr);
        }
    }
}
