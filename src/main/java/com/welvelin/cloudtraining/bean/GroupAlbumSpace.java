/*
 * Holds a group album's storage figures as text from JSON. The getters turn its two string flags
 * into booleans, while the setters keep the raw strings.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class GroupAlbumSpace {

    @JsonKey
    private String remainder;       // 当前剩余空间：不足82兆（有限） 或者 当前创建大群数量已达上限，可升级易学群后获得高级权限
    @JsonKey
    private String currentspace;    // 当前空间：10g/10g
    @JsonKey
    private String maxspace;    // 最大空间
    @JsonKey
    private String isupload;        // 是否可以继续上传相册
    @JsonKey
    private String dissatisfaction;  // 是否升级

    public String getRemainder() {
        return remainder;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public String getCurrentspace() {
        return currentspace;
    }

    public void setCurrentspace(String currentspace) {
        this.currentspace = currentspace;
    }

    public String getMaxspace() {
        return maxspace;
    }

    public void setMaxspace(String maxspace) {
        this.maxspace = maxspace;
    }

    /**
     * True only for exactly "true"; null, "TRUE" or "1" all read as false.
     */
    public boolean getIsupload() {
        return "true".equals(isupload);
    }

    public void setIsupload(String isupload) {
        this.isupload = isupload;
    }

    /**
     * Same rule as getIsupload: only the exact string "true" yields true.
     */
    public boolean getDissatisfaction() {
        return "true".equals(dissatisfaction);
    }

    public void setDissatisfaction(String dissatisfaction) {
        this.dissatisfaction = dissatisfaction;
    }

    @Override
    public String toString() {
        // Prints the raw flag strings, not the boolean values the getters return.
        return "GroupAlbumSpace{" + "remainder='" + remainder + '\''
                + ", currentspace='" + currentspace + '\'' + ", maxspace='"
                + maxspace + '\'' + ", isupload='" + isupload + '\''
                + ", dissatisfaction='" + dissatisfaction + '\'' + '}';
    }
}
