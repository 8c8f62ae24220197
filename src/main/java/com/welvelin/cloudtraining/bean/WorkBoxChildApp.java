/*
 * Models one level of a work-box tree: a list of WbsChild work boxes and a list of RefsChild
 * reference entries. A WbsChild can hang another WorkBoxChildApp off its childNode, so levels nest
 * into a tree, and each node also carries a boolean isOpened flag. Those two fields lack @JsonKey,
 * unlike every other data field here, so they stay at false and null until a caller sets them. The
 * outer class and both nested types implement Serializable, so a whole tree, child levels
 * included, can pass through Java serialization together.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the list fields, so the list implementations stored in them must
 * themselves be Serializable or writing fails with NotSerializableException.
 */
public class WorkBoxChildApp implements Serializable  {
    @JsonKey
    private List<WbsChild> workboxs;
    /**
     * Reference entries are held at the level, not inside any one WbsChild; each entry carries its
     * own workboxid instead.
     */
    @JsonKey
    private List<RefsChild> refscontents;

    public List<WbsChild> getWorkboxs() {
        return workboxs;
    }

    public void setWorkboxs(List<WbsChild> workboxs) {
        this.workboxs = workboxs;
    }

    public List<RefsChild> getRefscontents() {
        return refscontents;
    }

    public void setRefscontents(List<RefsChild> refscontents) {
        this.refscontents = refscontents;
    }

    /**
     * Printing recurses: each WbsChild prints its childNode, which prints its own lists, so the
     * text grows with the depth of the tree.
     */
    @Override
    public String toString() {
        return "WorkBoxChildApp{" +
                "," +
                "workboxs=" + workboxs +
                ",refscontents=" + refscontents +
                "}";
    }

    /**
     * A flat reference record of seven strings; workboxid is the only field whose name it shares
     * with WbsChild's box fields.
     */
    public static class RefsChild implements Serializable {
        @JsonKey
        private String refscontentid;
        @JsonKey
        private String workboxid;
        @JsonKey
        private String refstitle;
        @JsonKey
        private String createuser;
        @JsonKey
        private String accnoName;
        @JsonKey
        private String refstype;
        @JsonKey
        private String refsparamter;

        public String getRefscontentid() {
            return refscontentid;
        }

        public void setRefscontentid(String refscontentid) {
            this.refscontentid = refscontentid;
        }

        public String getWorkboxid() {
            return workboxid;
        }

        public void setWorkboxid(String workboxid) {
            this.workboxid = workboxid;
        }

        public String getRefstitle() {
            return refstitle;
        }

        public void setRefstitle(String refstitle) {
            this.refstitle = refstitle;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }

        public String getAccnoName() {
            return accnoName;
        }

        public void setAccnoName(String accnoName) {
            this.accnoName = accnoName;
        }

        public String getRefstype() {
            return refstype;
        }

        public void setRefstype(String refstype) {
            this.refstype = refstype;
        }

        public String getRefsparamter() {
            return refsparamter;
        }

        public void setRefsparamter(String refsparamter) {
            this.refsparamter = refsparamter;
        }

        @Override
        public String toString() {
            return "RefsChild{" +
                    "refscontentid='" + refscontentid + '\'' +
                    ", workboxid='" + workboxid + '\'' +
                    ", refstitle='" + refstitle + '\'' +
                    ", createuser='" + createuser + '\'' +
                    ", accnoName='" + accnoName + '\'' +
                    ", refstype='" + refstype + '\'' +
                    ", refsparamter='" + refsparamter + '\'' +
                    '}';
        }
    }


    /**
     * One work-box node: eight marked string fields plus two unmarked fields that link the node to
     * its child level.
     */
    public static class WbsChild implements Serializable {
        /**
         * Starts false for every new node; the JavaBean accessors for it are isOpened and
         * setOpened.
         */
        private boolean isOpened = false;
        /**
         * Null until setChildNode is called; a non-null value is a full WorkBoxChildApp, so the
         * tree can nest to any depth.
         */
        private WorkBoxChildApp childNode;
        @JsonKey
        private String workboxid;
        @JsonKey
        private String wbtitle;
        @JsonKey
        private String parentid;
        @JsonKey
        private String wbbody;
        @JsonKey
        private String createuser;
        @JsonKey
        private String accnoName;
        @JsonKey
        private String createtime;
        /**
         * Held as a single string, not a list, whatever it contains.
         */
        @JsonKey
        private String persons;

        public String getPersons() {
            return persons;
        }

        public void setPersons(String persons) {
            this.persons = persons;
        }

        public boolean isOpened() {
            return isOpened;
        }

        public void setOpened(boolean opened) {
            isOpened = opened;
        }

        /**
         * Returns the stored child level itself, or null if none was set.
         */
        public WorkBoxChildApp getChildNode() {
            return childNode;
        }

        public void setChildNode(WorkBoxChildApp childNode) {
            this.childNode = childNode;
        }


        public String getWorkboxid() {
            return workboxid;
        }

        public void setWorkboxid(String workboxid) {
            this.workboxid = workboxid;
        }

        public String getWbtitle() {
            return wbtitle;
        }

        public void setWbtitle(String wbtitle) {
            this.wbtitle = wbtitle;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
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

        public String getAccnoName() {
            return accnoName;
        }

        public void setAccnoName(String accnoName) {
            this.accnoName = accnoName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Includes childNode in full, so printing one node also prints its whole subtree.
         */
        @Override
        public String toString() {
            return "WbsChild{" +
                    "isOpened=" + isOpened +
                    ", childNode=" + childNode +
                    ", workboxid='" + workboxid + '\'' +
                    ", wbtitle='" + wbtitle + '\'' +
                    ", parentid='" + parentid + '\'' +
                    ", wbbody='" + wbbody + '\'' +
                    ", createuser='" + createuser + '\'' +
                    ", accnoName='" + accnoName + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", persons='" + persons + '\'' +
                    '}';
        }
    }
}
