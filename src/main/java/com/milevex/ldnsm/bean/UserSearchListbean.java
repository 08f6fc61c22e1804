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

        public static class UserSearchListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
