/*
 * Describes one photo in a group album and carries it between Android components as a Parcelable.
 * Ten fields tagged @JsonKey mirror the reply's keys. uuid, localPath and localPathThumb are
 * untagged and are set through their setters or restored from a parcel. All thirteen fields go
 * into the parcel and come back out in the same order, with photosize as the only Long, handled by
 * writeValue and readValue instead of the string calls.
 */
package com.welvelin.cloudtraining.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

public class GroupAlbumPhoto implements Parcelable {
    @JsonKey
    private String albumid;
    @JsonKey
    private String aphid;
    @JsonKey
    private String phfileid;
    @JsonKey
    private String phminfileid;
    @JsonKey
    private String photoname;
    /**
     * A boxed Long, so it can be null. Assigning getPhotosize to a long variable unboxes it and
     * throws NullPointerException in that case.
     */
    @JsonKey
    private Long photosize;
    @JsonKey
    private String uploaddate;
    @JsonKey
    private String memname;
    @JsonKey
    private String uploadaccno;
    @JsonKey
    private String albumname;

    private String uuid;
    private String localPath;
    private String localPathThumb;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored path string as set; nothing here checks that a file exists at it.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPathThumb() {
        return localPathThumb;
    }

    public void setLocalPathThumb(String localPathThumb) {
        this.localPathThumb = localPathThumb;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAphid() {
        return aphid;
    }

    public void setAphid(String aphid) {
        this.aphid = aphid;
    }

    public String getPhfileid() {
        return phfileid;
    }

    public void setPhfileid(String phfileid) {
        this.phfileid = phfileid;
    }

    public String getPhminfileid() {
        return phminfileid;
    }

    public void setPhminfileid(String phminfileid) {
        this.phminfileid = phminfileid;
    }

    public String getPhotoname() {
        return photoname;
    }

    public void setPhotoname(String photoname) {
        this.photoname = photoname;
    }

    public Long getPhotosize() {
        return photosize;
    }

    public void setPhotosize(Long photosize) {
        this.photosize = photosize;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getUploadaccno() {
        return uploadaccno;
    }

    public void setUploadaccno(String uploadaccno) {
        this.uploadaccno = uploadaccno;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, quoting each string but not photosize. A null size therefore
        // shows as null and a null string as 'null'.
        return "GroupAlbumPhoto{" +
                "albumid='" + albumid + '\'' +
                ", aphid='" + aphid + '\'' +
                ", phfileid='" + phfileid + '\'' +
                ", phminfileid='" + phminfileid + '\'' +
                ", photoname='" + photoname + '\'' +
                ", photosize=" + photosize +
                ", uploaddate='" + uploaddate + '\'' +
                ", memname='" + memname + '\'' +
                ", uploadaccno='" + uploadaccno + '\'' +
                ", albumname='" + albumname + '\'' +
                ", uuid='" + uuid + '\'' +
                ", localPath='" + localPath + '\'' +
                ", localPathThumb='" + localPathThumb + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, because only strings and one Long are written and no file descriptors.
        return 0;
    }

    /**
     * The field order must mirror createFromParcel. photosize is written with writeValue so that a
     * null size, for example when a JSON payload lacks the photosize key, is parcelled as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumid);
        dest.writeString(aphid);
        dest.writeString(phfileid);
        dest.writeString(phminfileid);
        dest.writeString(photoname);
        // This is the only non-string value written, so it must be read back with readValue at the
        // same position.
        dest.writeValue(photosize);
        dest.writeString(uploaddate);
        dest.writeString(memname);
        dest.writeString(uploadaccno);
        dest.writeString(albumname);
        // The untagged uuid and the two paths are written after the keyed fields, so a photo keeps
        // its local file references across parcelling.
        dest.writeString(uuid);
        dest.writeString(localPath);
        dest.writeString(localPathThumb);
    }

    /**
     * Android locates the creator by the public static field name CREATOR, so the name must stay
     * as is.
     */
    public static Parcelable.Creator<GroupAlbumPhoto> CREATOR = new Creator<GroupAlbumPhoto>() {
        @Override
        public GroupAlbumPhoto createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and assigns the private fields directly. The
            // nested creator may do this because it is declared inside GroupAlbumPhoto.
            GroupAlbumPhoto gap = new GroupAlbumPhoto();
            gap.albumid = source.readString();
            gap.aphid = source.readString();
            gap.phfileid = source.readString();
            gap.phminfileid = source.readString();
            gap.photoname = source.readString();
            // readValue returns null when the size was null at the time of parcelling.
            gap.photosize = (Long) source.readValue(Long.class.getClassLoader());
            gap.uploaddate = source.readString();
            gap.memname = source.readString();
            gap.uploadaccno = source.readString();
            gap.albumname = source.readString();
            gap.uuid = source.readString();
            gap.localPath = source.readString();
            gap.localPathThumb = source.readString();
            return gap;
        }

        @Override
        public GroupAlbumPhoto[] newArray(int size) {
            // Returns an array of the requested length with all slots null.
            return new GroupAlbumPhoto[size];
        }
    };
}
