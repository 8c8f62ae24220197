/*
 * Empty class with no fields; toString always returns the fixed text "Meminfoupdate{}".
 */
package com.welvelin.cloudtraining.bean;

public class Meminfoupdate {
    @Override
    public String toString() {
        return "Meminfoupdate{}";
    }
}
