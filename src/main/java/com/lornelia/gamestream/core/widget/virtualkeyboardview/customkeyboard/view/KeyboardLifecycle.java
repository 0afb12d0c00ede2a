package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view;

/**
 * Life cycle of the keyboard controllers and presenters: onCreate sets up their listeners and bus
 * registration, onDestroy releases them.
 */
public interface KeyboardLifecycle {
    void onCreate();

    void onDestroy();
}
