/*
 * Carries the hot search words under data as a list of id and name pairs, stored and returned
 * unchanged.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * Hot search words.
 */
public class HotSearchListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as stored, not copied; null until set, and nothing here removes duplicate
         * names.
         */
        private List<HotSearchListBean> hotSearchList;

        public List<HotSearchListBean> getHotSearchList() {
            return hotSearchList;
        }

        public void setHotSearchList(List<HotSearchListBean> hotSearchList) {
            this.hotSearchList = hotSearchList;
        }

        public static class HotSearchListBean {
            private int id;
            /**
             * The word itself; the id beside it is a separate int that reads 0 when unset.
             */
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
