/*
 * Wraps one page of results: four paging values kept as strings and a list of OrgMap entries. Only
 * OrgMap can travel in a Parcel. Its writeToParcel and CREATOR write and read the same fourteen
 * values in the same order, with latlong handled last as a string list. The outer wrapper is
 * neither Parcelable nor Serializable, so a single OrgMap, not the whole page, is what can be
 * passed through a Parcel.
 */
package com.welvelin.cloudtraining.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 地图搜索JSON父类
 */
public class GetAllOrgmapListApp {

    /**
     * The paging values stay as the strings they were set with; nothing in this class parses or
     * checks them.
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
     * Null until set. getList hands back this same list object, so changes made through it show up
     * in this wrapper.
     */
    @JsonKey
    private List<OrgMap> list;

    /**
     * Prints the paging values without quotes and the list through its own toString, which for
     * standard lists calls each OrgMap's toString.
     */
    @Override
    public String toString() {
        return "GetAllOrgmapListApp{" +
                "totalrows=" + totalrows +
                ", totalpage=" + totalpage +
                ", page=" + page +
                ", rows=" + rows +
                ", list=" + list +
                '}';
    }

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

    public List<OrgMap> getList() {
        return list;
    }

    public void setList(List<OrgMap> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created without an outer instance, which the CREATOR relies on when it
     * calls new OrgMap().
     */
    public static class OrgMap implements Parcelable {

        @JsonKey
        private String inmapid;
        @JsonKey
        private String orgid;
        @JsonKey
        private String orgname;
        @JsonKey
        private String orgmaptype;
        @JsonKey
        private String orgmaptypename;
        @JsonKey
        private String inarea;
        @JsonKey
        private String address;
        /**
         * The only non-string field. It is printed without quotes and is parcelled last, with
         * writeStringList.
         */
        @JsonKey
        private List<String> latlong;
        @JsonKey
        private String logpic;
        @JsonKey
        private String contactphone;
        @JsonKey
        private String orgdesc;
        @JsonKey
        private String sumcourse;
        @JsonKey
        private String sumnum;
        @JsonKey
        private String sumteacher;

        @Override
        public String toString() {
            return "OrgMap{" +
                    "inmapid='" + inmapid + '\'' +
                    ", orgid='" + orgid + '\'' +
                    ", orgname='" + orgname + '\'' +
                    ", orgmaptype='" + orgmaptype + '\'' +
                    ", orgmaptypename='" + orgmaptypename + '\'' +
                    ", inarea='" + inarea + '\'' +
                    ", address='" + address + '\'' +
                    ", latlong=" + latlong +
                    ", logpic='" + logpic + '\'' +
                    ", contactphone='" + contactphone + '\'' +
                    ", orgdesc='" + orgdesc + '\'' +
                    ", sumcourse='" + sumcourse + '\'' +
                    ", sumnum='" + sumnum + '\'' +
                    ", sumteacher='" + sumteacher + '\'' +
                    '}';
        }

        public String getInmapid() {
            return inmapid;
        }

        public void setInmapid(String inmapid) {
            this.inmapid = inmapid;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getOrgmaptype() {
            return orgmaptype;
        }

        public void setOrgmaptype(String orgmaptype) {
            this.orgmaptype = orgmaptype;
        }

        public String getOrgmaptypename() {
            return orgmaptypename;
        }

        public void setOrgmaptypename(String orgmaptypename) {
            this.orgmaptypename = orgmaptypename;
        }

        public String getInarea() {
            return inarea;
        }

        public void setInarea(String inarea) {
            this.inarea = inarea;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getLatlong() {
            return latlong;
        }

        public void setLatlong(List<String> latlong) {
            this.latlong = latlong;
        }

        public String getLogpic() {
            return logpic;
        }

        public void setLogpic(String logpic) {
            this.logpic = logpic;
        }

        public String getContactphone() {
            return contactphone;
        }

        public void setContactphone(String contactphone) {
            this.contactphone = contactphone;
        }

        public String getOrgdesc() {
            return orgdesc;
        }

        public void setOrgdesc(String orgdesc) {
            this.orgdesc = orgdesc;
        }

        public String getSumcourse() {
            return sumcourse;
        }

        public void setSumcourse(String sumcourse) {
            this.sumcourse = sumcourse;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getSumteacher() {
            return sumteacher;
        }

        public void setSumteacher(String sumteacher) {
            this.sumteacher = sumteacher;
        }

        /**
         * Returns 0 because nothing written is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the strings in declaration order, except that latlong is skipped here and written
         * at the end. createFromParcel reads in exactly this order, so adding, removing or moving
         * a field means changing both methods in the same way; otherwise every later value lands
         * in the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.inmapid);
            dest.writeString(this.orgid);
            dest.writeString(this.orgname);
            dest.writeString(this.orgmaptype);
            dest.writeString(this.orgmaptypename);
            dest.writeString(this.inarea);
            dest.writeString(this.address);
            dest.writeString(this.logpic);
            dest.writeString(this.contactphone);
            dest.writeString(this.orgdesc);
            dest.writeString(this.sumcourse);
            dest.writeString(this.sumnum);
            dest.writeString(this.sumteacher);
            // writeStringList records the list length first, or -1 for a null list. As a result, a
            // null latlong comes back as null and an empty one comes back as an empty list.
            dest.writeStringList(this.latlong);
        }

        /**
         * Android looks up this field by the name CREATOR to rebuild OrgMap objects from a Parcel,
         * for example when a list of them is read back.
         */
        public static Parcelable.Creator<OrgMap> CREATOR = new Parcelable.Creator<OrgMap>() {

            @Override
            public OrgMap createFromParcel(Parcel source) {
                // Assigns the private fields directly, which is allowed because the creator is
                // nested inside OrgMap.
                OrgMap om = new OrgMap();
                om.inmapid = source.readString();
                om.orgid = source.readString();
                om.orgname = source.readString();
                om.orgmaptype = source.readString();
                om.orgmaptypename = source.readString();
                om.inarea = source.readString();
                om.address = source.readString();
                om.logpic = source.readString();
                om.contactphone = source.readString();
                om.orgdesc = source.readString();
                om.sumcourse = source.readString();
                om.sumnum = source.readString();
                om.sumteacher = source.readString();
                // For a non-null list, createStringArrayList returns an ArrayList. A LinkedList
                // set before parcelling therefore comes back as an ArrayList holding the same
                // strings in the same order.
                om.latlong = source.createStringArrayList();
                return om;
            }

            // Lets the Parcel machinery allocate typed arrays; every slot starts as null.
            @Override
            public OrgMap[] newArray(int size) {
                return new OrgMap[size];
            }
        };
    }
}
