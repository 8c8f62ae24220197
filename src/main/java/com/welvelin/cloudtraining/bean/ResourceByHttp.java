/*
 * Holds a resource's path and its file suffix as two separate text fields.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Where a resource file can be fetched, and its suffix.
 */
public class ResourceByHttp {
    @JsonKey
    private String filepath;
    /**
     * Kept apart from filepath, and nothing here checks that the path ends with this suffix.
     */
    @JsonKey
    private String filesuffix;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilesuffix() {
        return filesuffix;
    }

    public void setFilesuffix(String filesuffix) {
        this.filesuffix = filesuffix;
    }

    @Override
    public String toString() {
        return "ResourceByHttp{" +
                "filepath='" + filepath + '\'' +
                ", filesuffix='" + filesuffix + '\'' +
                '}';
    }
}
