/*
 * The bean that the JSON content of a file or voice chat message maps onto: file key, name, size
 * and voice length, with getters and setters.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Content of a file or voice message, as JSON: {"filekey":…,"filename":…,"filesize":…,
 * "recordDuration":…}. filekey is the id on the file server. Receivers recognise this JSON by
 * "filekey" being its first key, so no property may sort before it.
 */
public class BeanImFileMsg implements Serializable {

    private String filekey;
    /**
     * "filename" and "filesize" sort after "filekey" because 'k' comes before 'n' and 's', and
     * "recordDuration" sorts after all three. Any new property name needs the same check.
     */
    private String filename;
    private int filesize;
    /**
     * Kept as text, as it appears in the JSON.
     */
    private String recordDuration;

    /**
     * A no-argument constructor plus setters lets the bean be filled field by field, for example
     * when parsed from JSON.
     */
    public BeanImFileMsg() {
    }

    public BeanImFileMsg(String filekey, String filename, int filesize, String recordDuration) {
        this.filekey = filekey;
        this.filename = filename;
        this.filesize = filesize;
        this.recordDuration = recordDuration;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(String recordDuration) {
        this.recordDuration = recordDuration;
    }
}
