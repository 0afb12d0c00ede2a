package com.lornelia.gamestream.core.config;

import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.utils.GSCache;

import java.util.List;

/**
 * Holds no state of its own; both calls pass straight through to GSCache using the same product
 * code.
 */
public class SupportForAppImpl implements ISupportForApp {
    @Override
    public List<QualityDelayTime> getQualityDelayTime(String productCode) {
        return GSCache.getQualityDelayTimes(productCode);
    }

    @Override
    public void removeQualityDelayTime(String productCode) {
        GSCache.removeQualityDelayTimes(productCode);
    }
}
