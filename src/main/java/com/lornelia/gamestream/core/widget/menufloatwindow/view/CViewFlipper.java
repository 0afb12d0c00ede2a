package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The float menu's page flipper (R.id.view_flipper in the menu layouts): pages are added, shown and
 * removed as the menu's tabs and sub pages open and close.
 */
public class CViewFlipper extends ViewFlipper {

    public CViewFlipper(Context context) {
        super(context);
    }

    public CViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
