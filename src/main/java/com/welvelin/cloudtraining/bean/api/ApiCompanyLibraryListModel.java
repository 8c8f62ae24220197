/*
 * Holds a CompanyLibraryListModel and an Error as a BaseEntity2 subtype with an explicit
 * no-argument constructor that leaves both JsonKey fields null.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.CompanyLibraryListModel;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiCompanyLibraryListModel extends BaseEntity2 {
    @JsonKey
    private CompanyLibraryListModel data;
    @JsonKey
    private Error errorMsg;

    public ApiCompanyLibraryListModel() {
    }

    public void setData(CompanyLibraryListModel data) {
        this.data = data;
    }

    @Override
    public CompanyLibraryListModel getData() {
        return data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Prints only the class name and empty braces, so neither field value shows up when this
        // object is logged.
        return "ApiCompanyLibraryListModel{" + '}';
    }
}
