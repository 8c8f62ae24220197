/*
 * Declares no fields; its toString always returns the fixed text Collect{}.
 */
package com.welvelin.cloudtraining.bean;

public class Collect {
    @Override
    public String toString() {
        return "Collect{" + "}";
    }
}
