/*
 * Models one page of a paged thread listing: four paging counters plus a list of ThreadApp rows,
 * each row holding the identifying and display fields of a single thread. Every field carries
 * @JsonKey, the same marker the sibling beans in this package use, and the accessors just store
 * and return values with no checks. Callers set the counters and the list separately, so nothing
 * keeps the list size in line with rows or page in line with totalpage.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class ThreadListApp {
    /**
     * Counters are boxed Integer rather than int, so each stays null when never set instead of
     * reading as 0.
     */
    @JsonKey
    private Integer totalrows;
    @JsonKey
    private Integer totalpage;
    @JsonKey
    private Integer page;
    @JsonKey
    private Integer rows;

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
     * Declared after the counter accessors but marked the same way; holds the rows of the current
     * page.
     */
    @JsonKey
    private List<ThreadApp> list;

    /**
     * Static nested, so rows can be created without an enclosing ThreadListApp instance.
     */
    public static class ThreadApp {
        @JsonKey
        private String threadinfoid;
        @JsonKey
        private String tdtitle;
        @JsonKey
        private String createtime;
        @JsonKey
        private String createuser;
        @JsonKey
        private String accnoName;
        @JsonKey
        private String thdkdname;
        /**
         * The only numeric row field; like the counters it is boxed and may be null.
         */
        @JsonKey
        private Integer thdstatus;

        public Integer getThdstatus() {
            return thdstatus;
        }

        public void setThdstatus(Integer thdstatus) {
            this.thdstatus = thdstatus;
        }

        public String getThreadinfoid() {
            return threadinfoid;
        }

        public void setThreadinfoid(String threadinfoid) {
            this.threadinfoid = threadinfoid;
        }

        public String getTdtitle() {
            return tdtitle;
        }

        public void setTdtitle(String tdtitle) {
            this.tdtitle = tdtitle;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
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

        public String getThdkdname() {
            return thdkdname;
        }

        public void setThdkdname(String thdkdname) {
            this.thdkdname = thdkdname;
        }

        @Override
        public String toString() {
            return "ThreadApp{" +
                    "," +
                    "threadinfoid=" + threadinfoid +
                    ",tdtitle=" + tdtitle +
                    ",createtime=" + createtime +
                    ",createuser=" + createuser +
                    ",accnoName=" + accnoName +
                    ",thdkdname=" + thdkdname +
                    ",thdstatus=" + thdstatus +
                    "}";
        }
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object's
     * rows.
     */
    public List<ThreadApp> getList() {
        return list;
    }

    public void setList(List<ThreadApp> list) {
        this.list = list;
    }

    /**
     * Row text comes from the list's own toString, which calls ThreadApp.toString for each
     * element; a null list prints as the word null.
     */
    @Override
    public String toString() {
        return "ThreadListApp{" +
                "totalrows=" + totalrows +
                "totalpage=" + totalpage +
                "page=" + page +
                "rows=" + rows +
                "," +
                "list=" + list +
                "}";
    }
}
