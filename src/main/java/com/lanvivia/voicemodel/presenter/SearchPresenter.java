/*
 * Search screen requests: user search, recommended users and recently visited rooms. Each answer
 * is accepted only with code 100 and passed to the matching view callback. Any other code shows
 * the server's message as a toast.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceSearchContract;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.SearchModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.ArrayList;

public class SearchPresenter extends RxPresenter<VoiceSearchContract.View> implements VoiceSearchContract.Presenter {
    @Override
    public void search(String uid,int page,int size) {
        subscribeAction(api.search(uid,page,size), new CommonSubscriber<RespResult<SearchModel>>() {
            @Override
            public void onNext(RespResult<SearchModel> response) {
                // On a failed search, progress is stopped only in the failure branch, so stopping
                // progress after a successful result is left to the view.
                if (response.getCode() == 100) {
                    view.searchResult(response.getIncludeNull());
                }  else {
                    ToastUtil.show(response.getMessage());
                    view.stopProgress();
                }
            }
        });
    }

    @Override
    public void getRecommend() {
        // Recommendations always request the first page with 20 entries.
        subscribeAction(api.getHomeRecommendUser(1,20), new CommonSubscriber<RespResult<HomeRecommendUserModel>>() {
            @Override
            public void onNext(RespResult<HomeRecommendUserModel> response) {
                if (response.getCode() == 100) {
                    view.setRecommend(response.getIncludeNull());
                }  else {
                    ToastUtil.show(response.getMessage());
                }
            }
        });

    }

    @Override
    public void getRecent() {
        subscribeAction(api.getRecent(), new CommonSubscriber<RespResult<ArrayList<RecommendRoomModel.RoomInfo>>>() {
            @Override
            public void onNext(RespResult<ArrayList<RecommendRoomModel.RoomInfo>> arrayListRespResult) {
                // A successful answer is passed on even if its list is null or empty, so setRecent
                // has to handle both.
                if (arrayListRespResult.getCode() == 100) {
                    view.setRecent(arrayListRespResult.getIncludeNull());
                }  else {
                    ToastUtil.show(arrayListRespResult.getMessage());
                }
            }
        });
    }
}
