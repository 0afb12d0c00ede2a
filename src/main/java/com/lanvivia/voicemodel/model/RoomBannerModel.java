/*
 * Pairs a list of banner entries with a list of chest entries; each list is stored by reference
 * and stays null until its setter is called.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class RoomBannerModel {

    private List<BannerModel> banner;
    private List<ChestModel> chest;

    public List<BannerModel> getBanner() {
        return banner;
    }

    public List<ChestModel> getChest() {
        return chest;
    }


    public void setBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public void setChest(List<ChestModel> chest) {
        this.chest = chest;
    }
}
