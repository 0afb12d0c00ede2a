/*
 * Loads the entertainment tab's data: today's recommended room and the list of voice categories.
 * The results go to the view only while the view is not null.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ListUtil;

import java.util.List;

public class Tab2Presenter extends RxPresenter<VoiceTab2Contract.View> {

    public void loadTodayRecommend() {
        subscribeAction(api.getToDayRecommend(), new CommonSubscriber<RespResult<List<EntertainModel.Room>>>() {
            @Override
            public void onNext(RespResult<List<EntertainModel.Room>> listRespResult) {
                // Both a missing view and any code other than 100 drop the answer silently, with
                // no toast or callback.
                if (view == null || listRespResult.getCode() != 100) return;
                // only the first room of the list is shown
                boolean isValueExist = !ListUtil.isEmpty(listRespResult.getIncludeNull());
                if (isValueExist) {
                    // For example, a list of three rooms sends only the first one; an empty answer
                    // explicitly sends null, so the view can clear the recommendation.
                    view.setRecommend(listRespResult.getIncludeNull().get(0));
                } else {
                    view.setRecommend(null);
                }

            }
        });
    }

    public void loadTabs() {
        subscribeAction(api.getVoiceCategory(), new CommonSubscriber<RespResult<List<RoomTab>>>() {
            @Override
            public void onNext(RespResult<List<RoomTab>> listRespResult) {
                if (view == null) return;
                // The category list is passed as it is, even when it is null, and the response
                // code is not checked.
                view.getTab(listRespResult.getIncludeNull());
            }
        });
    }
}
