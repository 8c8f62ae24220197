/*
 * Part of the stand-in API server (see ApiServer): forum topics with their replies, and the
 * pass-through activities. A topic the app posts is kept under "topics" and its body, with the
 * uploaded pictures' uuids, as its first reply (tpdlevel 1) under "topicreplies", where the replies
 * follow. Activities are the seed's "contests", each with its "gates" and their questions (seanswer
 * is the right answer, never sent with a question). Each answer is marked against it and kept
 * under "gateanswers"; the last answer of a gate sets the member's grade in it under "gategrades":
 * ispass 0 when at least passrule answers were right, else 9. Gates are played in order.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ForumRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("doBbs", ForumRoutes::newTopic);
        routes.put("delBbs", ForumRoutes::deleteTopic);
        routes.put("getSubjectReply", c -> page(c, replies(c.server, topic(c).getString("tpid"))));
        routes.put("subjectRepair", ForumRoutes::addReply);
        routes.put("delSubject", ForumRoutes::deleteReply);
        routes.put("gabaseinfoList", ForumRoutes::contests);
        routes.put("getGaDetail", ForumRoutes::contestDetail);
        routes.put("getMyGrade", ForumRoutes::grades);
        routes.put("startAnswerGate", ForumRoutes::startGate);
        routes.put("submitGate", ForumRoutes::submitGate);
    }

    private static JSONObject self(ApiServer.Call c) throws ApiServer.Failure {
        if (c.user == null) {
            throw new ApiServer.Failure("1201", "请先登录");
        }
        return c.user;
    }

    private static String text(ApiServer.Call c, String name, String missing) throws ApiServer.Failure {
        String value = c.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiServer.Failure("1202", missing);
        }
        return value;
    }

    /** One page of rows (params page, rows) with the paging counters. */
    private static JSONObject page(ApiServer.Call c, List<?> all) {
        int rows = Math.max(1, Integer.parseInt(c.param("rows")));
        int page = Math.max(1, Integer.parseInt(c.param("page")));
        JSONArray list = new JSONArray();
        list.addAll(all.subList(Math.min((page - 1) * rows, all.size()), Math.min(page * rows, all.size())));
        return new JSONObject().fluentPut("totalrows", String.valueOf(all.size()))
                .fluentPut("totalpage", String.valueOf(Math.max(1, (all.size() + rows - 1) / rows)))
                .fluentPut("page", String.valueOf(page)).fluentPut("rows", String.valueOf(rows)).fluentPut("list", list);
    }

    // ---------------- topics ----------------

    private static JSONObject topic(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject topic = c.server.find("topics", "tpid", c.param("tpid"));
        if (topic == null) {
            throw new ApiServer.Failure("1203", "帖子不存在");
        }
        return topic;
    }

    private static List<Object> replies(ApiServer server, String tpid) {
        List<Object> list = new ArrayList<>();
        for (Object o : server.list("topicreplies")) {
            if (tpid.equals(((JSONObject) o).getString("tpid"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject reply(ApiServer.Call c, String tpid, String level, String body, JSONArray pictures) {
        JSONObject reply = new JSONObject();
        reply.put("tpd", UUID.randomUUID().toString());
        reply.put("tpid", tpid);
        reply.put("tpdlevel", level);
        reply.put("tpddate", CourseRoutes.now());
        reply.put("tpdbody", body);
        reply.put("tpdpicbody", pictures);
        for (String key : new String[]{"accno", "memname", "headimg"}) {
            reply.put(key, c.user.get(key));
        }
        c.server.list("topicreplies").add(reply);
        return reply;
    }

    /** A new topic in a group (gpid) or a class (classid); imguuids are pictures sent with upload. */
    private static Object newTopic(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject user = self(c);
        String name = text(c, "tpname", "请输入主题");
        String body = text(c, "tpdbody", "请输入内容");
        if (c.param("gpid") == null && c.param("classid") == null) {
            throw new ApiServer.Failure("1202", "请选择社团或班级");
        }
        JSONArray pictures = c.param("imguuids") == null ? new JSONArray() : JSON.parseArray(c.param("imguuids"));
        for (Object uuid : pictures) {
            if (c.server.find("uploads", "uuid", String.valueOf(uuid)) == null) {
                throw new ApiServer.Failure("1204", "图片不存在");
            }
        }
        JSONObject topic = new JSONObject();
        topic.put("tpid", UUID.randomUUID().toString());
        for (String key : new String[]{"classid", "gpid", "tptype"}) {
            topic.put(key, c.param(key));
        }
        topic.put("tpname", name);
        topic.put("tpdbody", body);
        topic.put("tpdate", CourseRoutes.now());
        topic.put("haspic", String.valueOf(!pictures.isEmpty()));
        topic.put("topicals", "0");
        for (String key : new String[]{"accno", "memname", "headimg"}) {
            topic.put(key, user.get(key));
        }
        c.server.list("topics").add(topic);
        reply(c, topic.getString("tpid"), "1", body, pictures);
        return "";
    }

    /** The topic and its replies, by its author. */
    private static Object deleteTopic(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject topic = topic(c);
        if (!self(c).getString("accno").equals(topic.getString("accno"))) {
            throw new ApiServer.Failure("1205", "无权删除");
        }
        c.server.list("topics").remove(topic);
        c.server.list("topicreplies").removeAll(replies(c.server, topic.getString("tpid")));
        return "";
    }

    private static Object addReply(ApiServer.Call c) throws ApiServer.Failure {
        self(c);
        JSONObject topic = topic(c);
        String body = text(c, "tpdbody", "请输入回复内容");
        int count = replies(c.server, topic.getString("tpid")).size();
        topic.put("topicals", String.valueOf(count));
        topic.put("lastreplyname", c.user.get("memname"));
        topic.put("lastreplybody", body);
        return reply(c, topic.getString("tpid"), String.valueOf(count + 1), body, new JSONArray());
    }

    /** A reply, by its author or the topic's; the topic's body (level 1) goes only with the topic. */
    private static Object deleteReply(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject topic = topic(c);
        JSONObject reply = c.server.find("topicreplies", "tpd", c.param("tpd"));
        String accno = self(c).getString("accno");
        if (reply == null || !topic.getString("tpid").equals(reply.getString("tpid")) || "1".equals(reply.getString("tpdlevel"))) {
            throw new ApiServer.Failure("1206", "回复不存在");
        }
        if (!accno.equals(reply.getString("accno")) && !accno.equals(topic.getString("accno"))) {
            throw new ApiServer.Failure("1205", "无权删除");
        }
        c.server.list("topicreplies").remove(reply);
        topic.put("topicals", String.valueOf(replies(c.server, topic.getString("tpid")).size() - 1));
        return "";
    }

    // ---------------- pass-through activities ----------------

    private static JSONObject contest(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject contest = c.server.find("contests", "gaid", c.param("gaid"));
        if (contest == null || !"0".equals(contest.getString("isdelete"))) {
            throw new ApiServer.Failure("1301", "活动不存在");
        }
        return contest;
    }

    /** wks not started, jxz going on, yjs ended, from gatimes and gatimee ("yyyy-MM-dd HH:mm:ss"). */
    private static String timeStatus(JSONObject contest) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return now.compareTo(contest.getString("gatimes")) < 0 ? "wks"
                : now.compareTo(contest.getString("gatimee")) > 0 ? "yjs" : "jxz";
    }

    /** The contest as listed: without its gates. */
    private static JSONObject info(JSONObject contest) {
        JSONObject info = (JSONObject) contest.clone();
        info.remove("gates");
        info.put("timestatus", timeStatus(contest));
        return info;
    }

    /** Not deleted, the latest start first. */
    private static Object contests(ApiServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.list("contests")) {
            if ("0".equals(((JSONObject) o).getString("isdelete"))) {
                list.add(info((JSONObject) o));
            }
        }
        list.sort((a, b) -> b.getString("gatimes").compareTo(a.getString("gatimes")));
        return page(c, list);
    }

    private static Object contestDetail(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject detail = info(contest(c));
        detail.put("join", String.valueOf(c.server.find("gateanswers", "key", c.param("accno") + "/" + c.param("gaid")) != null));
        return detail;
    }

    private static JSONObject grade(ApiServer.Call c, JSONObject gate) {
        return c.server.find("gategrades", "key", c.param("accno") + "/" + gate.getString("gateid"));
    }

    /** The first gate the member has not passed, or null. */
    private static JSONObject openGate(ApiServer.Call c, JSONObject contest) {
        for (Object o : contest.getJSONArray("gates")) {
            JSONObject grade = grade(c, (JSONObject) o);
            if (grade == null || !"0".equals(grade.getString("ispass"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Each gate: the member's grade in it, or "9" with nothing done for the open gate, "1" for the later ones. */
    private static Object grades(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject contest = contest(c);
        JSONObject open = openGate(c, contest);
        JSONArray list = new JSONArray();
        int passed = 0, rights = 0, errors = 0, bonus = 0;
        boolean locked = false;
        for (Object o : contest.getJSONArray("gates")) {
            JSONObject gate = (JSONObject) o;
            JSONObject grade = grade(c, gate);
            if (grade == null) {
                grade = new JSONObject().fluentPut("numbers", "0").fluentPut("gatetime", "0").fluentPut("bonus", "0")
                        .fluentPut("ispass", locked ? "1" : "9");
            } else {
                rights += grade.getIntValue("numbers");
                errors += grade.getIntValue("counts") - grade.getIntValue("numbers");
                passed += "0".equals(grade.getString("ispass")) ? 1 : 0;
                bonus += grade.getIntValue("bonus");
            }
            locked = locked || gate == open;
            list.add(((JSONObject) grade.clone()).fluentPut("gateid", gate.get("gateid")).fluentPut("gatelevel", gate.get("gatelevel"))
                    .fluentPut("counts", String.valueOf(gate.getJSONArray("question").size()))
                    .fluentPut("condition", "答对" + gate.getString("passrule") + "题过关"));
        }
        return new JSONObject().fluentPut("gaid", contest.get("gaid")).fluentPut("accno", c.param("accno"))
                .fluentPut("gates", String.valueOf(passed)).fluentPut("rights", String.valueOf(rights))
                .fluentPut("errors", String.valueOf(errors)).fluentPut("bonus", String.valueOf(bonus)).fluentPut("list", list);
    }

    /** The open gate's questions without their answers; answers kept from an earlier try are dropped. */
    private static Object startGate(ApiServer.Call c) throws ApiServer.Failure {
        self(c);
        JSONObject contest = contest(c);
        String status = timeStatus(contest);
        if (!"0".equals(contest.getString("gastatus")) || !"jxz".equals(status)) {
            throw new ApiServer.Failure("1302", "wks".equals(status) ? "活动未开始" : "活动已结束");
        }
        JSONObject gate = openGate(c, contest);
        if (gate == null) {
            throw new ApiServer.Failure("1303", "已全部通关");
        }
        c.server.list("gateanswers").removeIf(o -> gate.getString("gateid").equals(((JSONObject) o).getString("gateid"))
                && c.param("accno").equals(((JSONObject) o).getString("accno")));
        JSONObject start = (JSONObject) gate.clone();
        JSONArray questions = new JSONArray();
        for (Object o : gate.getJSONArray("question")) {
            JSONObject question = (JSONObject) ((JSONObject) o).clone();
            question.remove("seanswer");
            questions.add(question);
        }
        start.put("question", questions);
        start.put("gaid", contest.get("gaid"));
        return start;
    }

    /** Marks one answer (a multiple choice in any order); with isend 1, grades the gate. */
    private static Object submitGate(ApiServer.Call c) throws ApiServer.Failure {
        self(c);
        JSONObject contest = contest(c);
        JSONObject gate = openGate(c, contest);
        if (gate == null || !gate.getString("gateid").equals(c.param("gateid"))) {
            throw new ApiServer.Failure("1304", "关卡未开放");
        }
        String qtid = c.param("qtid");
        JSONObject question = null;
        for (Object o : gate.getJSONArray("question")) {
            if (((JSONObject) o).getString("qtid").equals(qtid)) {
                question = (JSONObject) o;
            }
        }
        if (question == null) {
            throw new ApiServer.Failure("1305", "题目不存在");
        }
        List<String> right = question.getJSONArray("seanswer").toJavaList(String.class);
        List<String> given = c.param("seanswer") == null ? new ArrayList<>() : JSON.parseArray(c.param("seanswer"), String.class);
        given.replaceAll(String::trim);
        if ("multiple".equals(question.getString("qttype"))) {
            right = new ArrayList<>(right);
            Collections.sort(right);
            Collections.sort(given);
        }
        String accno = c.param("accno");
        JSONArray answers = c.server.list("gateanswers");
        answers.removeIf(o -> accno.equals(((JSONObject) o).getString("accno"))
                && gate.get("gateid").equals(((JSONObject) o).get("gateid")) && qtid.equals(((JSONObject) o).getString("qtid")));
        answers.add(new JSONObject().fluentPut("key", accno + "/" + contest.getString("gaid")).fluentPut("accno", accno)
                .fluentPut("gateid", gate.get("gateid")).fluentPut("qtid", qtid).fluentPut("right", right.equals(given))
                .fluentPut("seconds", Integer.parseInt(c.param("seconds"))));
        if ("1".equals(c.param("isend"))) {
            int rights = 0, seconds = 0;
            for (Object o : answers) {
                JSONObject answer = (JSONObject) o;
                if (accno.equals(answer.getString("accno")) && gate.get("gateid").equals(answer.get("gateid"))) {
                    rights += answer.getBooleanValue("right") ? 1 : 0;
                    seconds += answer.getIntValue("seconds");
                }
            }
            boolean passed = rights >= gate.getIntValue("passrule");
            c.server.list("gategrades").remove(grade(c, gate));
            c.server.list("gategrades").add(new JSONObject().fluentPut("key", accno + "/" + gate.getString("gateid"))
                    .fluentPut("numbers", String.valueOf(rights)).fluentPut("counts", String.valueOf(gate.getJSONArray("question").size()))
                    .fluentPut("gatetime", String.valueOf(seconds)).fluentPut("ispass", passed ? "0" : "9")
                    .fluentPut("bonus", passed ? gate.getString("passbonus") : "0"));
        }
        return new JSONObject().fluentPut("status", String.valueOf(right.equals(given))).fluentPut("gateid", gate.get("gateid"))
                .fluentPut("answer", question.get("seanswer"));
    }
}
