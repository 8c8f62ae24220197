/*
 * Holds a GroupAlbumPhotoList payload and an Error in a BaseEntity2 subclass. Both fields carry
 * @JsonKey and are reached through getter overrides and plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupAlbumPhotoList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGroupAlbumPhotoList extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private GroupAlbumPhotoList data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public GroupAlbumPhotoList getData() {
        return data;
    }

    public void setData(GroupAlbumPhotoList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiGroupAlbumPhotoList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
