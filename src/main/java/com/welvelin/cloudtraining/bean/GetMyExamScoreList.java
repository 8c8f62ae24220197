/*
 * Models a paged list of exam score rows. GetMyExamScoreList carries the same four string paging
 * values as GetMyExamList and a List of GetMyExamScore. Each row holds only string fields, each
 * with a plain getter and setter, plus a toString that prints them all. Neither class implements
 * Serializable, unlike the entries in GetMyExamList.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * Has no toString of its own, so printing it gives Object's class name and hash code rather than
 * the rows; print getList() to see the rows.
 */
public class GetMyExamScoreList {

    /**
     * Paging values are strings, as in GetMyExamList, and must be parsed before any arithmetic; a
     * null or blank value makes Integer.parseInt throw.
     */
    @JsonKey
    private String totalrows;

    @JsonKey
    private String totalpage;

    @JsonKey
    private String page;

    @JsonKey
    private String rows;

    /**
     * The getter returns this same list object, and the field stays null until setList is called.
     */
    @JsonKey
    private List<GetMyExamScore> list;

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

    public List<GetMyExamScore> getList() {
        return list;
    }

    public void setList(List<GetMyExamScore> list) {
        this.list = list;
    }

    /**
     * One score row. Every value here is a String, including exmscores, whereas GetMyExam stores
     * exmscores as an Integer. Comparing the two needs a conversion such as Integer.valueOf, which
     * throws NumberFormatException on null or non-numeric text.
     */
    public static class GetMyExamScore {

        @JsonKey
        private String exmid;

        @JsonKey
        private String exmscores;

        @JsonKey
        private String asnscore;

        @JsonKey
        private String ppname;

        @JsonKey
        private String ppscore;

        @JsonKey
        private String accno;

        @JsonKey
        private String ansdates;

        @JsonKey
        private String ansdatee;

        @JsonKey
        private String memname;

        @JsonKey
        private String company;

        /**
         * ppid is declared last and its getter and setter sit after toString, but toString still
         * prints it.
         */
        @JsonKey
        private String ppid;

        public String getExmid() {
            return exmid;
        }

        public void setExmid(String exmid) {
            this.exmid = exmid;
        }

        public String getExmscores() {
            return exmscores;
        }

        public void setExmscores(String exmscores) {
            this.exmscores = exmscores;
        }

        public String getAsnscore() {
            return asnscore;
        }

        public void setAsnscore(String asnscore) {
            this.asnscore = asnscore;
        }

        public String getPpname() {
            return ppname;
        }

        public void setPpname(String ppname) {
            this.ppname = ppname;
        }

        public String getPpscore() {
            return ppscore;
        }

        public void setPpscore(String ppscore) {
            this.ppscore = ppscore;
        }

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getAnsdates() {
            return ansdates;
        }

        public void setAnsdates(String ansdates) {
            this.ansdates = ansdates;
        }

        public String getAnsdatee() {
            return ansdatee;
        }

        public void setAnsdatee(String ansdatee) {
            this.ansdatee = ansdatee;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        /**
         * Wraps each value in single quotes, so a null field appears as 'null', the same as the
         * text "null".
         */
        @Override
        public String toString() {
            return "GetMyExamScore{" +
                    "exmid='" + exmid + '\'' +
                    ", exmscores='" + exmscores + '\'' +
                    ", asnscore='" + asnscore + '\'' +
                    ", ppname='" + ppname + '\'' +
                    ", ppscore='" + ppscore + '\'' +
                    ", accno='" + accno + '\'' +
                    ", ansdates='" + ansdates + '\'' +
                    ", ansdatee='" + ansdatee + '\'' +
                    ", memname='" + memname + '\'' +
                    ", company='" + company + '\'' +
                    ", ppid='" + ppid + '\'' +
                    '}';
        }

        public String getPpid() {
            return ppid;
        }

        public void setPpid(String ppid) {
            this.ppid = ppid;
        }
    }

}
