/*
 * Holds the advertisement list reply: BaseData's code and msg, then data with a list of entries,
 * each an image and a link url. All members are plain fields with getters and setters. Nothing is
 * checked or converted, so data, the list or either string may be null.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * Banner ads; linkUrl may be empty.
 */
public class AdvertisementListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null until setAdvertisementList runs, so callers check it before iterating.
         */
        private List<AdvertisementListBean> advertisementList;

        public List<AdvertisementListBean> getAdvertisementList() {
            return advertisementList;
        }

        public void setAdvertisementList(List<AdvertisementListBean> advertisementList) {
            this.advertisementList = advertisementList;
        }

        public static class AdvertisementListBean {
            private String image;
            private String linkUrl;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
