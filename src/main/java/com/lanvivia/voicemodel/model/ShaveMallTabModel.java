package com.lanvivia.voicemodel.model;

/**
 * A currency tab of the shop: its name and the user's balance of it.
 */
public class ShaveMallTabModel {
    private String name;
    private String number;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
