/*
 * Carries the list of registration conditions for an exam check. Each entry is a nested
 * ExamRegCondition, which can travel between Android components as a Parcelable or be written by
 * Java serialization. The outer class exposes the stored list directly and also as a fresh
 * ArrayList copy. Each condition flattens its seven fields into a Parcel in a fixed order, and its
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.welvelin.cloudtraining.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyExamCheck implements Serializable {
    @JsonKey
    private List<ExamRegCondition> regcondition;

    /**
     * Builds a new ArrayList holding the same element objects: changes to the returned list don't
     * reach regcondition, but changes to an element do. If regcondition was never set,
     * addAll(null) throws NullPointerException.
     */
    public ArrayList<ExamRegCondition> getRegconditionArray() {
        ArrayList<ExamRegCondition> r = new ArrayList<>();
        r.addAll(regcondition);
        return r;
    }

    public List<ExamRegCondition> getRegcondition() {
        return regcondition;
    }

    public void setRegcondition(List<ExamRegCondition> regcondition) {
        this.regcondition = regcondition;
    }

    @Override
    public String toString() {
        return "ApplyExamCheck{" +
                "regcondition=" + regcondition +
                '}';
    }

    public static class ExamRegCondition implements Parcelable, Serializable {
        public static final String EXAM_CONDITION_TYPE_REGISTER = "registe";
        public static final String EXAM_CONDITION_TYPE_STUDY_TIME = "studytime";// 学习时间

        @JsonKey
        private String rcndtype;
        @JsonKey
        private String refcursid;
        /**
         * Stored as text and read back through getComplete() as a boolean.
         */
        @JsonKey
        private String complete;
        @JsonKey
        private Integer margin;
        /**
         * These three start as empty strings while the other fields start null. A parcel round
         * trip keeps whatever was written, including null if a setter stored null.
         */
        @JsonKey
        private String cuspicinfo = "";
        @JsonKey
        private String feeamt = "";
        @JsonKey
        private String custitle = "";

        public String getRcndtype() {
            return rcndtype;
        }

        public void setRcndtype(String rcndtype) {
            this.rcndtype = rcndtype;
        }

        public String getRefcursid() {
            return refcursid;
        }

        public void setRefcursid(String refcursid) {
            this.refcursid = refcursid;
        }

        /**
         * True only for the exact, case-sensitive text "true"; "TRUE", "1" and null all give
         * false.
         */
        public boolean getComplete() {
            return "true".equals(complete);
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public Integer getMargin() {
            return margin;
        }

        public void setMargin(Integer margin) {
            this.margin = margin;
        }

        public String getCuspicinfo() {
            return cuspicinfo;
        }

        public void setCuspicinfo(String cuspicinfo) {
            this.cuspicinfo = cuspicinfo;
        }

        public String getFeeamt() {
            return feeamt;
        }

        public void setFeeamt(String feeamt) {
            this.feeamt = feeamt;
        }

        public String getCustitle() {
            return custitle;
        }

        public void setCustitle(String custitle) {
            this.custitle = custitle;
        }

        @Override
        public String toString() {
            return "ExamRegCondition{" +
                    "rcndtype='" + rcndtype + '\'' +
                    ", refcursid='" + refcursid + '\'' +
                    ", complete='" + complete + '\'' +
                    ", margin='" + margin + '\'' +
                    ", cuspicinfo='" + cuspicinfo + '\'' +
                    ", feeamt='" + feeamt + '\'' +
                    ", custitle='" + custitle + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returning 0 reports that the parcelled data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings go through writeString, which accepts null. margin uses writeValue, so a
            // null Integer is kept as null instead of failing on unboxing.
            dest.writeString(rcndtype);
            dest.writeString(refcursid);
            dest.writeString(complete);
            dest.writeValue(margin);
            dest.writeString(cuspicinfo);
            dest.writeString(feeamt);
            dest.writeString(custitle);
        }

        /**
         * Android looks up this public static field by name to rebuild conditions from a parcel.
         */
        public static Parcelable.Creator<ExamRegCondition> CREATOR = new Creator<ExamRegCondition>() {

            @Override
            public ExamRegCondition[] newArray(int size) {
                return new ExamRegCondition[size];
            }

            @Override
            public ExamRegCondition createFromParcel(Parcel source) {
                ExamRegCondition erc = new ExamRegCondition();
                // Reads must follow the exact order of writeToParcel; a swap would put one field's
                // value into another, for example refcursid into rcndtype.
                erc.rcndtype = source.readString();
                erc.refcursid = source.readString();
                erc.complete = source.readString();
                // readValue returns the boxed Integer or null, matching writeValue above; the
                // class loader argument resolves the value's type.
                erc.margin = (Integer) source.readValue(Integer.class.getClassLoader());
                erc.cuspicinfo = source.readString();
                erc.feeamt = source.readString();
                erc.custitle = source.readString();
                return erc;
            }
        };

    }
}
