/*
 * Describes one payment choice with a name, an icon resource id, a numeric type and a picked flag.
 * Besides the empty constructor, two constructors take the same four values with the first two in
 * a different order. The imgId-first constructor delegates to the name-first one, so both produce
 * the same fields.
 */
package com.lornelia.cloud.bean;

/**
 * Payment method of the pay pop-up: name, icon, type and whether it is picked.
 */
public class PayBean {

    private String name;
    private int imgId;
    private int type;
    private boolean choosed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Leaves name null, both ints at 0 and choosed false.
     */
    public PayBean() {
    }

    public PayBean(int imgId, String name, int type, boolean choosed) {
        this(name, imgId, type, choosed);
    }

    public PayBean(String name, int imgId, int type, boolean choosed) {
        this.name = name;
        this.imgId = imgId;
        this.type = type;
        this.choosed = choosed;
    }
}
