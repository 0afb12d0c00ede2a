/*
 * Integer event codes held as interface constants; the hex values are declared out of numeric
 * order.
 */
package com.lanvivia.voicemodel.constant;

/**
 * 事件类型常量
 *
 */
public interface EventTypes {
    int msgOne = 0x1;
    int msgTwo = 0x2;
    int msgFour = 0x4;
    int msgZero = 0x0;
    int msgSix = 0x6;
    int msgFive = 0x5;
    int msgThree = 0x3;
    /**
     * 普通房看点事件
     */
    int msgEleven = 0xB;
    /**
     * 接唱房点歌列表刷新事件
     */
    int msgTwelve = 0xC;
    /**
     * 直播流hls拉流成功事件
     */
    int msgThirteen = 0xD;
    /**
     * 刷新超管模式事件
     */
    int msgFourteen = 0xE;
    /**
     * 0x15 to 0x17 are 21 to 23; 0x1F and 0x20 below are 31 and 32.
     */
    int msgTwentyOne = 0x15;
    int msgTwentyTwo = 0x16;
    int msgTwentyThree = 0x17;
    int msgThirtyOne = 0x1F;
    int msgThirtyTwo = 0x20;
    /**
     * 联系客服
     */
    int msgThirtyThree = 0x21;
    /**
     * 0x3C is 60, 0x3D is 61 and 0x3E is 62; msgSixtyOne is declared after msgSixtyTwo.
     */
    int msgSixty = 0x3C;
    int msgSixtyTwo = 0x3E;
    int msgSixtyOne = 0x3D;
}
