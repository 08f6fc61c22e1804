/*
 * Maps the car brand list reply: BaseData's code and msg, plus data with a list of brands. Each
 * brand has an id, a name, a logo and its index letter. All members are plain fields with getters
 * and setters, and none is validated. A reply without the list leaves carCategoryList null.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * Car brands; initial is the side-index letter.
 */
public class Brandbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CarCategoryListBean> carCategoryList;

        public List<CarCategoryListBean> getCarCategoryList() {
            return carCategoryList;
        }

        public void setCarCategoryList(List<CarCategoryListBean> carCategoryList) {
            this.carCategoryList = carCategoryList;
        }

        public static class CarCategoryListBean {
            /**
             * An int, so it reads 0 when the reply never sets it.
             */
            private int id;
            private String name;
            private String initial;
            private String logo;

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

            public String getInitial() {
                return initial;
            }

            public void setInitial(String initial) {
                this.initial = initial;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
