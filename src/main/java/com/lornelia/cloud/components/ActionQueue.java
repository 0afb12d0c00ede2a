package com.lornelia.cloud.components;

import java.util.LinkedList;

/**
 * Runs actions one after another, e.g. dialogs shown in turn: add starts an action at once when
 * none is running, otherwise it waits; the running action calls next when it is done, which starts
 * the one after it.
 */
public class ActionQueue {

    /** One action of the queue; it must lead to a call of next once it is done. */
    public interface ActionQueueItem {
        void run();
    }

    private final LinkedList<ActionQueueItem> queue = new LinkedList<>();
    private ActionQueueItem current;

    public void add(ActionQueueItem action) {
        if (action == null) {
            return;
        }
        queue.add(action);
        if (current == null) {
            next();
        }
    }

    /** Ends the running action and starts the next one waiting, if any. */
    public void next() {
        current = queue.poll();
        if (current != null) {
            current.run();
        }
    }
}
