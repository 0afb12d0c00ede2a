/*
 * Pairs a Presenter that fetches recommended users and follows one by id with a View receiving the
 * recommendation data and the follow outcome.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;

public interface HomeRecommendUserContact {
    interface Presenter{
        /**
         * 获取推荐用户
         */
        void getRecommend();

        /**
         *关注用户
         */
        void attention(String id);
    }

    /**
     * attentionCallBack carries a list position even though Presenter.attention takes only an id.
     */
    interface View extends BaseView {
        /**
         * 获取首页推荐用户回调
         *
         * @param data
         */
        void recommendCallback(HomeRecommendUserModel data);


        /**
         * 关注回调
         *
         * @param isSuccess
         */
        void attentionCallBack(boolean isSuccess, int position);
    }
}
