/*
 * Holds three values from a QQ login: the access token, the openid, and the token lifetime as an
 * int.
 */
package com.milevex.ldnsm.bean;

/**
 * The QQ login result, parsed from the SDK's JSON.
 */
public class QQLoginAccessToken {
    private String access_token;
    private String openid;
    /**
     * A primitive int, so an absent value reads as 0; this class does not fix its unit.
     */
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
