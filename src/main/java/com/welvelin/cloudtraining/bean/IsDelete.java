/*
 * Holds one isdelete string read from JSON, which starts as an empty string rather than null.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class IsDelete {
    @JsonKey
    private String isdelete = "";

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
