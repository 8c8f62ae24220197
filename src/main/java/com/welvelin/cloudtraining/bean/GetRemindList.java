/*
 * Holds one page of remind records: four Integer paging counters plus a list of nested Remind
 * entries. All fields are marked @JsonKey and accessed through pass-through getters and setters,
 * with no validation and no link between the counters and the list contents. The nested Remind
 * type has the same eleven fields as GetRemindDetail, so a list entry and a detail record can be
 * read with the same field names.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetRemindList {
    /**
     * The boxed Integer counters stay null when unset, so unboxing an unset one, for example in
     * page < totalpage, throws a NullPointerException.
     */
    @JsonKey
    private Integer totalrows;
    @JsonKey
    private Integer totalpage;
    @JsonKey
    private Integer page;
    @JsonKey
    private Integer rows;
    /**
     * The list is stored and returned by reference, so the caller that set it and the caller that
     * reads it share one list object.
     */
    @JsonKey
    private List<Remind> list;

    public Integer getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(Integer totalrows) {
        this.totalrows = totalrows;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    /**
     * Returns the stored list or null; it is never replaced with an empty list here.
     */
    public List<Remind> getList() {
        return list;
    }

    public void setList(List<Remind> list) {
        this.list = list;
    }

    /**
     * Prints the counters and then the list, whose elements are rendered by Remind.toString.
     */
    @Override
    public String toString() {
        return "GetRemindList{" +
                "totalrows=" + totalrows +
                "totalpage=" + totalpage +
                "page=" + page +
                "rows=" + rows +
                "," + "list=" + list +
                "}";
    }

    /**
     * One remind entry: the identifiers, texts and times are strings, while issee and istodo are
     * the only Integer fields and may be null.
     */
    public static class Remind {
        @JsonKey
        private String rmid;
        @JsonKey
        private String rmtype;
        @JsonKey
        private String rmtypename;
        @JsonKey
        private String rmbody;
        @JsonKey
        private String refparm;
        @JsonKey
        private String refaddlink;
        @JsonKey
        private String rmdates;
        @JsonKey
        private String rmdateexp;
        /**
         * Boxed, so an absent value is null rather than 0; compare with equals, or unbox only
         * after a null check.
         */
        @JsonKey
        private Integer issee;
        @JsonKey
        private Integer istodo;
        @JsonKey
        private String createtime;

        public String getRmid() {
            return rmid;
        }

        public void setRmid(String rmid) {
            this.rmid = rmid;
        }

        public String getRmtype() {
            return rmtype;
        }

        public void setRmtype(String rmtype) {
            this.rmtype = rmtype;
        }

        public String getRmtypename() {
            return rmtypename;
        }

        public void setRmtypename(String rmtypename) {
            this.rmtypename = rmtypename;
        }

        public String getRmbody() {
            return rmbody;
        }

        public void setRmbody(String rmbody) {
            this.rmbody = rmbody;
        }

        public String getRefparm() {
            return refparm;
        }

        public void setRefparm(String refparm) {
            this.refparm = refparm;
        }

        public String getRefaddlink() {
            return refaddlink;
        }

        public void setRefaddlink(String refaddlink) {
            this.refaddlink = refaddlink;
        }

        public String getRmdates() {
            return rmdates;
        }

        public void setRmdates(String rmdates) {
            this.rmdates = rmdates;
        }

        public String getRmdateexp() {
            return rmdateexp;
        }

        public void setRmdateexp(String rmdateexp) {
            this.rmdateexp = rmdateexp;
        }

        public Integer getIssee() {
            return issee;
        }

        public void setIssee(Integer issee) {
            this.issee = issee;
        }

        public Integer getIstodo() {
            return istodo;
        }

        public void setIstodo(Integer istodo) {
            this.istodo = istodo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Each field is preceded by a comma, including the first, so the text reads
         * Remind{,rmid=...}.
         */
        @Override
        public String toString() {
            return "Remind{" +
                    ",rmid=" + rmid +
                    ",rmtype=" + rmtype +
                    ",rmtypename=" + rmtypename +
                    ",rmbody=" + rmbody +
                    ",refparm=" + refparm +
                    ",refaddlink=" + refaddlink +
                    ",rmdates=" + rmdates +
                    ",rmdateexp=" + rmdateexp +
                    ",issee=" + issee +
                    ",istodo=" + istodo +
                    ",createtime=" + createtime +
                    "}";
        }
    }
}
