/*
 * Holds one group-album upload record read from JSON through its @JsonKey fields, together with
 * the photos uploaded in it. completePhotoInfo copies the record's aphid, memname, uploaddate and
 * uploadaccno into every photo in album_photofile. It must therefore run after those fields and
 * the list are set, and later changes to the record are not copied again. getAlbum_photofile hands
 * out a reused ArrayList that it refills from album_photofile on every call, so the JSON list
 * stays the only source.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.ArrayList;
import java.util.List;

public class GroupAlbumPhotoRecord {

    @JsonKey
    private String                   aphid;
    @JsonKey
    private String                   gpid;
    @JsonKey
    private String                   albumid;             // 分组id
    @JsonKey
    private String                   albumname;           // 分组名
    @JsonKey
    private String                   createuser;          // 创建人账号
    @JsonKey
    private String                   memname;             // 创建人姓名
    @JsonKey
    private String                   headimg;             // 创建人头像
    @JsonKey
    private String                   uploaddate;          // 上传日期
    /**
     * The count is kept as the string received; nothing here parses it or checks it against the
     * size of album_photofile.
     */
    @JsonKey
    private String albumnum;            // 当前分组上传相片个数
    @JsonKey
    private String photonote;           // 批量上传相片时可录入一个备注，供该相册下所有相片使用
    /**
     * Source list for both the getter copy and completePhotoInfo; it is null until set.
     */
    @JsonKey
    private List<GroupAlbumPhoto>album_photofile;

    private ArrayList<GroupAlbumPhoto> album_photofile_array;
    
    @JsonKey
    private String uploadaccno;
    public String getAphid() {
        return aphid;
    }
    public void setAphid(String aphid) {
        this.aphid = aphid;
    }
    
    public String getGpid() {
        return gpid;
    }
    public void setGpid(String gpid) {
        this.gpid = gpid;
    }
    public String getAlbumid() {
        return albumid;
    }
    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }
    public String getAlbumname() {
        return albumname;
    }
    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }
    public String getCreateuser() {
        return createuser;
    }
    public void setCreateuser(String createuser) {
        this.createuser = createuser;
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
    
    public String getAlbumnum() {
        return albumnum;
    }
    public void setAlbumnum(String albumnum) {
        this.albumnum = albumnum;
    }
    public String getPhotonote() {
        return photonote;
    }
    public void setPhotonote(String photonote) {
        this.photonote = photonote;
    }
    /**
     * Returns the same ArrayList instance on every call after clearing it and copying
     * album_photofile in, so a list held from an earlier call changes under the caller. Edits made
     * to the returned list never reach album_photofile and are wiped on the next call; with no
     * source list the result is empty, not null.
     */
    public ArrayList<GroupAlbumPhoto> getAlbum_photofile() {
        if (album_photofile_array == null) {
            album_photofile_array = new ArrayList<GroupAlbumPhoto>();
        }
        album_photofile_array.clear();
        if (album_photofile != null) {
            album_photofile_array.addAll(album_photofile);
        }
        return album_photofile_array;
    }
    /**
     * Stores the given reference as is; the next getAlbum_photofile call reflects it.
     */
    public void setAlbum_photofile(List<GroupAlbumPhoto> album_photofile) {
        this.album_photofile = album_photofile;
    }


    public void completePhotoInfo() {
        // A null list is skipped, and an empty list leaves nothing to do.
        if (album_photofile != null) {
            for (int i = 0 ; i < album_photofile.size(); i++) {
                // Each photo's own values for these four fields are overwritten, with null when
                // the record's field is null.
                album_photofile.get(i).setAphid(aphid);
                album_photofile.get(i).setMemname(memname);
                album_photofile.get(i).setUploaddate(uploaddate);
                album_photofile.get(i).setUploadaccno(uploadaccno);
            }
        }
    }
    @Override
    public String toString() {
        // album_photofile_array prints whatever the last getter call copied, or null if the getter
        // was never called.
        return "GroupAlbumPhotoRecord{" + "aphid='" + aphid + '\'' + ", gpid='"
                + gpid + '\'' + ", albumid='" + albumid + '\'' + ", albumname='"
                + albumname + '\'' + ", createuser='" + createuser + '\''
                + ", memname='" + memname + '\'' + ", headimg='" + headimg
                + '\'' + ", uploaddate='" + uploaddate + '\''
                + ", uploadaccno='" + uploadaccno + '\'' + ", albumnum='"
                + albumnum + '\'' + ", photonote='" + photonote + '\''
                + ", album_photofile=" + album_photofile
                + ", album_photofile_array=" + album_photofile_array + '}';
    }

}
