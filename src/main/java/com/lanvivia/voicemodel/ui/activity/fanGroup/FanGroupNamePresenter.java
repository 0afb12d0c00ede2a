/*
 * Sends the fan group name screen's four server requests and reports their replies to the view.
 * validateName and verifyName form a chain that the view drives: a code-100 reply to validateName
 * calls onNameVerified, and the view then calls verifyName. verifyName passes every code and
 * message through unfiltered. Each callback checks view for null, so a reply that arrives while
 * view is null reaches no callback.
 */
package com.lanvivia.voicemodel.ui.activity.fanGroup;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FanGroupNamePresenter extends RxPresenter<FanGroupNameContract.FanGroupNameView> {

    public void updateGroupName(String groupName) {
        Map<String, String> param = new HashMap<>();
        param.put("groupName", groupName);
        subscribeAction(api.updateFunName(param), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // A reply with any other code produces no callback and no message here.
                if(objectRespResult.getCode() == 100) {
                    if (view != null) {
                        view.onNameUpdated(objectRespResult.getMessage());
                    }
                }
            }
        });
    }

    public void validateName(String name) {
        // The current room id from ImKit is sent as text along with the name.
        String roomId = String.valueOf(ImKit.getInstance().getRoomId());
        subscribeAction(api.validateNickName(name, roomId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // A 100 response reaches the view only while it is attached; any other code shows
                // the toast.
                if (objectRespResult.getCode() == 100) {
                    if (view != null) {
                        view.onNameVerified();
                    }
                } else {
                    if (view != null) {
                        view.onNameInvalid();
                    }
                    ToastUtil.show(R.string.voice_text_invalid_fan_group_name);
                }
            }
        });
    }

    public void verifyName(String groupName) {
        Map<String, String> param = new HashMap<>();
        param.put("groupName", groupName);
        subscribeAction(api.verifyName(param), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // Every code is forwarded, so the view alone decides between showing the name as
                // available and showing an error.
                if (view != null) {
                    view.onNameVerifyResult(objectRespResult.getCode(), objectRespResult.getMessage());
                }
            }
        });
    }

    public void loadFanGroupName() {
        subscribeAction(api.getFanGroupName(), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if(objectRespResult.getCode() == 100) {
                    if (view != null) {
                        // The payload is turned back into text for the view to parse; the view
                        // treats "[]" as meaning no group.
                        view.getFanGroupName(objectRespResult.getIncludeNull().toString());
                    }
                }
            }
        });
    }

}
