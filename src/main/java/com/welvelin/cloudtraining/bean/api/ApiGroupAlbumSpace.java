/*
 * Wraps a GroupAlbumSpace payload and an Error in a BaseEntity2 subclass. The @JsonKey fields
 * default to null and change only through their setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupAlbumSpace;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGroupAlbumSpace extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private GroupAlbumSpace data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public GroupAlbumSpace getData() {
        return data;
    }

    public void setData(GroupAlbumSpace data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiGroupAlbumSpace{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
