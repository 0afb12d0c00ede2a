/*
 * Plain data holder for one conversation's list entry: the summary, sender and timestamps of the
 * latest message, unread and mention counts, draft, group title, portrait and notification
 * setting, plus a separate at flag. Each field has a getter and a setter that store or return the
 * value unchanged, with no validation and no links between fields, so callers must keep counts and
 * flags consistent themselves.
 */
package com.lornelia.cloud.bean;

public class ConversationModel {
    /**
     * Until the matching setter runs, object fields stay null and numeric fields stay 0, so
     * readers must allow for a partly filled model.
     */
    private String content;//最后一条消息的简要部分内容
    private int conversationType;//会话的类型
    private String draft;//草稿
    private String groupTitle;// 群组名
    private int latestMessageId;//最后一条消息的messageId
    private int mentionedCount;//@我的消息数目
    private int notificationStatus;//是否开启消息提醒
    private String objectName;//会话的类型名
    private String portraitUrl;//会话头像
    /**
     * Both times are kept as raw long values; nothing here converts or compares them.
     */
    private long receivedTime;//最后一条消息的接收时间
    private String senderUserId;//最后一条消息发送者的userId
    private String senderUserName;//最后一条消息发送者的username
    private long sentTime;//最后一条消息的发送时间
    private String targetId;//会话的targetId
    private int unreadMessageCount;//未读消息数
    /**
     * Starts false and changes only through setAtType; it is never derived from mentionedCount.
     * The getter and setter follow the bean pattern for a boolean property named atType.
     */
    private boolean isAtType = false;

    public boolean isAtType() {
        return isAtType;
    }

    public void setAtType(boolean atType) {
        isAtType = atType;
    }

    public String getContent() {
        return content;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getDraft() {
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


    /**
     * Setters assign directly, so null strings and negative counts are accepted as given.
     */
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

    /**
     * Nothing here clears or decrements this count; a reader sees exactly the last value set.
     */
    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
