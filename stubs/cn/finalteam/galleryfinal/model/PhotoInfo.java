package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/**
 * Stand-in for GalleryFinal's picked photo, which is not served here: an id and a file path.
 */
public class PhotoInfo implements Serializable {

    private final int photoId;
    private final String photoPath;

    public PhotoInfo(int photoId, String photoPath) {
        this.photoId = photoId;
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
