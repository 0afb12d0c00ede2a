/*
 * Wraps a single token String, which is null until setToken is called.
 */
package com.lornelia.cloud.bean;

/**
 * Fresh session token.
 */
public class TokenInfo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
