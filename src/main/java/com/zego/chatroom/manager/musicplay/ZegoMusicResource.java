/*
 * A plain value for one playlist entry. ZegoMusicPlayer passes mPath straight to
 * MediaPlayer.setDataSource, and mName appears here only in toString.
 */
package com.zego.chatroom.manager.musicplay;

/**
 * 播放列表里的一首音乐：本地路径或网络地址
 */
public class ZegoMusicResource {
    /** 本地文件路径或网络地址 */
    public String mPath;
    /** 显示名称 */
    public String mName;

    public ZegoMusicResource() {
    }

    public ZegoMusicResource(String path, String name) {
        this.mPath = path;
        this.mName = name;
    }

    @Override
    public String toString() {
        return "ZegoMusicResource{mPath='" + mPath + "', mName='" + mName + "'}";
    }
}
