/*
 * Holder for the token string parsed from a reply's data.
 */
package com.calberia.model;

/**
 * getToken 接口返回的 data
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
