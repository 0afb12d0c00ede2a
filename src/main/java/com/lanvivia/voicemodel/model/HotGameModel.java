/*
 * Holds a channel list of HotGameInfo entries and one EntertainModel in recommendList. In the
 * sample, each channel entry has a service_name, a relative image path in url and a game_id.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class HotGameModel {
    /**
     * channel : [{"service_name":"王者荣耀","url":"voice/effe9dbb2d3fb051dc17a83c01e9a7a4.png","game_id":1},{"service_name":"和平精英","url":"voice/b74fea758c4d59d9008d58945a7de6ac.png","game_id":2},{"service_name":"开心消消乐","url":"voice/3abc4abe7046a0ec17d2f39a629bd36d.png","game_id":3},{"service_name":"吃鸡游戏王","url":"voice/effe9dbb2d3fb051dc17a83c01e9a7a5.png","game_id":4}]
     */

    private List<HotGameInfo> channel;
    /**
     * A single EntertainModel, not a list.
     */
    private EntertainModel recommendList;

    public List<HotGameInfo> getChannel() {
        return channel;
    }

    public EntertainModel getRecommendList() {
        return recommendList;
    }

    public void setChannel(List<HotGameInfo> channel) {
        this.channel = channel;
    }

    public void setRecommendList(EntertainModel recommendList) {
        this.recommendList = recommendList;
    }
}
