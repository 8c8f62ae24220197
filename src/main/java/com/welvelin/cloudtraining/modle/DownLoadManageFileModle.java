/*
 * Describes one downloadable file: display name, icon, remote url, course and courseware ids,
 * size, local path and suffix, plus progress, speed and a state from four constants. Setting the
 * file name also derives localFileName through Rsa.getMD5, which is the only way that field gets a
 * value. New objects start at WAITE_LOAD_STATE with progress 0 and origin FROM_COURSEWARE.
 */
package com.welvelin.cloudtraining.modle;

import com.welvelin.cloudtraining.util.pay.Rsa;

import java.io.Serializable;

public class DownLoadManageFileModle implements Serializable {
    /**
     * Values 1 to 4 are distinct, so the single int field state holds exactly one of them at a
     * time.
     */
    public static final int LOADING_STATE = 0x01;//加载中
    public static final int WAITE_LOAD_STATE = 0x02;//等待加载
    public static final int LOADED_STATE = 0x03;//已下载
    public static final int LOAD_ERROR_STATE = 0x04;//加载失败
    /**
     * The two possible values of fileOriginate; being Strings, they should be compared with
     * equals.
     */
    public static final String FROM_COURSEWARE = "from_courseware";
    public static final String FROM_LIBRARY = "from_library";

    public static final String DOWNLOAD_LOCAL_MSG = "com.welvelin.download_local_msg";

    /**
     * Has no setter; it stays null until setFileName runs, then holds what Rsa.getMD5 returns for
     * that name.
     */
    private String localFileName;
    private String fileName;
    private String fileIcon;
    private int progress = 0;
    private int speed;
    private int state = WAITE_LOAD_STATE;
    private String fileOriginate = FROM_COURSEWARE;
    private String courseID;
    private String coursewareID;
    private String url;
    private String cuwidapp;//课件id
    private String cswno;//课程id
    /**
     * A long, so sizes above Integer.MAX_VALUE still fit.
     */
    private long totalSize;
    private String localPath;
    private String fileSuffix;

    /**
     * Assigns both fields together, so localFileName always matches the current fileName; calling
     * it again recomputes the derived name.
     */
    public void setFileName(String fileName){
        this.fileName = fileName;
        localFileName = Rsa.getMD5(fileName);
    }

    public String getFileName(){
        return fileName;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(String coursewareID) {
        this.coursewareID = coursewareID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCuwidapp() {
        return cuwidapp;
    }

    public void setCuwidapp(String cuwidapp) {
        this.cuwidapp = cuwidapp;
    }

    public String getCswno() {
        return cswno;
    }

    public void setCswno(String cswno) {
        this.cswno = cswno;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileOriginate() {
        return fileOriginate;
    }

    public void setFileOriginate(String fileOriginate) {
        this.fileOriginate = fileOriginate;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
