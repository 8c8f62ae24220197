/*
 * Wraps the single content string of a heartbeat frame, which is set only through the constructor.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Params of the heartbeat frame: {"content":…}.
 */
public class YxlParamsLive implements Serializable {

    private String content;

    public YxlParamsLive(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
