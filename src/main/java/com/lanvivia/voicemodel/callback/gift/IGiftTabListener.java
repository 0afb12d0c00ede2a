/*
 * Callback that reports the selected gift tab by its integer position.
 */
package com.lanvivia.voicemodel.callback.gift;

public interface IGiftTabListener {
    void select(int position);
}
