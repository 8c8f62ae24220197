/*
 * Holds one meeting summary: string details, creator data, and three lists of people or reviews.
 * Each list field carries @JsonKey and has an untagged ArrayList buffer beside it, which its
 * getter fills and hands out. The setter only replaces the list reference. The nested MeetPerson
 * and MeetReview types implement Parcelable by writing their String fields in a fixed order and
 * reading them back in the same order through CREATOR, so the getters' lists hold Parcelable
 * elements. Meetsummary itself implements neither Parcelable nor Serializable.
 */
package com.welvelin.cloudtraining.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

import java.util.ArrayList;
import java.util.List;

public class Meetsummary {

    @JsonKey
    private String meeid;
    @JsonKey
    private String meetitle;
    /**
     * Both dates, meestatus and revround are all Strings. Nothing here parses or validates them,
     * so ordering or comparing dates is left to the caller.
     */
    @JsonKey
    private String meedates;
    @JsonKey
    private String meedatee;
    @JsonKey
    private String meeaddress;
    @JsonKey
    private String meeparticipants;
    @JsonKey
    private String meecontent;
    @JsonKey
    private String meestatus;
    @JsonKey
    private String meedispdate;
    @JsonKey
    private String revround;
    /**
     * The list as set, possibly null. toString prints this list, not the buffer below.
     */
    @JsonKey
    private List<MeetPerson> meetjudges;
    /**
     * Untagged buffer, null until the first getMeetjudges call. It receives elements only from
     * that getter.
     */
    private ArrayList<MeetPerson> meetjudgesArray;
    @JsonKey
    private List<MeetPerson> visiblep;
    /**
     * Buffer for getVisiblep, created on that getter's first call.
     */
    private ArrayList<MeetPerson> visiblepArray;
    @JsonKey
    private String createuser;
    @JsonKey
    private String createusername;
    @JsonKey
    private String headimg;
    @JsonKey
    private List<MeetReview> meetreview;
    /**
     * Buffer for getMeetreview, created on that getter's first call.
     */
    private ArrayList<MeetReview> meetreviewArray;

    public String getMeeid() {
        return meeid;
    }

    public void setMeeid(String meeid) {
        this.meeid = meeid;
    }

    public String getMeetitle() {
        return meetitle;
    }

    public void setMeetitle(String meetitle) {
        this.meetitle = meetitle;
    }

    public String getMeedates() {
        return meedates;
    }

    public void setMeedates(String meedates) {
        this.meedates = meedates;
    }

    public String getMeedatee() {
        return meedatee;
    }

    public void setMeedatee(String meedatee) {
        this.meedatee = meedatee;
    }

    public String getMeeaddress() {
        return meeaddress;
    }

    public void setMeeaddress(String meeaddress) {
        this.meeaddress = meeaddress;
    }

    public String getMeeparticipants() {
        return meeparticipants;
    }

    public void setMeeparticipants(String meeparticipants) {
        this.meeparticipants = meeparticipants;
    }

    public String getMeecontent() {
        return meecontent;
    }

    public void setMeecontent(String meecontent) {
        this.meecontent = meecontent;
    }

    public String getMeestatus() {
        return meestatus;
    }

    public void setMeestatus(String meestatus) {
        this.meestatus = meestatus;
    }

    public String getMeedispdate() {
        return meedispdate;
    }

    public void setMeedispdate(String meedispdate) {
        this.meedispdate = meedispdate;
    }

    public String getRevround() {
        return revround;
    }

    public void setRevround(String revround) {
        this.revround = revround;
    }

    /**
     * Returns an ArrayList, which Parcelable list APIs need. Each call clears the same buffer and
     * copies meetjudges into it again, so a list got earlier changes too and edits to it are lost.
     * An empty list is returned if meetjudges was never set.
     */
    public ArrayList<MeetPerson> getMeetjudges() {
        if (meetjudgesArray == null){
            meetjudgesArray = new ArrayList<>();
        }
        // Clearing before the copy stops elements from stacking up across calls. Without it, two
        // calls on a two-judge list would return four entries.
        meetjudgesArray.clear();
        if (meetjudges != null) {
            meetjudgesArray.addAll(meetjudges);
        }
        return meetjudgesArray;
    }

    /**
     * Stores the reference only. The buffer keeps its old contents until getMeetjudges runs again,
     * so a list handed out earlier still shows the previous judges.
     */
    public void setMeetjudges(List<MeetPerson> meetjudges) {
        this.meetjudges = meetjudges;
    }

    /**
     * Same buffer-and-copy pattern as getMeetjudges; returns an empty list if visiblep is null.
     */
    public ArrayList<MeetPerson> getVisiblep() {
        if (visiblepArray == null){
            visiblepArray = new ArrayList<>();
        }
        visiblepArray.clear();
        if (visiblep != null) {
            visiblepArray.addAll(visiblep);
        }
        return visiblepArray;
    }

    /**
     * As with setMeetjudges, the new list reaches visiblepArray only on the next getVisiblep call.
     */
    public void setVisiblep(List<MeetPerson> visiblep) {
        this.visiblep = visiblep;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Same buffer-and-copy pattern; returns an empty list if meetreview is null.
     */
    public ArrayList<MeetReview> getMeetreview() {
        if (meetreviewArray == null){
            meetreviewArray = new ArrayList<>();
        }
        meetreviewArray.clear();
        if (meetreview != null) {
            meetreviewArray.addAll(meetreview);
        }
        return meetreviewArray;
    }

    /**
     * Same reference-only store; getMeetreview copies from it on demand.
     */
    public void setMeetreview(List<MeetReview> meetreview) {
        this.meetreview = meetreview;
    }

    /**
     * Prints meestatus without quotes, unlike the fields around it. The three lists are printed as
     * set, so an unset list shows "null" even though its getter returns an empty list.
     */
    @Override
    public String toString() {
        return "Meetsummary{" +
                "meeid='" + meeid + '\'' +
                ", meetitle='" + meetitle + '\'' +
                ", meedates='" + meedates + '\'' +
                ", meedatee='" + meedatee + '\'' +
                ", meeaddress='" + meeaddress + '\'' +
                ", meeparticipants='" + meeparticipants + '\'' +
                ", meecontent='" + meecontent + '\'' +
                ", meestatus=" + meestatus +
                ", meedispdate='" + meedispdate + '\'' +
                ", revround='" + revround + '\'' +
                ", meetjudges=" + meetjudges +
                ", visiblep=" + visiblep +
                ", createuser='" + createuser + '\'' +
                ", createusername='" + createusername + '\'' +
                ", headimg='" + headimg + '\'' +
                ", meetreview=" + meetreview +
                '}';
    }

    /**
     * Parcelable review entry with eight Strings. writeToParcel and createFromParcel must keep the
     * same field order. A field added to one but not the other, or moved in only one, shifts every
     * later value into the wrong field on read.
     */
    public static class MeetReview implements Parcelable {
        @JsonKey
        private String revid;
        @JsonKey
        private String revround;
        @JsonKey
        private String reviewdate;
        @JsonKey
        private String accno;
        @JsonKey
        private String memname;
        @JsonKey
        private String headimg;
        @JsonKey
        private String revstatus;
        @JsonKey
        private String revnote;

        public String getRevid() {
            return revid;
        }

        public void setRevid(String revid) {
            this.revid = revid;
        }

        public String getRevround() {
            return revround;
        }

        public void setRevround(String revround) {
            this.revround = revround;
        }

        public String getReviewdate() {
            return reviewdate;
        }

        public void setReviewdate(String reviewdate) {
            this.reviewdate = reviewdate;
        }

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getRevstatus() {
            return revstatus;
        }

        public void setRevstatus(String revstatus) {
            this.revstatus = revstatus;
        }

        public String getRevnote() {
            return revnote;
        }

        public void setRevnote(String revnote) {
            this.revnote = revnote;
        }

        /**
         * Labels itself "Meetreview" with a lowercase r, unlike the class name MeetReview, so
         * searches in log output should use that spelling.
         */
        @Override
        public String toString() {
            return "Meetreview{" +
                    "revid='" + revid + '\'' +
                    ", revround='" + revround + '\'' +
                    ", reviewdate='" + reviewdate + '\'' +
                    ", accno='" + accno + '\'' +
                    ", memname='" + memname + '\'' +
                    ", headimg='" + headimg + '\'' +
                    ", revstatus='" + revstatus + '\'' +
                    ", revnote='" + revnote + '\'' +
                    '}';
        }

        /**
         * Zero means the parcel holds no file descriptors, which fits since only Strings are
         * written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is revid, revround, reviewdate, accno, memname, headimg, revstatus,
            // revnote. Parcel.writeString accepts null, so unset fields come back as null.
            dest.writeString(this.revid);
            dest.writeString(this.revround);
            dest.writeString(this.reviewdate);
            dest.writeString(this.accno);
            dest.writeString(this.memname);
            dest.writeString(this.headimg);
            dest.writeString(this.revstatus);
            dest.writeString(this.revnote);
        }

        /**
         * Android's Parcel looks up a static field named CREATOR to rebuild this type, so the name
         * must stay as it is.
         */
        public static Parcelable.Creator<MeetReview> CREATOR = new Parcelable.Creator<MeetReview>() {
            @Override
            public MeetReview createFromParcel(Parcel source) {
                // Builds through the implicit no-arg constructor and assigns private fields
                // directly, which is allowed because this anonymous class sits inside MeetReview.
                MeetReview mr = new MeetReview();
                mr.revid = source.readString();
                mr.revround = source.readString();
                mr.reviewdate = source.readString();
                mr.accno = source.readString();
                mr.memname = source.readString();
                mr.headimg =source.readString();
                mr.revstatus = source.readString();
                mr.revnote = source.readString();
                return mr;
            }

            @Override
            public MeetReview[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, for use when a Parcel
                // reads typed arrays.
                return new MeetReview[size];
            }
        };
    }

    /**
     * Parcelable person entry used by meetjudges and visiblep. The same order rule as in
     * MeetReview applies to its four Strings.
     */
    public static class MeetPerson implements Parcelable {
        @JsonKey
        private String accno;
        @JsonKey
        private String memname;
        @JsonKey
        private String headimg;
        @JsonKey
        private String mobile;

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public String toString() {
            return "MeetPerson{" +
                    "accno='" + accno + '\'' +
                    ", memname='" + memname + '\'' +
                    ", headimg='" + headimg + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order accno, memname, headimg, mobile, which createFromParcel below
            // reads back one to one.
            dest.writeString(this.accno);
            dest.writeString(this.memname);
            dest.writeString(this.headimg);
            dest.writeString(this.mobile);
        }

        /**
         * Same CREATOR lookup rule as in MeetReview.
         */
        public static Parcelable.Creator<MeetPerson> CREATOR = new Parcelable.Creator<MeetPerson>() {
            @Override
            public MeetPerson createFromParcel(Parcel source) {
                // Each readString call takes the next value, so reordering these four reads alone
                // would swap fields.
                MeetPerson mp = new MeetPerson();
                mp.accno = source.readString();
                mp.memname = source.readString();
                mp.headimg = source.readString();
                mp.mobile = source.readString();
                return mp;
            }

            @Override
            public MeetPerson[] newArray(int size) {
                return new MeetPerson[size];
            }
        };
    }
}
