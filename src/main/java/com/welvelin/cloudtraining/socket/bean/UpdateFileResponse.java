/*
 * Maps the file server's upload reply onto two strings.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Answer of the file server to an upload: status "2" or "3" on success, value the JSON text of an
 * UpdateFileResponseFileid.
 */
public class UpdateFileResponse implements Serializable {

    private String status;
    /**
     * Still JSON text at this point; it needs a second parse into UpdateFileResponseFileid.
     */
    private String value;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
