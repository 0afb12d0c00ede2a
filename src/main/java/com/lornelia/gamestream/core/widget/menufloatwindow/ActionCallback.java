/*
 * Declares a single no-argument callback, onAction, for callers to implement.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

public interface ActionCallback {

    void onAction();

}
