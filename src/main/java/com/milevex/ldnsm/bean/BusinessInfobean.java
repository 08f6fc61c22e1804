/*
 * Holds a reply that carries one enterprise record under data, with the enterprise's contact,
 * location and licence fields plus its members as a nested list. Each getter returns the stored
 * field and each setter replaces it, with no checks, so an unset object field reads null and an
 * unset int reads 0. Callers reach a member through getData(), then getMemberList(), then that
 * element's getters.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * Enterprise info with its members.
 */
public class BusinessInfobean extends BaseData {

    /**
     * Null until setData is called, and every read of the enterprise's fields goes through this
     * object, so a call chain such as getData().getCity() throws NullPointerException when it was
     * never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String business_code;
        private String business_name;
        private String link_phone;
        private String province;
        private String city;
        private String area;
        private String address;
        private String business_license;
        /**
         * Set on its own and never computed from memberList, so it can differ from
         * memberList.size() if only one of the two is set.
         */
        private int memberAmount;
        private List<MemberListBean> memberList;

        public String getBusiness_code() {
            return business_code;
        }

        public void setBusiness_code(String business_code) {
            this.business_code = business_code;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public void setBusiness_license(String business_license) {
            this.business_license = business_license;
        }

        public int getMemberAmount() {
            return memberAmount;
        }

        public void setMemberAmount(int memberAmount) {
            this.memberAmount = memberAmount;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean; null if never set.
         */
        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * One entry of memberList; member_time is kept as text with no parsing here.
         */
        public static class MemberListBean {
            private String member_name;
            private String member_time;

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_time() {
                return member_time;
            }

            public void setMember_time(String member_time) {
                this.member_time = member_time;
            }
        }
    }
}
