package com.lornelia.cloud.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Branch table for switching over SHARE_MEDIA values.
 */
public final class ShareMediaMapping {
    /**
     * Sized by values().length so every ordinal indexes safely. Ordinals not set below stay 0,
     * which falls to a switch's default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SHARE_MEDIA.values().length];

    static {
        $EnumSwitchMapping$0[SHARE_MEDIA.QQ.ordinal()] = 1;
        $EnumSwitchMapping$0[SHARE_MEDIA.QZONE.ordinal()] = 2;
        $EnumSwitchMapping$0[SHARE_MEDIA.WEIXIN.ordinal()] = 3;
        $EnumSwitchMapping$0[SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()] = 4;
        $EnumSwitchMapping$0[SHARE_MEDIA.SINA.ordinal()] = 5;
    }
}
