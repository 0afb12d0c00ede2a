package com.lornelia.gamestream.core.config;

import com.lornelia.gamestream.core.bean.QualityDelayTime;

import java.util.List;

/**
 * Quality delay times are looked up and removed per product, keyed by product code.
 */
public interface ISupportForApp {

    /**
     * 获取画质调节时间
     * @param productCd 产品名字
     * @return 画质调节时间列表
     */
    List<QualityDelayTime> getQualityDelayTime(String productCd);

    /**
     * 移除画质调节时间
     * @param productCd 产品名字
     */
    void removeQualityDelayTime(String productCd);
}
