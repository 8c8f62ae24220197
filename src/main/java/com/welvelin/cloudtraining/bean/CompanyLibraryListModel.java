/*
 * Holds one page of a company library listing: four paging figures kept as Strings and a list of
 * nested CompanyLibraryItemModel entries, all tagged @JsonKey. Each entry pairs the tagged
 * descriptive fields of one library file with three untagged fields, loadstate, localPath and
 * checked, which keep their defaults until a setter changes them. Nothing here parses or checks a
 * value, so callers must convert the paging text themselves, and list stays null until setList is
 * called.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class CompanyLibraryListModel {

    /**
     * The four paging values are Strings, not numbers, so code that does arithmetic on them must
     * parse them and handle null or non-numeric text itself.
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
     * The getter returns this same list reference, so a change made through it, such as flipping
     * an item's checked flag, is seen by every holder of this model.
     */
    @JsonKey
    private List<CompanyLibraryItemModel> list;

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

    public List<CompanyLibraryItemModel> getList() {
        return list;
    }

    public void setList(List<CompanyLibraryItemModel> list) {
        this.list = list;
    }

    public static class CompanyLibraryItemModel {

        @JsonKey
        private String bookid;
        @JsonKey
        private String accno;
        @JsonKey
        private String booktitle;
        @JsonKey
        private String bksid;
        @JsonKey
        private String selfName;
        @JsonKey
        private String resourcename;
        @JsonKey
        private String filebookid;
        @JsonKey
        private String filesize;
        @JsonKey
        private String cuwfilesuffix;
        @JsonKey
        private String booknote;
        @JsonKey
        private String bookface;
        @JsonKey
        private String uploader;
        @JsonKey
        private String createtime;
        @JsonKey
        private String filepath;

        @JsonKey
        private String fileUrl;
        /**
         * The states exist only as numbers in the trailing note, with no constants to name them.
         * setLoadstate accepts any int, so callers must keep to 0 through 3.
         */
        private int loadstate = 0;//文件下载状态： 0 默认  1 下载中  2下载成功  3下载失败
        /**
         * Starts as null and nothing in this class fills it, so callers must check it before using
         * it as a path.
         */
        private String localPath;
        /**
         * This is a Boolean object rather than a boolean. setChecked(null) is accepted, and
         * unboxing the result of getChecked in a condition would then throw a
         * NullPointerException.
         */
        private Boolean checked = false;//是否被选中
        /**
         * Prints the fourteen fields from bookid to filepath in declaration order. fileUrl,
         * loadstate, localPath and checked do not appear, so this text does not show download or
         * selection state.
         */
        @Override
        public String toString() {
            return "CompanyLibraryItemModel{" +
                    "bookid='" + bookid + '\'' +
                    ",accno='" + accno + '\'' +
                    ",booktitle='" + booktitle + '\'' +
                    ",bksid='" + bksid + '\'' +
                    ",selfName='" + selfName + '\'' +
                    ",resourcename='" + resourcename + '\'' +
                    ",filebookid='" + filebookid + '\'' +
                    ",filesize='" + filesize + '\'' +
                    ",cuwfilesuffix='" + cuwfilesuffix + '\'' +
                    ",booknote='" + booknote + '\'' +
                    ",bookface='" + bookface + '\'' +
                    ",uploader='" + uploader + '\'' +
                    ",createtime='" + createtime + '\'' +
                    ",filepath='" + filepath + '\'' +

                    '}';
        }

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public void setBooktitle(String booktitle) {
            this.booktitle = booktitle;
        }

        public String getBksid() {
            return bksid;
        }

        public void setBksid(String bksid) {
            this.bksid = bksid;
        }

        public String getSelfName() {
            return selfName;
        }

        public void setSelfName(String selfName) {
            this.selfName = selfName;
        }

        public String getResourcename() {
            return resourcename;
        }

        public void setResourcename(String resourcename) {
            this.resourcename = resourcename;
        }

        public String getFilebookid() {
            return filebookid;
        }

        public void setFilebookid(String filebookid) {
            this.filebookid = filebookid;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getCuwfilesuffix() {
            return cuwfilesuffix;
        }

        public void setCuwfilesuffix(String cuwfilesuffix) {
            this.cuwfilesuffix = cuwfilesuffix;
        }

        public String getBooknote() {
            return booknote;
        }

        public void setBooknote(String booknote) {
            this.booknote = booknote;
        }

        public String getBookface() {
            return bookface;
        }

        public void setBookface(String bookface) {
            this.bookface = bookface;
        }

        public String getUploader() {
            return uploader;
        }

        public void setUploader(String uploader) {
            this.uploader = uploader;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public int getLoadstate() {
            return loadstate;
        }

        public void setLoadstate(int loadstate) {
            this.loadstate = loadstate;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public Boolean getChecked() {
            return checked;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

}
