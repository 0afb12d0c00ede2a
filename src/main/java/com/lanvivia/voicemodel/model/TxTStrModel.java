package com.lanvivia.voicemodel.model;

/**
 * A text option to choose (e.g. a PK duration or punishment).
 */
public class TxTStrModel {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
