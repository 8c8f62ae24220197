/*
 * Part of the stand-in API server (see ApiServer): orders, payment and invoices. The orders are the
 * seed's "orders", made by courseSignUp (CourseRoutes, with courseid) and applyExam here (with exmid):
 * ORD045 unpaid, ORD046 paid (a free sign-up at once), ORD047 paid by the app's word and waiting for
 * the payment service to confirm it (no stand-in confirms it, so it stays so), ORD048 cancelled.
 * An order with an invoice keeps its title, content and addid, one of the member's "addresses"
 * (addressrepair adds them); lastInvoiceInfo and invoiceList read them back. Only the session's own
 * member sees or changes their orders.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class OrderRoutes {

    static final String PENDING = "ORD047";
    static final String CANCELLED = "ORD048";
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put(CourseRoutes.UNPAID, "待支付");
        NAMES.put(CourseRoutes.PAID, "已支付");
        NAMES.put(PENDING, "支付确认中");
        NAMES.put(CANCELLED, "已取消");
    }

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("applyExam", OrderRoutes::applyExam);
        routes.put("orderListCus", c -> list(c, false));
        routes.put("orderListExam", c -> list(c, true));
        routes.put("orderDetail", c -> view(c.server, order(c, false)));
        routes.put("orderExamDetail", c -> view(c.server, order(c, true)));
        routes.put("orderPayCus", c -> payInfo(c, false));
        routes.put("orderPayExam", c -> payInfo(c, true));
        routes.put("orderStatus", c -> paid(c, false));
        routes.put("orderStatusExam", c -> paid(c, true));
        routes.put("ordercancel", c -> cancel(c, false));
        routes.put("ordercancelExam", c -> cancel(c, true));
        routes.put("lastInvoiceInfo", OrderRoutes::lastInvoice);
        routes.put("invoiceList", OrderRoutes::invoiceTitles);
        routes.put("addressList", c -> addresses(c.server, me(c)));
        routes.put("addressrepair", OrderRoutes::addAddress);
    }

    private static String me(ApiServer.Call c) throws ApiServer.Failure {
        if (c.user == null) {
            throw new ApiServer.Failure("1401", "请先登录");
        }
        return c.user.getString("accno");
    }

    private static void set(JSONObject order, String status) {
        order.put("orderstatus", status);
        order.put("orderstatusname", NAMES.get(status));
    }

    /** The member's orders, oldest first: exam orders (exmid) or course orders. */
    private static List<JSONObject> orders(ApiServer server, String accno, boolean exam) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (accno.equals(order.getString("accno")) && order.containsKey("exmid") == exam) {
                list.add(order);
            }
        }
        return list;
    }

    /** The session member's order named by orderid, of the kind asked for. */
    private static JSONObject order(ApiServer.Call c, boolean exam) throws ApiServer.Failure {
        for (JSONObject order : orders(c.server, me(c), exam)) {
            if (order.getString("orderid").equals(c.param("orderid"))) {
                return order;
            }
        }
        throw new ApiServer.Failure("1402", "订单不存在");
    }

    private static JSONObject unpaid(ApiServer.Call c, boolean exam) throws ApiServer.Failure {
        JSONObject order = order(c, exam);
        if (!CourseRoutes.UNPAID.equals(order.getString("orderstatus"))) {
            throw new ApiServer.Failure("1403", "订单" + order.getString("orderstatusname"));
        }
        return order;
    }

    private static JSONObject address(ApiServer server, String accno, String addid) {
        JSONObject address = server.find("addresses", "addid", addid);
        return address != null && accno.equals(address.getString("accno")) ? address : null;
    }

    /** An order as the app reads it: a course order with tra_* parts, an exam order with exm_* ones. */
    private static JSONObject view(ApiServer server, JSONObject order) {
        boolean exam = order.containsKey("exmid");
        String part = exam ? "exm_" : "tra_";
        JSONObject view = new JSONObject();
        for (String key : new String[]{"orderno", "ordertype", "ordertypename", "accno", "orderdate", "paytype",
                "paytypename", "sumamt", "realamt", "isinvoice", "orderstatus", "orderstatusname"}) {
            view.put(key, order.get(key));
        }
        view.put(exam ? "exmorderid" : "orderid", order.get("orderid"));
        if ("1".equals(order.getString("isinvoice"))) {
            view.put(part + "invoice", new JSONObject().fluentPut("invtitle", order.get("invtitle")).fluentPut("invbody", order.get("invbody")));
            JSONObject address = address(server, order.getString("accno"), order.getString("addid"));
            if (address != null) {
                view.put(part + "delivery", new JSONObject().fluentPut("addcontname", address.get("addcontname"))
                        .fluentPut("mobileno", address.get("mobileno"))
                        .fluentPut("address", address.getString("regionname") + " " + address.getString("address")));
            }
        }
        JSONObject item = new JSONObject();
        if (exam) {
            JSONObject x = server.find("exams", "exmid", order.getString("exmid"));
            for (String key : new String[]{"exmid", "exmname", "exmpic", "orgname", "exmtype"}) {
                item.put(key, x.get(key));
            }
        } else {
            JSONObject x = server.find("courses", "courseid", order.getString("courseid"));
            for (String key : new String[]{"courseid", "custitle", "cuspicinfo", "orgname", "custypename"}) {
                item.put(key, x.get(key));
            }
            item.put("refid", x.get("courseid"));
            item.put("refname", x.get("custitle"));
        }
        view.put(part + "orderinfod", new JSONArray().fluentAdd(item));
        return view;
    }

    /** One page of the member's orders of a kind, newest first (in one state when orderstatus is sent). */
    private static Object list(ApiServer.Call c, boolean exam) throws ApiServer.Failure {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject order : orders(c.server, me(c), exam)) {
            if (c.param("orderstatus") == null || c.param("orderstatus").equals(order.getString("orderstatus"))) {
                views.add(0, view(c.server, order));
            }
        }
        int rows = Math.max(1, Integer.parseInt(c.param("rows")));
        int page = Math.max(1, Integer.parseInt(c.param("page")));
        JSONArray list = new JSONArray();
        list.addAll(views.subList(Math.min(views.size(), (page - 1) * rows), Math.min(views.size(), page * rows)));
        return new JSONObject().fluentPut("totalrows", String.valueOf(views.size()))
                .fluentPut("totalpage", String.valueOf((views.size() + rows - 1) / rows))
                .fluentPut("page", String.valueOf(page)).fluentPut("rows", String.valueOf(rows)).fluentPut("list", list);
    }

    /**
     * Signs the member up for an open exam in its sign-up time whose conditions they meet (checked as
     * checkRegcondition checks them): a free exam is paid at once, a charged one gets an unpaid order,
     * the same one until it is paid or cancelled.
     */
    private static Object applyExam(ApiServer.Call c) throws ApiServer.Failure {
        String accno = me(c);
        JSONObject exam = (JSONObject) c.server.routes.get("getExamDetail").answer(c);
        if ("true".equals(exam.getString("isapply"))) {
            throw new ApiServer.Failure("1404", "您已报名此考试");
        }
        if (!"0".equals(exam.getString("isdelete")) || exam.getIntValue("applyStatus") != 2) {
            throw new ApiServer.Failure("1405", "不在报名时间内");
        }
        if (!"open".equals(exam.getString("opentype"))) {
            throw new ApiServer.Failure("1406", "您没有报名权限");
        }
        c.server.routes.get("checkRegcondition").answer(c);
        for (JSONObject order : orders(c.server, accno, true)) {
            if (exam.getString("exmid").equals(order.getString("exmid")) && CourseRoutes.UNPAID.equals(order.getString("orderstatus"))) {
                return view(c.server, order);
            }
        }
        String id = UUID.randomUUID().toString().substring(0, 8);
        boolean invoice = "true".equals(c.param("isinvoice"));
        JSONObject order = new JSONObject().fluentPut("orderid", "exm-" + id).fluentPut("orderno", "EXM" + id.toUpperCase())
                .fluentPut("ordertype", "exm").fluentPut("ordertypename", "考试").fluentPut("accno", accno)
                .fluentPut("orderdate", CourseRoutes.now()).fluentPut("exmid", exam.get("exmid"))
                .fluentPut("sumamt", exam.get("exmamt")).fluentPut("realamt", exam.get("exmamt"))
                .fluentPut("isinvoice", invoice ? "1" : "0");
        if (invoice) {
            order.fluentPut("invtitle", c.param("invoicetitle")).fluentPut("invbody", c.param("invbody")).put("addid", c.param("addid"));
        }
        set(order, Double.parseDouble(exam.getString("exmamt")) == 0 ? CourseRoutes.PAID : CourseRoutes.UNPAID);
        c.server.list("orders").add(order);
        return view(c.server, order);
    }

    /** What the payment service is handed for an unpaid order: its number, what it buys and the amount. */
    private static Object payInfo(ApiServer.Call c, boolean exam) throws ApiServer.Failure {
        JSONObject order = unpaid(c, exam);
        JSONObject item = view(c.server, order).getJSONArray((exam ? "exm_" : "tra_") + "orderinfod").getJSONObject(0);
        return "out_trade_no=" + order.getString("orderno") + "&subject=" + item.getString(exam ? "exmname" : "refname")
                + "&total_amount=" + order.getString("realamt");
    }

    /** The app reports an unpaid order paid (ORD047): it waits for the payment service's confirmation. */
    private static Object paid(ApiServer.Call c, boolean exam) throws ApiServer.Failure {
        JSONObject order = unpaid(c, exam);
        if (!PENDING.equals(c.param("orderstatus"))) {
            throw new ApiServer.Failure("1407", "订单状态不正确");
        }
        set(order, PENDING);
        order.put("paytype", "alipay");
        order.put("paytypename", "支付宝");
        return "";
    }

    private static Object cancel(ApiServer.Call c, boolean exam) throws ApiServer.Failure {
        set(unpaid(c, exam), CANCELLED);
        return new JSONObject();
    }

    /** The invoice of the member's latest order with one, and its address; {} when none has one. */
    private static Object lastInvoice(ApiServer.Call c) throws ApiServer.Failure {
        String accno = me(c);
        JSONObject info = new JSONObject();
        for (Object o : c.server.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (accno.equals(order.getString("accno")) && "1".equals(order.getString("isinvoice"))) {
                info = new JSONObject().fluentPut("invoicetitle", order.get("invtitle")).fluentPut("invbody", order.get("invbody"))
                        .fluentPut("address", address(c.server, accno, order.getString("addid")));
            }
        }
        return info;
    }

    /** The invoice titles the member has used, newest first, each once. */
    private static Object invoiceTitles(ApiServer.Call c) throws ApiServer.Failure {
        String accno = me(c);
        List<String> titles = new ArrayList<>();
        for (Object o : c.server.list("orders")) {
            JSONObject order = (JSONObject) o;
            String title = order.getString("invtitle");
            if (accno.equals(order.getString("accno")) && "1".equals(order.getString("isinvoice")) && title != null) {
                titles.remove(title);
                titles.add(0, title);
            }
        }
        JSONArray list = new JSONArray();
        for (String title : titles) {
            list.add(new JSONObject().fluentPut("invoicetitle", title));
        }
        return list;
    }

    private static Object addresses(ApiServer server, String accno) {
        JSONArray list = new JSONArray();
        for (Object o : server.list("addresses")) {
            if (accno.equals(((JSONObject) o).getString("accno"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Keeps a new mailing address of the member (the region as picked, then the street); its addid is the answer. */
    private static Object addAddress(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject address = new JSONObject().fluentPut("addid", "addr-" + UUID.randomUUID().toString().substring(0, 8))
                .fluentPut("accno", me(c)).fluentPut("regioncode", c.param("areacode")).fluentPut("regionname", c.param("areaname"));
        for (String key : new String[]{"addcontname", "mobileno", "address"}) {
            if (c.param(key) == null || c.param(key).trim().isEmpty()) {
                throw new ApiServer.Failure("1408", "请输入完整的地址信息");
            }
            address.put(key, c.param(key));
        }
        c.server.list("addresses").add(address);
        return address.getString("addid");
    }
}
