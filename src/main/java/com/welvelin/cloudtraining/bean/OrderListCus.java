/*
 * Holds one page of customer order query results as plain mutable beans. The outer object carries
 * paging counters and a list of orders. Each order carries scalar header fields plus a nested
 * invoice, a delivery, a tracking history and line items. Every field is either a String or one of
 * these nested types, and each carries @JsonKey. No method validates, converts or derives
 * anything, so each getter returns exactly what its setter last stored, or null if it was never
 * set. Each toString concatenates its own fields and calls the nested objects' toString, so
 * printing the outer object prints the whole tree.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 描述:订单查询实体
 */

public class OrderListCus {
    /**
     * The paging counters in this block are Strings, not numbers. Callers that need arithmetic
     * must parse them, and a null, empty or non-numeric value is stored and returned unchanged.
     * Nothing here checks that page lies within totalpage or that totalrows agrees with the list
     * size.
     */
    @JsonKey
    private String totalrows;//总记录数
    @JsonKey
    private String totalpage;//总页数
    @JsonKey
    private String page;//页码
    @JsonKey
    private String rows;//每页显示行数
    /**
     * Holds the orders of the current page. It stays null until setList is called, so toString
     * then prints list=null rather than [].
     */
    @JsonKey
    private List<OrderCus> list;//订单信息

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

    /**
     * Returns the stored reference itself, so adding or removing elements through the result
     * changes this object's list.
     */
    public List<OrderCus> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list show up here.
     * A null argument is accepted and simply clears the field.
     */
    public void setList(List<OrderCus> list) {
        this.list = list;
    }


    @Override
    public String toString() {
        // Values are wrapped in single quotes, except list, which uses the list's own toString;
        // for standard java.util lists that prints each OrderCus through its toString. With
        // nothing set, the result is OrderListCus{totalrows='null', totalpage='null', page='null',
        // rows='null', list=null}.
        return "OrderListCus{" +
                "totalrows='" + totalrows + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", rows='" + rows + '\'' +
                ", list=" + list +
                '}';
    }
    /**
     * 描述:订单详情
     */

    public static class OrderCus {

        /**
         * The header fields below all start null. They closely mirror OrderListExam.OrderExam,
         * except that this order is keyed by orderid, adds ordertype/ordertypename and
         * regaccnolist, and keeps its children under tra_ names.
         */
        @JsonKey
        private String orderid;//订单ID
        @JsonKey
        private String ordertype;//订单类型
        /**
         * Code and name pairs are stored as independent Strings: ordertype/ordertypename,
         * paytype/paytypename, orderstatus/orderstatusname and odrsystemcode/odrsystemcodename.
         * Nothing in this class keeps a name consistent with its code, so setting one leaves the
         * other as it was.
         */
        @JsonKey
        private String ordertypename;//订单类型名称
        @JsonKey
        private String orderno;//订单编号
        @JsonKey
        private String accno;//用户ID
        /**
         * Dates are kept as text exactly as supplied. No parsing or time-zone handling happens
         * here, so their format is whatever the producer used.
         */
        @JsonKey
        private String orderdate;//下单时间
        @JsonKey
        private String expiredate;//失效时间
        /**
         * Kept as a String count of minutes. This class does not compute expiredate from orderdate
         * plus expiremin or check that they agree.
         */
        @JsonKey
        private String expiremin;//订单自动失效时长(分钟)
        @JsonKey
        private String paytype;//支付方式
        @JsonKey
        private String paytypename;//支付方式名称
        /**
         * Money is held as text, so no rounding happens in this class. For arithmetic, parse with
         * BigDecimal rather than double; for example, "99.90" minus "89.90" gives exactly 10.00.
         * Nothing checks the relation between sumamt and realamt.
         */
        @JsonKey
        private String sumamt;//总金额
        @JsonKey
        private String realamt;//实际交费总金额
        @JsonKey
        private String payid;//支付流水号(交易流水号)
        /**
         * A String flag, not a boolean. It is set independently of tra_invoice, so an invoice
         * object may be present or absent whatever this holds.
         */
        @JsonKey
        private String isinvoice;//是否需要发开票单
        @JsonKey
        private String orderstatus;//订单状态主键
        @JsonKey
        private String orderstatusname;//订单状态名称
        @JsonKey
        private String odrsystemcode;//转换系统码
        @JsonKey
        private String odrsystemcodename;//转换系统码名称
        /**
         * A single String, not a java List. Any separator between entries is decided by whoever
         * sets it, and this class never splits it.
         */
        @JsonKey
        private String regaccnolist;//accno列表
        @JsonKey
        private String ordernote;//订单留言
        /**
         * The nested object and list fields default to null. Callers must null-check each level
         * before calling into it, for example getTra_invoice().getInvtitle().
         */
        @JsonKey
        private Invoice tra_invoice;//发票信息
        @JsonKey
        private Delivery tra_delivery;//配送信息
        /**
         * Tracking entries stay in the order the list was supplied; nothing here sorts them by
         * trackdate or trackid.
         */
        @JsonKey
        private List<OrdertrackingChild> tra_ordertracking;//订单跟踪表
        /**
         * Line items of this order. The list is shared by reference through its getter and setter,
         * just like the outer list.
         */
        @JsonKey
        private List<Orderinfod> tra_orderinfod;//订单明细表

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

        public Invoice getTra_invoice() {
            return tra_invoice;
        }

        public void setTra_invoice(Invoice tra_invoice) {
            this.tra_invoice = tra_invoice;
        }

        public Delivery getTra_delivery() {
            return tra_delivery;
        }

        public void setTra_delivery(Delivery tra_delivery) {
            this.tra_delivery = tra_delivery;
        }

        public List<OrdertrackingChild> getTra_ordertracking() {
            return tra_ordertracking;
        }

        public void setTra_ordertracking(List<OrdertrackingChild> tra_ordertracking) {
            this.tra_ordertracking = tra_ordertracking;
        }

        /**
         * Returns the live list, so changes made through it alter this order's line items.
         */
        public List<Orderinfod> getTra_orderinfod() {
            return tra_orderinfod;
        }

        public void setTra_orderinfod(List<Orderinfod> tra_orderinfod) {
            this.tra_orderinfod = tra_orderinfod;
        }

        @Override
        public String toString() {
            // Scalar values are quoted. The nested invoice, delivery and lists are printed through
            // their own toString, so a single call renders the whole order, including every line
            // item and tracking entry.
            return "OrderCus{" +
                    "orderid='" + orderid + '\'' +
                    ", ordertype='" + ordertype + '\'' +
                    ", ordertypename='" + ordertypename + '\'' +
                    ", orderno='" + orderno + '\'' +
                    ", accno='" + accno + '\'' +
                    ", orderdate='" + orderdate + '\'' +
                    ", expiredate='" + expiredate + '\'' +
                    ", expiremin='" + expiremin + '\'' +
                    ", paytype='" + paytype + '\'' +
                    ", paytypename='" + paytypename + '\'' +
                    ", sumamt='" + sumamt + '\'' +
                    ", realamt='" + realamt + '\'' +
                    ", payid='" + payid + '\'' +
                    ", isinvoice='" + isinvoice + '\'' +
                    ", orderstatus='" + orderstatus + '\'' +
                    ", orderstatusname='" + orderstatusname + '\'' +
                    ", odrsystemcode='" + odrsystemcode + '\'' +
                    ", odrsystemcodename='" + odrsystemcodename + '\'' +
                    ", regaccnolist='" + regaccnolist + '\'' +
                    ", ordernote='" + ordernote + '\'' +
                    ", tra_invoice=" + tra_invoice +
                    ", tra_delivery=" + tra_delivery +
                    ", tra_ordertracking=" + tra_ordertracking +
                    ", tra_orderinfod=" + tra_orderinfod +
                    '}';
        }

        /**
         * 订单明细表
         */
        public static class Orderinfod {
            /**
             * Every line-item field is a String that starts null. reftype, refid and refname are
             * stored independently, and courseid is a separate field; nothing here checks that
             * they agree.
             */
            @JsonKey
            private String orderdid;//订单明细id
            @JsonKey
            private String reftype;//关联类型
            @JsonKey
            private String refid;//关联id
            @JsonKey
            private String refname;//关联名称
            @JsonKey
            private String cuspicinfo;//海报图
            @JsonKey
            private String orgname;//机构名称
            @JsonKey
            private String custypename;//资料类型
            @JsonKey
            private String custitle;//课程标题
            @JsonKey
            private String courseid;//课程ID
            /**
             * oldprice and realprice are independent texts; no discount or difference is computed
             * from them.
             */
            @JsonKey
            private String oldprice;//原价
            @JsonKey
            private String realprice;//现价(实际支付价)
            /**
             * The quantity is text, so callers must parse it before any multiplication.
             */
            @JsonKey
            private String quantity;//订货量(购买课程数量)
            /**
             * Not derived from realprice and quantity in this class. For example, realprice "50"
             * with quantity "2" sits beside whatever amount was set, whether "100" or any other
             * value.
             */
            @JsonKey
            private String amount;//总金额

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

            public String getCuspicinfo() {
                return cuspicinfo;
            }

            public void setCuspicinfo(String cuspicinfo) {
                this.cuspicinfo = cuspicinfo;
            }

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public String getCustypename() {
                return custypename;
            }

            public void setCustypename(String custypename) {
                this.custypename = custypename;
            }

            public String getCustitle() {
                return custitle;
            }

            public void setCustitle(String custitle) {
                this.custitle = custitle;
            }

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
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

            @Override
            public String toString() {
                // Prints all thirteen fields in declaration order, each value single-quoted, and
                // unset ones appear as 'null'.
                return "Orderinfod{" +
                        "orderdid='" + orderdid + '\'' +
                        ", reftype='" + reftype + '\'' +
                        ", refid='" + refid + '\'' +
                        ", refname='" + refname + '\'' +
                        ", cuspicinfo='" + cuspicinfo + '\'' +
                        ", orgname='" + orgname + '\'' +
                        ", custypename='" + custypename + '\'' +
                        ", custitle='" + custitle + '\'' +
                        ", courseid='" + courseid + '\'' +
                        ", oldprice='" + oldprice + '\'' +
                        ", realprice='" + realprice + '\'' +
                        ", quantity='" + quantity + '\'' +
                        ", amount='" + amount + '\'' +
                        '}';
            }
        }

        /**
         * 发票信息
         */
        public static class Invoice {
            /**
             * Invoice has two fields, invtitle and invbody. invbody is declared below the
             * accessors, which makes no difference to Java.
             */
            @JsonKey
            private String invtitle;//发票抬头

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

            @JsonKey
            private String invbody;//发票内容

            @Override
            public String toString() {
                // Values are not quoted here, unlike OrderCus. With invtitle "A" and invbody
                // unset, the result is Invoice{,invtitle=A,invbody=null}.
                return "Invoice{" +
                        ",invtitle=" + invtitle  + ",invbody=" + invbody  +
                        '}';
            }
        }

        /**
         * 配送信息
         */
        public static class Delivery {
            /**
             * The delivery fields are independent Strings. Nothing here links deliverytype to
             * whether expresssup and expressno are filled in.
             */
            @JsonKey
            private String deliverytype;//配送方式
            @JsonKey
            private String expresssup;//快递企业信息
            @JsonKey
            private String expressno;//快递单号
            @JsonKey
            private String addcontname;//收货人
            @JsonKey
            private String mobileno;//收货人联系方式
            @JsonKey
            private String address;//详细地址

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



            @Override
            public String toString() {
                // Prints the six fields in declaration order, without quotes. Unset ones appear as
                // null, for example ,expressno=null.
                return "Delivery{" + ",deliverytype=" + deliverytype  + ",expresssup=" + expresssup  + ",expressno=" + expressno+",addcontname=" + addcontname
                        +",mobileno=" + mobileno +",address=" + address +
                        '}';
            }
        }

        /**
         * 订单跟踪表
         */
        public static class OrdertrackingChild {
            /**
             * One tracking entry. trackid, trackdate and the rest are plain Strings, with no
             * ordering or parsing applied.
             */
            @JsonKey
            private String trackid;//主键：流水号
            @JsonKey
            private String trackdate;//跟踪日期
            @JsonKey
            private String trackbody;//记录内容
            @JsonKey
            private String operuse;//操作人
            @JsonKey
            private String operusename;//操作人姓名
            /**
             * This per-entry status is separate from the parent OrderCus.orderstatus, and nothing
             * synchronises the two.
             */
            @JsonKey
            private String orderstatus;//订单状态

            @Override
            public String toString() {
                // Declared before the accessors but uses the same quoted style as OrderCus,
                // listing all six fields in declaration order.
                return "OrdertrackingChild{" +
                        "trackid='" + trackid + '\'' +
                        ", trackdate='" + trackdate + '\'' +
                        ", trackbody='" + trackbody + '\'' +
                        ", operuse='" + operuse + '\'' +
                        ", operusename='" + operusename + '\'' +
                        ", orderstatus='" + orderstatus + '\'' +
                        '}';
            }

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
        }
    }
}
