// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): the latest sequence of one reliable message type.
package com.zego.zegoliveroom.entity;

public class ZegoReliableMessageInfo {
    public String type;
    public long latestSeq;
}
