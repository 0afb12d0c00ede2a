/*
 * State of one scratch card: id, status, remaining count, current and total progress, price and a
 * special-rule end time. It has plain getters and void setters that store values as given.
 */
package com.lanvivia.voicemodel.model;

public class ScratchInfoModel {
    private int id;     //刮刮乐id
    private int status;
    private int remainNum;     //剩余次数
    /**
     * Nothing keeps currentProgress at or below progress_total. A caller showing a ratio such as 3
     * of 10 must check progress_total for 0 itself.
     */
    private int currentProgress;   //目前进度
    private int progress_total; //总进度
    private int price;
    /**
     * Kept as a raw string, not a parsed time, so any comparison with the current time needs
     * parsing by the caller.
     */
    private String specialEndTime; //特别规则结束时间

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getProgress_total() {
        return progress_total;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public String getSpecialEndTime() {
        return specialEndTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProgress_total(int progress_total) {
        this.progress_total = progress_total;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setSpecialEndTime(String specialEndTime) {
        this.specialEndTime = specialEndTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
