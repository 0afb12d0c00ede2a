/*
 * Rejects GIF, JPEG and PNG items in the Matisse picker whose file size exceeds a given maximum,
 * returning a cause with a size message; returning null accepts the item.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalong.matisse.MimeType;
import com.dalong.matisse.filter.Filter;
import com.dalong.matisse.internal.entity.IncapableCause;
import com.dalong.matisse.internal.entity.Item;
import com.dalong.matisse.internal.utils.PhotoMetadataUtils;
import com.lanvivia.voicemodel.R;

import java.util.EnumSet;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    /**
     * maxSize is compared directly with item.size, so it must use the same unit.
     */
    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // The three image types this filter applies to; needFiltering checks each item against
        // this set.
        return EnumSet.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items of other types pass without a size check.
        if (!needFiltering(context, item)) {
            return null;
        }

        // Items whose item.size exceeds mMaxSize are rejected. The message formats mMaxSize through
        // PhotoMetadataUtils.getSizeInMB.
        if (item.size > mMaxSize) {
            return new IncapableCause(1, context.getString(R.string.error_gif,
                    String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }
        return null;
    }

}
