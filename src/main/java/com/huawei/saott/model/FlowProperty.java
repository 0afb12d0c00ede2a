/*
 * Describes one traffic flow: a direction, a destination address and port, a protocol, a domain
 * flag and an optional IP array. The constructor gives non-zero defaults to direction, protocol
 * and flag. The remaining fields are read and written through plain accessors that never validate
 * their input.
 */
package com.huawei.saott.model;

// 流属性类，用于表示网络流量的属性
public class FlowProperty {

    // 流的方向
    private int Direction;
    // IP地址列表
    private String[] ips;
    // 目标IP地址
    private String DestinationIPAddress;
    // 目标端口号
    private int DestinationPort;
    // 流量使用的协议类型
    private String Protocol;
    // 标记是否为域名流量
    private boolean DomainFlag;

    // 构造函数
    public FlowProperty() {
        // Direction starts at 2 and Protocol at "TCP" unless a setter changes them; the IP fields
        // stay null and the port 0.
        Direction = 2;
        Protocol = "TCP";
        DomainFlag = false;
    }

    // 获取目标IP地址的getter方法
    public String getDestinationIPAddress() {
        return DestinationIPAddress;
    }

    // 获取目标端口号的getter方法
    public int getDestinationPort() {
        return DestinationPort;
    }

    // 获取流方向的getter方法
    public int getDirection() {
        return Direction;
    }

    // 获取IP列表的getter方法
    public String[] getIps() {
        // Returns the stored array itself, so edits to its elements change this object's list.
        return ips;
    }

    // 获取流量协议类型的getter方法
    public String getProtocol() {
        return Protocol;
    }

    // 判断是否为域名流量的getter方法
    public boolean isDomainFlag() {
        return DomainFlag;
    }

    // 设置目标IP地址的setter方法
    public void setDestinationIPAddress(String address) {
        DestinationIPAddress = address;
    }

    // 设置目标端口号的setter方法
    public void setDestinationPort(int port) {
        DestinationPort = port;
    }

    // 设置流方向的setter方法
    public void setDirection(int direction) {
        Direction = direction;
    }

    // 设置域名标志的setter方法
    public void setDomainFlag(boolean domainFlag) {
        DomainFlag = domainFlag;
    }

    // 设置IP列表的setter方法
    public void setIps(String[] ips) {
        this.ips = ips;
    }

    // 设置流量协议类型的setter方法
    public void setProtocol(String protocol) {
        Protocol = protocol;
    }
}
