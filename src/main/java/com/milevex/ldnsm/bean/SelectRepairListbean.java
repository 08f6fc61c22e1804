/*
 * Models repair items offered for selection. The data field holds car_cost as a string and a list
 * of items, each with an id, name, BigDecimal cost and int amount. Each item's id and amount match
 * the two fields of SelectRepairListpost, and amount is a settable value carried on the item
 * itself.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * Repair items with their prices and the call-out fee. amount is the count the user picks.
 */
public class SelectRepairListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, unlike the BigDecimal item costs, so convert it with new BigDecimal(car_cost)
         * before any arithmetic. For example, "30" plus 2 times 15.00 gives 60.00.
         */
        private String car_cost;
        private List<RepairListBean> repairList;

        public String getCar_cost() {
            return car_cost;
        }

        public void setCar_cost(String car_cost) {
            this.car_cost = car_cost;
        }

        public List<RepairListBean> getRepairList() {
            return repairList;
        }

        public void setRepairList(List<RepairListBean> repairList) {
            this.repairList = repairList;
        }

        public static class RepairListBean {
            private int id;
            private String name;
            private BigDecimal cost;
            /**
             * A primitive int, so it stays 0 unless set, meaning none of this item has been
             * picked.
             */
            private int amount;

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

            public BigDecimal getCost() {
                return cost;
            }

            public void setCost(BigDecimal cost) {
                this.cost = cost;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }
}
