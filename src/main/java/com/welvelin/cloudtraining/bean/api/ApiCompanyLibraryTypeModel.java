/*
 * Wraps a list of CompanyLibraryTypeModel entries with an Error under BaseEntity2; the empty
 * constructor leaves both fields null until their setters run.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.CompanyLibraryTypeModel;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiCompanyLibraryTypeModel extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;
    @JsonKey
    private List<CompanyLibraryTypeModel> data;

    public ApiCompanyLibraryTypeModel() {
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public List<CompanyLibraryTypeModel> getData() {
        return data;
    }

    public void setData(List<CompanyLibraryTypeModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Shows no field values, only the class name with empty braces.
        return "ApiCompanyLibraryTypeModel{" + '}';
    }
}
