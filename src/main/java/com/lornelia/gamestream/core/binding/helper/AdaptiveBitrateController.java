/*
 * Adjusts the stream bitrate from packet-loss samples and keeps per-product delay totals for each
 * bitrate gear. Each onPacketLossSample call sorts the loss into one of four bands, counts it and
 * checks timed windows. A window that fills steps the bitrate down or up by 2000 through
 * adjustBitrate, which sends the new value over the connection and stores it. notifyPoorNetwork
 * shows a throttled warning, but only while automatic bitrate is off. saveQualityDelayTimes adds
 * qualityDelay to the cached entry for the gear given to setBitrateGear, or on fast start seeds a
 * fresh five-gear list.
 */
package com.lornelia.gamestream.core.binding.helper;

import android.text.TextUtils;

import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.input.SpecialOperatePacket;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.utils.TimeHelper;
import gamestream.res.lookup.util.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveBitrateController {

    /**
     * 网络出现丢包,自动降码率和阶梯延迟统计
     */

    private NvConnection streamConnection;
    /**
     * Sample counts per loss band: high counts loss of 15 or more, medium counts 5 to under 15 and
     * also every high sample, low counts 1 to under 5, and poor counts the rest.
     */
    private int highQualityCount;
    private int mediumQualityCount;
    private int lowQualityCount;
    private int poorQualityCount;

    /**
     * Wall-clock start of each band's window. It is set when a sample arrives while that band's
     * count is zero, and reset whenever its window is checked as expired.
     */
    private long highQualityStart;
    private long mediumQualityStart;
    private long lowQualityStart;
    private long poorQualityStart;

    private IGamesListener listener;
    /**
     * Last toast times used for throttling: the low-bitrate one is wall-clock time and the
     * poor-network one is the monotonic clock, so the two values are not comparable.
     */
    private long lastLowBitrateToast;
    private long lastPoorNetworkToast;

    private long qualityDelay = 0;
    /** While disabled (a bitrate chosen by hand), loss samples leave the bitrate alone. */
    private boolean enabled = true;
    private int bitrateGear;
    private GStreamAppSub streamApp;

    public AdaptiveBitrateController(NvConnection streamConnection, GStreamAppSub streamAppSub, IGamesListener listener) {
        this.streamConnection = streamConnection;
        this.listener = listener;
        streamApp = streamAppSub;
    }

    /**
     * Steps the bitrate by 2000 in the given direction. Example: 6000 down gives 4000, which is
     * sent as 4,000,000 and stored. 2000 down would give 0, so nothing is sent and a low-network
     * toast is shown instead, at most once per 50 seconds. Raising from exactly 8000 does nothing.
     */
    private void adjustBitrate(boolean isHigherBitrate) {
        int currentBitrate = SPController.getInstance().getBitrate();
        if (isHigherBitrate && currentBitrate == 8000) {
            return;
        }
        int newBitrate = currentBitrate + (isHigherBitrate ? 1000 * 2 : -1000 * 2);
        if (!isHigherBitrate && newBitrate == 0) {
            long current = System.currentTimeMillis();
            if (current - lastLowBitrateToast < 1000 * 50) {
                return;
            }
            lastLowBitrateToast = current;
            listener.showXToastLong(AppInfo.getContext().getString(ResourceLookup.findResource(AppInfo.getContext(), "nv_conn_exception_poor_network_connection_low")));
            return;
        }
        streamConnection.sendSpecialOperate(SpecialOperatePacket.SPECIAL_OPERATE_KEY_BITRATE, newBitrate * 1000, 0, 0, 0);
        SPController.getInstance().setIntValue(SPController.id.KEY_AUTO_BITRATE, newBitrate);
    }

    /**
     * Each call is one loss sample as a percentage. The order matters: the 10-second high-loss
     * window is checked first, and a downshift returns at once, so the later windows wait for the
     * next sample.
     */
    public void onPacketLossSample(float lossRate) {

        // Disabling or manual bitrate clears all counts, so nothing gathered beforehand carries
        // over when adaptation resumes; the start times are left as they are.
        if (!enabled || !SPController.getInstance().isAutoBitrate()) {
            highQualityCount = mediumQualityCount = lowQualityCount = poorQualityCount = 0;
            return;
        }
        if (lossRate >= 15) {//丢包大于等于15%
            if (highQualityCount < 1) {
                highQualityStart = System.currentTimeMillis();
            }
            mediumQualityCount++;
            highQualityCount++;
        } else if (lossRate >= 5 && lossRate < 15) {//丢包5%-15%
            if (mediumQualityCount < 1) {
                mediumQualityStart = System.currentTimeMillis();
            }
            mediumQualityCount++;
        } else if (lossRate >= 1 && lossRate < 5) {//丢包1%-5%
            if (lowQualityCount < 1) {
                lowQualityStart = System.currentTimeMillis();
            }
            lowQualityCount++;
        } else {//丢包小于1%
            if (poorQualityCount < 1) {
                poorQualityStart = System.currentTimeMillis();
            }
            poorQualityCount++;
        }

        //10秒内服务器出帧超过10次,丢包>15%, 强制降档
        if (System.currentTimeMillis() - highQualityStart > 1000 * 10) {
            if (highQualityCount > 9) {
                // Medium is cleared too, because each high sample was also counted there; this
                // keeps the same samples from counting toward the 30-second window again.
                mediumQualityCount = highQualityCount = 0;
                highQualityStart = System.currentTimeMillis();
                adjustBitrate(false);
                return;
            } else {
                highQualityCount = 0;
                highQualityStart = System.currentTimeMillis();
            }
        }

        //30秒内服务器出帧超过30次,丢包>5%, 强制降档
        if (System.currentTimeMillis() - mediumQualityStart > 1000 * 30) {
            // 30 or more samples of 5% or more loss in an expired 30-second window also step the
            // bitrate down.
            if (mediumQualityCount > 29) {
                mediumQualityCount = 0;
                mediumQualityStart = System.currentTimeMillis();
                adjustBitrate(false);
                return;
            } else {
                mediumQualityCount = 0;
                mediumQualityStart = System.currentTimeMillis();
            }
        }

        //60秒内服务器出帧少于10次,丢包1%-5%, 重置计数器
        if (System.currentTimeMillis() - lowQualityStart > 1000 * 60) {
            // Both branches only restart the low-band window; the low count drives no bitrate
            // change.
            if (lowQualityCount > 0 && lowQualityCount < 10) {
                lowQualityCount = 0;
                lowQualityStart = System.currentTimeMillis();
            } else {
                lowQualityCount = 0;
                lowQualityStart = System.currentTimeMillis();
            }
        }

        //60秒内服务器出帧超过50次,丢包<1%, 强制升档
        if (System.currentTimeMillis() - poorQualityStart > 1000 * 60) {
            // More than 50 samples under 1% in an expired 60-second window step the bitrate up by
            // 2000, unless it is already 8000.
            if (poorQualityCount > 50) {
                poorQualityCount = 0;
                poorQualityStart = System.currentTimeMillis();
                adjustBitrate(true);
            } else {
                poorQualityCount = 0;
                poorQualityStart = System.currentTimeMillis();
            }
        }
    }

    /**
     * Warns only when automatic bitrate is off, and at most once per 60 s; at a bitrate of 2000 or
     * less the low-network text is chosen.
     */
    public void notifyPoorNetwork() {
        if (SPController.getInstance().isAutoBitrate()) return;
        long current = TimeHelper.getMonotonicMillis();
        if (current - lastPoorNetworkToast < 60000) {
            return;
        }
        lastPoorNetworkToast = TimeHelper.getMonotonicMillis();
        String what;
        if (SPController.getInstance().getBitrate() <= 1000 * 2) {
            what = AppInfo.getContext().getString(ResourceLookup.findResource(AppInfo.getContext(), "nv_conn_exception_poor_network_connection_low"));
        } else {
            what = AppInfo.getContext().getString(ResourceLookup.findResource(AppInfo.getContext(), "nv_conn_exception_poor_network_connection"));
        }
        listener.showXToastLong(what);
    }

    public long getQualityDelay() {
        return qualityDelay;
    }

    /**
     * With no product code nothing is stored. The normal path adds qualityDelay to the entry whose
     * gear equals bitrateGear and treats a negative time as 0, so an entry of -1 with a delay of
     * 500 becomes 500. Fast start replaces the list with gears 1 to 5: the selected gear (bitrate
     * grade plus one) gets 0 and the rest get -1, so grade 2 gives gear 3 at 0.
     */
    public void saveQualityDelayTimes(boolean isFastStart) {
        if (TextUtils.isEmpty(streamApp.getProductCode())) return;

        List<QualityDelayTime> list;
        int currentSelectedGear;
        if (!isFastStart) {
            list = GSCache.getQualityDelayTimes(streamApp.getProductCode());
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                QualityDelayTime qualityDelayTime = list.get(i);
                if (qualityDelayTime != null && qualityDelayTime.getGear() == bitrateGear) {
                    long time = qualityDelayTime.getTime() > 0 ? qualityDelayTime.getTime() : 0;
                    qualityDelayTime.setTime(qualityDelay + time);
                    break;
                }
            }
        } else {
            currentSelectedGear = SPController.getInstance().getBitrateGrade() + 1;
            list = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                if (i == currentSelectedGear) {
                    list.add(new QualityDelayTime(i, 0L));
                } else {
                    list.add(new QualityDelayTime(i, -1L));
                }
            }
        }
        GSCache.putQualityDelayTimes(streamApp.getProductCode(), list);
    }

    public void setQualityDelay(long qualityDelay) {
        this.qualityDelay = qualityDelay;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBitrateGear(int bitrateGear) {
        this.bitrateGear = bitrateGear;
    }


}
