/*
 * Holds one chat partner, a user id, a nickname and an avatar string, under the data field added
 * to BaseData.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Customer-service chat partner. userId is a String because it goes straight to startPrivateChat.
 */
public class RongyunInfobean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Keeping the id as text avoids a numeric round trip that could change its form, for
         * example by dropping leading zeros.
         */
        private String userId;
        private String nickname;
        /**
         * An image address string that may be null; nothing here checks it.
         */
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
