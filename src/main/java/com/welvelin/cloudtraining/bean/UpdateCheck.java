/*
 * Holds update-check fields as raw strings and turns two of them into typed values only when read:
 * latestversion into an int and isforce into a boolean. Setters store the strings unchanged, so
 * toString shows the raw text rather than the converted values.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class UpdateCheck {
    @JsonKey
    private String url;
    @JsonKey
    private String updateinfo;//  "updateinfo":"更新信息",
    @JsonKey
    private String latestversion;  //"latestversion":"8",
    @JsonKey
    private String versionname;  //"versionname":"CloudTraining",
    @JsonKey
    private String isforce;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(String updateinfo) {
        this.updateinfo = updateinfo;
    }

    /**
     * Parses the stored text on every call; null or non-numeric text such as "8.1" throws inside
     * parseInt and yields 0, while "8" yields 8.
     */
    public int getLatestversion() {
        int code = 0;
        try {
            code = Integer.parseInt(latestversion);
        }catch(Exception ex){
        }
        return code;
    }

    public void setLatestversion(String latestversion) {
        this.latestversion = latestversion;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    /**
     * True only for the exact string "0"; null, "1" or " 0" give false, and calling equals on the
     * literal keeps a null field from throwing.
     */
    public boolean getIsforce() {
        return "0".equals(isforce);
    }

    public void setIsforce(String isforce) {
        this.isforce = isforce;
    }

    @Override
    public String toString() {
        return "UpdateCheck{" +
                "url='" + url + '\'' +
                ", updateinfo='" + updateinfo + '\'' +
                ", latestversion='" + latestversion + '\'' +
                ", versionname='" + versionname + '\'' +
                ", isforce='" + isforce + '\'' +
                '}';
    }
}
