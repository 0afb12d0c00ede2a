/*
 * Wraps a list of MallShopModel items, stored by reference and null until set.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class ScratchShopModel {
    private List<MallShopModel> items;

    public  List<MallShopModel> getItems() {
        return items;
    }

    public void setItems(List<MallShopModel> items) {
        this.items = items;
    }
}
