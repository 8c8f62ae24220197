/*
 * Holds one question-bank entry as a tree node. It keeps string fields that carry the JsonKey
 * annotation, plus unannotated int and display state derived from them. Setting stcid or parstcid
 * parses the text into id or pId, and setting qbnameNum copies it into label. setId, setpId and
 * setLabel overwrite those derived values without touching the strings, so the last call wins:
 * setId after setStcid leaves the two disagreeing.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class QuestionsbankListTree implements Serializable {

    @JsonKey
    private String qbid;
    @JsonKey
    private String qbcode;
    @JsonKey
    private String qbtype;
    @JsonKey
    private String qbtypename;
    @JsonKey
    private String qbname;
    @JsonKey
    private String qbnote;
    @JsonKey
    private String tag;
    @JsonKey
    private String sortby;
    @JsonKey
    private String stcid;
    /**
     * Starts as an empty string, yet pId keeps its default 0 rather than -1 until setParstcid is
     * called.
     */
    @JsonKey
    private String parstcid = "";
    @JsonKey
    private String orgid;
    @JsonKey
    private String qtnumber;
    @JsonKey
    private String qbaccno;

    @JsonKey
    private String qbnameNum;

    /**
     * Numeric node id and parent id, filled from stcid and parstcid, with -1 for a missing value.
     */
    private int id;
    private int pId;
    private String label;
    /**
     * Selection flag, false until setSelect is called.
     */
    private boolean isSelect = false;

    public String getQbid() {
        return qbid;
    }

    public void setQbid(String qbid) {
        this.qbid = qbid;
    }

    public String getQbcode() {
        return qbcode;
    }

    public void setQbcode(String qbcode) {
        this.qbcode = qbcode;
    }

    public String getQbtype() {
        return qbtype;
    }

    public void setQbtype(String qbtype) {
        this.qbtype = qbtype;
    }

    public String getQbtypename() {
        return qbtypename;
    }

    public void setQbtypename(String qbtypename) {
        this.qbtypename = qbtypename;
    }

    public String getQbnameNum() {
        return qbnameNum;
    }

    public void setQbnameNum(String qbnameNum) {
        this.qbnameNum = qbnameNum;
        // Keeps label in step with qbnameNum; a later setLabel replaces it, and a later
        // setQbnameNum replaces that again.
        this.label = qbnameNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getQbname() {
        return qbname;
    }

    public void setQbname(String qbname) {
        this.qbname = qbname;
    }

    public String getQbnote() {
        return qbnote;
    }

    public void setQbnote(String qbnote) {
        this.qbnote = qbnote;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public String getStcid() {
        return stcid;
    }

    public void setStcid(String stcid) {
        this.stcid = stcid;
        // Null or "" gives -1. Otherwise Integer.valueOf parses the text, so "42" gives id 42.
        // "4a", or a value beyond the int range, throws NumberFormatException after stcid has
        // already been stored.
        if (stcid != null && !stcid.equals("")) {
            this.id = Integer.valueOf(stcid);
        } else {
            this.id = -1;
        }
    }

    public String getParstcid() {
        return parstcid;
    }

    public void setParstcid(String parstcid) {
        this.parstcid = parstcid;
        // Same rule as setStcid: "7" gives pId 7, null or "" gives -1, and non-numeric text throws
        // after parstcid is stored.
        if (parstcid != null && !parstcid.equals("")) {
            this.pId = Integer.valueOf(parstcid);
        } else {
            this.pId = -1;
        }
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getQtnumber() {
        return qtnumber;
    }

    public void setQtnumber(String qtnumber) {
        this.qtnumber = qtnumber;
    }

    public String getQbaccno() {
        return qbaccno;
    }

    public void setQbaccno(String qbaccno) {
        this.qbaccno = qbaccno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
