/*
 * Holds one question record with seven string fields and a list of nested QwbodyinfoChild entries,
 * each a set of six string fields. Every field is marked @JsonKey and reached through getters and
 * setters that pass values through unchanged. The list keeps whatever order it was set in; nothing
 * here sorts it by qwsort or any other field.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetStudyQuestionanswer {
    @JsonKey
    private String qaid;
    @JsonKey
    private String classid;
    @JsonKey
    private String cusserno;
    @JsonKey
    private String qusaccno;
    @JsonKey
    private String qustitle;
    /**
     * quisopenj and qusdate are held as raw strings, and this class does no conversion on them.
     */
    @JsonKey
    private String quisopenj;
    @JsonKey
    private String qusdate;
    /**
     * Stored by reference, so the list returned by getQwbodyinfo is the same object passed to
     * setQwbodyinfo, and it may be null.
     */
    @JsonKey
    private List<QwbodyinfoChild> qwbodyinfo;

    public String getQaid() {
        return qaid;
    }

    public void setQaid(String qaid) {
        this.qaid = qaid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getCusserno() {
        return cusserno;
    }

    public void setCusserno(String cusserno) {
        this.cusserno = cusserno;
    }

    public String getQusaccno() {
        return qusaccno;
    }

    public void setQusaccno(String qusaccno) {
        this.qusaccno = qusaccno;
    }

    public String getQustitle() {
        return qustitle;
    }

    public void setQustitle(String qustitle) {
        this.qustitle = qustitle;
    }

    public String getQuisopenj() {
        return quisopenj;
    }

    public void setQuisopenj(String quisopenj) {
        this.quisopenj = quisopenj;
    }

    public String getQusdate() {
        return qusdate;
    }

    public void setQusdate(String qusdate) {
        this.qusdate = qusdate;
    }

    /**
     * Returns the list as stored, or null when it was never set.
     */
    public List<QwbodyinfoChild> getQwbodyinfo() {
        return qwbodyinfo;
    }

    public void setQwbodyinfo(List<QwbodyinfoChild> qwbodyinfo) {
        this.qwbodyinfo = qwbodyinfo;
    }

    /**
     * Prints the header fields as name=value pairs and then the list, rendered through each
     * QwbodyinfoChild's toString.
     */
    @Override
    public String toString() {
        return "GetStudyQuestionanswer{" +
                "qaid=" + qaid +
                "classid=" + classid +
                "cusserno=" + cusserno +
                "qusaccno=" + qusaccno +
                "qustitle=" + qustitle +
                "quisopenj=" + quisopenj +
                "qusdate=" + qusdate +
                "," + "qwbodyinfo=" + qwbodyinfo +
                "}";
    }

    /**
     * One entry of the qwbodyinfo list. qwsort is a string, so ordering entries by it would
     * compare text, where "10" sorts before "9".
     */
    public static class QwbodyinfoChild {
        @JsonKey
        private String qwid;
        @JsonKey
        private String qwsort;
        @JsonKey
        private String qwbody;
        /**
         * accno and teachername are separate strings, and nothing here keeps them consistent with
         * each other.
         */
        @JsonKey
        private String accno;
        @JsonKey
        private String teachername;
        @JsonKey
        private String qwdate;

        public String getQwid() {
            return qwid;
        }

        public void setQwid(String qwid) {
            this.qwid = qwid;
        }

        public String getQwsort() {
            return qwsort;
        }

        public void setQwsort(String qwsort) {
            this.qwsort = qwsort;
        }

        public String getQwbody() {
            return qwbody;
        }

        public void setQwbody(String qwbody) {
            this.qwbody = qwbody;
        }

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getQwdate() {
            return qwdate;
        }

        public void setQwdate(String qwdate) {
            this.qwdate = qwdate;
        }

        @Override
        public String toString() {
            // Every field, the first included, is preceded by a comma, giving
            // QwbodyinfoChild{,qwid=...,qwdate=...}.
            return "QwbodyinfoChild{" +
                    "," + "qwid=" + qwid +
                    "," + "qwsort=" + qwsort +
                    "," + "qwbody=" + qwbody +
                    "," + "accno=" + accno +
                    "," + "teachername=" + teachername +
                    "," + "qwdate=" + qwdate +
                    "}";
        }
    }
}
