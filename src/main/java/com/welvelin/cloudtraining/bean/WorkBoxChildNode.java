/*
 * Models a work-box level in a second shape: a list of MainLineWorkBox entries and a list of
 * WorkBoxRef reference records, both marked @JsonKey. Unlike WorkBoxChildApp it is not
 * Serializable, and its reference type names fields differently (wbid, refid, reftype) and adds
 * interface URL and note fields. Accessors only store and return the references they are given,
 * with no checks.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class WorkBoxChildNode {
    @JsonKey
    private List<MainLineWorkBox> wbs;  //子节点
    @JsonKey
    private List<WorkBoxRef> refs;  //参考内容

    /**
     * Delegates to each list's toString, which prints every element with its own toString; null
     * lists print as null.
     */
    @Override
    public String toString() {
        return "WorkBoxChildNode{" +
                "wbs=" + wbs +
                ", refs=" + refs +
                '}';
    }

    public List<WorkBoxRef> getRefs() {
        return refs;
    }

    public void setRefs(List<WorkBoxRef> refs) {
        this.refs = refs;
    }

    public List<MainLineWorkBox> getWbs() {
        return wbs;
    }

    public void setWbs(List<MainLineWorkBox> wbs) {
        this.wbs = wbs;
    }



    /**
     * Eight marked strings; the static nesting lets it be built without an outer WorkBoxChildNode
     * instance.
     */
    public static class WorkBoxRef {
        @JsonKey
        private String createusername;
        @JsonKey
        private String wbid;
        @JsonKey
        private String refid;
        @JsonKey
        private String refstitle;
        @JsonKey
        private String refsparamter;
        @JsonKey
        private String refsinterfaceurl;
        @JsonKey
        private String refsnote;
        @JsonKey
        private String reftype;

        /**
         * Lists createusername last even though it is declared first, so field order in the output
         * differs from the declaration order.
         */
        @Override
        public String toString() {
            return "WorkBoxRef{" +
                    "wbid='" + wbid + '\'' +
                    ", refid='" + refid + '\'' +
                    ", refstitle='" + refstitle + '\'' +
                    ", refsparamter='" + refsparamter + '\'' +
                    ", refsinterfaceurl='" + refsinterfaceurl + '\'' +
                    ", refsnote='" + refsnote + '\'' +
                    ", reftype='" + reftype + '\'' +
                    ", createusername='" + createusername + '\'' +
                    '}';
        }

        /**
         * Named wbid here, where WorkBoxChildApp.RefsChild uses workboxid, so code that moves data
         * between the two types has to map the names by hand.
         */
        public String getWbid() {
            return wbid;
        }

        public void setWbid(String wbid) {
            this.wbid = wbid;
        }

        public String getRefid() {
            return refid;
        }

        public void setRefid(String refid) {
            this.refid = refid;
        }

        public String getRefstitle() {
            return refstitle;
        }

        public void setRefstitle(String refstitle) {
            this.refstitle = refstitle;
        }

        public String getRefsparamter() {
            return refsparamter;
        }

        public void setRefsparamter(String refsparamter) {
            this.refsparamter = refsparamter;
        }

        public String getRefsinterfaceurl() {
            return refsinterfaceurl;
        }

        public void setRefsinterfaceurl(String refsinterfaceurl) {
            this.refsinterfaceurl = refsinterfaceurl;
        }

        public String getRefsnote() {
            return refsnote;
        }

        public void setRefsnote(String refsnote) {
            this.refsnote = refsnote;
        }

        public String getReftype() {
            return reftype;
        }

        public void setReftype(String reftype) {
            this.reftype = reftype;
        }

        public String getCreateusername() {
            return createusername;
        }

        public void setCreateusername(String createusername) {
            this.createusername = createusername;
        }
    }

}
