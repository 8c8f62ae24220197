/*
 * Holds the single file id string from a file upload response.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

public class UpdateFileResponseFileid implements Serializable {

    private String Fileid;

    public String getFileid() {
        return Fileid;
    }

    public void setFileid(String fileid) {
        Fileid = fileid;
    }
}
