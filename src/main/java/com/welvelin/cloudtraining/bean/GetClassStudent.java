/*
 * Carries no state, so toString always returns the class name followed by empty braces.
 */
package com.welvelin.cloudtraining.bean;

/**
 * Payload of ApiGetClassStudent. No present code reads any of its values, so it declares no fields.
 */
public class GetClassStudent {
    @Override
    public String toString() {
        return "GetClassStudent{" +
                "}";
    }
}
