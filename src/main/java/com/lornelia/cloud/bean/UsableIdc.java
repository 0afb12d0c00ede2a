/*
 * Describes one machine room by delay, jitter and level, and orders rooms by delay so that sorting
 * puts the lowest delay first. It has no queue count and can be built empty.
 */
package com.lornelia.cloud.bean;

import androidx.annotation.NonNull;

public class UsableIdc implements Comparable{

    public static final int Level_Excellent = 1;
    public static final int Level_Good = 2;
    public static final int Level_Normal = 3;


    private String id; // 机房标识
    /**
     * Empty by default, and neither constructor sets it.
     */
    private String title = ""; // 机房名
    private int delay ;//机房时延
    private int netFluctuate;//网络抖动

    /**
     * Starts level at Level_Normal, which is 3, and leaves id null and delay and jitter at 0.
     */
    public UsableIdc() {
        this.level = Level_Normal;
    }

    private int level ;//机房网络是否畅通 1：网络极好 2：网络良好；3：网络一般

    public UsableIdc(String id, int delay, int netFluctuate, int level) {
        this.id = id;
        this.delay = delay;
        this.netFluctuate = netFluctuate;
        this.level = level;
    }

    /**
     * A room with delay 20 compared with one at 45 gives -25, so it sorts first. A non-UsableIdc
     * argument throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return this.delay - ((UsableIdc)o).getDelay();
    }

    public int getDelay() {
        return delay;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getNetFluctuate() {
        return netFluctuate;
    }

    public String getTitle() {
        return title;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNetFluctuate(int netFluctuate) {
        this.netFluctuate = netFluctuate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
