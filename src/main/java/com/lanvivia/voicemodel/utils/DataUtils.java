/*
 * Holds shared chat room build data and the current user in a lazily created singleton. The room
 * bean is static and is created together with the instance in INSTANCE. Each setter forwards one
 * field to that bean, so data() returns the same bean the setters filled.
 */
package com.lanvivia.voicemodel.utils;

import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.UserBean;

public class DataUtils {

    private static DataUtils dateUtils;
    private UserBean mUserBean;

    private DataUtils() {
    }

    private static ChatRoomBuildBean chatRoomBuildBean;

    /**
     * Not synchronized; the first call also creates the room bean.
     */
    public static DataUtils INSTANCE() {
        if (dateUtils == null) {
            dateUtils = new DataUtils();
            chatRoomBuildBean = new ChatRoomBuildBean();
        }
        return dateUtils;

    }

    public ChatRoomBuildBean data() {
        return chatRoomBuildBean;
    }

    public UserBean getmUserBean() {
        // With no user set, each call returns a new empty UserBean that is not stored, so changes
        // to it are lost.
        if (mUserBean == null) return new UserBean();
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        this.mUserBean = userBean;
    }

    public void setRoomIcon(String roomIcon) {
        chatRoomBuildBean.setRoomIcon(roomIcon);
    }

    public void setRoomId(int roomId) {
        chatRoomBuildBean.setRoomId(roomId);
    }

    public void setOwnerId(String ownerId) {
        chatRoomBuildBean.setOwnerId(ownerId);
    }

    public void setOwnerName(String ownerName) {
        chatRoomBuildBean.setOwnerName(ownerName);
    }

    public void setSeatType(int seatType) {
        chatRoomBuildBean.setSeatType(seatType);
    }

    public void setRoomCover(String roomCover) {
        chatRoomBuildBean.setRoomCover(roomCover);
    }

    public void setRoomName(String roomName) {
        chatRoomBuildBean.setRoomName(roomName);
    }

    public void setAudioTag(String audioTag) {
        chatRoomBuildBean.setAudioTag(audioTag);
    }

    public void setProductCode(String productCode) {
        chatRoomBuildBean.setProductCode(productCode);
    }

    public void setGameId(int gameId) {
        chatRoomBuildBean.setGameId(gameId);
    }

    public void setStartGameId(String name) {
        chatRoomBuildBean.setStartGameId(name);
    }

}
