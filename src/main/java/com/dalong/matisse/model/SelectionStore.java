package com.dalong.matisse.model;

import com.dalong.matisse.internal.model.Image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The images picked in the picker's last round, kept until a flow that is done with them clears
 * the store.
 */
public final class SelectionStore {

    private static final SelectionStore INSTANCE = new SelectionStore();

    private final List<Image> selected = new ArrayList<>();

    private SelectionStore() {
    }

    public static SelectionStore getInstance() {
        return INSTANCE;
    }

    public synchronized void addAll(Collection<? extends Image> images) {
        if (images != null) {
            selected.addAll(images);
        }
    }

    public synchronized List<Image> getSelected() {
        return new ArrayList<>(selected);
    }

    public synchronized void clear() {
        selected.clear();
    }
}
