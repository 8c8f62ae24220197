/*
 * Holds no state; toString always returns the same fixed text.
 */
package com.welvelin.cloudtraining.bean;

public class SetAes {

    public SetAes() {}

    @Override
    public String toString() {
        return "SetAes{" +
                '}';
    }
}
