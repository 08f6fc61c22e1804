/*
 * Keeps two values from the QQ user-info result: the nickname and one avatar image address.
 */
package com.milevex.ldnsm.bean;

/**
 * The QQ user info, parsed from the SDK's JSON.
 */
public class QQLoginUserInfo {
    private String nickname;
    /**
     * A plain string that nothing here checks; it may be null.
     */
    private String figureurl_qq;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq() {
        return figureurl_qq;
    }

    public void setFigureurl_qq(String figureurl_qq) {
        this.figureurl_qq = figureurl_qq;
    }
}
