/*
 * Holds a single int, is_real_name, which reads 0 until it is set.
 */
package com.lanvivia.voicemodel.model;

public class RealNameModel {

    private int is_real_name;

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }
}
