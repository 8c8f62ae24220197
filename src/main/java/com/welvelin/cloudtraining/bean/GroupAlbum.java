/*
 * Describes one album in a group and can travel between Android components as a Parcelable. Its
 * eight String fields are tagged @JsonKey to match the reply's keys. writeToParcel writes them one
 * after another, and CREATOR's createFromParcel reads them back into a fresh instance in the same
 * order. The two sequences must stay aligned whenever a field is added or moved.
 */
package com.welvelin.cloudtraining.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;

public class GroupAlbum implements Parcelable {
    @JsonKey
    private String albumid;
    @JsonKey
    private String gpid;
    @JsonKey
    private String albumname;
    @JsonKey
    private String albumnum;
    @JsonKey
    private String albumcover;
    @JsonKey
    private String createuser;
    @JsonKey
    private String createtime;
    @JsonKey
    private String memname;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumnum() {
        return albumnum;
    }

    public void setAlbumnum(String albumnum) {
        this.albumnum = albumnum;
    }

    public String getAlbumcover() {
        return albumcover;
    }

    public void setAlbumcover(String albumcover) {
        this.albumcover = albumcover;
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

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    @Override
    public String toString() {
        return "GroupAlbum{" +
                "albumid='" + albumid + '\'' +
                ", gpid='" + gpid + '\'' +
                ", albumname='" + albumname + '\'' +
                ", albumnum='" + albumnum + '\'' +
                ", albumcover='" + albumcover + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createtime='" + createtime + '\'' +
                ", memname='" + memname + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, not named. Swapping two writes here without swapping the
        // reads would put, for example, the gpid text into albumid, and nothing would fail because
        // both are strings.
        dest.writeString(albumid);
        dest.writeString(gpid);
        dest.writeString(albumname);
        dest.writeString(albumnum);
        dest.writeString(albumcover);
        dest.writeString(createuser);
        dest.writeString(createtime);
        dest.writeString(memname);
    }

    /**
     * Android rebuilds the object through this public static field named CREATOR, so renaming it
     * breaks unparcelling.
     */
    public static Parcelable.Creator<GroupAlbum> CREATOR = new Creator<GroupAlbum>() {
        @Override
        public GroupAlbum createFromParcel(Parcel source) {
            // The creator is nested inside GroupAlbum, so it can assign the private fields
            // directly without setters.
            GroupAlbum ga = new GroupAlbum();
            ga.albumid = source.readString();
            ga.gpid = source.readString();
            ga.albumname = source.readString();
            ga.albumnum = source.readString();
            ga.albumcover = source.readString();
            ga.createuser = source.readString();
            ga.createtime = source.readString();
            ga.memname = source.readString();
            return ga;
        }

        @Override
        public GroupAlbum[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new GroupAlbum[size];
        }
    };
}
