/*
 * Carries no state, so toString always returns the class name followed by empty braces, nothing
 * more.
 */
package com.welvelin.cloudtraining.bean;

/**
 * Payload of ApiGroupAlbumPhotoList. No present code reads any of its values, so it declares no fields.
 */
public class GroupAlbumPhotoList {
    @Override
    public String toString() {
        return "GroupAlbumPhotoList{" +
                "}";
    }
}
