/*
 * Holds one shared-file entry from a listing together with the local state of its download. The
 * @JsonKey-annotated strings carry the listing record, while fileLocaPath, url, progress, speend,
 * status and context carry no annotation and are set only through constructors and setters. Status
 * gives each download state a number from 1 to 5 and maps numbers back, with PENDING as the
 * fallback. The class can travel both as a Serializable and as a Parcelable, but the Parcel path
 * restores only the filename, url, progress, status and upfileid that writeToParcel puts first.
 */
package com.welvelin.cloudtraining.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * 文件列表
 */
public class FileShareList implements Serializable, Parcelable {
    @JsonKey
    private String gpfsid;
    @JsonKey
    private String gpid;
    @JsonKey
    private String isdelete;
    @JsonKey
    private String createuser;
    @JsonKey
    private String createtime;
    @JsonKey
    private String lupdateuser;
    @JsonKey
    private String lupdatetime;
    @JsonKey
    private String filename;
    @JsonKey
    private String uploaddate;
    @JsonKey
    private String uploadaccno;
    @JsonKey
    private String filesize;
    @JsonKey
    private String upfileid;
    @JsonKey
    private String memname;
    /**
     * Unannotated, as are url, progress, speend, status and context; this class sets all of them
     * only through constructors and setters.
     */
    private String fileLocaPath;
    private String url;
    /**
     * Starts at 0 for a new entry. No range is enforced, so whatever the setter receives is kept
     * and parcelled unchanged.
     */
    private int progress = 0;
    /**
     * Starts at 0. Unlike progress, it is neither parcelled nor printed by toString, so its value
     * is lost when the object crosses a Parcel.
     */
    private int speend = 0;
    public static final String DOWNLOAD_MSG = "com.welvelin.download_msg";
    /**
     * Each state carries a fixed int, so a state can be stored or sent as a number and turned back
     * into a state with getByValue.
     */
    public enum Status {
        PENDING(1), WAITING(2), DOWNLOADING(3), PAUSED(4), FINISHED(5);

        Status(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * Turns a stored number back into a state. Any number outside 1 to 5, for example 0 or 9,
         * yields PENDING rather than an error, so a caller cannot tell an unknown number from a
         * real pending state.
         */
        public static Status getByValue(int value) {
            switch (value) {
                case 1:
                    return PENDING;
                case 2:
                    return WAITING;
                case 3:
                    return DOWNLOADING;
                case 4:
                    return PAUSED;
                case 5:
                    return FINISHED;
                default:
                    return PENDING;
            }
        }
    }
    /**
     * New entries start as PENDING, the same state that getByValue falls back to.
     */
    private Status status = Status.PENDING;
    /**
     * Held only so callers can read it back. writeToParcel never writes it, so an entry rebuilt
     * from a Parcel has a null context.
     */
    private Context context;

    public FileShareList() {
    }

    /**
     * Stores the given path in filename, not in fileLocaPath. The CREATOR uses this constructor to
     * rebuild an entry from a Parcel.
     */
    public FileShareList(String filepath, String url) {
        this.filename = filepath;
        this.url = url;
    }

    /**
     * Same as the two-argument constructor, but it also keeps the Context.
     */
    public FileShareList(String filepath, String url, Context context) {
        this.filename = filepath;
        this.url = url;
        this.context = context;
    }

    public int getSpeend() {
        return speend;
    }

    public void setSpeend(int speend) {
        this.speend = speend;
    }

    public String getFileLocaPath() {
        return fileLocaPath;
    }

    public void setFileLocaPath(String fileLocaPath) {
        this.fileLocaPath = fileLocaPath;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getGpfsid() {
        return gpfsid;
    }

    public void setGpfsid(String gpfsid) {
        this.gpfsid = gpfsid;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLupdateuser() {
        return lupdateuser;
    }

    public void setLupdateuser(String lupdateuser) {
        this.lupdateuser = lupdateuser;
    }

    public String getLupdatetime() {
        return lupdatetime;
    }

    public void setLupdatetime(String lupdatetime) {
        this.lupdatetime = lupdatetime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    public String getUploadaccno() {
        return uploadaccno;
    }

    public void setUploadaccno(String uploadaccno) {
        this.uploadaccno = uploadaccno;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUpfileid() {
        return upfileid;
    }

    public void setUpfileid(String upfileid) {
        this.upfileid = upfileid;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    /**
     * Writes filename, url, progress, status and upfileid first, in the order the CREATOR reads
     * them, so that prefix must keep the same order on both sides. The strings written after
     * upfileid are not read back by createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filename);
        dest.writeString(this.url);
        dest.writeInt(this.progress);
        // writeValue records a type tag along with the enum so that readValue can rebuild it; a
        // null status also goes through this call.
        dest.writeValue(this.status);
        dest.writeString(this.upfileid);
        dest.writeString(this.gpfsid);
        dest.writeString(this.gpid);
        dest.writeString(this.isdelete);
        dest.writeString(this.createuser);
        dest.writeString(this.createtime);
        dest.writeString(this.lupdateuser);
        dest.writeString(this.lupdatetime);
        dest.writeString(this.uploaddate);
        dest.writeString(this.uploadaccno);
        dest.writeString(this.filesize);
        dest.writeString(this.memname);
        // A Context cannot be parcelled, so an empty slot is written in its place.
        dest.writeValue(null);
    }

    public static final Parcelable.Creator<FileShareList> CREATOR = new Parcelable.Creator<FileShareList>() {
        @Override
        public FileShareList createFromParcel(Parcel in) {
            String filename = in.readString();
            String url = in.readString();
            int progress = in.readInt();
            // Reads back the status written by writeValue, using this class's loader to resolve
            // the enum type. The cast relies on the fourth value written being a Status.
            Status status = (Status) in.readValue(FileShareList.class.getClassLoader());
            String upfileid = in.readString();
            // Builds the entry through the two-argument constructor, so context stays null, and
            // then sets progress, status and upfileid from the values just read.
            FileShareList appContent = new FileShareList(filename, url);
            appContent.setProgress(progress);
            appContent.setStatus(status);
            appContent.setUpfileid(upfileid);
            return appContent;
        }

        // Lets the Parcel machinery allocate typed arrays; for example, size 3 gives three null
        // slots.
        @Override
        public FileShareList[] newArray(int size) {
            return new FileShareList[size];
        }
    };


    /**
     * Prints only the annotated record fields; url, progress, speend, status, fileLocaPath and
     * context do not appear.
     */
    @Override
    public String toString() {
        return "FileshareList{" +
                "gpfsid='" + gpfsid + '\'' +
                ", gpid='" + gpid + '\'' +
                ", isdelete='" + isdelete + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createtime='" + createtime + '\'' +
                ", lupdateuser='" + lupdateuser + '\'' +
                ", lupdatetime='" + lupdatetime + '\'' +
                ", filename='" + filename + '\'' +
                ", uploaddate='" + uploaddate + '\'' +
                ", uploadaccno='" + uploadaccno + '\'' +
                ", filesize='" + filesize + '\'' +
                ", upfileid='" + upfileid + '\'' +
                ", memname='" + memname + '\'' +
                '}';
    }
}
