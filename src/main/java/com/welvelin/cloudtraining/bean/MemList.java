/*
 * Carries no state, so toString always returns the class name and empty braces.
 */
package com.welvelin.cloudtraining.bean;

/**
 * Payload of ApiMemList. No present code reads any of its values, so it declares no fields.
 */
public class MemList {
    @Override
    public String toString() {
        return "MemList{" +
                "}";
    }
}
