/*
 * Holds one gift-panel page: its id, its name, the GiftDomain.GiftInfo entries shown on it, and a
 * select flag that is false until setSelect is called.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A page dot (tab) of the gift panel; select marks the page shown.
 */
public class GiftTabModel {
    private int id;
    private String name;
    private List<GiftDomain.GiftInfo> gifts;
    /**
     * select is client-side state; keeping only one tab selected at a time is up to the code that
     * calls setSelect.
     */
    private boolean select;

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

    public List<GiftDomain.GiftInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftDomain.GiftInfo> gifts) {
        this.gifts = gifts;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
