/*
 * Process-wide access point that forwards lookups and removals of quality delay times, by key, to
 * one SupportForAppImpl created along with the singleton.
 */
package com.lornelia.gamestream.core.config;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.bean.QualityDelayTime;

import com.lornelia.gamestream.core.config.ISupportForApp;
import com.lornelia.gamestream.core.config.SupportForAppImpl;

import java.util.List;

public class SupportForApp implements INoProguard {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance; the second null check inside the lock stops two threads from each creating one.
     */
    private static volatile SupportForApp INSTANCE;
    private ISupportForApp mSupportForApp;

    private SupportForApp() {
        mSupportForApp = new SupportForAppImpl();
    }

    public static SupportForApp getInstance() {
        if (INSTANCE == null) {
            synchronized (SupportForApp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SupportForApp();
                }
            }
        }
        return INSTANCE;
    }


    public List<QualityDelayTime> getQualityDelayTime(String key){
        return mSupportForApp.getQualityDelayTime(key);
    }

    public void removeQualityDelayTime(String key){
        mSupportForApp.removeQualityDelayTime(key);
    }
}
