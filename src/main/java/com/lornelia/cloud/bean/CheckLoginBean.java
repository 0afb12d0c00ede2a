package com.lornelia.cloud.bean;

/**
 * Login state the server confirmed: account, token and whether it is still valid.
 */
public class CheckLoginBean {

    private String uname;
    private String token;
    private boolean login;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
