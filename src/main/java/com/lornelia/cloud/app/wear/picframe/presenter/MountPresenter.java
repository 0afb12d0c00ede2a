/*
 * Loads, adds and removes mounts through the inherited api, sending each request through
 * subscribeAction. Every callback acts only when the result code is 100 and a view is attached;
 * any other code is ignored here. Add and remove both send the effect id under "effect_id" and
 * both end in success(), so the view is not told which of the two finished.
 */
package com.lornelia.cloud.app.wear.picframe.presenter;

import com.lornelia.cloud.app.wear.picframe.contract.MountContract;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.MountModel;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.HashMap;
import java.util.Map;

public class MountPresenter extends RxPresenter<MountContract.MountView> {

    public void loadMounts() {
        subscribeAction(api.getMounts(), new CommonSubscriber<RespResult<MountModel>>() {
            @Override
            public void onNext(RespResult<MountModel> result) {
                if (result.getCode() == 100 && view != null) {
                    // The list inside the result's model goes straight to showMounts.
                    view.showMounts(result.getIncludeNull().getList());
                }
            }
        });
    }
    public void removeMount(String effectId) {
        // Capacity 1 because the map only ever holds the effect id.
        Map<String, Object> map = new HashMap<>(1);
        map.put("effect_id", effectId);
        subscribeAction(api.removeMount(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if (result.getCode() == 100 && view != null) {
                    view.success();
                }
            }
        });
    }
    public void addMount(String effectId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("effect_id", effectId);
        subscribeAction(api.putMount(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if (result.getCode() == 100 && view != null) {
                    view.success();
                }
            }
        });
    }
}
