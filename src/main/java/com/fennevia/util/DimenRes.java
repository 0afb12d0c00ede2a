package com.fennevia.util;

import com.dalong.matisse.util.DimenIds;

/**
 * Dimension ids indexed by pixel size: ids[n] is R.dimen.pxn (the same table as DimenIds.dimens),
 * to be resolved through Resources.getDimensionPixelSize.
 */
public final class DimenRes {

    public static final int[] ids = DimenIds.dimens;

    private DimenRes() {
    }
}
