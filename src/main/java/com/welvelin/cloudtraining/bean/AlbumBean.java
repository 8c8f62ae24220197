/*
 * Pairs an image path with a picked flag, and setChecked changes the selection in place on the
 * same bean.
 */
package com.welvelin.cloudtraining.bean;

import java.io.Serializable;

/**
 * One picture of the local album and whether it is picked. Serializable because the picked ones
 * are returned in an Intent extra.
 */
public class AlbumBean implements Serializable {
    private String imgPath;
    /**
     * Starts false, so a newly created bean counts as not picked.
     */
    private boolean checked;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
