/*
 * Single-method callback that supplies a free-gift time as a long.
 */
package com.lanvivia.voicemodel.callback.gift;

public interface IFreeGiftTimeListener {
    long getGiftFreeTime();
}
