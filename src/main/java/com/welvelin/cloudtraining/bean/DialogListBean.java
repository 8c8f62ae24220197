/*
 * Holds one row of a list dialog: the label, the value behind it, and a default flag.
 */
package com.welvelin.cloudtraining.bean;

/**
 * One row of a list dialog: the text shown, the value it stands for, and whether it is the
 * current choice (shown with a check mark).
 */
public class DialogListBean {
    private String txt;
    private String value;
    private boolean isDefault;

    /**
     * Leaves txt and value null and isDefault false until the setters run.
     */
    public DialogListBean() {
    }

    /**
     * Sets all three fields in one call without checking for null text or value.
     */
    public DialogListBean(String txt, String value, boolean isDefault) {
        this.txt = txt;
        this.value = value;
        this.isDefault = isDefault;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
