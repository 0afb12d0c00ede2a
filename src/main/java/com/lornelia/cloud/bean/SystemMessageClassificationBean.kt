/*
 * Pairs the notice and activity message groups, each held as a MessageClassyBean.
 */
package com.lornelia.cloud.bean

data class SystemMessageClassificationBean(

    /**
     * 公告
     */
    val notice: MessageClassyBean,

    /**
     * 活动
     */
    val activity: MessageClassyBean
)
