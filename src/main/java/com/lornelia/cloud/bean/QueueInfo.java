/*
 * Holds one queue record: whether the user is queued, for which product code, the queue number, a
 * queue_assist value and a vip value. Each is read and set directly, with no logic.
 */
package com.lornelia.cloud.bean;

import com.lornelia.gamestream.core.bean.INoProguard;
/**
 * Implements INoProguard, unlike the other beans in this package.
 */
public class QueueInfo implements INoProguard {
    private boolean in_queue;
    private String product_code;
    /**
     * Starts at 0 like the other ints; in_queue starts false and product_code null, so a fresh
     * instance reads as not queued.
     */
    private int queue_num = 0;
    private int queue_assist;
    private int vip;

    public boolean isIn_queue() {
        return in_queue;
    }

    public void setIn_queue(boolean in_queue) {
        this.in_queue = in_queue;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public int getQueue_num() {
        return queue_num;
    }

    public void setQueue_num(int queue_num) {
        this.queue_num = queue_num;
    }

    public int getQueue_assist() {
        return queue_assist;
    }

    public void setQueue_assist(int queue_assist) {
        this.queue_assist = queue_assist;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
