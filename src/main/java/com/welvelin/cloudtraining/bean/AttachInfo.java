/*
 * Carries no state, and toString always returns AttachInfo{} for any instance.
 */
package com.welvelin.cloudtraining.bean;

/**
 * Payload of GetCourseDetailApp.cus_attachinfo. No present code reads any of its values, so it declares no fields.
 */
public class AttachInfo {
    @Override
    public String toString() {
        return "AttachInfo{" +
                "}";
    }
}
