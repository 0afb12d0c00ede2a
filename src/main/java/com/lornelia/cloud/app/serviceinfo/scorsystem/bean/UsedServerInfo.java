package com.lornelia.cloud.app.serviceinfo.scorsystem.bean;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * 本次使用的服务信息: the session just ended (machine, IDC, time and cost), shown in the score
 * dialog and sent back with the score.
 */
public class UsedServerInfo implements INoProguard {
    private String subject;
    private String idc_title;
    private String innerip;
    private String start_time;
    private double total_time;
    private String money;
    private String connect_count;

    public String getSubject() {
        return subject;
    }

    public String getIdc_title() {
        return idc_title;
    }

    public String getInnerip() {
        return innerip;
    }

    public String getStart_time() {
        return start_time;
    }

    public double getTotal_time() {
        return total_time;
    }

    public String getMoney() {
        return money;
    }

    public String getConnect_count() {
        return connect_count;
    }
}
