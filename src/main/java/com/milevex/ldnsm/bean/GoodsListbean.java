/*
 * Carries one page of goods under data as a list, each element holding the id, name, image and
 * exact price for one grid cell.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of goods for the store grid.
 */
public class GoodsListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as stored, not copied; null until set.
         */
        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {
            /**
             * GoodsDetailbean.DataBean declares no id, so this value is not repeated there.
             */
            private int id;
            private String name;
            private String image;
            /**
             * Exact decimal; format it with toPlainString() to avoid scientific notation, for
             * example 1E+2 instead of 100.
             */
            private BigDecimal price;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }
        }
    }
}
