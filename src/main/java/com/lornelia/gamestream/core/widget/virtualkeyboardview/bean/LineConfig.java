/*
 * Four ints fixed by the constructor and editable through setters. Nothing checks that the
 * direction is 0 or 1 or that the length is positive.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

/**
 * Saved position of one guide line of the editor: its left/top in pixels, its direction
 * (0 horizontal, 1 vertical) and its length.
 */
public class LineConfig implements Serializable {
    /**
     * lineLeft and lineTop use the same pixel frame as the KeyConfigNew positions: the screen size
     * stored with the scheme.
     */
    private int lineLeft;
    private int lineTop;
    private int lineDirection;
    private int lineLength;

    /**
     * The parameter order matches the field order: left, top, direction, length.
     */
    public LineConfig(int lineLeft, int lineTop, int lineDirection, int lineLength) {
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.lineDirection = lineDirection;
        this.lineLength = lineLength;
    }

    public int getLineLeft() {
        return lineLeft;
    }

    public void setLineLeft(int lineLeft) {
        this.lineLeft = lineLeft;
    }

    public int getLineTop() {
        return lineTop;
    }

    public void setLineTop(int lineTop) {
        this.lineTop = lineTop;
    }

    public int getLineDirection() {
        return lineDirection;
    }

    public void setLineDirection(int lineDirection) {
        this.lineDirection = lineDirection;
    }

    public int getLineLength() {
        return lineLength;
    }

    public void setLineLength(int lineLength) {
        this.lineLength = lineLength;
    }
}
