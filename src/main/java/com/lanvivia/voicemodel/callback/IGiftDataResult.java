/*
 * Delivers a loaded gift list as a synchronized Vector of GiftDomain.GiftInfo.
 */
package com.lanvivia.voicemodel.callback;

import com.lanvivia.voicemodel.model.GiftDomain;

import java.util.Vector;

public interface IGiftDataResult {
    void onResult(Vector<GiftDomain.GiftInfo> gifts);
}
