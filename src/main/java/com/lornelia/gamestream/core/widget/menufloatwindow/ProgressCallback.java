/*
 * Reports an integer progress value and, separately, completion.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

public interface ProgressCallback {

    void onProgress(int progress);

    void onComplete();
}
