/*
 * Wraps one page of records: text fields for the total row count, current page, total pages and
 * rows, plus the list of entries on that page. The entries use the nested CollectList.Collect,
 * which has nine text fields, not the empty top-level Collect in the same package. Inside this
 * file the member class shadows the top-level one. Every field is a String or a list, stored and
 * returned as given, with no parsing or paging arithmetic.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class CollectList {

    /**
     * Paging counts are kept as text; nothing here parses them or checks that page lies within
     * totalpage.
     */
    @JsonKey
    private String totalrows;
    @JsonKey
    private String page;
    @JsonKey
    private String totalpage;
    @JsonKey
    private String rows;
    /**
     * Removing or renaming the nested class would make this name refer to the empty top-level
     * Collect, and the code would still compile.
     */
    @JsonKey
    private List<Collect> list;

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Returns the stored list, not a copy; it is null until set.
     */
    public List<Collect> getList() {
        return list;
    }

    public void setList(List<Collect> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CollectList{" + "totalrows=" + totalrows + "totalpage=" + totalpage + "page=" + page + "rows=" + rows + ",list=" + list + "}";
    }

    /**
     * One record with nine text fields, any of which may be null; none is validated, and favparams
     * is kept as a single String.
     */
    public static class Collect {

        @JsonKey
        private String favid;
        @JsonKey
        private String favtypes;
        @JsonKey
        private String favtypesname;
        @JsonKey
        private String favurl;
        @JsonKey
        private String favdate;
        @JsonKey
        private String favparams;
        @JsonKey
        private String favname;
        @JsonKey
        private String favpics;
        @JsonKey
        private String favaut; // 作者

        public String getFavid() {
            return favid;
        }

        public void setFavid(String favid) {
            this.favid = favid;
        }

        public String getFavtypes() {
            return favtypes;
        }

        public void setFavtypes(String favtypes) {
            this.favtypes = favtypes;
        }

        public String getFavtypesname() {
            return favtypesname;
        }

        public void setFavtypesname(String favtypesname) {
            this.favtypesname = favtypesname;
        }

        public String getFavurl() {
            return favurl;
        }

        public void setFavurl(String favurl) {
            this.favurl = favurl;
        }

        public String getFavdate() {
            return favdate;
        }

        public void setFavdate(String favdate) {
            this.favdate = favdate;
        }

        public String getFavparams() {
            return favparams;
        }

        public void setFavparams(String favparams) {
            this.favparams = favparams;
        }

        public String getFavname() {
            return favname;
        }

        public void setFavname(String favname) {
            this.favname = favname;
        }

        public String getFavpics() {
            return favpics;
        }

        public void setFavpics(String favpics) {
            this.favpics = favpics;
        }

        public String getFavaut() {
            return favaut;
        }

        public void setFavaut(String favaut) {
            this.favaut = favaut;
        }

        /**
         * Prints each field bare, without quotes, so a null field shows as the text null.
         */
        @Override
        public String toString() {
            return "Collect{" +
                    "," + "favid=" + favid +
                    ",favtypes=" + favtypes +
                    ",favtypesname=" + favtypesname +
                    ",favurl=" + favurl +
                    ",favdate=" + favdate +
                    ",favparams=" + favparams +
                    ",favname=" + favname +
                    ",favpics=" + favpics +
                    ",favaut=" + favaut +
                    "}";
        }
    }
}
