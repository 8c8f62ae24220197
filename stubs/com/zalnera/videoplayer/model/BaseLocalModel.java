package com.zalnera.videoplayer.model;

/**
 * Stand-in for the video player SDK's HTTP result, which is not served here: the HTTP status of a
 * request.
 */
public class BaseLocalModel {

    private final int errorCode;

    public BaseLocalModel(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
