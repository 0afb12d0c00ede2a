package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.RecommendedAnchorsModel;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;

import java.util.List;

/**
 * Each Presenter request has a matching View callback, pairing getFollowEmptyData with emptyData,
 * getAttentionList with getAttentionListResult, and getRoomInfo with getRoomInfoResult.
 */
public interface FollowContract {
    interface View extends BaseView {

        /**
         * 空数据页面
         * @param result
         */
        void emptyData(RecommendedAnchorsModel result);

        /**
         * 首页推荐数据回调
         * @param random
         */
        void homeRecommend(List<RecommendRoomModel.RoomInfo> random);

        /**
         * 获取关注主播成功回调
         * @param result
         */
        void getAttentionListResult(MyFollowModel result);

        /**
         * 删除关注成功回调
         * @param position
         */
        void deleteSuccess(int position);

        /**
         * 获取房间信息回调
         * @param value
         */
        void getRoomInfoResult(RoomModel value);
    }

    /**
     * deleteFollow takes an int userId and a list position, which deleteSuccess receives.
     */
    interface Presenter {

        /**
         * 获取空状态数据
         */
        void getFollowEmptyData();

        /**
         * 获取首页直播间数据、
         */
        void getHomeRoom();

        /**
         * 获取直播房间信息
         */
        void getRoomInfo(int roomId);

        /**
         * 获取关注主播列表
         * @param pageNumber 页码
         * @param pageSize 每页数量
         */
        void getAttentionList(int pageNumber,int pageSize);

        /**
         * 取关
         * @param userId 用户
         * @param position 列表position
         */
        void deleteFollow(int userId,int position);
    }
}
