/*
 * Nodes are created and linked only within this package: TreeListViewAdapter sets parent, children
 * and expand from the pId values. getLevel walks the parent chain on every call, so it costs one
 * step per level.
 */
package com.welvelin.cloudtraining.view.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个结点：主键、父结点主键、显示名称，以及父子关系和展开状态。
 */
public class Node {

    final int id;
    final int pId;
    final String name;
    Node parent;
    boolean expand;
    final List<Node> children = new ArrayList<Node>();

    Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        // Leaves are ignored by TreeListViewAdapter.expandOrCollapse.
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    /** 根结点为0，往下每层加1。 */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
