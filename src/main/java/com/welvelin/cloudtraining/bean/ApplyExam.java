/*
 * Holds one exam order as a plain data object: order identifiers, dates, payment type and amounts,
 * and status codes with their display names. It also holds an optional invoice and two lists, one
 * of tracking entries and one of ordered exam lines, each typed by a nested static class. Every
 * field, in the outer and nested classes, carries the @JsonKey tag and is otherwise reached only
 * through its getter and setter. These store and return references as given, with no copying,
 * checking or conversion. The toString methods chain: the outer one embeds the invoice and both
 * lists, and each element's text comes from its nested class's toString.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * Nothing is set at construction, so every field starts null, including the invoice and both
 * lists; readers must expect null until a setter runs.
 */
public class ApplyExam {
    @JsonKey
    private String exmorderid;
    @JsonKey
    private String orderno;
    @JsonKey
    private String accno;
    @JsonKey
    private String orderdate;
    @JsonKey
    private String expiredate;
    @JsonKey
    private String expiremin;
    /**
     * Each coded field has a companion name field (paytype and paytypename, orderstatus and
     * orderstatusname, odrsystemcode and odrsystemcodename); the class stores the two
     * independently and never keeps them in step.
     */
    @JsonKey
    private String paytype;
    @JsonKey
    private String paytypename;
    /**
     * Amounts are held as text, not numbers; nothing here parses sumamt or realamt, checks that
     * they are numeric, or relates one to the other.
     */
    @JsonKey
    private String sumamt;
    @JsonKey
    private String realamt;
    @JsonKey
    private String payid;
    /**
     * isinvoice is a boxed Integer, so it can be null as well as any int; unboxing a null from
     * getIsinvoice() into an int throws NullPointerException.
     */
    @JsonKey
    private Integer isinvoice;
    @JsonKey
    private String orderstatus;
    @JsonKey
    private String orderstatusname;
    @JsonKey
    private String odrsystemcode;
    @JsonKey
    private String odrsystemcodename;
    /**
     * Held as one String despite the name; this class never splits it into separate values.
     */
    @JsonKey
    private String regaccnolist;
    @JsonKey
    private String ordernote;
    /**
     * Null when no invoice object has been set, in which case toString prints tra_invoice=null.
     */
    @JsonKey
    private TraInvoice tra_invoice;
    @JsonKey
    private List<ExmOrdertracking> exm_ordertracking;
    @JsonKey
    private List<ExmOrderDetail> exm_orderinfod;

    /**
     * Quotes most string fields but prints sumamt, realamt and isinvoice bare, so a sumamt of
     * "100" shows as sumamt=100 while an orderno of "A1" shows as orderno='A1'. The lists print
     * through List.toString, which calls each element's own toString from the nested classes
     * below.
     */
    @Override
    public String toString() {
        return "ApplyExam{" +
                "exmorderid='" + exmorderid + '\'' +
                ", orderno='" + orderno + '\'' +
                ", accno='" + accno + '\'' +
                ", orderdate='" + orderdate + '\'' +
                ", expiredate='" + expiredate + '\'' +
                ", expiremin='" + expiremin + '\'' +
                ", paytype='" + paytype + '\'' +
                ", paytypename='" + paytypename + '\'' +
                ", sumamt=" + sumamt +
                ", realamt=" + realamt +
                ", payid='" + payid + '\'' +
                ", isinvoice=" + isinvoice +
                ", orderstatus='" + orderstatus + '\'' +
                ", orderstatusname='" + orderstatusname + '\'' +
                ", odrsystemcode='" + odrsystemcode + '\'' +
                ", odrsystemcodename='" + odrsystemcodename + '\'' +
                ", regaccnolist='" + regaccnolist + '\'' +
                ", ordernote='" + ordernote + '\'' +
                ", tra_invoice=" + tra_invoice +
                ", exm_ordertracking=" + exm_ordertracking +
                ", exm_orderinfod=" + exm_orderinfod +
                '}';
    }

    /**
     * Invoice details nested inside an order; both fields are free text and either may be null.
     */
    public static class TraInvoice {
        @JsonKey
        private String invtitle;
        @JsonKey
        private String invbody;

        @Override
        public String toString() {
            return "TraInvoice{" +
                    "invtitle='" + invtitle + '\'' +
                    ", invbody='" + invbody + '\'' +
                    '}';
        }

        public String getInvtitle() {
            return invtitle;
        }

        public void setInvtitle(String invtitle) {
            this.invtitle = invtitle;
        }

        public String getInvbody() {
            return invbody;
        }

        public void setInvbody(String invbody) {
            this.invbody = invbody;
        }
    }

    /**
     * One tracking entry of an order. Its orderstatus is a separate value from the outer
     * ApplyExam.orderstatus, and nothing here links the two.
     */
    public static class ExmOrdertracking {
        @JsonKey
        private String exmodtid;
        @JsonKey
        private String trackdate;
        @JsonKey
        private String trackbody;
        @JsonKey
        private String operuse;
        @JsonKey
        private String operusename;
        @JsonKey
        private String orderstatus;

        @Override
        public String toString() {
            return "ExmOrdertracking{" +
                    "exmodtid='" + exmodtid + '\'' +
                    ", trackdate='" + trackdate + '\'' +
                    ", trackbody='" + trackbody + '\'' +
                    ", operuse='" + operuse + '\'' +
                    ", operusename='" + operusename + '\'' +
                    ", orderstatus='" + orderstatus + '\'' +
                    '}';
        }

        public String getExmodtid() {
            return exmodtid;
        }

        public void setExmodtid(String exmodtid) {
            this.exmodtid = exmodtid;
        }

        public String getTrackdate() {
            return trackdate;
        }

        public void setTrackdate(String trackdate) {
            this.trackdate = trackdate;
        }

        public String getTrackbody() {
            return trackbody;
        }

        public void setTrackbody(String trackbody) {
            this.trackbody = trackbody;
        }

        public String getOperuse() {
            return operuse;
        }

        public void setOperuse(String operuse) {
            this.operuse = operuse;
        }

        public String getOperusename() {
            return operusename;
        }

        public void setOperusename(String operusename) {
            this.operusename = operusename;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }
    }

    /**
     * One exam line of an order. It carries its own exmorderid, which this class never checks
     * against the enclosing order's exmorderid.
     */
    public static class ExmOrderDetail {
        @JsonKey
        private String exmid;
        @JsonKey
        private String exmorderid;
        @JsonKey
        private String exmname;
        /**
         * Prices and amount are boxed Integers, unlike the outer String amounts; any of them may
         * be null, and unboxing a null throws NullPointerException. Nothing here computes a total
         * from realprice and amount.
         */
        @JsonKey
        private Integer oldprice;
        @JsonKey
        private Integer realprice;
        @JsonKey
        private Integer amount;
        @JsonKey
        private String exmpic;
        @JsonKey
        private String orgname;
        @JsonKey
        private String exmtype;

        @Override
        public String toString() {
            return "ExmOrderDetail{" +
                    "exmid='" + exmid + '\'' +
                    ", exmorderid='" + exmorderid + '\'' +
                    ", exmname='" + exmname + '\'' +
                    ", oldprice=" + oldprice +
                    ", realprice=" + realprice +
                    ", amount=" + amount +
                    ", exmpic='" + exmpic + '\'' +
                    ", orgname='" + orgname + '\'' +
                    ", exmtype='" + exmtype + '\'' +
                    '}';
        }

        public String getExmid() {
            return exmid;
        }

        public void setExmid(String exmid) {
            this.exmid = exmid;
        }

        public String getExmorderid() {
            return exmorderid;
        }

        public void setExmorderid(String exmorderid) {
            this.exmorderid = exmorderid;
        }

        public String getExmname() {
            return exmname;
        }

        public void setExmname(String exmname) {
            this.exmname = exmname;
        }

        public Integer getOldprice() {
            return oldprice;
        }

        public void setOldprice(Integer oldprice) {
            this.oldprice = oldprice;
        }

        public Integer getRealprice() {
            return realprice;
        }

        public void setRealprice(Integer realprice) {
            this.realprice = realprice;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public String getExmpic() {
            return exmpic;
        }

        public void setExmpic(String exmpic) {
            this.exmpic = exmpic;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getExmtype() {
            return exmtype;
        }

        public void setExmtype(String exmtype) {
            this.exmtype = exmtype;
        }
    }

    public String getExmorderid() {
        return exmorderid;
    }

    public void setExmorderid(String exmorderid) {
        this.exmorderid = exmorderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getExpiremin() {
        return expiremin;
    }

    public void setExpiremin(String expiremin) {
        this.expiremin = expiremin;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPaytypename() {
        return paytypename;
    }

    public void setPaytypename(String paytypename) {
        this.paytypename = paytypename;
    }

    public String getSumamt() {
        return sumamt;
    }

    public void setSumamt(String sumamt) {
        this.sumamt = sumamt;
    }

    public String getRealamt() {
        return realamt;
    }

    public void setRealamt(String realamt) {
        this.realamt = realamt;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public Integer getIsinvoice() {
        return isinvoice;
    }

    public void setIsinvoice(Integer isinvoice) {
        this.isinvoice = isinvoice;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrderstatusname() {
        return orderstatusname;
    }

    public void setOrderstatusname(String orderstatusname) {
        this.orderstatusname = orderstatusname;
    }

    public String getOdrsystemcode() {
        return odrsystemcode;
    }

    public void setOdrsystemcode(String odrsystemcode) {
        this.odrsystemcode = odrsystemcode;
    }

    public String getOdrsystemcodename() {
        return odrsystemcodename;
    }

    public void setOdrsystemcodename(String odrsystemcodename) {
        this.odrsystemcodename = odrsystemcodename;
    }

    public String getRegaccnolist() {
        return regaccnolist;
    }

    public void setRegaccnolist(String regaccnolist) {
        this.regaccnolist = regaccnolist;
    }

    public String getOrdernote() {
        return ordernote;
    }

    public void setOrdernote(String ordernote) {
        this.ordernote = ordernote;
    }

    /**
     * Returns the stored invoice object itself, so edits made through it change this order.
     */
    public TraInvoice getTra_invoice() {
        return tra_invoice;
    }

    public void setTra_invoice(TraInvoice tra_invoice) {
        this.tra_invoice = tra_invoice;
    }

    /**
     * Returns the stored list, not a copy: adding or removing entries through it changes this
     * order. It is null until set.
     */
    public List<ExmOrdertracking> getExm_ordertracking() {
        return exm_ordertracking;
    }

    public void setExm_ordertracking(List<ExmOrdertracking> exm_ordertracking) {
        this.exm_ordertracking = exm_ordertracking;
    }

    public List<ExmOrderDetail> getExm_orderinfod() {
        return exm_orderinfod;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setExm_orderinfod(List<ExmOrderDetail> exm_orderinfod) {
        this.exm_orderinfod = exm_orderinfod;
    }
}
