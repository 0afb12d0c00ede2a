/*
 * Pairs a rank block with a recommended room. Both setters return this, so calls chain as new
 * VoiceTabDataBean().setRank(r).setRoom(m).
 */
package com.lanvivia.voicemodel.model;

public class VoiceTabDataBean {
    private TabRankBean rank;
    private RecommendRoomV3Model room;

    public TabRankBean getRank() {
        return rank;
    }

    public RecommendRoomV3Model getRoom() {
        return room;
    }

    public VoiceTabDataBean setRank(TabRankBean rank) {
        this.rank = rank;
        return this;
    }

    public VoiceTabDataBean setRoom(RecommendRoomV3Model room) {
        this.room = room;
        return this;
    }
}
