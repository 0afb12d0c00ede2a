/*
 * Carries one device record: identifiers, a name and MAC address, a list of IP strings, two
 * timestamps and several int status codes described in the field notes below. Nothing here
 * validates or converts the codes, and every getter and setter passes values straight through.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class ComputerDeviceBean {

    /**
     * check_status : 设备检测状态， 0, 未检测，1， 检测中， 2， 检测完成， 3， 设备无响应
     * network_status : 网络环境测试状态 0 , 未测试, 1 测试中, 2 测试完毕
     * online_status : 1在线，2 离线
     * open_status : 是否打开远程控制， 1 打开， 2 关闭，
     * platform : 设备平台 1 windows, 2, ios，3， android
     * unique_id : windows独有
     * control_type: 安卓设备类型 1,手机 2,平板
     */

    private int check_status;
    /**
     * created_at and updated_at are longs, unlike the int times in MineFunctionInfo, and the code
     * gives no unit for either.
     */
    private long created_at;
    private String device_code;
    private String device_name;
    private String id;
    private String mac_address;
    /**
     * Int fields default to 0 when never set. For check_status and network_status, 0 matches the
     * first state in the notes above. online_status, open_status and platform have no listed 0, so
     * a 0 there falls outside their listed values, for example when the key was never supplied.
     */
    private int network_status;
    private int online_status;
    private int open_status;
    private int platform;
    private String session_key;
    private String uid;
    /**
     * unique_id is a plain string, and nothing here ties it to a platform value, so it can be set
     * whatever platform holds.
     */
    private String unique_id;
    private long updated_at;
    /**
     * Like platform, control_type has no listed 0, so an unset value reads as neither listed type.
     */
    private int control_type;
    /**
     * The setter keeps the caller's list reference, and a list that was never set stays null
     * rather than empty.
     */
    private List<String> ip;

    public int getCheck_status() {
        return check_status;
    }

    public int getControl_type() {
        return control_type;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getDevice_code() {
        return device_code;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getId() {
        return id;
    }

    public List<String> getIp() {
        return ip;
    }

    public String getMac_address() {
        return mac_address;
    }

    public int getNetwork_status() {
        return network_status;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getUid() {
        return uid;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setControl_type(int control_type) {
        this.control_type = control_type;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(List<String> ip) {
        this.ip = ip;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setNetwork_status(int network_status) {
        this.network_status = network_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
