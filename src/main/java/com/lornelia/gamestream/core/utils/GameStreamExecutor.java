package com.lornelia.gamestream.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pool of the streaming module's background tasks (image download and save).
 */
public class GameStreamExecutor {
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private static class InstanceHolder {
        private static final GameStreamExecutor INSTANCE = new GameStreamExecutor();
    }

    public static GameStreamExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
