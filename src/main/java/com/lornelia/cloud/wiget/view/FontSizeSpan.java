package com.lornelia.cloud.wiget.view;

/**
 * Text drawn at a fixed pixel size, vertically centred in its line: the same span as
 * FixedTextSizeSpan, under the name the game detail page uses.
 */
public class FontSizeSpan extends FixedTextSizeSpan {

    public FontSizeSpan(int textSize) {
        super(textSize);
    }
}
