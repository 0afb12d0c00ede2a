/*
 * Describes one lucky-draw box and the prizes it may give, each prize a nested Lottery with an id,
 * a name and an image url. The box also holds a select flag, false until set, that the setters
 * change and nothing else reads here.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A lucky-draw box: its image and price and the gifts it may give; select marks the chosen box.
 */
public class LotteryModel {
    private int id;
    private String name;
    private String image;
    /**
     * price is a bare int; nothing here ties it to the gifts or checks that it is positive.
     */
    private int price;
    /**
     * gifts stays null until set, so an unset box differs from one whose list is empty.
     */
    private List<Lottery> gifts;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public List<Lottery> getGifts() {
        return gifts;
    }

    public void setGifts(List<Lottery> gifts) {
        this.gifts = gifts;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    /**
     * Lottery has the same id, name and img_url shape as GiftModel.Data but is a separate type, so
     * the two do not convert into each other.
     */
    public static class Lottery {
        private int id;
        private String name;
        private String img_url;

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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
