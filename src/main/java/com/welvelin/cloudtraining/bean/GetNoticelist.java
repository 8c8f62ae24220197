/*
 * Holds one page of notice records: four Integer counters describing the paging and a list of
 * nested Notice entries, each made of string fields. Every field carries the @JsonKey annotation
 * and is reached only through plain getters and setters, which store and return values unchanged
 * with no checks or defaults. Nothing in the class ties the counters to the list, so the list size
 * need not match rows, and any counter may be null.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetNoticelist {
    /**
     * The counters are Integer wrappers rather than int, so an absent value stays null; callers
     * who unbox them must check for null first.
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
     * setList stores the reference as given, so changes made through the list returned by getList
     * show up in this object.
     */
    @JsonKey
    private List<Notice> list;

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
     * Returns the stored list itself, or null if none was set; no empty list is substituted.
     */
    public List<Notice> getList() {
        return list;
    }

    public void setList(List<Notice> list) {
        this.list = list;
    }

    /**
     * Prints the four counters followed by the list, which in turn uses each Notice's toString.
     */
    @Override
    public String toString() {
        return "GetNoticelist{" +
                "totalrows=" + totalrows +
                "totalpage=" + totalpage +
                "page=" + page +
                "rows=" + rows +
                "," + "list=" + list +
                "}";
    }

    /**
     * One notice entry in which every field, including haspic and ntdate, is kept as a String, so
     * any numeric, flag or date meaning has to be parsed by the caller.
     */
    public static class Notice {
        @JsonKey
        private String noticeid;
        @JsonKey
        private String nttitle;
        @JsonKey
        private String queries;
        @JsonKey
        private String ntdate;
        @JsonKey
        private String ntattach;
        @JsonKey
        private String haspic;
        @JsonKey
        private String description;
        @JsonKey
        private String createaccno;
        @JsonKey
        private String createname;
        @JsonKey
        private String createhead;

        public String getNoticeid() {
            return noticeid;
        }

        public void setNoticeid(String noticeid) {
            this.noticeid = noticeid;
        }

        public String getNttitle() {
            return nttitle;
        }

        public void setNttitle(String nttitle) {
            this.nttitle = nttitle;
        }

        public String getQueries() {
            return queries;
        }

        public void setQueries(String queries) {
            this.queries = queries;
        }

        public String getNtdate() {
            return ntdate;
        }

        public void setNtdate(String ntdate) {
            this.ntdate = ntdate;
        }

        public String getNtattach() {
            return ntattach;
        }

        public void setNtattach(String ntattach) {
            this.ntattach = ntattach;
        }

        public String getHaspic() {
            return haspic;
        }

        public void setHaspic(String haspic) {
            this.haspic = haspic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateaccno() {
            return createaccno;
        }

        public void setCreateaccno(String createaccno) {
            this.createaccno = createaccno;
        }

        public String getCreatename() {
            return createname;
        }

        public void setCreatename(String createname) {
            this.createname = createname;
        }

        public String getCreatehead() {
            return createhead;
        }

        public void setCreatehead(String createhead) {
            this.createhead = createhead;
        }

        /**
         * Wraps each value in single quotes, so a null field prints as 'null', the same as the
         * literal text null, and an empty one prints as ''.
         */
        @Override
        public String toString() {
            return "Notice{" +
                    "noticeid='" + noticeid + '\'' +
                    ", nttitle='" + nttitle + '\'' +
                    ", queries='" + queries + '\'' +
                    ", ntdate='" + ntdate + '\'' +
                    ", ntattach='" + ntattach + '\'' +
                    ", haspic='" + haspic + '\'' +
                    ", description='" + description + '\'' +
                    ", createaccno='" + createaccno + '\'' +
                    ", createname='" + createname + '\'' +
                    ", createhead='" + createhead + '\'' +
                    '}';
        }
    }
}
