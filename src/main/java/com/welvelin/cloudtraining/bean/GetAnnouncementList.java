/*
 * Carries no state, so toString always returns the class name followed by empty braces, nothing
 * more.
 */
package com.welvelin.cloudtraining.bean;

/**
 * Payload of ApiGetAnnouncementList. No present code reads any of its values, so it declares no fields.
 */
public class GetAnnouncementList {
    @Override
    public String toString() {
        return "GetAnnouncementList{" +
                "}";
    }
}
