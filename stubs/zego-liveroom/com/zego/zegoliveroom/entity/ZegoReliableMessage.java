// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): a reliable (sequenced, stored) room message.
package com.zego.zegoliveroom.entity;

public class ZegoReliableMessage {
    public String type;
    public long latestSeq;
    public String content;
    public String fromUserId;
    public String fromUserName;
    public long sendTime;
}
