// Stand-in for AMap location SDK 5.5.0's AMapLocation: a fix (android.location.Location) with the
// address parts this app reads, or an error code and text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String province;
    private String city;
    private String district;
    private String street;
    private String aoiName;
    private String poiName;
    private String address;

    AMapLocation(String provider) {
        super(provider);
    }

    /**
     * 0 for a fix; otherwise the reason it failed (see getErrorInfo).
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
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

    public String getAoiName() {
        return aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    void setError(int code, String info) {
        this.errorCode = code;
        this.errorInfo = info;
    }

    void setAddressParts(String province, String city, String district, String street, String aoiName,
                         String poiName, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.aoiName = aoiName;
        this.poiName = poiName;
        this.address = address;
    }
}
