/*
 * Pairs a web image path with an app image path for the same picture; both are plain @JsonKey
 * strings that are stored without any checks.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 功能：图片实体<br/>
 *
 */
public class Pictureinfo {

    @JsonKey
    private String webpicpath;//web图片路径

    @JsonKey
    private String apppicpath;//app图片路径

    public String getWebpicpath() {
        return webpicpath;
    }

    public void setWebpicpath(String webpicpath) {
        this.webpicpath = webpicpath;
    }

    public String getApppicpath() {
        return apppicpath;
    }

    public void setApppicpath(String apppicpath) {
        this.apppicpath = apppicpath;
    }

    /**
     * Prints both paths without quotes, and a null path shows as null.
     */
    @Override
    public String toString() {
        return "Pictureinfo{" +
                ",webpicpath=" + webpicpath +
                ",apppicpath=" + apppicpath +
                '}';
    }
}
