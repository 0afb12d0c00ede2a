/*
 * Loads paged recommended users and follows one of them, reporting each outcome to the view.
 */
package com.lanvivia.voicemodel.presenter;

import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.HomeRecommendUserContact;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;
import com.lanvivia.voicemodel.net.response.RespResult;

public class HomeRecommendUserPresenter extends RxPresenter<HomeRecommendUserContact.View> {
    public void loadRecommendUsers(int page) {
        // Requests 10 users per page; only code 100 reaches recommendCallback, and other codes are
        // ignored.
        subscribeAction(api.getHomeRecommendUser(page, 10), new CommonSubscriber<RespResult<HomeRecommendUserModel>>() {
            @Override
            public void onNext(RespResult<HomeRecommendUserModel> result) {
                if (result.getCode() == 100) {
                    view.recommendCallback(result.getIncludeNull());
                }
            }
        });
    }

    public void attention(String uid, int position) {
        // 不能关注自己
        if (TextUtils.equals(uid, App.getUid())){
            return;
        }
        subscribeAction(api.attention(uid), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                // The view is called for every response, with a flag that is true only for code
                // 100 and the position of the affected row.
                view.attentionCallBack(result.getCode() == 100, position);
            }
        });
    }
}
