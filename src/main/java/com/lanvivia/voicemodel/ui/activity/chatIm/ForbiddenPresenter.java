/*
 * Loads the muted-user list for one group code through the inherited api and hands it to the view.
 * A response with code 100 goes to showForbiddenList with its payload. Any other code only shows
 * the server message as a toast.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.ArrayList;

public class ForbiddenPresenter extends RxPresenter<ForbiddenContract.ForbiddenView> {

    /**
     * 获取禁言列表
     */
    public void loadForbiddenList(String groupCode) {
        // The group code goes into the request as given, with no check.
        subscribeRequest(api.getGroupForbiddenList(groupCode), new CommonSubscriber<RespResult<ArrayList<ForbiddenModel>>>() {
            @Override
            public void onNext(RespResult<ArrayList<ForbiddenModel>> forbiddenModelRespResult) {
                if (forbiddenModelRespResult.getCode() == 100) {
                    view.showForbiddenList(forbiddenModelRespResult.getIncludeNull());
                } else {
                    ToastUtil.show(forbiddenModelRespResult.getMessage());
                }
            }
        });
    }

}
