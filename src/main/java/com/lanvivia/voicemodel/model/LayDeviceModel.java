/*
 * Holds the device description for a report: brand, model, manufacturer and name as Strings, and
 * the screen size as two ints, all set by setters after the empty constructor.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: the device.
 */
public class LayDeviceModel {
    private String brand;
    private String model;
    private String manufacturer;
    private String name;
    /**
     * screen_height and screen_width are plain ints that start at 0, so a 0 may mean the size was
     * never set; no unit is stored with them.
     */
    private int screen_height;
    private int screen_width;

    public LayDeviceModel() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

}
