package com.lornelia.dlbaselib.recyclerview.util;

import android.util.SparseIntArray;

/**
 * The adapter package's MultiTypeDelegate under the name recyclerview-package callers import: maps an
 * item to its view type and each view type to its layout.
 */
public abstract class MultiTypeDelegate<T> extends com.lornelia.dlbaselib.adapter.util.MultiTypeDelegate<T> {

    public MultiTypeDelegate(SparseIntArray layouts) {
        super(layouts);
    }

    public MultiTypeDelegate() {
    }
}
