/*
 * Loads the list of voice backgrounds through the inherited api and subscribeAction, and hands a
 * non-empty list to the view. Errors go to the default CommonSubscriber handling, because onError
 * is not overridden.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceBackGroundContract;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.ArrayList;

public class BackGroundPresenter extends RxPresenter<VoiceBackGroundContract.View> implements VoiceBackGroundContract.Presenter {
    @Override
    public void getBackGround() {
        subscribeAction(api.getBackGround(), new CommonSubscriber<RespResult<ArrayList<BackGroundModel>>>() {
            @Override
            public void onNext(RespResult<ArrayList<BackGroundModel>> response) {
                ArrayList<BackGroundModel> list = response.getIncludeNull();
                // The view is only updated when the list has entries; an empty answer shows the
                // fetch-error toast and leaves the view's current backgrounds in place.
                if (!ListUtil.isEmpty(list))
                    view.setBackGround(list);
                else ToastUtil.show(R.string.voice_data_fetch_error);
            }
        });
    }
}
