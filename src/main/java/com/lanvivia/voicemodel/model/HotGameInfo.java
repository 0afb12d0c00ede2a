/*
 * Pairs a Channel, which names a game by id, name and url, with a room count and a list of
 * EntertainModel.Room entries for that game.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * One game column of the game tab: the game and its first rooms (total is the number of all).
 */
public class HotGameInfo {
    private Channel channel;
    /**
     * total is stored apart from list, so list.size() can be smaller than total; nothing here
     * keeps the two in step.
     */
    private int total;
    private List<EntertainModel.Room> list;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EntertainModel.Room> getList() {
        return list;
    }

    public void setList(List<EntertainModel.Room> list) {
        this.list = list;
    }


    /**
     * Channel is a static nested class, so it can be built without an enclosing HotGameInfo.
     */
    public static class Channel {
        private int id;
        private String name;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
