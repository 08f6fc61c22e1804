/*
 * Carries one page of credit orders as a list under data; each element has the order's id and
 * number, amount, credit time and pay status. The nested types only hold values, so paging and
 * ordering come from whatever filled the list.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of credit orders. pay_status: 1 to settle, 2 settled.
 */
public class CreditOrderListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as stored, not copied; null if never set, which callers must tell apart from an
         * empty page.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {
            /**
             * Numeric id beside the string order_sn; the two are separate fields and nothing here
             * links one to the other.
             */
            private int id;
            private String order_sn;
            /**
             * Exact decimal amount; compare with compareTo, since BigDecimal.equals also compares
             * scale, so 5.0 and 5.00 differ under equals.
             */
            private BigDecimal order_price;
            private String credit_time;
            private int pay_status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public BigDecimal getOrder_price() {
                return order_price;
            }

            public void setOrder_price(BigDecimal order_price) {
                this.order_price = order_price;
            }

            public String getCredit_time() {
                return credit_time;
            }

            public void setCredit_time(String credit_time) {
                this.credit_time = credit_time;
            }

            public int getPay_status() {
                return pay_status;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }
        }
    }
}
