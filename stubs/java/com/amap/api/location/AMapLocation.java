/*
 * Stand-in for the AMap location SDK (not served by any registry): one location fix with its
 * address. Filled in by AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * Unlike the AMap SDK's class, which has public setters, this stub's fields can be set only
     * from inside its own package, as AMapLocationClient does.
     */
    int errorCode;
    String errorInfo = "success";
    int locationType;
    String address;
    String country;
    String province;
    String city;
    String district;
    String street = "";
    String streetNum = "";
    String cityCode = "";
    String adCode = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
