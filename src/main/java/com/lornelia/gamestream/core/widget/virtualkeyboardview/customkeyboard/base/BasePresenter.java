package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base;

/**
 * Life cycle of the keyboard presenters: onCreate builds their listeners (and registers them on
 * the bus), onDestroy releases them.
 */
public interface BasePresenter {
    void onCreate();

    void onDestroy();
}
