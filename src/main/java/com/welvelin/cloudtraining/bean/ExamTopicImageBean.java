/*
 * Holds three address strings for one picture: thumbnail, compressed and full-size path, each
 * tagged @JsonKey. It implements Serializable and its fields are Strings, so an instance can be
 * serialized. ErrorLibraryData keeps a list of these as questionpic.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class ExamTopicImageBean implements Serializable{
    @JsonKey
    private String thumbnailspath;
    @JsonKey
    private String compresspath;
    @JsonKey
    private String realpath;

    public String getCompresspath() {
        return compresspath;
    }

    public void setCompresspath(String compresspath) {
        this.compresspath = compresspath;
    }

    public String getRealpath() {
        return realpath;
    }

    public void setRealpath(String realpath) {
        this.realpath = realpath;
    }

    public String getThumbnailspath() {
        return thumbnailspath;
    }

    public void setThumbnailspath(String thumbnailspath) {
        this.thumbnailspath = thumbnailspath;
    }
}
