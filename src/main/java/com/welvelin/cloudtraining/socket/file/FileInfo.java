/*
 * A plain holder that the picker fills for each folder entry and reads back for display.
 */
package com.welvelin.cloudtraining.socket.file;

/**
 * One entry of a folder shown by the file picker: a file with its size, or a folder with its
 * number of entries.
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    /**
     * The bean property is "file", exposed as isFile() and setFile(boolean).
     */
    private boolean isFile;
    /**
     * Meaningful for files, while childFileNum is the count for folders; both stay 0 when unset.
     */
    private long fileSize;
    private int childFileNum;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getChildFileNum() {
        return childFileNum;
    }

    public void setChildFileNum(int childFileNum) {
        this.childFileNum = childFileNum;
    }
}
