/*
 * Holds the signed-in account's name, password, token and message-socket token as plain strings,
 * set one by one; nothing keeps them in step, so replacing the token leaves the others as they
 * were.
 */
package com.lornelia.cloud.data.io.user;

/**
 * Signed-in account as DLUserManager stores it: name, password, token and the token of the
 * message socket.
 */
public class DLUserInfo {

    private String userName;
    /**
     * Held as given in plain text, so anything that stores or prints this object stores or prints
     * the password too.
     */
    private String password;
    private String token;
    /**
     * Separate from token; setting one does not change the other.
     */
    private String wssToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWssToken() {
        return wssToken;
    }

    public void setWssToken(String wssToken) {
        this.wssToken = wssToken;
    }
}
