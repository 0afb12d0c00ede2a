/*
 * Pairs the phone number with the verification code the user entered; both strings pass through
 * unchecked, so format rules sit with the caller.
 */
package com.lornelia.cloud.data.io.login;

/**
 * Phone and verification code of a code login.
 */
public class LoginUserData {

    private String mobile;
    private String yzm_code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getYzm_code() {
        return yzm_code;
    }

    public void setYzm_code(String yzm_code) {
        this.yzm_code = yzm_code;
    }
}
