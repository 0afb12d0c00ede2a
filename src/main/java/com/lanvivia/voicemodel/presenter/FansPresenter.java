/*
 * Loads a page of fans, follows a user and fetches the fan group name, passing each result to the
 * view. getFansList forwards any non-null payload without checking the response code. follw judges
 * success by whether the response is empty and passes the list position back.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.FansContract;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class FansPresenter extends RxPresenter<FansContract.View> implements FansContract.Presenter {

    @Override
    public void getFansList(int page, int count) {
        subscribeAction(api.getFansList(page, count), new CommonSubscriber<RespResult<MyFollowModel>>() {
            @Override
            public void onNext(RespResult<MyFollowModel> listRespResult) {
                // A null page payload is dropped with no message and no view call.
                MyFollowModel followModels = listRespResult.getIncludeNull();
                if (followModels != null) {
                    view.getFansListResult(followModels);
                }
            }
        });
    }

    @Override
    public void follw(String userId, int position) {
        subscribeAction(api.attention(userId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // position is not sent to the server. It comes back through followSuccess so the
                // view can update the matching row. An empty response shows the follow-failure
                // toast instead.
                if (!objectRespResult.isEmpty()) {
                    view.followSuccess(position);
                } else {
                    ToastUtil.show(R.string.voice_follow_failure);
                }
            }
        });
    }

    public void loadFanGroupName() {
        subscribeAction(api.getFanGroupName(), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // The group name is passed on through toString, only on 100 with a payload and
                // while a view is attached.
                if (objectRespResult.getCode() == 100 && view != null && objectRespResult.getIncludeNull() != null)
                    view.getFanGroupName(objectRespResult.getIncludeNull().toString());
            }
        });
    }
}
