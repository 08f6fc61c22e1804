/*
 * Models the address-list reply. Each entry reuses SelectDefaultAddressbean.DataBean's id, contact
 * and location fields and adds is_default.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * The user's addresses. is_default is 1 for the default address.
 */
public class SelectUserAddressbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        public static class AddressListBean extends SelectDefaultAddressbean.DataBean {
            /**
             * A primitive int, so it reads 0 when unset; test it with == 1, since nothing here
             * ensures that exactly one entry is marked.
             */
            private int is_default;

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }
    }
}
