/*
 * Callback receiving the index of a chosen teaching page.
 */
package com.lornelia.gamestream.core.widget.gameteaching;

public interface OnPageSelectListener {
    void onPageSelected(int pos);
}
