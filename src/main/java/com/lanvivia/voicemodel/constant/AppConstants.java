/*
 * App-wide constants, held as fields of an interface, which makes them implicitly public static
 * final. Many numbers are hex literals, and their units come from their names. For example,
 * pollIntervalMs 0x3A98 is 15000 ms (15 s), maxWaitMs 0xDBBA0 is 900000 ms (15 min), idleTimeoutMs
 * 0x493E0 is 300000 ms (5 min), and requestTimeoutSec 0x258 is 600 s. Primitive and literal String
 * constants are inlined into the classes that use them, so changing one means recompiling those
 * classes. The URL strings call ApiUrls.getYunUrl(), so they are not inlined; each is built once,
 * when the interface is first initialized.
 */
package com.lanvivia.voicemodel.constant;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.net.api.ApiUrls;

/**
 * 全局静态常量
 *
 */
public interface AppConstants {
    /**
     * 最大麦位个数
     */
    public final static int maxSeatCount = 0x6;
    /**
     * 闲忙状态 空
     */
    public final static int statusIdle = 0x0;
    /**
     * 闲忙状态 忙
     */
    public final static int statusBusy = 0x1;
    /**
     * 请求超时时间，十分钟
     */
    public final static int requestTimeoutSec = 0x258;
    /**
     * 每次轮询时间，15秒
     */
    public final static int pollIntervalMs = 0x3A98;
    /**
     * 轮询最大时间，15分钟
     */
    public final static int maxWaitMs = 0xDBBA0;
    /**
     * 轮询空闲时间，5分钟
     */
    public final static int idleTimeoutMs = 0x493E0;
    /**
     * 长时间相应超时错误码
     */
    public final static int loginErrorCode = 0x73;
    /**
     * 长时间相应超时跳转登录首页
     */
    public final static String quickLoginActivityName = "QuickLoginActivity";
    /**
     * 房间轮询超时静音时间3分钟
     */
    public final static int roomTimeoutMs = 0x2BF20;
    /**
     * 超管模式-跟宠模式
     */
    public final static int modeOne = 0x1;
    /**
     * 超管模式-管理抱麦
     */
    public final static int modeTwo = 0x2;
    /**
     * 超管模式-后台静音
     */
    public final static int modeThree = 0x3;
    /**
     * 默认支持刷新
     */
    public final static boolean supportsRefresh = true;
    /**
     * 排麦10s延时
     */
    public final static int shortDelayMs = 0x2710;
    /**
     * 拉MV视频默认20s延时
     */
    public final static int longDelayMs = 0x4E20;
    /**
     * 安卓接听普通链接模式 1
     */
    public final static int levelOne = 0x1;
    /**
     * 调试开关参数
     */
    public final static boolean debugEnabled = false;
    /**
     * 安卓接听保持等级
     */
    public final static int levelTwo = 0x2;
    /**
     * 安卓接听内存等级
     */
    public final static int levelZero = 0x0;
    /**
     * 网络请求tag
     */
    public final static String networkRequestTag = "网络请求";

    /**
     * 默认开启轮询上麦
     */
    public final static boolean autoRefresh = true;
    /**
     * 默认不开启拖动麦位提示
     */
    public final static boolean showHint = false;

    /**
     * 0xA equals 10.
     */
    public final static int pageSize = 0xA;

    /**
     * UI设计图尺寸
     */
    public final static int designWidth = 0x177;

    /**
     * statusOk is 1, the same value as statusBusy, modeOne, levelOne and countOne, so these
     * constants cannot be told apart by value alone.
     */
    public final static int statusOk = 0x1;
    /**
     * typeB to typeF take the values 2 to 6 but are declared out of order: D is 4, B is 2, E is 5,
     * F is 6 and C is 3.
     */
    public final static int typeD = 0x4;
    public final static int typeB = 0x2;
    public final static int typeE = 0x5;
    public final static int typeF = 0x6;
    public final static int typeC = 0x3;
    /**
     * 商品打印返回的类型
     */
    public static final String productTag = "PRODUCT";

    //幸运礼物type id
    /**
     * 礼物分类id
     */
    public static final int giftTypeId = 52;
    /**
     * Defaults to false, unlike supportsRefresh and autoRefresh above, which are true.
     */
    public static final boolean forceRefresh = false;

    public static final int countOne = 1;
    public static final int countTwo = 2;

    public static final String roomIdKey = "room_id";

    /**
     * 180000 ms is 3 minutes, the same duration as roomTimeoutMs (0x2BF20) above.
     */
    public static final int dialogTimeoutMs = 180000;  //  弹窗没操作超时自动关闭


    /**
     * 红包分享地址
     */
    public final static String redEnvelopeUrl = ApiUrls.getYunUrl() +
            "socialAffair/redEnvelope?roomId=%d&productcode=%s";

    /**
     * 宝箱抽奖地址
     */
    public final static String drawGiftBagUrl = ApiUrls.getYunUrl() +
            "socialAffair/drawGiftBag";

    /**
     * 盲盒url
     */
    public final static String blindBoxUrl = ApiUrls.getYunUrl() +
            "socialAffair/blindBox";

    /**
     * 刮刮乐url
     */
    public final static String guagualeType1Url = ApiUrls.getYunUrl() +
            "socialAffair/guaguale?type=1";

    /**
     * 大消费刮刮乐
     */
    public final static String guagualeUrl = ApiUrls.getYunUrl() +
            "socialAffair/guaguale";

    /**
     * 刮刮乐url 小消费，大消费
     */
    public final static String guagualeType2Url = ApiUrls.getYunUrl() +
            "socialAffair/guaguale?type=2";


    /**
     * 镶嵌-动态浮层/靓号-镶嵌
     */
    public final static String wearDynamicPicUrl = ApiUrls.getYunUrl() +
            "user/wearDynamicPic";

    /**
     * 装饰气泡 佩戴  卸下
     */
    public final static String wearBubblesUrl = ApiUrls.getYunUrl() +
            "user/wearBubbles";

    /**
     * 靓号-铭牌
     */
    public final static String namePlateUrl = ApiUrls.getYunUrl() +
            "user/namePlate";

    /**
     * 龙虎榜
     */
    public final static String leaderboardUrl = ApiUrls.getYunUrl() +
            "socialAffair/Leaderboar?headerIndex=";

    /**
     * Eight medal icons, valid indexes 0 to 7; the no1 icon is at index 0, so icon n sits at index
     * n - 1.
     */
    int[] giftMedalIcons = {R.mipmap.ic_gift_medal_no1, R.mipmap.ic_gift_medal_no2,
            R.mipmap.ic_gift_medal_no3, R.mipmap.ic_gift_medal_no4, R.mipmap.ic_gift_medal_no5,
            R.mipmap.ic_gift_medal_no6, R.mipmap.ic_gift_medal_no7, R.mipmap.ic_gift_medal_no8};
    /**
     * Eleven badges, valid indexes 0 to 10; badge n sits at index n - 1.
     */
    int[] richBadgeIcons = {R.mipmap.ic_rich_badge1, R.mipmap.ic_rich_badge2,
            R.mipmap.ic_rich_badge3, R.mipmap.ic_rich_badge4, R.mipmap.ic_rich_badge5,
            R.mipmap.ic_rich_badge6, R.mipmap.ic_rich_badge7, R.mipmap.ic_rich_badge8,
            R.mipmap.ic_rich_badge9, R.mipmap.ic_rich_badge10, R.mipmap.ic_rich_badge11};
    /**
     * Also eleven entries laid out like richBadgeIcons, so the same index works for both arrays.
     */
    int[] anchorBadgeIcons = {R.mipmap.ic_anchor_badge1, R.mipmap.ic_anchor_badge2,
            R.mipmap.ic_anchor_badge3, R.mipmap.ic_anchor_badge4, R.mipmap.ic_anchor_badge5,
            R.mipmap.ic_anchor_badge6, R.mipmap.ic_anchor_badge7, R.mipmap.ic_anchor_badge8,
            R.mipmap.ic_anchor_badge9, R.mipmap.ic_anchor_badge10, R.mipmap.ic_anchor_badge11};
    /**
     * Eleven #RRGGBB colour strings, the same length as the badge arrays, so any badge index is
     * also valid here.
     */
    String[] bgColors = {"#DFB277", "#A6BED8", "#6ED8D1", "#FFC53D", "#FFA940",
            "#FF7A45", "#5F97E3", "#607DE8", "#F759AB", "#FF4D4F", "#9254DE"};
    /**
     * Also eleven colours; its last six values also appear in bgColors, in the same order.
     */
    String[] rankColors = {"#9BD840", "#3DC240", "#3CC984", "#5CDBD3", "#40A9FF", "#FFC53D",
            "#FFA940", "#FF7A45", "#F759AB", "#FF4D4F", "#9254DE"};


}
