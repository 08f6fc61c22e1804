/*
 * Carries the profile reply of NetApi.selecUserInfo, a token-only call. Its DataBean holds strings
 * for avatar, names, phone and address plus three int codes. The codes are plain ints, so nothing
 * here limits them to the listed values.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Profile reply. gender: 0 unknown, 1 male, 2 female. roleType: 1 personal, 2 member, 3 enterprise.
 */
public class UserInfobean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar_url;
        private String realname;
        private String phone;
        /**
         * An unset int stays 0, which for gender reads the same as the unknown code.
         */
        private int gender;
        private String nickname;
        private String address;
        /**
         * None of the listed roleType codes is 0, so an unset field holds a value outside every
         * listed code. Any switch on it needs a default branch.
         */
        private int roleType;
        /**
         * A plain int with no codes listed for it. This class does not interpret its values.
         */
        private int business_auth_status;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public int getBusiness_auth_status() {
            return business_auth_status;
        }

        public void setBusiness_auth_status(int business_auth_status) {
            this.business_auth_status = business_auth_status;
        }
    }
}
