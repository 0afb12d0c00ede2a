/*
 * Holds one song's data and is built either with the seven-argument constructor or empty and then
 * filled by setters; playing is the only field that neither constructor sets.
 */
package com.lanvivia.voicemodel.model;

/**
 * A local song of the room music player, stored by MusicModelDao (table MUSIC_MODEL). playing is
 * not stored: it marks the song the player is on.
 */
public class MusicModel {
    /**
     * A boxed Long, so it can be null, unlike the primitive size, duration and albumId, which
     * default to 0.
     */
    private Long id;
    private String name;
    private String path;
    private String singer;
    private long size;
    private int duration;
    private long albumId;
    /**
     * The transient modifier keeps it out of Java serialization and, by default, out of Gson
     * output, so it comes back false after such a round trip.
     */
    private transient boolean playing;

    /**
     * Sets each stored field in the order id, name, path, singer, size, duration, albumId;
     * swapping two arguments of the same type, such as name and path, still compiles.
     */
    public MusicModel(Long id, String name, String path, String singer, long size, int duration, long albumId) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.singer = singer;
        this.size = size;
        this.duration = duration;
        this.albumId = albumId;
    }

    public MusicModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
