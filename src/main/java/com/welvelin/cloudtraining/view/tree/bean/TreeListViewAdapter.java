/*
 * The constructor reads each data item into a Node by reflection and links every node under the
 * first other node whose id equals its pId. It then walks depth-first from each root to fill
 * mAllNodes and set the starting expansion, and finally builds the visible list. expandOrCollapse
 * flips one node and rebuilds the visible list from mAllNodes. getView has the subclass build the
 * row, then indents it by level.
 */
package com.welvelin.cloudtraining.view.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的适配器基类。数据项的主键、父结点主键、名称取自标了TreeNodeId、TreeNodePid、
 * TreeNodeLabel的字段；没有标注时取名为id、pId、label的字段。父主键找不到对应结点的是根结点。
 * 层级小于defaultExpandLevel的结点开始时展开。mNodes是当前显示的结点，按显示顺序排列。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    private Context mContext;
    protected LayoutInflater mInflater;
    /** 全部结点，按树的先序排列 */
    private List<Node> mAllNodes = new ArrayList<Node>();
    /** 显示的结点 */
    protected List<Node> mNodes = new ArrayList<Node>();
    protected OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        List<Node> nodes = new ArrayList<Node>();
        for (T data : datas) {
            // A null label becomes an empty name.
            Object label = field(data, TreeNodeLabel.class, "label").get(data);
            // id and pId go through String.valueOf and Integer.parseInt, so an int, an Integer or
            // a String of digits all work. A null or non-numeric value throws
            // NumberFormatException.
            nodes.add(new Node(Integer.parseInt(String.valueOf(field(data, TreeNodeId.class, "id").get(data))),
                    Integer.parseInt(String.valueOf(field(data, TreeNodePid.class, "pId").get(data))),
                    label == null ? "" : label.toString()));
        }
        for (Node child : nodes) {
            for (Node node : nodes) {
                // With duplicate ids the child joins the first match in list order, and break
                // keeps it to one parent. node != child stops a node whose pId equals its own id
                // from becoming its own parent.
                if (node != child && node.id == child.pId) {
                    child.parent = node;
                    node.children.add(child);
                    break;
                }
            }
        }
        // Roots keep their input order, and each node's children keep the order in which they were
        // attached.
        for (Node node : nodes) {
            if (node.parent == null) {
                addInOrder(node, defaultExpandLevel);
            }
        }
        filterVisible();
    }

    /**
     * Walks from the item's class up through its superclasses. An annotated field anywhere wins
     * over a name match, and among name matches the one closest to the item's class is kept.
     * Throws IllegalArgumentException when neither is found.
     */
    private static Field field(Object data, Class<? extends Annotation> annotation, String name) {
        Field byName = null;
        for (Class<?> c = data.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(annotation)) {
                    f.setAccessible(true);
                    return f;
                }
                if (byName == null && f.getName().equals(name)) {
                    byName = f;
                }
            }
        }
        if (byName == null) {
            throw new IllegalArgumentException(data.getClass() + " has no tree field " + name);
        }
        byName.setAccessible(true);
        return byName;
    }

    private void addInOrder(Node node, int defaultExpandLevel) {
        // With defaultExpandLevel 1 only roots (level 0) start expanded, so roots and their
        // children are shown; with 0 only the roots are shown.
        node.expand = node.getLevel() < defaultExpandLevel;
        mAllNodes.add(node);
        for (Node child : node.children) {
            addInOrder(child, defaultExpandLevel);
        }
    }

    /**
     * A node is shown only if every ancestor is expanded. Collapsing a node hides its whole
     * subtree, but the descendants keep their own flags, so reopening it restores their earlier
     * state. The order stays the depth-first order of mAllNodes.
     */
    private void filterVisible() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            boolean visible = true;
            for (Node p = node.parent; p != null; p = p.parent) {
                visible &= p.expand;
            }
            if (visible) {
                mNodes.add(node);
            }
        }
    }

    /** 展开或收起该显示位置上的结点。 */
    public void expandOrCollapse(int position) {
        // Clicking a leaf changes nothing and sends no refresh.
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.expand = !node.expand;
            filterVisible();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the display position, so it changes whenever nodes above are expanded or
        // collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        // Left padding is set after getConvertView on every call, replacing any left padding from
        // the subclass's layout; at density 3, a level-2 node gets 120 px.
        convertView = getConvertView(node, position, convertView, parent);
        // Each level is indented by 20dp.
        convertView.setPadding((int) (node.getLevel() * 20 * mContext.getResources().getDisplayMetrics().density),
                convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
