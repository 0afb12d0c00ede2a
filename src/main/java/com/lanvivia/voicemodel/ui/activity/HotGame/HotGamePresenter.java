/*
 * Requests one page of a category's hot game rooms and passes the response body to the attached
 * view's getHotGameList.
 */
package com.lanvivia.voicemodel.ui.activity.HotGame;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.net.response.RespResult;

public class HotGamePresenter extends RxPresenter<HotGameContract.View> {


    public void requestHotGameList(int categoryId, int page,int pageSize) {
        subscribeRequest(api.getHotGameRoom(categoryId,page,pageSize), new CommonSubscriber<RespResult<EntertainModel>>() {
            @Override
            public void onNext(RespResult<EntertainModel> result) {
                // The view may be detached by the time the response arrives, so delivery is
                // skipped when it is null.
                if (view != null) view.getHotGameList(result.getIncludeNull());
             }
        });
    }
}
