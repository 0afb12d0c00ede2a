package com.lornelia.cloud.data.io.login;

/**
 * Parameters of the Aliyun number-auth login: the operator's access code and the number.
 */
public class AlicomLoginParams {

    private String accessCode;
    private String mobile;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
