/*
 * Holds one page of examination order query results as plain mutable beans. The outer object has
 * paging counters and a list of OrderExam. Each OrderExam has header Strings, an invoice, a
 * delivery and a list of OrderinfodExam line items. Every field carries @JsonKey, and each
 * accessor only reads or writes its own field. The invoice reuses the
 * OrderListCus.OrderCus.Invoice type and the delivery uses the OrderDetail.Delivery type, so
 * changes to those classes change this shape too. The outer class does not override toString, so
 * printing it gives Object's default class-name-and-hash text, while OrderExam and OrderinfodExam
 * print their fields.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 描述:订单查询实体(体检)
 */

public class OrderListExam {
    /**
     * As in OrderListCus, the paging counters are Strings. They are stored and returned without
     * parsing or range checks, so callers must convert them themselves.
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
     * Starts null until setList is called. It holds this page's exam orders in the order supplied.
     */
    @JsonKey
    private List<OrderExam> list;//订单信息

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
     * Returns the stored list itself, not a copy, so mutations through it affect this object.
     */
    public List<OrderExam> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, and null is accepted.
     */
    public void setList(List<OrderExam> list) {
        this.list = list;
    }

    /**
     * 描述:订单详情
     */

    public static class OrderExam {

        /**
         * The key is named exmorderid, not orderid as in OrderListCus.OrderCus. Code that handles
         * both order kinds must call getExmorderid here.
         */
        @JsonKey
        private String exmorderid;//订单ID
        @JsonKey
        private String orderno;//订单编号
        @JsonKey
        private String accno;//用户ID
        @JsonKey
        private String orderdate;//下单时间
        @JsonKey
        private String expiredate;//失效时间
        /**
         * A minute count held as text. Nothing here derives expiredate from orderdate and this
         * value.
         */
        @JsonKey
        private String expiremin;//订单自动失效时长(分钟)
        @JsonKey
        private String paytype;//支付方式
        @JsonKey
        private String paytypename;//支付方式名称
        /**
         * Amounts are Strings, and nothing checks how sumamt relates to realamt or to the line
         * items' amount values.
         */
        @JsonKey
        private String sumamt;//总金额
        @JsonKey
        private String realamt;//实际交费总金额
        @JsonKey
        private String payid;//支付流水号(交易流水号)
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
        @JsonKey
        private String ordernote;//订单留言
        /**
         * Uses the invoice class nested in OrderListCus.OrderCus, so both order kinds share one
         * invoice shape and its unquoted toString.
         */
        @JsonKey
        private OrderListCus.OrderCus.Invoice exm_invoice;//发票信息
        /**
         * Typed as OrderDetail.Delivery, not OrderListCus.OrderCus.Delivery, so customer and exam
         * orders do not share a delivery type here.
         */
        @JsonKey
        private OrderDetail.Delivery exm_delivery;//配送信息
        /**
         * Starts null. The getter and setter share the list reference with the caller.
         */
        @JsonKey
        private List<OrderinfodExam> exm_orderinfod;//订单明细表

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

        public String getOrdernote() {
            return ordernote;
        }

        public void setOrdernote(String ordernote) {
            this.ordernote = ordernote;
        }

        public OrderListCus.OrderCus.Invoice getExm_invoice() {
            return exm_invoice;
        }

        public void setExm_invoice(OrderListCus.OrderCus.Invoice exm_invoice) {
            this.exm_invoice = exm_invoice;
        }

        public OrderDetail.Delivery getExm_delivery() {
            return exm_delivery;
        }

        public void setExm_delivery(OrderDetail.Delivery exm_delivery) {
            this.exm_delivery = exm_delivery;
        }

        public List<OrderinfodExam> getExm_orderinfod() {
            return exm_orderinfod;
        }

        public void setExm_orderinfod(List<OrderinfodExam> exm_orderinfod) {
            this.exm_orderinfod = exm_orderinfod;
        }

        @Override
        public String toString() {
            // Prints the twenty header and child fields in declaration order, quoting scalars.
            // exm_invoice prints through Invoice's toString, and exm_orderinfod prints each
            // OrderinfodExam through its own toString.
            return "OrderExam{" +
                    "exmorderid='" + exmorderid + '\'' +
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
                    ", ordernote='" + ordernote + '\'' +
                    ", exm_invoice=" + exm_invoice +
                    ", exm_delivery=" + exm_delivery +
                    ", exm_orderinfod=" + exm_orderinfod +
                    '}';
        }

        /**
         * 订单明细表
         */
        public static class OrderinfodExam {
            /**
             * Unlike OrderListCus.OrderCus.Orderinfod, this line item has no quantity field. Here
             * amount is stored as given, with no computation from the prices.
             */
            @JsonKey
            private String exmid;//体检项目ID
            @JsonKey
            private String exmname;//体检项目名称
            @JsonKey
            private String oldprice;//原价
            @JsonKey
            private String realprice;//现价(实际支付价)
            /**
             * Not derived from realprice in this class; a caller reading "30" here cannot assume
             * it equals realprice.
             */
            @JsonKey
            private String amount;//总金额
            @JsonKey
            private String exmpic;//体检项目图片
            @JsonKey
            private String orgname;//机构名称
            @JsonKey
            private String exmtype;//体检项目类型

            public String getExmid() {
                return exmid;
            }

            public void setExmid(String exmid) {
                this.exmid = exmid;
            }

            public String getExmname() {
                return exmname;
            }

            public void setExmname(String exmname) {
                this.exmname = exmname;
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

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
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

            @Override
            public String toString() {
                // Prints all eight fields in declaration order, each single-quoted, and unset ones
                // show as 'null'.
                return "OrderinfodExam{" +
                        "exmid='" + exmid + '\'' +
                        ", exmname='" + exmname + '\'' +
                        ", oldprice='" + oldprice + '\'' +
                        ", realprice='" + realprice + '\'' +
                        ", amount='" + amount + '\'' +
                        ", exmpic='" + exmpic + '\'' +
                        ", orgname='" + orgname + '\'' +
                        ", exmtype='" + exmtype + '\'' +
                        '}';
            }
        }

    }
}
