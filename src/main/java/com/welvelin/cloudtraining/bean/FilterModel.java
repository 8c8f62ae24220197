/*
 * Builds a tree of filter options, where each node holds its code, label and checked flag and
 * nests more nodes under children.
 */
package com.welvelin.cloudtraining.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of a filter bar: a code sent with the request, the name shown, whether it is picked,
 * and its sub-options. children starts empty, never null, because callers add to it directly.
 */
public class FilterModel {
    private String code;
    private String name;
    private boolean checked;
    /**
     * Created here so getChildren() returns a list right after construction, although setChildren
     * can still replace it, even with null.
     */
    private List<FilterModel> children = new ArrayList<FilterModel>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<FilterModel> getChildren() {
        return children;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * node.
     */
    public void setChildren(List<FilterModel> children) {
        this.children = children;
    }
}
