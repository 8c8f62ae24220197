/*
 * Holds no state; toString always returns the same fixed text.
 */
package com.welvelin.cloudtraining.bean;

public class SetOpenClassRemind {

    public SetOpenClassRemind() {
    }

    @Override
    public String toString() {
        return "SetOpenClassRemind{" +
                '}';
    }
}
