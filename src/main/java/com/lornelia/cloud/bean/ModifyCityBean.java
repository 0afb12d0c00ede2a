/*
 * Wraps a single birth_city String with a getter and a setter. The value is null until set.
 */
package com.lornelia.cloud.bean;

/**
 * 修改/订阅成功后返回的bean
 */
public class ModifyCityBean {

    private String birth_city;

    public String getBirth_city() {
        return birth_city;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }
}
