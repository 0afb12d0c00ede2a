/*
 * Room-level constants: small integer option and code values, limits, timeouts, flags and string
 * keys.
 */
package com.lanvivia.voicemodel.constant;

public interface RoomConstants {
    String featureStartDate = "2021-10-01";
    int optionZero = 0x0;
    int optionOne = 0x1;
    int optionTwo = 0x2;
    int optionThree = 0x3;
    /**
     * 0x64 is 100, the same value as hundred below.
     */
    int maxRoomCount = 0x64;
    int optionFour = 0x4;
    boolean enableRelay = false;
    String updateRoomAction = "updateRoom";
    String anchorOfflineAction = "anchorOffline";
    String anchorOnlineAction = "anchorOnline";
    int stateZero = 0x0;
    /**
     * Equals optionFour; both are 4.
     */
    int optionFourMax = 0x4;
    String roomTypeKey = "room_type";
    String roomSubTypeKey = "room_sub_type";
    String relayNormalKey = "relay_normal";
    String giftUidKey = "gift_uid";
    String giftTypeIdKey = "gift_type_id";
    int codeOne = 0x1;
    int codeTwo = 0x2;
    int codeTen = 0xA;
    int codeEleven = 0xB;
    int codeTwelve = 0xC;
    int codeThirteen = 0xD;
    /**
     * 0xC8 is 200, which pairs with minLimit -200 as a symmetric range; twoHundred is also 200.
     */
    int maxLimit = 0xC8;
    int minLimit = -200;
    int valueOne = 0x1;
    int valueTwo = 0x2;
    int valueThree = 0x3;
    /**
     * 0x1D4C0 is 120000, two minutes if read as milliseconds; reconnectTimeoutMs holds the same
     * value.
     */
    int relayTimeoutMs = 0x1D4C0;
    int reconnectTimeoutMs = 0x1D4C0;
    int invalidId = -1;
    int sevenDays = 0x7;
    int hundred = 0x64;
    int twoHundred = 0xC8;
    /**
     * Equals valueTwo; both are 2.
     */
    int valueTwoAlt = 0x2;
    String superManageTabKey = "super_manage_tab";
    String pwdDefaultKey = "pwd_default";
    boolean disabledFlag = false;
}
