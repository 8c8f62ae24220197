/*
 * Holds the single id text returned for an upload.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Id of an uploaded picture.
 */
public class Upload {
    @JsonKey
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * A missing id prints as uuid='null'.
     */
    @Override
    public String toString() {
        return "Upload{" +
                "uuid='" + uuid + '\'' +
                '}';
    }
}
