/*
 * An immutable event in one of two forms, either banners only or a page of rooms only. The list of
 * the other form is left null.
 */
package com.lanvivia.voicemodel.event;

import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;

import java.util.List;

/**
 * A room-list tab loaded: its banners, or a page of rooms (loadMore for later pages). A tab index
 * of -1 means the tab on screen.
 */
public class RoomListEvent {
    private final int tabIndex;
    private final List<BannerModel> banners;
    private final boolean loadMore;
    private final List<RecommendRoomModel.RoomInfo> rooms;

    /**
     * Banner form: rooms stay null and loadMore stays false, so a receiver can test which list is
     * set.
     */
    public RoomListEvent(int tabIndex, List<BannerModel> banners) {
        this.tabIndex = tabIndex;
        this.banners = banners;
        this.loadMore = false;
        this.rooms = null;
    }

    /**
     * The same banner form with the arguments in the other order; it only delegates.
     */
    public RoomListEvent(List<BannerModel> banners, int tabIndex) {
        this(tabIndex, banners);
    }

    /**
     * Rooms form: banners stay null, and the tab index may be -1 as in the banner form.
     */
    public RoomListEvent(boolean loadMore, List<RecommendRoomModel.RoomInfo> rooms, int tabIndex) {
        this.tabIndex = tabIndex;
        this.banners = null;
        this.loadMore = loadMore;
        this.rooms = rooms;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public List<BannerModel> getBanners() {
        return banners;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public List<RecommendRoomModel.RoomInfo> getRooms() {
        return rooms;
    }
}
