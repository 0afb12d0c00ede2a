/*
 * Fetches the current user's info, passes its info field to the view and then calls App.rongInit,
 * in that order.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.FollowFriendContact;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;

public class FollowFriendPresenter extends RxPresenter<FollowFriendContact.View> implements FollowFriendContact.Presenter {

    @Override
    public void initUserInfo() {
        subscribeAction(api.initUserInfo(), new CommonSubscriber<RespResult<InfoBean>>() {
            @Override
            public void onNext(RespResult<InfoBean> beanRespResult) {
                // A null result sends the same request again from inside this handler. A non-null
                // result with a null payload ends with no view call and no init.
                if (beanRespResult == null) {
                    LogUtil.e("UserBean == null");
                    initUserInfo();
                } else if (beanRespResult.getIncludeNull() != null) {
                    LogUtil.e("UserBean:" + JsonUtil.toJson(beanRespResult.get()));
                    view.repUserInfo(beanRespResult.get().info);
                    App.rongInit();
                }
            }
        });
    }
}
