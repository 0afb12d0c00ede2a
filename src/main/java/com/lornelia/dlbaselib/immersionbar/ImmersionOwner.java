package com.lornelia.dlbaselib.immersionbar;

/**
 * A fragment that sets the status bar itself, driven by an {@link ImmersionDelegate}: the bar is
 * set up with initImmersionBar() whenever the fragment becomes visible, while
 * immersionBarEnabled() returns true.
 */
public interface ImmersionOwner {

    /** Called before the first time the fragment is visible, before initImmersionBar. */
    default void onLazyBeforeView() {
    }

    /** Called the first time the fragment is visible, after initImmersionBar. */
    default void onLazyAfterView() {
    }

    /** Called each time the fragment becomes visible. */
    default void onVisible() {
    }

    /** Called each time the fragment stops being visible. */
    default void onInvisible() {
    }

    /** Sets the status bar for this fragment. */
    void initImmersionBar();

    boolean immersionBarEnabled();
}
