package com.milevex.ldnsm.base;

/**
 * The reply envelope: code 200 means success, 401 or 902 an expired login, and msg carries the
 * server's message.
 */
public class BaseData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
