/*
 * Plain mutable bean holding an on/off flag and two text values; each getter returns what its
 * setter last stored, so until set the flag is false and both strings are null.
 */
package com.lornelia.gamestream.core.io.bean;

public class StatusBean {

    private boolean enabled;
    private String primary;
    private String secondary;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

}
