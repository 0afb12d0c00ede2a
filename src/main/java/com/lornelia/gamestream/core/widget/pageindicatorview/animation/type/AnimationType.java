package com.lornelia.gamestream.core.widget.pageindicatorview.animation.type;

/**
 * How the selected dot of a PageIndicatorView follows a page swipe: NONE jumps when the page
 * changes, COLOR blends the two dots' colours, SCALE also grows the selected dot.
 */
public enum AnimationType {
    NONE, COLOR, SCALE
}
