/*
 * Holds one library resource's descriptive fields as flat strings read from JSON, with getters and
 * setters that pass values through unchanged. It keeps two suffix fields, cuwfilesuffix and
 * filesuffix, and two location fields, fileUrl and filepath, with no code linking either pair.
 * toString reports only filepath and filesuffix.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class LibraryResource {
    @JsonKey
    private String booktitle;
    @JsonKey
    private String bksid;
    @JsonKey
    private String selfName;
    @JsonKey
    private String resourcename;
    /**
     * Kept as text; no unit handling or number parsing happens here.
     */
    @JsonKey
    private String filesize;
    @JsonKey
    private String filebookid;
    /**
     * Separate from filesuffix; setting one leaves the other untouched.
     */
    @JsonKey
    private String cuwfilesuffix;
    @JsonKey
    private String booknote;
    @JsonKey
    private String bookface;
    @JsonKey
    private String uploader;
    /**
     * A string with no date parsing here.
     */
    @JsonKey
    private String createtime;
    /**
     * Independent of filepath; neither is derived from the other.
     */
    @JsonKey
    private String fileUrl;
    @JsonKey
    private String filepath;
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

    /**
     * Prints under the label ResourceByHttp and omits every field except filepath and filesuffix,
     * so titles and ids do not show in its output.
     */
    @Override
    public String toString() {
        return "ResourceByHttp{" +
                "filepath='" + filepath + '\'' +
                ", filesuffix='" + filesuffix + '\'' +
                '}';
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getBksid() {
        return bksid;
    }

    public void setBksid(String bksid) {
        this.bksid = bksid;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFilebookid() {
        return filebookid;
    }

    public void setFilebookid(String filebookid) {
        this.filebookid = filebookid;
    }

    public String getCuwfilesuffix() {
        return cuwfilesuffix;
    }

    public void setCuwfilesuffix(String cuwfilesuffix) {
        this.cuwfilesuffix = cuwfilesuffix;
    }

    public String getBooknote() {
        return booknote;
    }

    public void setBooknote(String booknote) {
        this.booknote = booknote;
    }

    public String getBookface() {
        return bookface;
    }

    public void setBookface(String bookface) {
        this.bookface = bookface;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns fileUrl as stored, null if never set; it does not fall back to filepath.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
