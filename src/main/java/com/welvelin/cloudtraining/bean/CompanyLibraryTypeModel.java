/*
 * Pairs a library category id, bksid, with its display name, bksname, both Strings tagged
 * @JsonKey. bksid has the same field name as the one on CompanyLibraryItemModel.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class CompanyLibraryTypeModel {

    @JsonKey
    private String bksid;
    @JsonKey
    private String bksname;


    public void setBksid(String bksid) {
        this.bksid = bksid;
    }

    public String getBksid() {
        return bksid;
    }

    public void setBksname(String bksname) {
        this.bksname = bksname;
    }

    public String getBksname() {
        return bksname;
    }

    /**
     * Joins the values without quotes or commas, so a null field shows as the bare word null.
     */
    @Override
    public String toString() {
        return "ApiCompanyLibraryTypeModel{" +
                "bksid=" + bksid +
                " bksname=" + bksname +
                "}";
    }
}
