/*
 * Models a list of service shops for display. Each entry has an id, a name, coordinates stored as
 * strings and an int rating, all held in the data field added to BaseData.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * Service shops for the map; service_evaluate is the star count.
 */
public class SelectServicelistBean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ServiceListBean> serviceList;

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }

        public static class ServiceListBean {
            private int id;
            private String service_name;
            /**
             * Strings, as in SelectAddressDetaibean, so parse both with Double.parseDouble before
             * building a map point. Skip any entry where either value is null or malformed, since
             * parsing it throws.
             */
            private String service_lat;
            private String service_lng;
            /**
             * A primitive int, so it reads 0 when absent; nothing here bounds its range, so
             * display code should clamp it to its own star count.
             */
            private int service_evaluate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getService_name() {
                return service_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }

            public String getService_lat() {
                return service_lat;
            }

            public void setService_lat(String service_lat) {
                this.service_lat = service_lat;
            }

            public String getService_lng() {
                return service_lng;
            }

            public void setService_lng(String service_lng) {
                this.service_lng = service_lng;
            }

            public int getService_evaluate() {
                return service_evaluate;
            }

            public void setService_evaluate(int service_evaluate) {
                this.service_evaluate = service_evaluate;
            }
        }
    }
}
