package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalong.matisse.MimeType;
import com.dalong.matisse.filter.Filter;
import com.dalong.matisse.h.a.h_2;
import com.dalong.matisse.internal.entity.IncapableCause;
import com.dalong.matisse.internal.entity.Item;
import com.lanvivia.voicemodel.R;

import java.util.EnumSet;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        // Items whose item.d exceeds mMaxSize are rejected. The message formats mMaxSize through
        // h_2.a.
        if (item.d > mMaxSize) {
            return new IncapableCause(1, context.getString(R.string.error_gif,
                    String.valueOf(h_2.a(mMaxSize))));
        }
        // Returning null accepts the item.
        return null;
    }

}
