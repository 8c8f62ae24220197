/*
 * Carries a GetMyExamScoreList payload and an Error under @JsonKey. The payload and the error are
 * exposed through BaseEntity2 overrides and assignable through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyExamScoreList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMyExamScoreList extends BaseEntity2 {

    @JsonKey
    private GetMyExamScoreList data;
    @JsonKey
    private Error errorMsg;

    /**
     * The override's GetMyExamScoreList return type is a covariant narrowing, so callers need no
     * cast.
     */
    @Override
    public GetMyExamScoreList getData() {
        return data;
    }

    public void setData(GetMyExamScoreList data) {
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
     * Unset fields appear as null, e.g. ApiGetMyExamScoreList{data=null, errorMsg=null}.
     */
    @Override
    public String toString() {
        return "ApiGetMyExamScoreList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
