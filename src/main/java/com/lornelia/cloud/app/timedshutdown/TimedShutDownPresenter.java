/*
 * Calls the business API for the hang-up timeout. requestHangUpTime reads the current setting and
 * setHangUpTime saves a new one. Both pass a type id and timeout string to the view's
 * onTimeSelected, which the activity uses to move its check mark.
 */
package com.lornelia.cloud.app.timedshutdown;

import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TimedShutDownPresenter extends BasePresenter<ShutDownContract.ShutDownView> {

    public void requestHangUpTime() {
        addSubscribe(getBusinessCenterApi().getHangUpTime(), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                try {
                    // The value is turned into text and parsed as JSON; a null value or malformed
                    // JSON lands in the catch and the view is not updated.
                    JSONObject jsonObject = new JSONObject(result.getValue().toString());
                    // optInt and optString give 0 and "" for absent keys, so a missing off_type
                    // selects row 0.
                    int typeId = jsonObject.optInt("off_type");
                    String typeDes = jsonObject.optString("timeout");
                    if (view != null) {
                        view.onTimeSelected(typeId, typeDes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param typeId 挂机类型
     * @param typeDes 挂机时长
     */
    public void setHangUpTime(final int typeId, final String typeDes) {
        Map<String, String> map = new HashMap<>(2);
        map.put("timeout", typeDes);
        map.put("off_type", typeId + "");

        addSubscribe(getBusinessCenterApi().setHangUpTime(map), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                // Only status 200 updates the view, echoing the values that were sent rather than
                // any from the response; other statuses leave the list unchanged.
                if (result.getStatus() == 200) {
                    if (view != null) {
                        view.onTimeSelected(typeId, typeDes);
                    }
                }
            }
        });
    }


}
