/*
 * Pairs a quality gear with a delay time and can order such pairs by gear alone.
 */
package com.lornelia.gamestream.core.bean;

import java.util.Comparator;

/**
 * Describe: 清晰度延迟时间
 */
public class QualityDelayTime implements INoProguard, Comparator<QualityDelayTime> {

    /**
     * 清晰度档位
     */
    private int gear;

    /**
     * 延迟时间
     */
    private long time;

    public QualityDelayTime(int gear, long time) {
        this.gear = gear;
        this.time = time;
    }


    public int getGear() {
        return gear;
    }

    public long getTime() {
        return time;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Sorts in ascending order of gear and ignores both time and this instance. For gears 3 and 1
     * it returns 2, so the gear 1 entry comes first.
     */
    @Override
    public int compare(QualityDelayTime o1, QualityDelayTime o2) {
        return o1.getGear() -o2.getGear();
    }
}
