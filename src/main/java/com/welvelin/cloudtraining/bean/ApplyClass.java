/*
 * Holds one order as twenty String fields for identifiers, dates, payment, amounts and status
 * codes paired with display names, plus an invoice, a delivery block, a Pictureinfo object and two
 * lists, one of tracking entries and one of line items. The four static nested classes give the
 * shape of those child parts and, like the outer class, tag their fields with the JsonKey
 * annotation. All values, including amounts and prices, are kept as Strings with no parsing or
 * checks, and any part never set stays null. Each class has getters, setters and a toString, and
 * the outer toString walks down into the children.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null, both
 * lists included, until the setters fill them.
 */
public class ApplyClass {
    @JsonKey
    private String orderid;
    @JsonKey
    private String ordertype;
    @JsonKey
    private String ordertypename;
    @JsonKey
    private String orderno;
    @JsonKey
    private String accno;
    @JsonKey
    private String orderdate;
    @JsonKey
    private String expiredate;
    /**
     * expiremin and expiredate are set independently; the class does not work out either one from
     * the other or from orderdate.
     */
    @JsonKey
    private String expiremin;
    @JsonKey
    private String paytype;
    @JsonKey
    private String paytypename;
    /**
     * sumamt and realamt are separate texts, and nothing here derives one from the other or from
     * the line items in orderinfod.
     */
    @JsonKey
    private String sumamt;
    @JsonKey
    private String realamt;
    @JsonKey
    private String payid;
    @JsonKey
    private String isinvoice;
    /**
     * This is the order-level status; each OrdertrackingChild keeps an orderstatus of its own, and
     * changing one never updates the other.
     */
    @JsonKey
    private String orderstatus;
    @JsonKey
    private String orderstatusname;
    @JsonKey
    private String odrsystemcode;
    @JsonKey
    private String odrsystemcodename;
    @JsonKey
    private String regaccnolist;
    @JsonKey
    private String ordernote;

    /**
     * invoice and delivery are single nested objects that stay null until setInvoice or
     * setDelivery is called.
     */
    @JsonKey
    private Invoice invoice;
    @JsonKey
    private Delivery delivery;

    @JsonKey
    private Pictureinfo pictureinfo;
    /**
     * Holds whatever List the setter was given; when never set, it is null rather than an empty
     * list.
     */
    @JsonKey
    private List<OrdertrackingChild> ordertracking;
    @JsonKey
    private List<OrderinfodChild> orderinfod;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertypename() {
        return ordertypename;
    }

    public void setOrdertypename(String ordertypename) {
        this.ordertypename = ordertypename;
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

    public String getIsinvoice() {
        return isinvoice;
    }

    public void setIsinvoice(String isinvoice) {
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

    public Invoice getInvoice() {
        return invoice;
    }

    /**
     * Replaces the whole invoice object; passing null clears it, and toString then prints
     * invoice=null.
     */
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public Pictureinfo getPictureinfo() {
        return pictureinfo;
    }

    public void setPictureinfo(Pictureinfo pictureinfo) {
        this.pictureinfo = pictureinfo;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this order.
     */
    public List<OrdertrackingChild> getOrdertracking() {
        return ordertracking;
    }

    /**
     * Stores the reference without copying, so a caller that keeps and edits its own list also
     * alters this order.
     */
    public void setOrdertracking(List<OrdertrackingChild> ordertracking) {
        this.ordertracking = ordertracking;
    }

    public List<OrderinfodChild> getOrderinfod() {
        return orderinfod;
    }

    public void setOrderinfod(List<OrderinfodChild> orderinfod) {
        this.orderinfod = orderinfod;
    }

    /**
     * Concatenates every field in declaration order; the child parts are appended through their
     * own toString, so their text is nested inside this one, and a null part prints as null.
     */
    @Override
    public String toString() {
        // The twenty String fields are joined with no separator between them, so orderid A1
        // followed by ordertype 2 reads orderid=A1ordertype=2; only the five child parts after
        // ordernote start with a comma.
        return "ApplyClass{" +
                "orderid=" + orderid +
                "ordertype=" + ordertype +
                "ordertypename=" + ordertypename +
                "orderno=" + orderno +
                "accno=" + accno +
                "orderdate=" + orderdate +
                "expiredate=" + expiredate +
                "expiremin=" + expiremin +
                "paytype=" + paytype +
                "paytypename=" + paytypename +
                "sumamt=" + sumamt +
                "realamt=" + realamt +
                "payid=" + payid +
                "isinvoice=" + isinvoice +
                "orderstatus=" + orderstatus +
                "orderstatusname=" + orderstatusname +
                "odrsystemcode=" + odrsystemcode +
                "odrsystemcodename=" + odrsystemcodename +
                "regaccnolist=" + regaccnolist +
                "ordernote=" + ordernote +
                ",invoice=" + invoice +
                ",delivery=" + delivery +
                ",pictureinfo=" + pictureinfo +
                ",ordertracking=" + ordertracking +
                ",orderinfod=" + orderinfod +
                "}";
    }

    /**
     * One entry of the order's tracking list, holding trackid, trackdate, trackbody, operuse,
     * operusename and an orderstatus of its own; being static, it can be built without an
     * ApplyClass instance.
     */
    public static class OrdertrackingChild {
        @JsonKey
        private String trackid;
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

        public String getTrackid() {
            return trackid;
        }

        public void setTrackid(String trackid) {
            this.trackid = trackid;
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

        /**
         * The output puts a comma straight after the brace and before every field, so it reads
         * OrdertrackingChild{,trackid=T1,trackdate=... and so on.
         */
        @Override
        public String toString() {
            return "OrdertrackingChild{" +
                    ",trackid=" + trackid +
                    ",trackdate=" + trackdate +
                    ",trackbody=" + trackbody +
                    ",operuse=" + operuse +
                    ",operusename=" + operusename +
                    ",orderstatus=" + orderstatus +
                    "}";
        }
    }

    /**
     * One line item of the order, naming its referenced item through reftype, refid and refname
     * and carrying oldprice, realprice, quantity and amount as text.
     */
    public static class OrderinfodChild {
        @JsonKey
        private String orderdid;
        @JsonKey
        private String reftype;
        @JsonKey
        private String refid;
        @JsonKey
        private String refname;
        @JsonKey
        private String oldprice;
        @JsonKey
        private String realprice;
        @JsonKey
        private String quantity;
        /**
         * amount is stored as set and is never worked out here, so a realprice of 50 with a
         * quantity of 2 keeps whatever amount the setter gave, not a computed 100.
         */
        @JsonKey
        private String amount;

        public String getOrderdid() {
            return orderdid;
        }

        public void setOrderdid(String orderdid) {
            this.orderdid = orderdid;
        }

        public String getReftype() {
            return reftype;
        }

        public void setReftype(String reftype) {
            this.reftype = reftype;
        }

        public String getRefid() {
            return refid;
        }

        public void setRefid(String refid) {
            this.refid = refid;
        }

        public String getRefname() {
            return refname;
        }

        public void setRefname(String refname) {
            this.refname = refname;
        }

        public String getOldprice() {
            return oldprice;
        }

        public void setOldprice(String oldprice) {
            this.oldprice = oldprice;
        }

        public String getRealprice() {
            return realprice;
        }

        public void setRealprice(String realprice) {
            this.realprice = realprice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Uses the same comma-led layout, for example OrderinfodChild{,orderdid=D1,reftype=...},
         * and unset fields print as null.
         */
        @Override
        public String toString() {
            return "OrderinfodChild{" +
                    ",orderdid=" + orderdid +
                    ",reftype=" + reftype +
                    ",refid=" + refid +
                    ",refname=" + refname +
                    ",oldprice=" + oldprice +
                    ",realprice=" + realprice +
                    ",quantity=" + quantity +
                    ",amount=" + amount +
                    "}";
        }
    }

    /**
     * Invoice block of the order, with an id, a title and a body text; ApplyClass holds at most
     * one through its invoice field.
     */
    public static class Invoice {
        @JsonKey
        private String invid;
        @JsonKey
        private String invtitle;
        @JsonKey
        private String invbody;

        public String getInvid() {
            return invid;
        }

        public void setInvid(String invid) {
            this.invid = invid;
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

        /**
         * Prints Invoice{,invid=I1,invtitle=...,invbody=...}, with the same comma straight after
         * the brace.
         */
        @Override
        public String toString() {
            return "Invoice{" +
                    ",invid=" + invid +
                    ",invtitle=" + invtitle +
                    ",invbody=" + invbody +
                    "}";
        }
    }

    /**
     * Delivery block with deliverytype, expresssup, expressno, addcontname, mobileno and address,
     * all Strings with no format checks, so a malformed mobile number is stored as given.
     */
    public static class Delivery{
        @JsonKey
        private String deliverytype;
        @JsonKey
        private String expresssup;
        @JsonKey
        private String expressno;
        @JsonKey
        private String addcontname;
        @JsonKey
        private String mobileno;
        @JsonKey
        private String address;

        public String getDeliverytype() {
            return deliverytype;
        }

        public void setDeliverytype(String deliverytype) {
            this.deliverytype = deliverytype;
        }

        public String getExpresssup() {
            return expresssup;
        }

        public void setExpresssup(String expresssup) {
            this.expresssup = expresssup;
        }

        public String getExpressno() {
            return expressno;
        }

        public void setExpressno(String expressno) {
            this.expressno = expressno;
        }

        public String getAddcontname() {
            return addcontname;
        }

        public void setAddcontname(String addcontname) {
            this.addcontname = addcontname;
        }

        public String getMobileno() {
            return mobileno;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Stores the address as one free-text String; nothing here splits it into parts.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Uses the same comma-led layout, listing the six delivery fields in declaration order.
         */
        @Override
        public String toString() {
            return "Delivery{" +
                    ",deliverytype=" + deliverytype +
                    ",expresssup=" + expresssup +
                    ",expressno=" + expressno +
                    ",addcontname=" + addcontname +
                    ",mobileno=" + mobileno +
                    ",address=" + address +
                    "}";
        }
    }
}
