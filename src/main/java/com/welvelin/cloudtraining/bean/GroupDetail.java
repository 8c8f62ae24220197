/*
 * Holds one group's details as read from JSON through @JsonKey fields, including its list of
 * GroupMember entries. findOwner walks that list and flags as owner the first member whose type is
 * "9" and whose gpmno equals the group's gpcaccno, so it must be called after both are set.
 * GroupMember adds local fields that carry no @JsonKey: a level number, display and selection
 * flags, and a nested child GroupDetail. Both classes implement Serializable.
 */
package com.welvelin.cloudtraining.bean;

import android.text.TextUtils;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

public class GroupDetail implements Serializable {

    @JsonKey
    private String gpid;            // 群id
    @JsonKey
    private String gpname;          // 群名
    @JsonKey
    private String [] tag;          // 群标签每一个都是录入字符串，请APP自行使用空格隔开，作为群标签。（eg:小米 seven 4799）
    @JsonKey
    private String groupno;         // APP自定义的群号，仅供群主辅助记忆管理使用
    /**
     * Kept as a plain string, so codes such as "099" keep their leading zeros.
     */
    @JsonKey
    private String gptype;          // 群类型  （099班级群；098小组群；0000用户群；111企业群；0000私密群）
    @JsonKey
    private String gptypename;      // 群类型名称  （班级群、小组群、用户群、企业群、私密群）
    @JsonKey
    private String gpcaccno;          // 创群人账号
    @JsonKey
    private String gpface;          // 群封面
    @JsonKey
    private String sortby;          // 群成员排列方式如何排列，0:群主创建时间，1:用户加入时间  2:用户名称 降序  3:用户名称降序
    @JsonKey
    private String memcount;        // 剩余可加入群人数
    @JsonKey
    private String memcounttotal;   // 群容量
    @JsonKey
    private String discount;        // 是否有优惠，true有，false无。
    @JsonKey
    private String noticecount;     // 新消息个数（目前0为无，否则有新消息）
    @JsonKey
    private String relation;
    @JsonKey
    private String relationname;
    /**
     * Null until set; findOwner treats null and empty alike and does nothing.
     */
    @JsonKey
    private List<GroupMember> groupmember;      // 群成员

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGpname() {
        return gpname;
    }

    public void setGpname(String gpname) {
        this.gpname = gpname;
    }

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getGroupno() {
        return groupno;
    }

    public void setGroupno(String groupno) {
        this.groupno = groupno;
    }

    public String getGptype() {
        return gptype;
    }

    public void setGptype(String gptype) {
        this.gptype = gptype;
    }

    public String getGptypename() {
        return gptypename;
    }

    public void setGptypename(String gptypename) {
        this.gptypename = gptypename;
    }

    public String getGpcaccno() {
        return gpcaccno;
    }

    public void setGpcaccno(String gpcaccno) {
        this.gpcaccno = gpcaccno;
    }

    public String getGpface() {
        return gpface;
    }

    public void setGpface(String gpface) {
        this.gpface = gpface;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public String getMemcount() {
        return memcount;
    }

    public void setMemcount(String memcount) {
        this.memcount = memcount;
    }

    public String getMemcounttotal() {
        return memcounttotal;
    }

    public void setMemcounttotal(String memcounttotal) {
        this.memcounttotal = memcounttotal;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNoticecount() {
        return noticecount;
    }

    public void setNoticecount(String noticecount) {
        this.noticecount = noticecount;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public List<GroupMember> getGroupmember() {
        return groupmember;
    }

    public void setGroupmember(List<GroupMember> groupmember) {
        this.groupmember = groupmember;
    }

    /**
     * Scans members in list order and stops at the first match, so at most one member is flagged
     * per call. It never clears isOwner on the others, so calling it again after gpcaccno changes
     * can leave two members flagged. For example, with gpcaccno "B" and members {type "4", no "B"}
     * and {type "9", no "B"}, only the second is flagged because the first fails the type test.
     */
    public void findOwner() {
        if (groupmember != null && groupmember.size() > 0) {
            for (GroupMember gm : groupmember) {
                // Reads gm.gpmtype directly, which the outer class may do with its nested class's
                // private field. Calling equals on the literal keeps a null type from throwing.
                // The isEmpty check skips a null or empty gpmno before the comparison, which is
                // false when gpcaccno is null.
                if ("9".equals(gm.gpmtype) && !TextUtils.isEmpty(gm.getGpmno())
                        && gm.getGpmno().equals(gpcaccno)) {
                    gm.setOwner(true);
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        // tag is an array, so it prints as its type and hash rather than its elements; groupmember
        // prints each member's toString.
        return "GroupDetail{" + "gpid='" + gpid + '\'' + ", gpname='" + gpname
                + '\'' + ", tag='" + tag + '\'' + ", groupno='" + groupno + '\''
                + ", gptype='" + gptype + '\'' + ", gptypename='" + gptypename
                + '\'' + ", gpcaccno='" + gpcaccno + '\'' + ", gpface='"
                + gpface + '\'' + ", sortby='" + sortby + '\'' + ", memcount='"
                + memcount + '\'' + ", memcounttotal='" + memcounttotal + '\''
                + ", discount='" + discount + '\'' + ", noticecount='"
                + noticecount + '\'' + ", relation='" + relation + '\''
                + ", relationname='" + relationname + '\'' + ", groupmember="
                + groupmember + '}';
    }

    public static class GroupMember implements Serializable{
        @JsonKey
        private String gpmid;       // 成员id
        @JsonKey
        private String gpmtype;     // 成员类型  （4人员；9群主；）
        /**
         * This is the value findOwner compares against the group's gpcaccno.
         */
        @JsonKey
        private String gpmno;       // 陆游号（四码）
        @JsonKey
        private String name;        // 名称
        @JsonKey
        private String headimg;     // 头像
        @JsonKey
        private String membercount;

        //本地字段
        private boolean isOwner = false;
        /**
         * Level number, 0 by default; nothing in this class reads it.
         */
        private int treeLv = 0;
        /**
         * Defaults to true, unlike the other two local flags.
         */
        private boolean isDisplay = true;
        private boolean isSelected = false;

        //本地组建子节点
        private GroupDetail gdChild;

        public String getGpmid() {
            return gpmid;
        }

        public void setGpmid(String gpmid) {
            this.gpmid = gpmid;
        }

        public String getGpmtype() {
            return gpmtype;
        }

        public void setGpmtype(String gpmtype) {
            this.gpmtype = gpmtype;
        }

        public String getGpmno() {
            return gpmno;
        }

        public void setGpmno(String gpmno) {
            this.gpmno = gpmno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getMembercount() {
            return membercount;
        }

        public void setMembercount(String membercount) {
            this.membercount = membercount;
        }

        /**
         * Starts false; findOwner sets it only to true.
         */
        public boolean isOwner() {
            return isOwner;
        }

        public void setOwner(boolean owner) {
            isOwner = owner;
        }

        public int getTreeLv() {
            return treeLv;
        }

        public void setTreeLv(int treeLv) {
            this.treeLv = treeLv;
        }

        public boolean isDisplay() {
            return isDisplay;
        }

        public void setDisplay(boolean display) {
            isDisplay = display;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Child group held by this member; it is null unless set and is printed in full by
         * toString.
         */
        public GroupDetail getGdChild() {
            return gdChild;
        }

        public void setGdChild(GroupDetail gdChild) {
            this.gdChild = gdChild;
        }

        @Override
        public String toString() {
            // gdChild's text includes that group's members and, in turn, their children, so a deep
            // tree yields a long string.
            return "GroupMember{" +
                    "gpmid='" + gpmid + '\'' +
                    ", gpmtype='" + gpmtype + '\'' +
                    ", gpmno='" + gpmno + '\'' +
                    ", name='" + name + '\'' +
                    ", headimg='" + headimg + '\'' +
                    ", membercount='" + membercount + '\'' +
                    ", isOwner=" + isOwner +
                    ", treeLv=" + treeLv +
                    ", isDisplay=" + isDisplay +
                    ", isSelected=" + isSelected +
                    ", gdChild=" + gdChild +
                    '}';
        }
    }
}
