/*
 * Holds one page of study records and a total row count that stays text, with each record built
 * from the nested Studyprocess class.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of the member's study records.
 */
public class StudyReclist {
    @JsonKey
    private String totalrows;
    /**
     * Stays null until set, so check it before iterating.
     */
    @JsonKey
    private List<Studyprocess> list;

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public List<Studyprocess> getList() {
        return list;
    }

    public void setList(List<Studyprocess> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "StudyReclist{" +
                "totalrows='" + totalrows + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One study record.
     */
    public static class Studyprocess {
        /**
         * Studyprocess is a static nested class, so its rows can be created without any
         * StudyReclist instance.
         */
        @JsonKey
        private String coursename;
        @JsonKey
        private String cswname;
        @JsonKey
        private String studytime;
        /**
         * Seconds, as text.
         */
        @JsonKey
        private String studylonger;

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getCswname() {
            return cswname;
        }

        public void setCswname(String cswname) {
            this.cswname = cswname;
        }

        /**
         * Returns the time text unparsed.
         */
        public String getStudytime() {
            return studytime;
        }

        public void setStudytime(String studytime) {
            this.studytime = studytime;
        }

        /**
         * Returns the raw text, so the caller parses it: "125" gives 125 seconds, which is 2 min 5
         * s. Handle null or non-numeric text before converting.
         */
        public String getStudylonger() {
            return studylonger;
        }

        public void setStudylonger(String studylonger) {
            this.studylonger = studylonger;
        }

        @Override
        public String toString() {
            return "Studyprocess{" +
                    "coursename='" + coursename + '\'' +
                    ", cswname='" + cswname + '\'' +
                    ", studytime='" + studytime + '\'' +
                    ", studylonger='" + studylonger + '\'' +
                    '}';
        }
    }
}
