/*
 * Holds three image byte arrays, for the background, the button and the pressed state. The getters
 * and setters only read and assign the references.
 */
package com.lornelia.gamestream.core.utils.executor;

public class RockerImageKeyRes {
    private byte[] mInputStreamBg = null;
    private byte[] mInputStreamBtn = null;
    private byte[] mInputStreamPress = null;

    public byte[] getmInputStreamBg() {
        return mInputStreamBg;
    }

    public byte[] getmInputStreamBtn() {
        return mInputStreamBtn;
    }

    public byte[] getmInputStreamPress() {
        return mInputStreamPress;
    }

    /**
     * True when any of the three arrays is still unset, so a caller can check this before using
     * all three. An empty array counts as set.
     */
    public boolean isNull() {
        return mInputStreamBg == null || mInputStreamBtn == null || mInputStreamPress == null;
    }

    public void setmInputStreamBg(byte[] mInputStreamBg) {
        this.mInputStreamBg = mInputStreamBg;
    }

    public void setmInputStreamBtn(byte[] mInputStreamBtn) {
        this.mInputStreamBtn = mInputStreamBtn;
    }

    public void setmInputStreamPress(byte[] mInputStreamPress) {
        this.mInputStreamPress = mInputStreamPress;
    }
}
