/*
 * Holds the crystal and need values as ints that default to 0. Setters return this so both values
 * can be set in one chained call.
 */
package com.lanvivia.voicemodel.model;

public class NamingInfo {


    /**
     * crystal : 挂档 需要的水晶
     * need : 需要挂档的总时间
     */

    private int crystal;
    private int need;

    public int getCrystal() {
        return crystal;
    }

    public int getNeed() {
        return need;
    }

    public NamingInfo setCrystal(int crystal) {
        this.crystal = crystal;
        return this;
    }

    public NamingInfo setNeed(int need) {
        this.need = need;
        return this;
    }
}
