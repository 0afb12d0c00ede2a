/*
 * Holds one gift sent in a room for reporting, set in one go through the five-argument constructor
 * or field by field through setters.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: a gift sent in a room.
 */
public class LayGiftModel {
    private int id;
    private String name;
    private int heat;
    private int crystal;
    private int roomId;

    public LayGiftModel() {
    }

    /**
     * id, heat, crystal and roomId are all ints, so passing them out of order, such as heat where
     * crystal belongs, compiles without error; only name is a String.
     */
    public LayGiftModel(int id, String name, int heat, int crystal, int roomId) {
        this.id = id;
        this.name = name;
        this.heat = heat;
        this.crystal = crystal;
        this.roomId = roomId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
