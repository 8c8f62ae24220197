/*
 * Wraps a count that is stored as a string and converts it to an int when read, falling back to
 * zero.
 */
package com.welvelin.cloudtraining.bean;

import android.text.TextUtils;
import android.util.Log;

import com.taldarel.annotation.JsonKey;

public class GetReddot {
    @JsonKey
    private String dotnum;

    /**
     * For example, "7" gives 7 and "-2" gives -2, while null, "", "0" or "abc" give 0; the last
     * case also logs a format error.
     */
    public int getDotnum() {
        int dotnum2 = 0;
        try {
            if (!TextUtils.isEmpty(dotnum) && Integer.parseInt(dotnum) != 0) {
                dotnum2 = Integer.parseInt(dotnum);
            }
        } catch (Exception e) {
            Log.e("format error", "server data not a num");
        }
        return dotnum2;
    }

    public void setDotnum(String dotnum) {
        this.dotnum = dotnum;
    }

    @Override
    public String toString() {
        return "GetReddot{" +
                "dotnum='" + dotnum + '\'' +
                '}';
    }
}
