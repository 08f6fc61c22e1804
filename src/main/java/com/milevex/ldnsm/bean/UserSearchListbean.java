/*
 * Carries the reply of NetApi.selectUserSearchList: a DataBean with the list of past searches,
 * whose item type reuses the hot-search item of HotSearchListbean.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * The user's own search history.
 */
public class UserSearchListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<UserSearchListBean> userSearchList;

        public List<UserSearchListBean> getUserSearchList() {
            return userSearchList;
        }

        public void setUserSearchList(List<UserSearchListBean> userSearchList) {
            this.userSearchList = userSearchList;
        }

        /**
         * Adds no members, so each entry has the same fields as a hot-search entry, and code that
         * reads that type can read these entries too.
         */
        public static class UserSearchListBean extends HotSearchListbean.DataBean.HotSearchListBean {
        }
    }
}
