/*
 * Plain holder for one conversation-list entry. It stores the target, the latest message's content
 * and sender, send and receive times, a draft, mention and unread counters, a notification status
 * and an at-mention flag. It has no logic: every getter returns its field as stored and every
 * setter overwrites it, so callers must fill it from their IM data before display.
 */
package com.lanvivia.voicemodel.model;

//会话列表信息
public class ConversationModel {

    private int conversationType;
    private String objectName;
    private String targetId;
    /**
     * Times are longs, unlike the String times in ChatRoomModel, so entries can be compared or
     * sorted numerically without parsing.
     */
    private long sentTime;
    private String senderUserId;
    private long receivedTime;
    private String content;
    private String groupTitle;
    private String portraitUrl;
    /**
     * Stored as given. No code here ties mentionedCount to unreadMessageCount or keeps either from
     * going negative.
     */
    private int mentionedCount;
    private int notificationStatus;

    //草稿
    private String draft;

    //最后一条消息的id
    private int latestMessageId;

    //未读消息数量
    private int unreadMessageCount;

    //发送消息用户名
    private String senderUserName;

    /**
     * False by default; setAtType is the only way it becomes true.
     */
    private boolean isAtType = false;

    public String getContent() {
        return content;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getDraft() {
        // Returns null when no draft was set, since no default is substituted.
        return draft;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public int getMentionedCount() {
        return mentionedCount;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isAtType() {
        return isAtType;
    }

    public void setAtType(boolean atType) {
        isAtType = atType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public void setMentionedCount(int mentionedCount) {
        this.mentionedCount = mentionedCount;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
