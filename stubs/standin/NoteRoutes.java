/*
 * Part of the stand-in API server (see ApiServer): course notes ("notes"), course questions with their
 * follow-ups ("questions"), announcements ("notices": an enterprise notice has its orgid and no gpid, a
 * circle's notice its gpid), reminders ("reminders": rmtype cus_reftype, refexam, org_notice or one of
 * the circle types, whose istodo is 9 while an invitation or request waits, then 0 agreed, 1 refused)
 * and calendar events ("calendarevents", in the desk calendars "calendars", tagged from
 * "calendartags"). All are kept per member: the logged-in user (by loginkey) is the owner.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class NoteRoutes {

    /** The reminder types of circles, which the app asks for together as "clickGroup". */
    private static final List<String> CIRCLE = Arrays.asList("rmtype_group", "rmtype_member", "group_rmtype",
            "delgroup_rmtype", "removegroup_rmtype", "removemember_rmtype");

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("doStudynotes", NoteRoutes::saveNote);
        routes.put("getStudynoteslist", c -> HomeRoutes.page(c, newest(rows(c, "notes", n -> me(c).equals(n.getString("accno"))
                && is(c.param("courseid"), n.getString("courseid")) && is(c.param("cuswareid"), n.getString("cuswareid"))))));
        routes.put("studynotesdetail", c -> {
            JSONObject note = c.server.find("notes", "noteid", c.param("noteid"));
            if (note == null || !me(c).equals(note.getString("accno")) && !note.getBooleanValue("openstatus")) {
                throw new ApiServer.Failure("1201", "笔记不存在");
            }
            return note;
        });
        routes.put("doStudyQuestion_n", NoteRoutes::ask);
        routes.put("studyQuestionanswerlist_n", NoteRoutes::questions);
        routes.put("noticelistForMobile", c -> {
            String orgid = c.param("orgid") != null ? c.param("orgid") : c.user == null ? null : c.user.getString("orgid");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : notices(c, orgid, null)) {
                list.add(new JSONObject().fluentPut("notid", n.get("noticeid")).fluentPut("title", n.get("nttitle"))
                        .fluentPut("createusername", n.get("createname")).fluentPut("createtime", n.get("ntdate")));
            }
            return HomeRoutes.page(c, list);
        });
        routes.put("noticeDetail", c -> {
            JSONObject n = notice(c);
            String attach = n.getString("ntattach");
            return new JSONObject().fluentPut("title", n.get("nttitle")).fluentPut("createusername", n.get("createname"))
                    .fluentPut("createtime", n.get("ntdate")).fluentPut("notbody", n.get("ntbody"))
                    .fluentPut("notattach", attach == null || attach.isEmpty() ? new JSONArray() : JSON.toJSON(attach.split(",")));
        });
        routes.put("getNoticelist", c -> HomeRoutes.page(c, notices(c, c.param("orgid"), c.param("gpid"))));
        routes.put("getNoticeDetail", c -> {
            JSONObject n = notice(c);
            return ((JSONObject) n.clone()).fluentPut("createuser", n.get("createname"));
        });
        routes.put("doNotice", NoteRoutes::saveNotice);
        routes.put("delNotice", c -> {
            JSONObject n = notice(c);
            if (!me(c).equals(n.getString("createaccno"))) {
                throw new ApiServer.Failure("1303", "只能删除自己发布的公告");
            }
            c.server.list("notices").remove(n);
            return "";
        });
        routes.put("getTypeSortTime", NoteRoutes::latestByType);
        routes.put("getRemindListByType", c -> HomeRoutes.page(c, newest(rows(c, "reminders", r -> me(c).equals(r.getString("accno"))
                && ("clickGroup".equals(c.param("rmtype")) ? CIRCLE.contains(r.getString("rmtype")) : is(c.param("rmtype"), r.getString("rmtype")))))));
        routes.put("getRemindDetail", NoteRoutes::reminder);
        routes.put("doGroupInvitationAudit", c -> audit(c, "rmtype_group", "group_rmtype"));
        routes.put("doGroupApplyAudit", c -> audit(c, "rmtype_member", "rmtype_member"));
        routes.put("getExamIsdelete", c -> {
            JSONObject exam = c.server.find("exams", "exmid", c.param("exmid"));
            return new JSONObject().fluentPut("isdelete", exam == null ? "1" : exam.getString("isdelete"));
        });
        routes.put("getCalendarEventsForMobile", NoteRoutes::events);
        routes.put("operCalendarEvent", NoteRoutes::saveEvent);
        routes.put("delCalendarEvent", c -> {
            c.server.list("calendarevents").remove(event(c, c.param("caetid")));
            return new JSONObject();
        });
        routes.put("queryCalendar", c -> new JSONArray(new ArrayList<Object>(rows(c, "calendars", k -> me(c).equals(k.getString("accno"))))));
        routes.put("queryCalendarTag", c -> new JSONArray(new ArrayList<Object>(rows(c, "calendartags", t -> is(c.param("orgid"), t.getString("orgid"))))));
    }

    /** The logged-in member's account. */
    private static String me(ApiServer.Call c) throws ApiServer.Failure {
        if (c.user == null) {
            throw new ApiServer.Failure("1001", "请先登录");
        }
        return c.user.getString("accno");
    }

    private interface Test {
        boolean test(JSONObject record) throws ApiServer.Failure;
    }

    private static List<JSONObject> rows(ApiServer.Call c, String kind, Test which) throws ApiServer.Failure {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : c.server.list(kind)) {
            if (which.test((JSONObject) o)) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    /** Newest first: what was posted last comes first, seed rows after. */
    private static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    /** A filter value the app left out (or sent empty) matches everything. */
    private static boolean is(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String id(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A note on a course (and courseware), always a new one. */
    private static Object saveNote(ApiServer.Call c) throws ApiServer.Failure {
        if (blank(c.param("notebody"))) {
            throw new ApiServer.Failure("1001", "请输入内容");
        }
        if (c.server.find("courses", "courseid", c.param("courseid")) == null) {
            throw new ApiServer.Failure("1101", "课程不存在");
        }
        JSONObject note = new JSONObject();
        for (String key : new String[]{"courseid", "cuswareid", "cswno", "notetitle", "notetype", "notebody"}) {
            note.put(key, c.param(key) == null ? "" : c.param(key));
        }
        note.put("noteid", id("note"));
        note.put("accno", me(c));
        note.put("openstatus", Boolean.parseBoolean(c.param("openstatus")));
        note.put("notedate", CourseRoutes.now());
        c.server.list("notes").add(note);
        return new JSONObject();
    }

    /** A new question on a course, or (with qid) the asker's follow-up {qwbody, teachername} to it. */
    private static Object ask(ApiServer.Call c) throws ApiServer.Failure {
        String now = CourseRoutes.now();
        if (c.param("qid") != null) {
            JSONObject question = c.server.find("questions", "qaid", c.param("qid"));
            JSONObject reply = c.param("reply") == null ? null : JSON.parseObject(c.param("reply"));
            if (question == null || !me(c).equals(question.getString("qusaccno"))) {
                throw new ApiServer.Failure("1202", "只能追问自己的问题");
            }
            if (reply == null || blank(reply.getString("qwbody"))) {
                throw new ApiServer.Failure("1001", "请输入内容");
            }
            JSONArray replies = question.getJSONArray("std_qwbodyinfo");
            replies.add(new JSONObject().fluentPut("qwid", id("qw")).fluentPut("qwsort", String.valueOf(replies.size() + 1))
                    .fluentPut("qwbody", reply.getString("qwbody")).fluentPut("accno", me(c))
                    .fluentPut("teachername", reply.getString("teachername")).fluentPut("headimg", c.user.get("headimg"))
                    .fluentPut("qwdate", now));
            return new JSONObject();
        }
        String body = c.param("qwbody");
        if (blank(body) || body.length() > 200) {
            throw new ApiServer.Failure("1001", "问题须为1到200字");
        }
        if (c.server.find("courses", "courseid", c.param("courseid")) == null) {
            throw new ApiServer.Failure("1101", "课程不存在");
        }
        c.server.list("questions").add(new JSONObject().fluentPut("qaid", id("qa")).fluentPut("cusid", c.param("courseid"))
                .fluentPut("qusaccno", me(c)).fluentPut("memname", c.user.get("memname")).fluentPut("headimg", c.user.get("headimg"))
                .fluentPut("qustitle", body).fluentPut("quisopenj", "true").fluentPut("qusdate", now)
                .fluentPut("std_qwbodyinfo", new JSONArray()));
        return new JSONObject();
    }

    /** The questions on a course (without one: those the member asked); only the asker may follow up. */
    private static Object questions(ApiServer.Call c) throws ApiServer.Failure {
        String course = c.param("courseid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : newest(rows(c, "questions", q -> course != null ? course.equals(q.getString("cusid"))
                : me(c).equals(q.getString("qusaccno"))))) {
            list.add(((JSONObject) q.clone()).fluentPut("isask", String.valueOf(me(c).equals(q.getString("qusaccno")))));
        }
        return HomeRoutes.page(c, list);
    }

    /** A circle's notices (gpid), else the enterprise notices of orgid; newest first. */
    private static List<JSONObject> notices(ApiServer.Call c, String orgid, String gpid) throws ApiServer.Failure {
        List<JSONObject> list = rows(c, "notices", n -> gpid != null ? gpid.equals(n.getString("gpid"))
                : orgid != null && orgid.equals(n.getString("orgid")) && blank(n.getString("gpid")));
        list.sort(Comparator.comparing((JSONObject n) -> n.getString("ntdate")).reversed());
        return list;
    }

    private static JSONObject notice(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject notice = c.server.find("notices", "noticeid", c.param("noticeid"));
        if (notice == null) {
            throw new ApiServer.Failure("1301", "公告不存在");
        }
        return notice;
    }

    /** A circle's new notice, or (with noticeid) the author's edit; a known circle takes its creator's only. */
    private static Object saveNotice(ApiServer.Call c) throws ApiServer.Failure {
        String gpid = c.param("gpid");
        if (blank(gpid)) {
            throw new ApiServer.Failure("1302", "找不到圈子");
        }
        if (blank(c.param("nttitle")) || blank(c.param("ntbody"))) {
            throw new ApiServer.Failure("1001", "请输入标题和内容");
        }
        JSONObject group = c.server.find("groups", "gpid", gpid);
        if (group != null && !me(c).equals(group.getString("gpcaccno"))) {
            throw new ApiServer.Failure("1303", "只有圈主可以发布公告");
        }
        JSONObject notice;
        if (c.param("noticeid") != null) {
            notice = notice(c);
            if (!me(c).equals(notice.getString("createaccno"))) {
                throw new ApiServer.Failure("1303", "只能修改自己发布的公告");
            }
        } else {
            notice = new JSONObject().fluentPut("noticeid", id("nt")).fluentPut("orgid", "").fluentPut("gpid", gpid)
                    .fluentPut("industryno", c.param("industryno")).fluentPut("noticetype", c.param("noticetype"))
                    .fluentPut("ntdate", CourseRoutes.now()).fluentPut("ntattach", "").fluentPut("haspic", "0")
                    .fluentPut("queries", "0").fluentPut("createaccno", me(c)).fluentPut("createname", c.user.get("memname"))
                    .fluentPut("createhead", c.user.get("headimg"));
            c.server.list("notices").add(notice);
        }
        notice.put("nttitle", c.param("nttitle"));
        notice.put("ntbody", c.param("ntbody"));
        return "";
    }

    /** The member's newest reminder of each type, newest first. */
    private static Object latestByType(ApiServer.Call c) throws ApiServer.Failure {
        List<JSONObject> mine = rows(c, "reminders", r -> me(c).equals(r.getString("accno")));
        mine.sort(Comparator.comparing((JSONObject r) -> r.getString("rmdates")).reversed());
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject r : mine) {
            latest.putIfAbsent(r.getString("rmtype"), new JSONObject().fluentPut("rmtype", r.get("rmtype"))
                    .fluentPut("rmdates", r.get("rmdates")).fluentPut("rmbody", r.get("rmbody")));
        }
        return new JSONObject().fluentPut("list", new JSONArray(new ArrayList<Object>(latest.values())));
    }

    private static JSONObject reminder(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject r = c.server.find("reminders", "rmid", c.param("rmid"));
        if (r == null || !me(c).equals(r.getString("accno"))) {
            throw new ApiServer.Failure("1401", "提醒不存在");
        }
        return r;
    }

    /** Agrees to or refuses the waiting invitation or request the member's reminder names; kept in "groupaudits". */
    private static Object audit(ApiServer.Call c, String type, String otherType) throws ApiServer.Failure {
        JSONObject r = reminder(c);
        if (!type.equals(r.getString("rmtype")) && !otherType.equals(r.getString("rmtype"))) {
            throw new ApiServer.Failure("1402", "该提醒不能审核");
        }
        if (r.getIntValue("istodo") != 9) {
            throw new ApiServer.Failure("1403", "该提醒已处理");
        }
        boolean agree = Boolean.parseBoolean(c.param("agree"));
        r.put("istodo", agree ? 0 : 1);
        JSONObject audit = new JSONObject().fluentPut("rmtype", r.get("rmtype")).fluentPut("accno", me(c));
        for (String key : new String[]{"rmid", "gpidfirst", "gpcaccnofirst", "gpidsecond", "gpcaccnosecond", "agree"}) {
            audit.put(key, c.param(key));
        }
        c.server.list("groupaudits").add(audit);
        return "";
    }

    /** The member's own event caetid. */
    private static JSONObject event(ApiServer.Call c, String caetid) throws ApiServer.Failure {
        JSONObject e = c.server.find("calendarevents", "caetid", caetid);
        if (e == null || !me(c).equals(e.getString("accno"))) {
            throw new ApiServer.Failure("1501", "日程不存在");
        }
        return e;
    }

    private static LocalDate day(String date) throws ApiServer.Failure {
        try {
            return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
        } catch (RuntimeException e) {
            throw new ApiServer.Failure("1502", "日程时间不对");
        }
    }

    /**
     * The member's events in month (yyyy-MM): one row a day they cover, showdate that day, by day. No
     * "id": the app's primitive int id can't take a JSON value and is its local table's own key.
     */
    private static Object events(ApiServer.Call c) throws ApiServer.Failure {
        String month = String.valueOf(c.param("month"));
        List<JSONObject> days = new ArrayList<>();
        for (JSONObject e : rows(c, "calendarevents", e -> me(c).equals(e.getString("accno")))) {
            LocalDate start = day(e.getString("startdate"));
            LocalDate end = day(e.getString("enddate"));
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                if (d.toString().startsWith(month)) {
                    days.add(((JSONObject) e.clone()).fluentPut("showdate", d.toString()));
                }
            }
        }
        days.sort(Comparator.comparing((JSONObject e) -> e.getString("showdate")));
        return new JSONArray(new ArrayList<Object>(days));
    }

    /** A new event, or (with caetid) a change to the member's own; its caetid. */
    private static Object saveEvent(ApiServer.Call c) throws ApiServer.Failure {
        if (blank(c.param("eventtitle"))) {
            throw new ApiServer.Failure("1001", "请输入日程主题");
        }
        if (c.param("startdate") == null || c.param("enddate") == null || day(c.param("enddate")).isBefore(day(c.param("startdate")))) {
            throw new ApiServer.Failure("1502", "日程时间不对");
        }
        JSONObject e;
        if (c.param("caetid") != null) {
            e = event(c, c.param("caetid"));
        } else {
            e = new JSONObject().fluentPut("caetid", id("ce")).fluentPut("accno", me(c)).fluentPut("memname", c.user.get("memname"));
            c.server.list("calendarevents").add(e);
        }
        JSONObject desk = c.server.find("calendars", "ckdid", c.param("ckdid"));
        JSONObject tag = c.server.find("calendartags", "ctagid", c.param("ctagid"));
        e.put("ckdid", desk == null ? "" : desk.get("ckdid"));
        e.put("ckdname", desk == null ? "" : desk.get("ckdname"));
        e.put("ctagid", tag == null ? "" : tag.get("ctagid"));
        e.put("ctagname", tag == null ? "" : tag.get("ctag"));
        for (String key : new String[]{"industryno", "eventtitle", "startdate", "enddate"}) {
            e.put(key, c.param(key));
        }
        e.put("isallday", c.param("isallday") == null ? 9 : Integer.parseInt(c.param("isallday")));
        return e.getString("caetid");
    }
}
