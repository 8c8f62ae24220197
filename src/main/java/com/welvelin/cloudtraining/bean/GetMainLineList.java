/*
 * Holds one page of main-line entries together with its paging counters. The outer class carries
 * totalrows, totalpage, page and rows as boxed Integers, and the nested MainLine class holds the
 * text fields of each entry. Callers read paging values from the outer getters and iterate getList
 * for the entries themselves.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 主线列表返回实体类
 */

public class GetMainLineList {
    /**
     * Boxed Integer, like the other three counters, so an absent value stays null; unboxing it
     * into an int, for example as a loop bound, throws NullPointerException.
     */
    @JsonKey
    private Integer totalrows;

    @JsonKey
    private Integer totalpage;

    @JsonKey
    private Integer page;

    @JsonKey
    private Integer rows;

    @JsonKey
    private List<MainLine> list;

    /**
     * Keeps every field of an entry as a String, createtime included, so any date handling has to
     * parse the text first.
     */
    public static class MainLine{
        @JsonKey
        private String thdid;
        @JsonKey
        private String createusername;
        @JsonKey
        private String tag;
        @JsonKey
        private String createtime;
        @JsonKey
        private String thdtitle;

        @Override
        public String toString() {
            return "MainLine{" +
                    "thdid='" + thdid + '\'' +
                    ", thdtitle='" + thdtitle + '\'' +
                    ", createusername='" + createusername + '\'' +
                    ", tag='" + tag + '\'' +
                    ", createtime='" + createtime + '\'' +
                    '}';
        }

        /**
         * The only getter in the file that substitutes a value: a null title comes back as "", so
         * callers can display or compare it without a null check, while every other getter still
         * returns null.
         */
        public String getThdtitle() {
            return thdtitle==null?"":thdtitle;
        }

        public void setThdtitle(String thdtitle) {
            this.thdtitle = thdtitle;
        }

        public String getThdid() {
            return thdid;
        }

        public void setThdid(String thdid) {
            this.thdid = thdid;
        }

        public String getCreateusername() {
            return createusername;
        }

        public void setCreateusername(String createusername) {
            this.createusername = createusername;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }

    @Override
    public String toString() {
        return "GetMainLineList{" +
                "totalrows=" + totalrows +
                ", totalpage=" + totalpage +
                ", page=" + page +
                ", rows=" + rows +
                ", list=" + list +
                '}';
    }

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
     * Returns the stored list reference itself, not a copy, so adding or removing entries through
     * it changes this object's list.
     */
    public List<MainLine> getList() {
        return list;
    }

    public void setList(List<MainLine> list) {
        this.list = list;
    }
}
