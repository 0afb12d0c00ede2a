/*
 * Builds the stream view's capture helper, which registers its captured-pointer listener on the
 * view when constructed.
 */
package com.lornelia.gamestream.core.binding.input.capture;

import android.app.Activity;
import android.view.View;

import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.binding.input.pointer.PointerMoveListener;

/**
 * Makes the mouse-capture helper of the stream view.
 */
public class PointerHelperFactory {

    /**
     * Each call makes a new helper whose listener replaces any listener an earlier helper set.
     */
    public static PointerCaptureHelper create(Activity activity, View streamView,
                                              PointerMoveListener listener, IGamesListener gamesListener) {
        return new PointerCaptureHelper(streamView, listener);
    }
}
