package com.lornelia.gamestream.core.binding.input.capture;

/**
 * 空的，未实现鼠标捕获的Provider
 *
 */
public class NullCaptureProvider extends InputCaptureProvider {
    /**
     * Capture is never turned on here, so both enable and disable do nothing.
     */
    @Override
    public void enableCapture() {
        // Do nothing
    }

    @Override
    public void disableCapture() {
        // Do nothing
    }
}
