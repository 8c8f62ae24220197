/*
 * Pairs a code with a name in two public fields, and is Serializable.
 */
package com.welvelin.cloudtraining.bean;

import java.io.Serializable;

public class AddressAndCode implements Serializable {

    public String code;
    public String name;

}
