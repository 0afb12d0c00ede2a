package com.lornelia.gamestream.core.widget.network;

/**
 * Sets the dead zone of skill circle keys: touches within invalidRadius of a key's centre do not
 * start a drag while the region is enabled.
 */
public class RegionInvalidEvent {

    private final boolean invalidRegionEnabled;
    private final float invalidRadius;

    public RegionInvalidEvent(boolean invalidRegionEnabled, float invalidRadius) {
        this.invalidRegionEnabled = invalidRegionEnabled;
        this.invalidRadius = invalidRadius;
    }

    public boolean isInvalidRegionEnabled() {
        return invalidRegionEnabled;
    }

    public float getInvalidRadius() {
        return invalidRadius;
    }
}
