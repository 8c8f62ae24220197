/*
 * Part of the stand-in API server (see ApiServer): the course routes. Courses are the seed's "courses"
 * (coursewares in cus_coursedetail, each with its length in seconds as "duration"; "assignees", the
 * accounts a course not open to all is assigned to; "questions", its practice questions), their
 * categories the seed's "busparams", and "certificates" and "teachers" the records the detail pages
 * show. What the app posts is kept: a sign-up as an order in "orders" (orderid, accno, courseid,
 * orderstatus ORD045 unpaid / ORD046 paid; a free course is paid at once, a paid one waits for the
 * order to be paid) and studied seconds as rows of "studyrecs" (see study), from which the course
 * progress, the study records and the statistics are counted.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Registers one handler per action name in the route map, and each handler answers from the
 * server's lists, reading the call's parameters and throwing ApiServer.Failure with a code and
 * message when a course or record is not found or a sign-up is refused. The course lists keep only
 * courses whose isdelete is "0", test them against a predicate, and cut one page out of the
 * matches. The detail view and the list views read the orders and studyrecs lists that
 * courseSignUp and doStudyRec add to, so sign-up counts, paid state and per-courseware progress
 * change as soon as those calls are made. Progress caps each courseware's studied seconds at its
 * duration before dividing by the course length.
 */
final class CourseRoutes {

    static final String UNPAID = "ORD045";
    static final String PAID = "ORD046";

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("getAllCusList", c -> page(c, courses(c, filter(c, c.param("opentype"))), false));
        routes.put("getAllPublicCusList", c -> page(c, courses(c, filter(c, "1")), false));
        routes.put("getMyCusList", c -> page(c, courses(c, x -> paid(c.server, c.param("accno"), x) != null), true));
        routes.put("getCenterCusList", c -> page(c, courses(c, x -> c.param("accno") != null
                ? assigned(x, c.param("accno")) : x.getString("orgid").equals(c.param("orgid"))), true));
        routes.put("getBusParam", CourseRoutes::busParams);
        routes.put("getCourseDetailApp", CourseRoutes::detail);
        routes.put("getCourseIsDelete", c -> {
            JSONObject course = c.server.find("courses", "courseid", c.param("courseid"));
            return new JSONObject().fluentPut("isdelete", course == null ? "1" : course.getString("isdelete"));
        });
        routes.put("courseIsSignUp", c -> new JSONObject().fluentPut("isapply",
                String.valueOf(may(c.server, c.param("accno"), course(c)))));
        routes.put("courseSignUp", CourseRoutes::signUp);
        routes.put("getCertificateDetail", c -> record(c, "certificates", "certid", "证书不存在"));
        routes.put("getTeacherDetail", c -> record(c, "teachers", "accno", "找不到教师"));
        routes.put("doStudyRec", CourseRoutes::studyRec);
        routes.put("studyReclist", CourseRoutes::studyRecords);
        routes.put("studyStatistics", CourseRoutes::statistics);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject course(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject course = c.server.find("courses", "courseid", c.param("courseid"));
        if (course == null) {
            throw new ApiServer.Failure("1101", "课程不存在");
        }
        return course;
    }

    private static Object record(ApiServer.Call c, String kind, String key, String missing) throws ApiServer.Failure {
        JSONObject record = c.server.find(kind, key, c.param(key));
        if (record == null) {
            throw new ApiServer.Failure("1104", missing);
        }
        return record;
    }

    private static List<JSONObject> courses(ApiServer.Call c, Predicate<JSONObject> which) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.list("courses")) {
            JSONObject course = (JSONObject) o;
            if ("0".equals(course.getString("isdelete")) && which.test(course)) {
                list.add(course);
            }
        }
        return list;
    }

    /** The filters of the course lists; a filter the app leaves out matches every course. */
    private static Predicate<JSONObject> filter(ApiServer.Call c, String opentype) {
        return x -> is(c.param("industryno"), x.getString("industryno")) && is(c.param("orgid"), x.getString("orgid"))
                && is(c.param("cusstate"), x.getString("cusstate")) && under(c.server, x.getString("custype"), c.param("custype"))
                && (opentype == null || ("999".equals(opentype) ? !"1".equals(x.getString("opentype")) : opentype.equals(x.getString("opentype"))))
                && (is(c.param("feetype"), null) || "free".equals(c.param("feetype")) == free(x));
    }

    private static boolean is(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    /** Whether the category code is the one asked for or one of its subcategories. */
    private static boolean under(ApiServer server, String code, String wanted) {
        while (wanted != null && code != null && !code.equals(wanted)) {
            JSONObject param = server.find("busparams", "busparamcode", code);
            code = param == null ? null : param.getString("parbusparamcode");
        }
        return wanted == null || code != null;
    }

    private static boolean free(JSONObject course) {
        return Double.parseDouble(course.getString("feeamt")) == 0;
    }

    private static boolean assigned(JSONObject course, String accno) {
        JSONArray assignees = course.getJSONArray("assignees");
        return assignees != null && assignees.contains(accno);
    }

    /** Whether the member may sign up: to a course open to all, of their own organisation (2), or assigned to them. */
    private static boolean may(ApiServer server, String accno, JSONObject course) {
        JSONObject user = server.find("users", "accno", accno);
        switch (course.getString("opentype")) {
            case "1":
                return user != null;
            case "2":
                return user != null && course.getString("orgid").equals(user.getString("orgid"));
            default:
                return assigned(course, accno);
        }
    }

    /** The member's order for the course in the given state, or null. */
    private static JSONObject order(ApiServer server, String accno, JSONObject course, String status) {
        for (Object o : server.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("accno").equals(accno) && course.getString("courseid").equals(order.getString("courseid"))
                    && status.equals(order.getString("orderstatus"))) {
                return order;
            }
        }
        return null;
    }

    private static JSONObject paid(ApiServer server, String accno, JSONObject course) {
        return accno == null ? null : order(server, accno, course, PAID);
    }

    /** One page (page from 1, rows a page) of the courses as the lists show them. */
    private static Object page(ApiServer.Call c, List<JSONObject> courses, boolean mine) {
        int rows = Math.max(1, Integer.parseInt(c.param("rows")));
        int page = Math.max(1, Integer.parseInt(c.param("page")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(courses.size(), page * rows); i++) {
            JSONObject x = courses.get(i);
            JSONObject item = new JSONObject();
            for (String key : new String[]{"orgid", "orgname", "industryno", "custitle", "cuspicinfo", "custype",
                    "cusnote", "cusdescs", "feeamt", "opentype", "isdelete"}) {
                item.put(key, x.get(key));
            }
            item.put("cusid", x.get("courseid"));
            item.put("cusstatus", x.get("cusstate"));
            item.put("regsumnum", String.valueOf(signUps(c.server, x)));
            if (mine) {
                JSONArray questions = x.getJSONArray("questions");
                item.put("hasquestions", questions == null || questions.isEmpty() ? "0" : "1");
                item.put("study_progress", String.valueOf(progress(c.server, c.param("accno"), x, null)));
            }
            list.add(item);
        }
        return new JSONObject().fluentPut("totalrows", String.valueOf(courses.size()))
                .fluentPut("totalpage", String.valueOf((courses.size() + rows - 1) / rows))
                .fluentPut("page", String.valueOf(page)).fluentPut("rows", String.valueOf(rows)).fluentPut("list", list);
    }

    private static int signUps(ApiServer server, JSONObject course) {
        int n = 0;
        for (Object o : server.list("orders")) {
            JSONObject order = (JSONObject) o;
            n += course.getString("courseid").equals(order.getString("courseid")) && PAID.equals(order.getString("orderstatus")) ? 1 : 0;
        }
        return n;
    }

    /** Chapter numbers compared as numbers: the app sends them as the course detail pads them ("01"). */
    private static boolean sameChapter(String a, String b) {
        try {
            return Integer.parseInt(a) == Integer.parseInt(b);
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    /** The seconds the member studied the course, or one courseware of it (cswno). */
    private static int seconds(ApiServer server, String accno, JSONObject course, String cswno) {
        int sum = 0;
        for (Object o : server.list("studyrecs")) {
            JSONObject rec = (JSONObject) o;
            if (rec.getString("accno").equals(accno) && course.getString("courseid").equals(rec.getString("courseid"))
                    && (cswno == null || sameChapter(cswno, rec.getString("cswno")))) {
                sum += rec.getIntValue("studylonger");
            }
        }
        return sum;
    }

    /** Percent of the course's (or one courseware's) length studied, each courseware counting up to its length. */
    private static int progress(ApiServer server, String accno, JSONObject course, String cswno) {
        long done = 0, length = 0;
        for (Object o : course.getJSONArray("cus_coursedetail")) {
            JSONObject csw = (JSONObject) o;
            if (cswno == null || sameChapter(cswno, csw.getString("cswno"))) {
                int duration = csw.getIntValue("duration");
                done += Math.min(duration, seconds(server, accno, course, csw.getString("cswno")));
                length += duration;
            }
        }
        return length == 0 ? 0 : (int) (done * 100 / length);
    }

    /** Descendants of the code (type "A" options are a tree, "Z" ones a flat list). */
    private static Object busParams(ApiServer.Call c) {
        JSONArray list = new JSONArray();
        for (Object o : c.server.list("busparams")) {
            JSONObject param = (JSONObject) o;
            if (is(c.param("type"), param.getString("type")) && !param.getString("busparamcode").equals(c.param("code"))
                    && under(c.server, param.getString("busparamcode"), c.param("code"))) {
                list.add(param);
            }
        }
        return list;
    }

    private static Object detail(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject course = course(c);
        String accno = c.param("accno");
        JSONObject detail = (JSONObject) course.clone();
        detail.remove("assignees");
        detail.remove("questions");
        detail.put("isapply", String.valueOf(paid(c.server, accno, course) != null));
        JSONObject unpaid = accno == null ? null : order(c.server, accno, course, UNPAID);
        detail.put("orderid", unpaid == null ? "" : unpaid.getString("orderid"));
        detail.put("regsumnum", String.valueOf(signUps(c.server, course)));
        JSONArray coursewares = new JSONArray();
        for (Object o : course.getJSONArray("cus_coursedetail")) {
            JSONObject csw = (JSONObject) ((JSONObject) o).clone();
            int done = progress(c.server, accno, course, csw.getString("cswno"));
            int studied = accno == null ? 0 : seconds(c.server, accno, course, csw.getString("cswno"));
            csw.put("progress", done >= 100 ? "2" : studied > 0 ? "1" : "0");
            csw.remove("duration");
            coursewares.add(csw);
        }
        detail.put("cus_coursedetail", coursewares);
        JSONArray exams = new JSONArray();
        for (Object o : c.server.list("exams")) {
            JSONObject exam = (JSONObject) o;
            for (Object ec : exam.getJSONArray("course") == null ? new JSONArray() : exam.getJSONArray("course")) {
                if (course.getString("courseid").equals(((JSONObject) ec).getString("courseid"))) {
                    JSONObject ref = (JSONObject) exam.clone();
                    ref.remove("questions");
                    exams.add(ref);
                }
            }
        }
        detail.put("refexamlist", exams);
        JSONArray certs = new JSONArray();
        for (Object o : c.server.list("certificates")) {
            JSONObject cert = (JSONObject) o;
            if (cert.getJSONArray("courses") != null && cert.getJSONArray("courses").contains(course.getString("courseid"))) {
                certs.add(new JSONObject().fluentPut("certid", cert.get("certid"))
                        .fluentPut("certpic", cert.get("certpic")).fluentPut("certcnname", cert.get("certcnname")));
            }
        }
        detail.put("refcertifilist", certs);
        return detail;
    }

    /** A free course is signed up (paid) at once; a paid one gets an unpaid order, the same one until it is paid. */
    private static Object signUp(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject course = course(c);
        String accno = c.param("accno");
        if (!"0".equals(course.getString("isdelete")) || !may(c.server, accno, course)) {
            throw new ApiServer.Failure("1102", "您没有报名权限");
        }
        if (paid(c.server, accno, course) != null) {
            throw new ApiServer.Failure("1103", "您已报名此课程");
        }
        JSONObject order = order(c.server, accno, course, UNPAID);
        if (order == null) {
            order = new JSONObject();
            String id = UUID.randomUUID().toString().substring(0, 8);
            order.put("orderid", "cus-" + id);
            order.put("orderno", "CUS" + id.toUpperCase());
            order.put("ordertype", "cus");
            order.put("ordertypename", "课程");
            order.put("accno", accno);
            order.put("orderdate", now());
            order.put("orderstatus", free(course) ? PAID : UNPAID);
            order.put("orderstatusname", free(course) ? "已支付" : "待支付");
            order.put("sumamt", course.get("feeamt"));
            order.put("realamt", course.get("feeamt"));
            order.put("isinvoice", c.param("invoicetitle") == null ? "0" : "1");
            order.put("invtitle", c.param("invoicetitle"));
            order.put("invbody", c.param("invbody"));
            order.put("addid", c.param("addid"));
            for (String key : new String[]{"courseid", "custitle", "cuspicinfo", "orgname", "custypename"}) {
                order.put(key, course.get(key));
            }
            c.server.list("orders").add(order);
        }
        return order;
    }

    /** Studied seconds: added to the row stdid names, else a new row; its stdid is the answer. */
    private static Object studyRec(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject course = course(c);
        int seconds = Math.max(0, Integer.parseInt(c.param("studylonger")));
        JSONObject rec = c.server.find("studyrecs", "stdid", c.param("stdid"));
        if (rec != null && rec.getString("accno").equals(c.param("accno"))) {
            rec.put("studylonger", rec.getIntValue("studylonger") + seconds);
            return rec.getString("stdid");
        }
        return study(c.server, c.param("accno"), course, c.param("cswno"), c.param("cuswareid"), seconds,
                c.param("startdate") == null ? now() : c.param("startdate"));
    }

    /** Adds a row of studied seconds; returns its stdid. */
    static String study(ApiServer server, String accno, JSONObject course, String cswno, String cuswareid, int seconds, String time) {
        JSONObject rec = new JSONObject();
        rec.put("stdid", "std-" + UUID.randomUUID().toString().substring(0, 8));
        rec.put("accno", accno);
        rec.put("courseid", course.getString("courseid"));
        rec.put("cswno", cswno);
        rec.put("cuswareid", cuswareid);
        rec.put("studylonger", seconds);
        rec.put("studytime", time);
        server.list("studyrecs").add(rec);
        return rec.getString("stdid");
    }

    private static List<JSONObject> records(ApiServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.list("studyrecs")) {
            JSONObject rec = (JSONObject) o;
            if (rec.getString("accno").equals(c.param("accno")) && is(c.param("courseid"), rec.getString("courseid"))
                    && is(c.param("cuswareid"), rec.getString("cuswareid"))) {
                list.add(rec);
            }
        }
        return list;
    }

    private static Object paged(ApiServer.Call c, List<JSONObject> rows) {
        int size = Math.max(1, Integer.parseInt(c.param("rows")));
        int from = (Math.max(1, Integer.parseInt(c.param("page"))) - 1) * size;
        JSONArray list = new JSONArray();
        list.addAll(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return new JSONObject().fluentPut("totalrows", String.valueOf(rows.size())).fluentPut("list", list);
    }

    /** The member's study rows, newest first. */
    private static Object studyRecords(ApiServer.Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rec : records(c)) {
            JSONObject course = c.server.find("courses", "courseid", rec.getString("courseid"));
            JSONObject row = new JSONObject();
            row.put("coursename", course.get("custitle"));
            for (Object o : course.getJSONArray("cus_coursedetail")) {
                if (sameChapter(((JSONObject) o).getString("cswno"), rec.getString("cswno"))) {
                    row.put("cswname", ((JSONObject) o).get("cswname"));
                }
            }
            row.put("studytime", rec.get("studytime"));
            row.put("studylonger", String.valueOf(rec.get("studylonger")));
            rows.add(0, row);
        }
        return paged(c, rows);
    }

    /** Per course the member studied: when first, how long in all and how many times. */
    private static Object statistics(ApiServer.Call c) {
        Map<String, JSONObject> byCourse = new LinkedHashMap<>();
        for (JSONObject rec : records(c)) {
            JSONObject row = byCourse.get(rec.getString("courseid"));
            if (row == null) {
                JSONObject course = c.server.find("courses", "courseid", rec.getString("courseid"));
                row = new JSONObject().fluentPut("courseid", course.get("courseid")).fluentPut("custitle", course.get("custitle"))
                        .fluentPut("orgname", course.get("orgname")).fluentPut("studytime", rec.get("studytime"))
                        .fluentPut("studylonger", 0).fluentPut("studycounts", 0);
                byCourse.put(rec.getString("courseid"), row);
            }
            row.put("studylonger", row.getIntValue("studylonger") + rec.getIntValue("studylonger"));
            row.put("studycounts", row.getIntValue("studycounts") + 1);
        }
        return paged(c, new ArrayList<>(byCourse.values()));
    }
}
