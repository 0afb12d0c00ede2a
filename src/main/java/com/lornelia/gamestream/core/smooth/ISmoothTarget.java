/*
 * Contract for a view whose progress percent a SmoothHandler reads, sets and steps toward a goal.
 */
package com.lornelia.gamestream.core.smooth;

public interface ISmoothTarget {
    void smoothTo(float percent, long durationMillis);

    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);
}
