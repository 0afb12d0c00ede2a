package com.lornelia.cloud.bean;

/**
 * Reply data of the gender change: the gender now stored ("0" unset, "1" male, "2" female).
 */
public class ModifySexBean {

    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
