/*
 * Bundles a picked place: its administrative parts, the reverse-geocoded address text and its
 * coordinates. The constructor sets all six at once, and the setters can still change each one
 * afterwards.
 */
package com.milevex.ldnsm.bean;

/**
 * EventBus event posted when a location has been picked.
 */
public class MessageEvent {
    private String province;
    private String city;
    private String district;
    private String regeocodeAddress;
    /**
     * These are boxed Doubles, so lat and lng can be null; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double lat;
    private Double lng;

    /**
     * Arguments are stored in the order given: province, city, district, address, then latitude
     * before longitude. Because lat and lng share a type, swapping them at a call site still
     * compiles.
     */
    public MessageEvent(String province, String city, String district, String regeocodeAddress, Double lat, Double lng) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.regeocodeAddress = regeocodeAddress;
        this.lat = lat;
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRegeocodeAddress() {
        return regeocodeAddress;
    }

    public void setRegeocodeAddress(String regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
