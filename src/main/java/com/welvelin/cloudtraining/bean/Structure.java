/*
 * Builds a tree of contact records. Each node holds string fields carrying the JsonKey annotation,
 * unannotated view state (display flag, selection flag, tree level) and its own list of child
 * Structure nodes. A node owns its children list: setChildren copies elements into it rather than
 * adopting the caller's list. getChildren, however, returns the internal list itself, so edits
 * through it change the node.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构 联系人
 */
public class Structure implements Serializable {
    @JsonKey
    private String cpomId;
    @JsonKey
    private String accno;
    @JsonKey
    private String memname;
    /**
     * Separate from memname and not annotated, so it stays null until setMemnameForSearchResult is
     * called.
     */
    private String memnameForSearchResult;
    @JsonKey
    private String mobile;
    @JsonKey
    private String stcid;
    @JsonKey
    private String sex;
    @JsonKey
    private String memtitle;
    @JsonKey
    private String memtitlename;
    @JsonKey
    private String mail;
    @JsonKey
    private String headimg;
    @JsonKey
    private String memnote;
    /**
     * The only non-String property. As an Integer it may be null, and unboxing a null value into
     * int throws NullPointerException.
     */
    @JsonKey
    private Integer memnumber;
    /**
     * Defaults to "mem" when no value is set.
     */
    @JsonKey
    private String type = "mem";

    private boolean isDisplay = true; //是否显示
    private boolean isSelected = false;
    /**
     * Depth counter, 0 by default. Nothing here updates it when children are attached, so whoever
     * builds the tree must set it.
     */
    private int treeLv = 0;
    /**
     * Created once and never replaced; setChildren only changes its contents.
     */
    private List<Structure> children = new ArrayList<>();

    public String getCpomId() {
        return cpomId;
    }

    public void setCpomId(String cpomId) {
        this.cpomId = cpomId;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getMemnameForSearchResult() {
        return memnameForSearchResult;
    }

    public void setMemnameForSearchResult(String memnameForSearchResult) {
        this.memnameForSearchResult = memnameForSearchResult;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStcid() {
        return stcid;
    }

    public void setStcid(String stcid) {
        this.stcid = stcid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMemtitle() {
        return memtitle;
    }

    public void setMemtitle(String memtitle) {
        this.memtitle = memtitle;
    }

    public String getMemtitlename() {
        return memtitlename;
    }

    public void setMemtitlename(String memtitlename) {
        this.memtitlename = memtitlename;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMemnote() {
        return memnote;
    }

    public void setMemnote(String memnote) {
        this.memnote = memnote;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMemnumber() {
        return memnumber;
    }

    public void setMemnumber(Integer memnumber) {
        this.memnumber = memnumber;
    }

    public List<Structure> getChildren() {
        return children;
    }

    public void setChildren(List<Structure> children) {
        // Clears before copying, so passing null leaves the node with no children. Passing the
        // list returned by getChildren also empties it, because clear runs first on that same
        // object.
        this.children.clear();
        if (children != null) {
            this.children.addAll(children);
        }
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getTreeLv() {
        return treeLv;
    }

    public void setTreeLv(int treeLv) {
        this.treeLv = treeLv;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Recurses into children through List.toString, so the output grows with the whole
        // subtree. A node that is its own descendant would recurse until StackOverflowError.
        return "Structure{" +
                "cpomId='" + cpomId + '\'' +
                ", accno='" + accno + '\'' +
                ", memname='" + memname + '\'' +
                ", memnameForSearchResult='" + memnameForSearchResult + '\'' +
                ", mobile='" + mobile + '\'' +
                ", stcid='" + stcid + '\'' +
                ", sex='" + sex + '\'' +
                ", memtitle='" + memtitle + '\'' +
                ", memtitlename='" + memtitlename + '\'' +
                ", mail='" + mail + '\'' +
                ", headimg='" + headimg + '\'' +
                ", memnote='" + memnote + '\'' +
                ", type='" + type + '\'' +
                ", memnumber=" + memnumber +
                ", isDisplay=" + isDisplay +
                ", isSelected=" + isSelected +
                ", treeLv=" + treeLv +
                ", children=" + children +
                '}';
    }
}
