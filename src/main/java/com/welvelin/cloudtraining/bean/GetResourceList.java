/*
 * Holds one page of resource records and lets a single record be passed between Android components
 * as a Parcel. The outer class keeps its four paging counters as strings, unlike the Integer
 * counters of the notice and remind list beans, so callers must parse them before doing
 * arithmetic. Each nested Resource keeps twenty-three string fields. writeToParcel writes them in
 * a fixed order, and CREATOR reads them back in that same order into a fresh instance built
 * through the setters. Only Resource implements Parcelable; the outer page object does not.
 */
package com.welvelin.cloudtraining.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetResourceList {
    /**
     * Because the counters are strings, values such as an empty string or a non-number reach the
     * caller unchanged, and Integer.parseInt on them throws NumberFormatException.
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
     * The list is kept by reference: getList returns the same list object that setList stored, or
     * null if none was set.
     */
    @JsonKey
    private List<Resource> list;

    public String getTotalrows() {
        return totalrows;
    }

    /**
     * Stores the text as given, with no check that it is numeric.
     */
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

    public List<Resource> getList() {
        return list;
    }

    public void setList(List<Resource> list) {
        this.list = list;
    }

    /**
     * Quotes the counters, so a null one prints as 'null'; the list prints through each Resource's
     * toString.
     */
    @Override
    public String toString() {
        return "GetResourceList{" +
                "totalrows='" + totalrows + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", rows='" + rows + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One resource entry that can travel inside an Intent or Bundle because it implements
     * Parcelable. All fields are strings, including filesize, score and videolength, so any
     * arithmetic on them needs parsing first.
     */
    public static class Resource implements Parcelable {
        @JsonKey
        private String fileid;
        @JsonKey
        private String filetitle;
        @JsonKey
        private String reskind;
        @JsonKey
        private String suffix;
        @JsonKey
        private String filekey;
        @JsonKey
        private String filepath;
        @JsonKey
        private String coverkey;
        @JsonKey
        private String coverpath;
        @JsonKey
        private String classify;
        @JsonKey
        private String classifyname;
        @JsonKey
        private String filelabel;
        @JsonKey
        private String note;
        @JsonKey
        private String uploader;
        @JsonKey
        private String resolution;
        @JsonKey
        private String videolength;
        @JsonKey
        private String filesize;
        /**
         * integral, downnum, viewnum and score stay strings, and no numeric conversion happens in
         * this class.
         */
        @JsonKey
        private String integral;
        @JsonKey
        private String downnum;
        @JsonKey
        private String viewnum;
        @JsonKey
        private String score;
        @JsonKey
        private String createtime;
        @JsonKey
        private String state;
        /**
         * fileUrl is declared last and its accessors sit after the Parcelable methods, but it is
         * still part of the parcel, written and read as the final string.
         */
        @JsonKey
        private String fileUrl;

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getFiletitle() {
            return filetitle;
        }

        public void setFiletitle(String filetitle) {
            this.filetitle = filetitle;
        }

        public String getReskind() {
            return reskind;
        }

        public void setReskind(String reskind) {
            this.reskind = reskind;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public String getFilekey() {
            return filekey;
        }

        public void setFilekey(String filekey) {
            this.filekey = filekey;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getCoverkey() {
            return coverkey;
        }

        public void setCoverkey(String coverkey) {
            this.coverkey = coverkey;
        }

        public String getCoverpath() {
            return coverpath;
        }

        public void setCoverpath(String coverpath) {
            this.coverpath = coverpath;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getClassifyname() {
            return classifyname;
        }

        public void setClassifyname(String classifyname) {
            this.classifyname = classifyname;
        }

        public String getFilelabel() {
            return filelabel;
        }

        public void setFilelabel(String filelabel) {
            this.filelabel = filelabel;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getUploader() {
            return uploader;
        }

        public void setUploader(String uploader) {
            this.uploader = uploader;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getVideolength() {
            return videolength;
        }

        public void setVideolength(String videolength) {
            this.videolength = videolength;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getDownnum() {
            return downnum;
        }

        public void setDownnum(String downnum) {
            this.downnum = downnum;
        }

        public String getViewnum() {
            return viewnum;
        }

        public void setViewnum(String viewnum) {
            this.viewnum = viewnum;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * The printed order places fileUrl after filekey; this order has no effect on the parcel
         * layout, which follows writeToParcel.
         */
        @Override
        public String toString() {
            return "Resource{" +
                    "fileid='" + fileid + '\'' +
                    ", filetitle='" + filetitle + '\'' +
                    ", reskind='" + reskind + '\'' +
                    ", suffix='" + suffix + '\'' +
                    ", filekey='" + filekey + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", filepath='" + filepath + '\'' +
                    ", coverkey='" + coverkey + '\'' +
                    ", coverpath='" + coverpath + '\'' +
                    ", classify='" + classify + '\'' +
                    ", classifyname='" + classifyname + '\'' +
                    ", filelabel='" + filelabel + '\'' +
                    ", note='" + note + '\'' +
                    ", uploader='" + uploader + '\'' +
                    ", resolution='" + resolution + '\'' +
                    ", videolength='" + videolength + '\'' +
                    ", filesize='" + filesize + '\'' +
                    ", integral='" + integral + '\'' +
                    ", downnum='" + downnum + '\'' +
                    ", viewnum='" + viewnum + '\'' +
                    ", score='" + score + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", state='" + state + '\'' +
                    '}';
        }

        /**
         * Android looks up the static field named CREATOR when unparceling a Parcelable, so the
         * name must stay as it is. It rebuilds a Resource by reading twenty-three strings in
         * exactly the order writeToParcel wrote them. The parcel carries no field names, so a read
         * out of step puts each value into the wrong field. Adding a field means adding a
         * readString here and a writeString in writeToParcel at the same position.
         */
        public static Creator<Resource> CREATOR = new Creator<Resource>() {
            @Override
            public Resource createFromParcel(Parcel source) {
                // Starts from an empty instance and fills it only through the setters, which store
                // each value as read.
                Resource t = new Resource();
                t.setFileid(source.readString());
                t.setFiletitle(source.readString());
                t.setReskind(source.readString());
                t.setSuffix(source.readString());
                t.setFilekey(source.readString());
                t.setFilepath(source.readString());
                t.setCoverkey(source.readString());
                t.setCoverpath(source.readString());
                t.setClassify(source.readString());
                t.setClassifyname(source.readString());
                t.setFilelabel(source.readString());
                t.setNote(source.readString());
                t.setUploader(source.readString());
                t.setResolution(source.readString());
                t.setVideolength(source.readString());
                t.setFilesize(source.readString());
                t.setIntegral(source.readString());
                t.setDownnum(source.readString());
                t.setViewnum(source.readString());
                t.setScore(source.readString());
                t.setCreatetime(source.readString());
                t.setState(source.readString());
                // fileUrl is read last to match the final writeString in writeToParcel.
                t.setFileUrl(source.readString());
                return t;
            }

            // Android uses this when it needs an array of Resources, for example for
            // Parcel.createTypedArray; the slots start as null.
            @Override
            public Resource[] newArray(int size) {
                return new Resource[size];
            }
        };

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed order that CREATOR mirrors, and flags is not used.
         * writeString accepts null and readString returns null for it, so unset fields round-trip
         * as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order starts with fileid and ends with fileUrl; reordering any line here
            // requires the same change in createFromParcel.
            dest.writeString(fileid);
            dest.writeString(filetitle);
            dest.writeString(reskind);
            dest.writeString(suffix);
            dest.writeString(filekey);
            dest.writeString(filepath);
            dest.writeString(coverkey);
            dest.writeString(coverpath);
            dest.writeString(classify);
            dest.writeString(classifyname);
            dest.writeString(filelabel);
            dest.writeString(note);
            dest.writeString(uploader);
            dest.writeString(resolution);
            dest.writeString(videolength);
            dest.writeString(filesize);
            dest.writeString(integral);
            dest.writeString(downnum);
            dest.writeString(viewnum);
            dest.writeString(score);
            dest.writeString(createtime);
            dest.writeString(state);
            // Written last, after state, to match the last read in CREATOR.
            dest.writeString(fileUrl);
        }

        public String getFileUrl() {
            return fileUrl;
        }

        /**
         * Plain setter, which CREATOR calls last when restoring a parcel.
         */
        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
