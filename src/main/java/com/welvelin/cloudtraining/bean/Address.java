/*
 * Holds one address record as five text fields, each marked @JsonKey, with plain getters and
 * setters and a toString that prints every field. Nothing is validated or given a default, so any
 * field stays null until it is set.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * One saved mailing address of the member, as listed by addressList.
 */
public class Address {
    @JsonKey
    private String addid;
    @JsonKey
    private String addcontname;
    /**
     * Kept as a String, so the number is stored exactly as given and is never parsed as a number.
     */
    @JsonKey
    private String mobileno;
    @JsonKey
    private String regionname;
    /**
     * Street part only; the region is in regionname.
     */
    @JsonKey
    private String address;

    public String getAddid() {
        return addid;
    }

    public void setAddid(String addid) {
        this.addid = addid;
    }

    public String getAddcontname() {
        return addcontname;
    }

    public void setAddcontname(String addcontname) {
        this.addcontname = addcontname;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Every value is printed inside quotes, so an unset field appears as the text null in
        // quotes, for example addid='null'.
        return "Address{" +
                "addid='" + addid + '\'' +
                ", addcontname='" + addcontname + '\'' +
                ", mobileno='" + mobileno + '\'' +
                ", regionname='" + regionname + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
