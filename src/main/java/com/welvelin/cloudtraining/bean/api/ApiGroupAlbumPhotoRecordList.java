/*
 * Carries a list of GroupAlbumPhotoRecord items together with an Error as a BaseEntity2 subclass.
 * Both @JsonKey fields are exposed through overriding getters and setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupAlbumPhotoRecord;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGroupAlbumPhotoRecordList extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private List<GroupAlbumPhotoRecord> data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public List<GroupAlbumPhotoRecord> getData() {
        return data;
    }

    /**
     * Stores the given list by reference with no copy or null check, so an empty list and a null
     * list are kept as passed.
     */
    public void setData(List<GroupAlbumPhotoRecord> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiGroupAlbumPhotoRecordList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
