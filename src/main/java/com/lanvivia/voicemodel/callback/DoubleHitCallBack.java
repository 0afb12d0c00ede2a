/*
 * Single callback passing a hit count, wave threshold, animation names and a car value.
 */
package com.lanvivia.voicemodel.callback;

import java.util.List;

public interface DoubleHitCallBack {
    void callback(int count, int giftWaveThreshold, List<String> doubleHitAnimationMap, String showCar);

}
