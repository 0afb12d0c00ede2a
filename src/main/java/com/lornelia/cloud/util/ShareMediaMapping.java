/*
 * Maps each SHARE_MEDIA ordinal to a small case number for switching: QQ is 1, QZONE 2, WEIXIN 3,
 * WEIXIN_CIRCLE 4 and SINA 5. Every other platform keeps 0.
 */
package com.lornelia.cloud.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Branch table for switching over SHARE_MEDIA values.
 */
public final class ShareMediaMapping {
    /**
     * Sized to the number of enum constants, so every ordinal is in range.
     */
    public static final int[] CASE_BY_ORDINAL = new int[SHARE_MEDIA.values().length];

    static {
        CASE_BY_ORDINAL[SHARE_MEDIA.QQ.ordinal()] = 1;
        CASE_BY_ORDINAL[SHARE_MEDIA.QZONE.ordinal()] = 2;
        CASE_BY_ORDINAL[SHARE_MEDIA.WEIXIN.ordinal()] = 3;
        CASE_BY_ORDINAL[SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()] = 4;
        CASE_BY_ORDINAL[SHARE_MEDIA.SINA.ordinal()] = 5;
    }
}
