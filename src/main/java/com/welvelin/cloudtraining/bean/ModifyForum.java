/*
 * Carries no state, so toString always returns the class name followed by empty braces.
 */
package com.welvelin.cloudtraining.bean;

/**
 * Payload of ApiModifyForum. No present code reads any of its values, so it declares no fields.
 */
public class ModifyForum {
    @Override
    public String toString() {
        return "ModifyForum{" +
                "}";
    }
}
