package com.lornelia.games.communication.dlstream.rstp.io.data;

/**
 * General message made of a type string and two integer slots, val1 and val2. What the slots mean
 * depends on the type, as listed in the notes below.
 */
public class RtspCommonReq {
    /**
     * Each constant holds a literal type string. The value as spelled, not the constant name, is
     * what a type field carries, so keep each spelling exactly as it is.
     */
    public static final String RTSP_REQ_TYPE_BITRATE = "birateChange";//码率
    public static final String RTSP_REQ_TYPE_HEART_BEAT_REQ = "heartbeat";//端往云端发,云端往端发，收因为端某些特殊情况需要云端处理
    public static final String RTSP_REQ_TYPE_REQUEST_IDR = "iFrameReq";
    public static final String RTSP_REQ_TYPE_CLOSE = "connClose";//断开连接用于端上报手动断开
    public static final String RTSP_REQ_TYPE_RESET_CONN = "connReset";//断网重连，只要有这个就是断网。网络波动时会发此命令，要重新发送申请ip和convert
    public static final String RTSP_REQ_TYPE_RESOLUTION = "resolutionListGet";//分辨率
    public static final String RTSP_REQ_TYPE_RESOLUTION_CONFIRM = "resolutionConfirm";//分辨率
    public static final String RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE = "peripheralStateChange";//外设信息 柄等
    public static final String RTSP_REQ_TYPE_CURSOR_CHANGE = "cursorTypeChange";//鼠标样式，是鼠标，是手柄等信息
    public static final String RTSP_REQ_TYPE_MOUSE_MODE_CHANGE = "mouseTypeChange";//鼠标模式改变，默认，移远，绝对，同步


    public static final String RTSP_RES_TYPE_SERVER_CLOSE = "serverClose";//服务器通知断开连接

    private String type;
    /**
     * val1 and val2 default to 0. In every table below, 0 is a real value rather than "unset", for
     * example the static state or absolute mode.
     */
    private int val1;/* mouseTypeChange：状态值
    0静止状态
    1移动状态
    2左键按下状态
    3右键按下状态
    4滚轮按下状态
    5左键双击状态
    * mouseTypeChange：鼠标模式
    0Absolute 鼠标模式
    1Relative 鼠标模式
    2绝对坐标+同步按键操作
    3移远模式 -2值
    * cursorTypeChange：鼠标图片
    0默认的小箭头
    1禁止交互
    2小手
    3编辑文本使用的长条
    位图鼠标*/


    private int val2;/*
    = 0  摇杆操作明暗模式切换
    = 1  摇杆操作
    = 2  方向键操作
    = 3  陀螺仪开关状态切换 鼠标模式改变
    cursorTypeChange：一级和二级combo值
    peripheralStateChange：
    一级类型：
    0键盘
    1鼠标
    4摇杆
    5方向盘
    *
    *
    二级类型：
    鼠标ket类型:
    0M1键点按键
    1M1有轮子，2M2轮子左移，3M2轮子右移，4M3（有无轮子不定）
    5M4（有无轮子不定）
    摇杆类型和方向盘类型：
    0出现
    1拔出*/

    private int clientId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVal1() {
        return val1;
    }

    public void setVal1(int val1) {
        this.val1 = val1;
    }

    public int getVal2() {
        return val2;
    }

    public void setVal2(int val2) {
        this.val2 = val2;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
}
