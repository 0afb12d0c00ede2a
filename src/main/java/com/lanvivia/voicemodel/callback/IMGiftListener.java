/*
 * Single callback reporting a gift event together with its room id.
 */
package com.lanvivia.voicemodel.callback;

public interface IMGiftListener {
    void onGiftBack(int roomId);
}
