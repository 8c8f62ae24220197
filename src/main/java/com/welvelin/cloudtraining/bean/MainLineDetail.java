/*
 * Holds one record's summary fields and two lists of people, each person a MasterPerson carrying
 * only accno and memname. All fields carry @JsonKey and have plain get/set pairs. The getters
 * return the stored objects themselves, so a list obtained from getMasterperson or getJoinperson
 * is the same list this object holds. Both the outer class and MasterPerson implement
 * Serializable.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

public class MainLineDetail implements Serializable {

    @JsonKey
    private String thdid;
    @JsonKey
    private String thdtitle;
    @JsonKey
    private String tag;
    /**
     * Integer rather than int, so an unset status stays null. Assigning getThdstatus() to an int
     * in that case throws NullPointerException on unboxing.
     */
    @JsonKey
    private Integer thdstatus;
    @JsonKey
    private String createusername;
    @JsonKey
    private String createtime;
    @JsonKey
    private List<MasterPerson> masterperson;

    /**
     * Uses the same MasterPerson type as masterperson, and either list stays null until its setter
     * runs.
     */
    @JsonKey
    private List<MasterPerson> joinperson;

    public List<MasterPerson> getJoinperson() {
        return joinperson;
    }

    public void setJoinperson(List<MasterPerson> joinperson) {
        this.joinperson = joinperson;
    }

    /**
     * Prints thdstatus inside quotes although it is an Integer. Each list is expanded through
     * MasterPerson.toString, and an unset list prints as "null".
     */
    @Override
    public String toString() {
        return "MainLineDetail{" +
                "thdid='" + thdid + '\'' +
                ", thdtitle='" + thdtitle + '\'' +
                ", tag='" + tag + '\'' +
                ", thdstatus='" + thdstatus + '\'' +
                ", createusername='" + createusername + '\'' +
                ", createtime='" + createtime + '\'' +
                ", masterperson=" + masterperson +
                ", joinperson=" + joinperson +
                '}';
    }

    public String getThdid() {
        return thdid;
    }

    public void setThdid(String thdid) {
        this.thdid = thdid;
    }

    public String getThdtitle() {
        return thdtitle;
    }

    public void setThdtitle(String thdtitle) {
        this.thdtitle = thdtitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getThdstatus() {
        return thdstatus;
    }

    public void setThdstatus(Integer thdstatus) {
        this.thdstatus = thdstatus;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<MasterPerson> getMasterperson() {
        return masterperson;
    }

    public void setMasterperson(List<MasterPerson> masterperson) {
        this.masterperson = masterperson;
    }

    /**
     * Serializable as well, because serializing a MainLineDetail also writes the list elements. A
     * non-serializable element would make that fail with NotSerializableException.
     */
    public static class MasterPerson implements Serializable {
        @JsonKey
        private String accno;
        @JsonKey
        private String memname;

        @Override
        public String toString() {
            return "MasterPerson{" +
                    "accno='" + accno + '\'' +
                    ", memname='" + memname + '\'' +
                    '}';
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }
    }
}
