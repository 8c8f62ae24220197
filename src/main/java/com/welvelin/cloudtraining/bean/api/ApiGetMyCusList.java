/*
 * Combines an Error and a GetMyCusList payload, both @JsonKey fields. Each is exposed through a
 * BaseEntity2 override and written through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyCusList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMyCusList extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;

    @JsonKey
    private GetMyCusList data;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Narrows the base accessor to GetMyCusList through covariant return, so callers need no cast.
     */
    @Override
    public GetMyCusList getData() {
        return data;
    }

    public void setData(GetMyCusList data) {
        this.data = data;
    }

    /**
     * With no values set this gives ApiGetMyCusList{errorMsg=null, data=null}.
     */
    @Override
    public String toString() {
        return "ApiGetMyCusList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
