/*
 * Bundles a GroupAlbumList payload with an Error as a BaseEntity2 subclass. The @JsonKey fields
 * are read through overridden base getters and written through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupAlbumList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGroupAlbumList extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private GroupAlbumList data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public GroupAlbumList getData() {
        return data;
    }

    public void setData(GroupAlbumList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints errorMsg before data, and either one shows as null when its setter was never
        // called.
        return "ApiGroupAlbumList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
