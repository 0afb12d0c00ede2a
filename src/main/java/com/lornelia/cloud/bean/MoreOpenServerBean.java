package com.lornelia.cloud.bean;

/**
 * Reply data of opening one more server: the queue hint (cque_data) or the package to connect to.
 */
public class MoreOpenServerBean {

    private String cque_data;
    private Connect.Meal ser_data;

    public String getCque_data() {
        return cque_data;
    }

    public void setCque_data(String cque_data) {
        this.cque_data = cque_data;
    }

    public Connect.Meal getSer_data() {
        return ser_data;
    }

    public void setSer_data(Connect.Meal ser_data) {
        this.ser_data = ser_data;
    }
}
