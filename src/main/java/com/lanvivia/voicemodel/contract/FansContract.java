/*
 * Pairs a Presenter that loads fans page by page and follows or unfollows a user with a View that
 * receives the list, the follow result and a fan group name.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.MyFollowModel;

public interface FansContract {
    /**
     * Both requests are void; results arrive through the View methods below.
     */
    interface Presenter{
        /**
         * 获取粉丝列表
         * @param pageNumber
         * @param pageSize
         */
        void getFansList(int pageNumber,int pageSize);

        /**
         * 关注、取关
         * @param userId
         * @param type 类型
         */
        void follw(String userId, int type);
    }

    /**
     * getFanGroupName receives a raw String rather than a model.
     */
    interface View extends BaseView{

        /**
         * 获取粉丝列表回调
         */
        void getFansListResult(MyFollowModel myFollowModel);

        /**
         * 关注、取关回调
         */
        void followSuccess(int position);

        /**
         * 粉丝团回调
         */
        void getFanGroupName(String result);
    }
}
