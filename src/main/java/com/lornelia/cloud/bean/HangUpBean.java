package com.lornelia.cloud.bean;

/**
 * Option of the timed shutdown list: name, minutes (des) and whether it is picked.
 */
public class HangUpBean {

    private String name;
    private String des;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
