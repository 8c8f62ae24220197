/*
 * Part of the stand-in API server (see ApiServer): organisations and their teachers, attendance,
 * meeting summaries and the main lines. Attendance signs are kept per member under "attendsigns":
 * the first of a day signs in, the second signs out (a third is refused); each is judged against
 * the seed's "attendrule" (signin/signout times): signresult 0 on time, 1 late, 2 early.
 * Meetings are the seed's "meetings" (judges and visible members as account lists), seen by their
 * creator, judges and visible members: "processing" are those in review (2) or rejected (9),
 * "completed" those passed (3). A judge reviews once a round (revstatus 0 pass, 9 reject, with the
 * reason); one rejection makes the meeting 9, every judge passing makes it 3. Main lines are the
 * seed's "threads" (joinperson accounts), their "workboxes" (parentid "" at the top) and the
 * boxes' "workrefs".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class OrgRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("organizationList", c -> HomeRoutes.page(c, all(c.server, "organizations",
                x -> is(c, x, "industryno", "orgtype", "city", "orgtag") && holds(c.param("key"), x.getString("orgname")))));
        routes.put("memteacherList", c -> HomeRoutes.page(c, all(c.server, "teachers",
                x -> is(c, x, "orgid", "accno") && holds(c.param("key"), x.getString("teachername")))));
        routes.put("getAttendanceApp", c -> signs(c.server, c.param("accno"),
                c.param("atddate") == null ? CourseRoutes.now().substring(0, 10) : c.param("atddate")));
        routes.put("saveAtdattendanceApp", OrgRoutes::sign);
        routes.put("queryMeetsummary", OrgRoutes::meetings);
        routes.put("meetsummaryDetail", c -> meetView(c.server, meeting(c)));
        routes.put("reviewMeet", OrgRoutes::review);
        routes.put("threadListApp", c -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject t : all(c.server, "threads", x -> c.param("accno").equals(x.getString("createuser"))
                    || x.getJSONArray("joinperson").contains(c.param("accno")))) {
                mine.add(named(c.server, t));
            }
            return HomeRoutes.page(c, mine);
        });
        routes.put("threadDetailApp", c -> {
            JSONObject t = c.server.find("threads", "threadinfoid", c.param("id"));
            if (t == null) {
                throw new ApiServer.Failure("1301", "主线不存在");
            }
            JSONObject view = named(c.server, t);
            view.put("createusername", view.getString("accnoName"));
            view.put("joinperson", persons(c.server, t.getJSONArray("joinperson")));
            return view;
        });
        routes.put("threadChildApp", c -> boxes(c.server, x -> c.param("id").equals(x.getString("threadinfoid"))
                && x.getString("parentid").isEmpty()));
        routes.put("workBoxChildApp", c -> new JSONObject()
                .fluentPut("workboxs", boxes(c.server, x -> x.getString("parentid").equals(c.param("workboxid"))))
                .fluentPut("refscontents", named(c.server, all(c.server, "workrefs",
                        x -> x.getString("workboxid").equals(c.param("workboxid"))))));
    }

    /** Whether the record has each field as the parameter of its name asks (a missing or empty one asks nothing). */
    private static boolean is(ApiServer.Call c, JSONObject x, String... fields) {
        for (String f : fields) {
            if (!HomeRoutes.matches(c.param(f), x.getString(f))) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(String key, String text) {
        return key == null || text.contains(key);
    }

    private static List<JSONObject> all(ApiServer server, String kind, Predicate<JSONObject> which) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.list(kind)) {
            if (which.test((JSONObject) o)) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** A copy with the creator's name as accnoName. */
    private static JSONObject named(ApiServer server, JSONObject record) {
        JSONObject view = (JSONObject) record.clone();
        JSONObject user = server.find("users", "accno", record.getString("createuser"));
        view.put("accnoName", user == null ? "" : user.getString("memname"));
        return view;
    }

    private static JSONArray named(ApiServer server, List<JSONObject> records) {
        JSONArray views = new JSONArray();
        for (JSONObject r : records) {
            views.add(named(server, r));
        }
        return views;
    }

    private static JSONArray boxes(ApiServer server, Predicate<JSONObject> which) {
        return named(server, all(server, "workboxes", which));
    }

    /** The members of the accounts as {accno, memname, headimg, mobile}. */
    private static JSONArray persons(ApiServer server, JSONArray accnos) {
        JSONArray persons = new JSONArray();
        for (Object a : accnos) {
            JSONObject user = server.find("users", "accno", (String) a);
            persons.add(new JSONObject().fluentPut("accno", a).fluentPut("memname", user == null ? "" : user.getString("memname"))
                    .fluentPut("headimg", user == null ? "" : user.getString("headimg"))
                    .fluentPut("mobile", user == null ? "" : user.getString("mobile")));
        }
        return persons;
    }

    // ---------------- attendance ----------------

    /** The member's signs whose time starts with the day or month given, in the order signed. */
    private static JSONArray signs(ApiServer server, String accno, String when) {
        JSONArray list = new JSONArray();
        list.addAll(all(server, "attendsigns", x -> x.getString("accno").equals(accno) && x.getString("atddate").startsWith(when)));
        return list;
    }

    private static Object sign(ApiServer.Call c) throws ApiServer.Failure {
        String now = CourseRoutes.now();
        int done = signs(c.server, c.param("accno"), now.substring(0, 10)).size();
        if (done >= 2) {
            throw new ApiServer.Failure("1302", "今日已签退");
        }
        JSONObject rule = c.server.store.getJSONObject("attendrule");
        String time = now.substring(11);
        boolean onTime = done == 0 ? time.compareTo(rule.getString("signin")) <= 0 : time.compareTo(rule.getString("signout")) >= 0;
        JSONObject sign = new JSONObject().fluentPut("atdid", UUID.randomUUID().toString()).fluentPut("accno", c.param("accno"))
                .fluentPut("atddate", now).fluentPut("atdtype", "app_sign").fluentPut("signresult", onTime ? "0" : done == 0 ? "1" : "2")
                .fluentPut("positionadd", c.param("address")).fluentPut("lng", c.param("lng")).fluentPut("lat", c.param("lat"));
        c.server.list("attendsigns").add(sign);
        return sign;
    }

    // ---------------- meetings ----------------

    private static boolean sees(JSONObject meeting, String accno) {
        return accno != null && (accno.equals(meeting.getString("createuser")) || meeting.getJSONArray("meetjudges").contains(accno)
                || meeting.getJSONArray("visiblep").contains(accno));
    }

    private static Object meetings(ApiServer.Call c) {
        boolean completed = "completed".equals(c.param("meestatus"));
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject m : all(c.server, "meetings", x -> sees(x, c.param("accno")) && "3".equals(x.getString("meestatus")) == completed)) {
            views.add(meetView(c.server, m));
        }
        views.sort((a, b) -> b.getString("meedispdate").compareTo(a.getString("meedispdate")));
        return HomeRoutes.page(c, views);
    }

    private static JSONObject meeting(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject m = c.server.find("meetings", "meeid", c.param("meeid"));
        if (m == null || !sees(m, c.param("accno"))) {
            throw new ApiServer.Failure("1303", "会议纪要不存在");
        }
        return m;
    }

    private static JSONObject meetView(ApiServer server, JSONObject m) {
        JSONObject view = (JSONObject) m.clone();
        JSONObject creator = persons(server, new JSONArray().fluentAdd(m.getString("createuser"))).getJSONObject(0);
        view.put("createusername", creator.getString("memname"));
        view.put("headimg", creator.getString("headimg"));
        view.put("meetjudges", persons(server, m.getJSONArray("meetjudges")));
        view.put("visiblep", persons(server, m.getJSONArray("visiblep")));
        return view;
    }

    private static Object review(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject m = meeting(c);
        String accno = c.param("accno");
        String round = m.getString("revround");
        if (!"2".equals(m.getString("meestatus")) || !m.getJSONArray("meetjudges").contains(accno)) {
            throw new ApiServer.Failure("1304", "当前不能评审该会议");
        }
        JSONArray reviews = m.getJSONArray("meetreview");
        int done = 0;
        for (Object o : reviews) {
            JSONObject r = (JSONObject) o;
            if (round.equals(r.getString("revround"))) {
                if (accno.equals(r.getString("accno"))) {
                    throw new ApiServer.Failure("1305", "您已评审");
                }
                done++;
            }
        }
        boolean pass = "true".equals(c.param("revstatus"));
        if (!pass && (c.param("revnote") == null || c.param("revnote").trim().isEmpty())) {
            throw new ApiServer.Failure("1306", "请输入不通过原因");
        }
        JSONObject user = c.server.find("users", "accno", accno);
        reviews.add(new JSONObject().fluentPut("revid", UUID.randomUUID().toString()).fluentPut("revround", round)
                .fluentPut("reviewdate", CourseRoutes.now()).fluentPut("accno", accno).fluentPut("memname", c.param("memname"))
                .fluentPut("headimg", user == null ? "" : user.getString("headimg"))
                .fluentPut("revstatus", pass ? "0" : "9").fluentPut("revnote", pass ? "" : c.param("revnote")));
        if (!pass) {
            m.put("meestatus", "9");
        } else if (done + 1 >= m.getJSONArray("meetjudges").size()) {
            m.put("meestatus", "3");
        }
        return null;
    }
}
