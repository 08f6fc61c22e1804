/*
 * Models one page of the user's collected goods. The data field holds a limitTime string and a
 * list of entries, and each entry names a goods item with its image, price and amount. The class
 * extends BaseData and adds only that data field.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of collected goods.
 */
public class MyCollectionbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String and never parsed here, so whatever date or number it holds is left to
         * the caller to interpret.
         */
        private String limitTime;
        /**
         * This is null until it is set, so check it before iterating.
         */
        private List<CollectionListBean> collectionList;

        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public List<CollectionListBean> getCollectionList() {
            return collectionList;
        }

        public void setCollectionList(List<CollectionListBean> collectionList) {
            this.collectionList = collectionList;
        }

        public static class CollectionListBean {
            /**
             * id and goods_id are separate values on each entry; read goods_id when the goods item
             * itself is wanted.
             */
            private int id;
            private int goods_id;
            private String goods_name;
            private String goods_image;
            /**
             * BigDecimal keeps the decimal price exact. Compare prices with compareTo rather than
             * equals, because equals also checks scale: 2.0 and 2.00 are not equal under equals.
             */
            private BigDecimal goods_price;
            /**
             * A primitive int, so it reads 0 when never set.
             */
            private int goods_amount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public BigDecimal getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(BigDecimal goods_price) {
                this.goods_price = goods_price;
            }

            public int getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(int goods_amount) {
                this.goods_amount = goods_amount;
            }
        }
    }
}
