/*
 * Holds one work box's text fields plus two untagged values, an isOpened flag and a
 * WorkBoxChildNode, with plain get/set pairs throughout. The six String fields carry @JsonKey.
 * isOpened starts false and childNode starts null until their setters run. The class does not
 * implement Serializable or Parcelable.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class MainLineWorkBox {

    /**
     * The bean accessors are isOpened() and setOpened(), so the property name is "opened".
     */
    private boolean isOpened = false;
    @JsonKey
    private String wbid;
    @JsonKey
    private String wbtitle;
    /**
     * parwbid is a plain String; nothing in this class checks it against any wbid.
     */
    @JsonKey
    private String parwbid;
    @JsonKey
    private String wbbody;
    @JsonKey
    private String createuser;
    @JsonKey
    private String createusername;
    /**
     * Untagged, and reachable only through getChildNode and setChildNode here.
     */
    private WorkBoxChildNode childNode;

    /**
     * Puts isOpened and childNode first, ahead of the tagged fields. childNode is printed through
     * its own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "MainLineWorkBox{" +
                "isOpened=" + isOpened +
                ", childNode=" + childNode +
                ", wbid='" + wbid + '\'' +
                ", wbtitle='" + wbtitle + '\'' +
                ", parwbid='" + parwbid + '\'' +
                ", wbbody='" + wbbody + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createusername='" + createusername + '\'' +
                '}';
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public WorkBoxChildNode getChildNode() {
        return childNode;
    }

    public void setChildNode(WorkBoxChildNode childNode) {
        this.childNode = childNode;
    }

    public String getWbid() {
        return wbid;
    }

    public void setWbid(String wbid) {
        this.wbid = wbid;
    }

    public String getWbtitle() {
        return wbtitle;
    }

    public void setWbtitle(String wbtitle) {
        this.wbtitle = wbtitle;
    }

    public String getParwbid() {
        return parwbid;
    }

    public void setParwbid(String parwbid) {
        this.parwbid = parwbid;
    }

    public String getWbbody() {
        return wbbody;
    }

    public void setWbbody(String wbbody) {
        this.wbbody = wbbody;
    }


    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }
}
