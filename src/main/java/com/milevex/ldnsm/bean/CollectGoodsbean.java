/*
 * Wraps the reply to a collect toggle, whose data object holds a single int status; getData() is
 * null until setData is called.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Reply to the collect toggle: 1 collected, 0 not.
 */
public class CollectGoodsbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so an unset value reads 0, the same as not collected.
         */
        private int collect_status;

        public int getCollect_status() {
            return collect_status;
        }

        public void setCollect_status(int collect_status) {
            this.collect_status = collect_status;
        }
    }
}
