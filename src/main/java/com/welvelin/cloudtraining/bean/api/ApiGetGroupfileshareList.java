/*
 * Wraps a GroupFileShareList payload together with an Error, both @JsonKey fields. They are read
 * through BaseEntity2 overrides and written through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupFileShareList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetGroupfileshareList extends BaseEntity2 {

    @JsonKey
    private GroupFileShareList data;

    @JsonKey
    private Error errorMsg;



    @Override
    public GroupFileShareList getData() {
        return data;
    }

    public void setData(GroupFileShareList data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }



    /**
     * With nothing set this yields ApiGetGroupfileshareList{data=null, errorMsg=null}.
     */
    @Override
    public String toString() {
        return "ApiGetGroupfileshareList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
