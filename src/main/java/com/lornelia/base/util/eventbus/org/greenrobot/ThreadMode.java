package com.lornelia.base.util.eventbus.org.greenrobot;

/** The thread a subscriber method is called on. */
public enum ThreadMode {
    /** The posting thread. */
    POSTING,
    /** The main thread; at once when posted from it. */
    MAIN,
    /** The main thread, always queued. */
    MAIN_ORDERED,
    /** A background thread; the posting thread when that is not the main thread. */
    BACKGROUND,
    /** A pooled thread of its own. */
    ASYNC
}
