package com.dalong.matisse.filter;

import android.content.Context;

import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.entity.IncapableCause;
import com.dalong.matisse.internal.entity.Item;

import java.util.Set;

/**
 * A rule a picked item must pass; a non-null cause refuses the item.
 */
public abstract class Filter {
    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    /** The types this filter looks at; others pass untouched. */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.getMimeTypeName().equals(item.mimeType)
                    || type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }
}
