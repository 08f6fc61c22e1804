/*
 * Maps the reply of the registration check: BaseData carries code and msg, and data holds the
 * single register_status flag.
 */
package com.milevex.ldnsm.base;

/**
 * Reply to the is-registered check: register_status 0 = not registered, 1 = registered.
 */
public class RegisterStatusbean extends BaseData {

    /**
     * Stays null unless the reply fills it, so read getCode before dereferencing it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int register_status;

        public int getRegister_status() {
            return register_status;
        }

        public void setRegister_status(int register_status) {
            this.register_status = register_status;
        }
    }
}
