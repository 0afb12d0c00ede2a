package com.lornelia.gamestream.core.widget.menufloatwindow;

/**
 * Events of the pages of the in-game float menu, handled by FloatMenuLayout: each *Click opens
 * that page, onSubPageClose goes back from an open page, onCloseMenu hides the whole menu.
 */
public interface MenuWindowListener {

    void onPictureQualityClick();

    void onMouseSpeedClick();

    void onSubPageClose();

    void onVoiceBlackClick();

    void onWatchModeClick();

    void onPressVibrationClick();

    void onCloseMenu();

    void onTouchLeftRightClick();

    void onShareClick();

    void onRealtimeMonitorClick();

    void onBodyFeelAssistClick();

    void onGameRecoveryClick();

    void onBodyFeelSensitiveClick();

    void onFrameScaleClick();

    void onStretchVideoClick();

    void onPointModeClick();

    void onSmartKeyboardClick();

    /**
     * The packaged time changed: whether it is a discount package, and the minutes it adds.
     */
    void onPackTimeChanged(boolean isDiscount, int newAddTime);

    /**
     * Online duration text, updated by SessionTimeController.
     */
    void onOnlineDurationChanged(String timeText);

    /**
     * SessionTimeController's name for the online-time update: the same event as
     * onOnlineDurationChanged. It runs on the controller's timer thread.
     */
    default void updateTimeText(String timeText) {
        onOnlineDurationChanged(timeText);
    }

    /**
     * Session status after each user-info reply (1 normal, 2 time slot, 3 anliang switch):
     * SessionTimeController's name for onPackTimeChanged (in the discount time slot; the
     * pack-time state whose button the menu shows).
     */
    default void updateStatus(boolean inTimeSlot, int status) {
        onPackTimeChanged(inTimeSlot, status);
    }
}
