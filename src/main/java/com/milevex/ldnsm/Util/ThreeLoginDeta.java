/*
 * Holds a third-party login's type and authorised id; only setters are present, so nothing here
 * reads them back.
 */
package com.milevex.ldnsm.Util;

/**
 * 第三方登录信息
 */
public class ThreeLoginDeta {
    private String open_type;//登录方式
    private String open_id;//第三方授权id

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
}
