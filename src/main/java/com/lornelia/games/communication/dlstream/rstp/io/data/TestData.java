/*
 * Mutable pair of int values, index and service, read and written through plain getters and
 * setters and starting at zero.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class TestData {
    private int index ;
    private int service;

    public int getIndex() {
        return index;
    }

    public int getService() {
        return service;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setService(int service) {
        this.service = service;
    }
}
