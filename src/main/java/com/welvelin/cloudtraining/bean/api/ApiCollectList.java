/*
 * Pairs a CollectList object with an Error under BaseEntity2; the getters carry @Override, so the
 * supertype declares getData and getErrorMsg.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.CollectList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiCollectList extends BaseEntity2 {
    /**
     * A single CollectList object rather than a java.util.List; null until setData runs.
     */
    @JsonKey
    private CollectList data;
    @JsonKey
    private Error errorMsg;

    @Override
    public CollectList getData() {
        return data;
    }

    public void setData(CollectList data) {
        this.data = data;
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
        return "ApiCollectList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
