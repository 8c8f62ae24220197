/*
 * Models one order as twenty scalar string fields, one Invoice, one Delivery, one Pictureinfo, and
 * two lists of tracking and line-item children, all marked @JsonKey. The four static nested
 * classes are plain holders of string fields with getters, setters and toString, and OrderDetail
 * only holds references to them. No method computes or validates anything: amounts, counts, dates
 * and flags are all kept as text, and the nested objects and lists stay null until set.
 * OrderDetail.toString builds its output by calling the toString of each nested object and list in
 * turn.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class OrderDetail {
    /**
     * orderid : 订单标识
     * ordertype : 订单类型
     * ordertypename : 订单类型名称
     * orderno : 订单编号
     * accno : 用户ID
     * orderdate : 下单日期
     * expiredate : 付款到期日期
     * expiremin : 付款到期分钟数
     * paytype : 支付方式编码
     * paytypename : 支付方式名称
     * sumamt : 总计金额
     * realamt : 实付金额
     * payid : 支付号
     * isinvoice : 需要发票
     * orderstatus : 订单状态编码
     * orderstatusname : 订单状态描述
     * odrsystemcode : 下单来源编码
     * odrsystemcodename : 下单来源编码描述
     * regaccnolist : 协办人用户ID列表
     * ordernote : 订单备注
     * invoice : 订单发票 {"invid":"发票标识","invtitle":"发票抬头","invbody":"发票明细"}
     * delivery : 订单配送 {"deliverytype":"配送方式","expresssup":"快递公司","expressno":"快递单号","addcontname":"联系人","mobileno":"联系电话","address":"联系地址"}
     * pictureinfo : 订单图片
     * ordertracking : [{"trackid":"订单跟踪标识","trackdate":"跟踪日期","trackbody":"跟踪内容","operuse":"操作用户","operusename":"操作用户名称","orderstatus":"订单状态编码"}]
     * orderinfod : [{"orderdid":"订单明细标识","reftype":"关联数据类型","refid":"关联数据标识","refname":"关联数据名称","oldprice":"原始价格","realprice":"实际售价","quantity":"数量","amount":"金额"}]
     */

    @JsonKey
    private String orderid;
    @JsonKey
    private String ordertype;
    /**
     * The code and name pairs (ordertype and ordertypename, paytype and paytypename, orderstatus
     * and orderstatusname, odrsystemcode and odrsystemcodename) are separate fields; setting one
     * never updates its partner.
     */
    @JsonKey
    private String ordertypename;
    @JsonKey
    private String orderno;
    /**
     * A single user ID held as text; nothing here compares it with the IDs held in regaccnolist.
     */
    @JsonKey
    private String accno;
    @JsonKey
    private String orderdate;
    @JsonKey
    private String expiredate;
    /**
     * Kept as text like every other numeric value, so a countdown needs parsing by the caller;
     * nothing here relates it to expiredate.
     */
    @JsonKey
    private String expiremin;
    @JsonKey
    private String paytype;
    @JsonKey
    private String paytypename;
    /**
     * Both totals are strings; nothing here checks realamt against sumamt or against the sum of
     * the orderinfod amounts.
     */
    @JsonKey
    private String sumamt;
    @JsonKey
    private String realamt;
    @JsonKey
    private String payid;
    /**
     * A string flag rather than a boolean, and independent of the invoice object: this class never
     * checks that one is set when the other says so.
     */
    @JsonKey
    private String isinvoice;
    /**
     * The order's own status code; each OrdertrackingChild carries a separate orderstatus that
     * nothing here keeps in step with this one.
     */
    @JsonKey
    private String orderstatus;
    @JsonKey
    private String orderstatusname;
    @JsonKey
    private String odrsystemcode;
    @JsonKey
    private String odrsystemcodename;
    /**
     * One String, not a List, so splitting it into separate IDs is left to the caller.
     */
    @JsonKey
    private String regaccnolist;
    @JsonKey
    private String ordernote;
    /**
     * Null until set; the object fields are stored by reference, so a getter hands back the same
     * instance its setter received.
     */
    @JsonKey
    private Invoice invoice;
    @JsonKey
    private Delivery delivery;
    /**
     * Pictureinfo is a separate type, not one of the nested classes below; toString prints it
     * through its own toString.
     */
    @JsonKey
    private Pictureinfo pictureinfo;
    /**
     * Stored by reference: changes made to the list returned by getOrdertracking alter this
     * order's list too, and the same holds for orderinfod.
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

    public List<OrdertrackingChild> getOrdertracking() {
        return ordertracking;
    }

    /**
     * Accepts null, which toString then prints as ordertracking=null.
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
     * The twenty scalar fields are joined with no separator, and the object and list fields follow
     * after commas; for orderid 5 and ordertype 2 the output starts
     * OrderDetail{orderid=5ordertype=2ordertypename=null. Null fields print as null, and nested
     * values print through their own toString.
     */
    @Override
    public String toString() {
        return "OrderDetail{"  +
                "orderid="+ orderid +
                "ordertype="+ ordertype +
                "ordertypename="+ ordertypename +
                "orderno="+ orderno +
                "accno="+ accno +
                "orderdate="+ orderdate +
                "expiredate="+ expiredate +
                "expiremin="+ expiremin +
                "paytype="+ paytype +
                "paytypename="+ paytypename +
                "sumamt="+ sumamt +
                "realamt="+ realamt +
                "payid="+ payid +
                "isinvoice="+ isinvoice +
                "orderstatus="+ orderstatus +
                "orderstatusname="+ orderstatusname +
                "odrsystemcode="+ odrsystemcode +
                "odrsystemcodename="+ odrsystemcodename +
                "regaccnolist="+ regaccnolist +
                "ordernote="+ ordernote +
                ",invoice="+ invoice +
                ",delivery="+ delivery +
                ",pictureinfo="+ pictureinfo +
                ",ordertracking="+ ordertracking +
                ",orderinfod="+ orderinfod +
                '}';
    }

    /**
     * Static, so it can be created without an OrderDetail; holds the three invoice strings and no
     * logic.
     */
    public static class Invoice {
        /**
         * invid : 发票标识
         * invtitle : 发票抬头
         * invbody : 发票明细
         */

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
         * A comma follows the opening brace directly, so invid 7 with the other two fields null
         * prints Invoice{,invid=7,invtitle=null,invbody=null}.
         */
        @Override
        public String toString() {
            return "Invoice{" +
                    ",invid=" + invid +
                    ",invtitle=" + invtitle +
                    ",invbody=" + invbody +
                    '}';
        }
    }

    /**
     * Static holder for six delivery strings; expressno and mobileno are kept as text, so leading
     * zeros and symbols in them are kept as given.
     */
    public static class Delivery {
        /**
         * deliverytype : 配送方式
         * expresssup : 快递公司
         * expressno : 快递单号
         * addcontname : 联系人
         * mobileno : 联系电话
         * address : 联系地址
         */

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

        public void setAddress(String address) {
            this.address = address;
        }


        /**
         * Same layout as Invoice.toString: the label, a comma right after the brace, then
         * name=value pairs, with null printed as null.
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
                    '}';
        }
    }


    /**
     * One entry of the ordertracking list; static, with six string fields and no ordering of its
     * own, so any order by trackdate depends on how the list was filled.
     */
    public static class OrdertrackingChild {
        /**
         * trackid : 订单跟踪标识
         * trackdate : 跟踪日期
         * trackbody : 跟踪内容
         * operuse : 操作用户
         * operusename : 操作用户名称
         * orderstatus : 订单状态编码
         */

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
         * Starts with OrdertrackingChild{ followed at once by a comma, then six name=value pairs.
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
                    '}';
        }
    }

    /**
     * One line item of the orderinfod list; static, with eight string fields and no logic.
     */
    public static class OrderinfodChild {
        /**
         * orderdid : 订单明细标识
         * reftype : 关联数据类型
         * refid : 关联数据标识
         * refname : 关联数据名称
         * oldprice : 原始价格
         * realprice : 实际售价
         * quantity : 数量
         * amount : 金额
         */

        @JsonKey
        private String orderdid;
        @JsonKey
        private String reftype;
        @JsonKey
        private String refid;
        @JsonKey
        private String refname;
        /**
         * Both prices are strings with no comparison between them; a discount must be computed by
         * parsing both.
         */
        @JsonKey
        private String oldprice;
        @JsonKey
        private String realprice;
        @JsonKey
        private String quantity;
        /**
         * Nothing here derives amount from realprice and quantity or checks it: with realprice
         * "10" and quantity "3", amount holds whatever text it was given, whether "30" or not.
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
         * Same layout as the other nested toString methods: eight name=value pairs after a leading
         * comma.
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
                    '}';
        }
    }
}
