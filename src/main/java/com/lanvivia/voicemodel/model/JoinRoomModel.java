/*
 * Holds the flags returned on joining a room: whether a free gift is available, whether a chat
 * effect applies, and that effect's details in an EffectInfo, namely border and background colours
 * and a tail URL. Both flags are false and the effect is null until set.
 */
package com.lanvivia.voicemodel.model;

public class JoinRoomModel {

    public boolean isHasFreeGift() {
        return hasFreeGift;
    }

    public void setHasFreeGift(boolean hasFreeGift) {
        this.hasFreeGift = hasFreeGift;
    }

    public boolean isHasChatEffect() {
        return hasChatEffect;
    }

    public void setHasChatEffect(boolean hasChatEffect) {
        this.hasChatEffect = hasChatEffect;
    }

    public EffectInfo getChatEffectInfo() {
        return chatEffectInfo;
    }

    public void setChatEffectInfo(EffectInfo chatEffectInfo) {
        this.chatEffectInfo = chatEffectInfo;
    }

    private boolean hasFreeGift;

    private boolean hasChatEffect;

    /**
     * Set apart from hasChatEffect; nothing here ties them together, so this can be null while the
     * flag is true.
     */
    private EffectInfo chatEffectInfo;

    /**
     * A non-static inner class, so a new instance needs an enclosing model: room.new EffectInfo().
     */
    public class EffectInfo{
        /**
         * Both colour strings start as "" rather than null; tail_url starts as null.
         */
        private String border_color="";

        private String background_color="";

        private String tail_url;

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public String getBorder_color() {
            return border_color;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }

        public String getTail_url() {
            return tail_url;
        }

        public void setTail_url(String tail_url) {
            this.tail_url = tail_url;
        }
    }
}
