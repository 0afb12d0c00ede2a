package com.lanvivia.voicemodel.constant;

/**
 * 缓存key常量
 *
 */
public interface TabCacheKeys {
    /**
     * 房间侧边栏 礼物
     */
    public final static String giftTipKey = "gift_tip";

    /**
     * 房间侧边栏 礼包
     */
    public final static String giftPackTitleTipKey = "gift_pack_title_tip";

    /**
     * 房间侧边栏 导航
     */
    public final static String guideTabKey = "guide_tab";

    /**
     * 直播广场-数据
     */
    public final static String tabLiveDataCacheKey = "tab_live_data_cache";
    /**
     * 直播广场-banner
     */
    public final static String tabLiveBannerCacheKey = "tab_live_banner_cache";
    /**
     * 直播广场-tabs
     */
    public final static String tabLiveTabsCacheKey = "tab_live_tabs_cache";
    /**
     * 直播广场-关注
     */
    public final static String tabLiveAttentionKey = "tab_live_attention";
    /**
     * 直播广场-财富榜
     */
    public final static String tabLiveRankWealthKey = "tab_live_rank_wealth";
    /**
     * 直播广场-魅力榜
     */
    public final static String tabLiveRankStarKey = "tab_live_rank_star";
}
