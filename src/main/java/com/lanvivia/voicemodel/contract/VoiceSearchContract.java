/*
 * Pairs a search presenter with its view: search, getRecommend and getRecent each have a matching
 * result method on the view (searchResult, setRecommend, setRecent).
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.SearchModel;

import java.util.ArrayList;

/**
 * @description:搜索合同
 */
public interface VoiceSearchContract {
    interface Presenter{
        /**
         * Paged search: page is an int page index, and condition is an int whose values the caller
         * supplies.
         */
        void search(String keyword, int condition, int page);
        void getRecommend();
        void getRecent();

    }

    interface View extends BaseView{
        void searchResult(SearchModel searchModel);
        void setRecommend(HomeRecommendUserModel recommendUsers);
        void setRecent(ArrayList<RecommendRoomModel.RoomInfo> roomInfo);

    }
}
