/*
 * Part of the stand-in API server (see ApiServer): the exam and practice routes. Exams are the seed's
 * "exams" (dates yyyy-MM-dd, end days included; "questions" with their right "answer"; "regcondition",
 * the courses to sign up for (registe) or study for margin minutes (studytime) before signing up;
 * "assignees", the members an exam is appointed to (signed up without signing up); "isphotograph" "1" when a photo must be taken;
 * "noPublish" "1" when a formal exam's scores are shown at once). A member's sign-up is a row of
 * "examregs" (or a paid order with the exmid). Each start of an exam makes a paper in "exampapers",
 * which submitExamPaperApp marks from the exam's questions. Practice questions are the seed's
 * "bankquestions" of the "questionbanks" (a course's "questions" name some by qtid); what a member
 * practised is kept in "exercises" and what they got wrong in "wrongexercises".
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class ExamRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("getExamList", c -> page(c, exams(c, x -> "0".equals(x.getString("isdelete"))
                && (c.param("key") == null || x.getString("exmname").contains(c.param("key")))
                && is(c.param("exmtype"), x.getString("exmtype")) && is(c.param("opentype"), x.getString("opentype"))
                && is(c.param("orgid"), x.getString("orgid"))
                && (c.param("feetype") == null || "free".equals(c.param("feetype")) == free(x))
                && (c.param("exmstatus") == null || c.param("exmstatus").equals(String.valueOf(view(c.server, x, null).get("applyStatus")))))));
        routes.put("getMyExamList", c -> page(c, exams(c, x -> applied(c.server, c.param("accno"), x)
                && "9".equals(c.param("exmstatus")) == "9".equals(x.getString("isdelete")))));
        routes.put("getMyWaitExamList", c -> page(c, exams(c, x -> !"9".equals(x.getString("isdelete"))
                && x.getJSONArray("assignees") != null && x.getJSONArray("assignees").contains(c.param("accno")))));
        routes.put("getExamDetail", c -> view(c.server, exam(c), c.param("accno")));
        routes.put("checkRegcondition", ExamRoutes::checkRegcondition);
        routes.put("examRegList", ExamRoutes::regList);
        routes.put("startAnswer", ExamRoutes::startAnswer);
        routes.put("updateExamPic", c -> {
            paper(c, false).put("pic", c.param("base64"));
            return "";
        });
        routes.put("submitExamPaperApp", ExamRoutes::submit);
        routes.put("getMyExamScoreList", ExamRoutes::scores);
        routes.put("getPaperRepeat", ExamRoutes::review);
        routes.put("getMemOrgAndTeachers", ExamRoutes::banksOwners);
        routes.put("getQuestionsbankListTree", ExamRoutes::bankTree);
        routes.put("getExerciseCount", c -> String.valueOf(fresh(c.server, c.param("accno"), bankQuestions(c.server, c.param("qbid"))).size()));
        routes.put("getErrorLibrary", ExamRoutes::wrongLibrary);
        routes.put("startAnswerExercise", c -> {
            List<JSONObject> questions = bankQuestions(c.server, c.param("qbid"));
            return practice(c, "1".equals(c.param("exerciseed")) ? fresh(c.server, c.param("accno"), questions) : questions);
        });
        routes.put("startAnswerErrorExercise", c -> practice(c, wrong(c.server, c.param("accno"))));
        routes.put("getCourseQuestions", ExamRoutes::courseQuestions);
        routes.put("saveRightExercise", c -> exercised(c, true));
        routes.put("saveErrorExercise", c -> exercised(c, false));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean is(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static boolean free(JSONObject exam) {
        return Double.parseDouble(exam.getString("exmamt")) == 0;
    }

    /** Milliseconds of a date (yyyy-MM-dd: its start, or its end when end), or null for "". */
    private static Long time(String date, boolean end) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.length() == 10
                    ? date + (end ? " 23:59:59" : " 00:00:00") : date).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** 1 before the start, 2 between, 3 after the end; with the milliseconds to the start (1), to the end (2, -1 for none). */
    private static void phase(JSONObject view, String status, String left, String start, String end) {
        long now = System.currentTimeMillis();
        Long s = time(start, false), e = time(end, true);
        if (s != null && now < s) {
            view.put(status, 1);
            view.put(left, s - now);
        } else if (e == null || now <= e) {
            view.put(status, 2);
            view.put(left, e == null ? -1 : e - now);
        } else {
            view.put(status, 3);
            view.put(left, 0);
        }
    }

    private static JSONObject exam(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject exam = c.server.find("exams", "exmid", c.param("exmid"));
        if (exam == null) {
            throw new ApiServer.Failure("1301", "考试不存在");
        }
        return exam;
    }

    private static List<JSONObject> exams(ApiServer.Call c, Predicate<JSONObject> which) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.list("exams")) {
            if (which.test((JSONObject) o)) {
                list.add(view(c.server, (JSONObject) o, c.param("accno")));
            }
        }
        return list;
    }

    private static JSONObject page(ApiServer.Call c, List<JSONObject> items) {
        int rows = Math.max(1, Integer.parseInt(c.param("rows")));
        int page = Math.max(1, Integer.parseInt(c.param("page")));
        JSONArray list = new JSONArray();
        list.addAll(items.subList(Math.min(items.size(), (page - 1) * rows), Math.min(items.size(), page * rows)));
        return new JSONObject().fluentPut("totalrows", String.valueOf(items.size()))
                .fluentPut("totalpage", String.valueOf((items.size() + rows - 1) / rows))
                .fluentPut("page", String.valueOf(page)).fluentPut("rows", String.valueOf(rows)).fluentPut("list", list);
    }

    /** The sign-ups of an exam: the members it is appointed to, rows of examregs and paid orders for it. */
    private static List<JSONObject> regs(ApiServer server, String exmid) {
        List<JSONObject> regs = new ArrayList<>();
        JSONObject exam = server.find("exams", "exmid", exmid);
        for (Object accno : exam.getJSONArray("assignees") == null ? new JSONArray() : exam.getJSONArray("assignees")) {
            regs.add(new JSONObject().fluentPut("exmid", exmid).fluentPut("accno", accno));
        }
        for (Object o : server.list("examregs")) {
            if (exmid.equals(((JSONObject) o).getString("exmid"))) {
                regs.add((JSONObject) o);
            }
        }
        for (Object o : server.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (exmid.equals(order.getString("exmid")) && "ORD046".equals(order.getString("orderstatus"))) {
                regs.add(new JSONObject().fluentPut("exmid", exmid).fluentPut("accno", order.get("accno"))
                        .fluentPut("regdate", order.get("orderdate")).fluentPut("exmorderid", order.get("orderid")));
            }
        }
        return regs;
    }

    private static boolean applied(ApiServer server, String accno, JSONObject exam) {
        for (JSONObject reg : regs(server, exam.getString("exmid"))) {
            if (reg.getString("accno").equals(accno)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> papers(ApiServer server, String accno, String exmid, boolean submitted) {
        List<JSONObject> papers = new ArrayList<>();
        for (Object o : server.list("exampapers")) {
            JSONObject paper = (JSONObject) o;
            if (paper.getString("accno").equals(accno) && paper.getString("exmid").equals(exmid)
                    && (!submitted || paper.getBooleanValue("submitted"))) {
                papers.add(paper);
            }
        }
        return papers;
    }

    private static boolean published(JSONObject exam) {
        return !"formal".equals(exam.getString("exmtype")) || "1".equals(exam.getString("noPublish"));
    }

    /** An exam as the lists and the detail show it to the member (accno may be null). */
    private static JSONObject view(ApiServer server, JSONObject exam, String accno) {
        JSONObject view = (JSONObject) exam.clone();
        for (String key : new String[]{"questions", "regcondition", "assignees", "noPublish"}) {
            view.remove(key);
        }
        boolean applied = accno != null && applied(server, accno, exam);
        view.put("isapply", String.valueOf(applied));
        view.put("exmaccnum", String.valueOf(regs(server, exam.getString("exmid")).size()));
        phase(view, "applyStatus", "applyTime", exam.getString("regdates"), exam.getString("regdatee"));
        phase(view, "examStatus", "examTime", exam.getString("exmdates"), exam.getString("exmdatee"));
        int tests = accno == null ? 0 : papers(server, accno, exam.getString("exmid"), false).size();
        view.put("testnum", tests);
        view.put("surplusnum", Math.max(0, exam.getIntValue("exmnumber") - tests));
        int max = -1;
        for (JSONObject paper : accno == null ? new ArrayList<JSONObject>() : papers(server, accno, exam.getString("exmid"), true)) {
            max = published(exam) ? Math.max(max, paper.getIntValue("asnscore")) : -2;
        }
        view.put("maxscore", max);
        return view;
    }

    /** Signed up: fine. Else each condition checked; any unmet ones go back with failure 083707. */
    private static Object checkRegcondition(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject exam = exam(c);
        String accno = c.param("accno");
        if (accno == null) {
            throw new ApiServer.Failure("1001", "请先登录");
        }
        if (applied(c.server, accno, exam) || exam.getJSONArray("regcondition") == null) {
            return "";
        }
        JSONArray conditions = new JSONArray();
        boolean met = true;
        for (Object o : exam.getJSONArray("regcondition")) {
            JSONObject cond = (JSONObject) ((JSONObject) o).clone();
            JSONObject course = c.server.find("courses", "courseid", cond.getString("refcursid"));
            int margin = 0;
            boolean done = false;
            for (Object x : c.server.list("orders")) {
                JSONObject order = (JSONObject) x;
                done |= accno.equals(order.getString("accno")) && cond.getString("refcursid").equals(order.getString("courseid"))
                        && "ORD046".equals(order.getString("orderstatus"));
            }
            if ("studytime".equals(cond.getString("rcndtype"))) {
                int seconds = 0;
                for (Object x : c.server.list("studyrecs")) {
                    JSONObject rec = (JSONObject) x;
                    if (accno.equals(rec.getString("accno")) && cond.getString("refcursid").equals(rec.getString("courseid"))) {
                        seconds += rec.getIntValue("studylonger");
                    }
                }
                margin = Math.max(0, cond.getIntValue("margin") - seconds / 60);
                done = margin == 0;
            }
            met &= done;
            cond.put("complete", String.valueOf(done));
            cond.put("margin", margin);
            if (course != null) {
                for (String key : new String[]{"custitle", "cuspicinfo", "feeamt"}) {
                    cond.put(key, course.get(key));
                }
            }
            conditions.add(cond);
        }
        if (!met) {
            throw new ApiServer.Failure("083707", "未满足考试报名条件", new JSONObject().fluentPut("regcondition", conditions));
        }
        return "";
    }

    private static Object regList(ApiServer.Call c) throws ApiServer.Failure {
        JSONArray list = new JSONArray();
        for (JSONObject reg : regs(c.server, exam(c).getString("exmid"))) {
            JSONObject item = (JSONObject) reg.clone();
            JSONObject user = c.server.find("users", "accno", reg.getString("accno"));
            item.put("memname", user == null ? reg.getString("accno") : user.getString("memname"));
            item.put("headimg", user == null ? "" : user.getString("headimg"));
            item.putIfAbsent("sortby", "1"); // 1 正名学习用户, 2 替考生
            list.add(item);
        }
        return list;
    }

    /** The member's unsubmitted paper still in time, or a new one while attempts are left. */
    private static Object startAnswer(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject exam = exam(c);
        String accno = c.param("accno");
        JSONObject view = view(c.server, exam, accno);
        if (!applied(c.server, accno, exam)) {
            throw new ApiServer.Failure("1302", "您还没有报名该考试");
        }
        if (view.getIntValue("examStatus") != 2 || !"0".equals(exam.getString("isdelete"))) {
            throw new ApiServer.Failure("1303", "不在考试时间内");
        }
        JSONObject paper = null;
        for (JSONObject p : papers(c.server, accno, exam.getString("exmid"), false)) {
            if (!p.getBooleanValue("submitted") && p.getLongValue("deadline") > System.currentTimeMillis()) {
                paper = p;
            }
        }
        if (paper == null) {
            if (view.getIntValue("surplusnum") <= 0) {
                throw new ApiServer.Failure("1304", "考试次数已用完");
            }
            paper = new JSONObject();
            paper.put("ppid", "pp-" + UUID.randomUUID().toString().substring(0, 8));
            paper.put("exmid", exam.getString("exmid"));
            paper.put("accno", accno);
            paper.put("ansdates", now());
            paper.put("started", System.currentTimeMillis());
            paper.put("deadline", System.currentTimeMillis() + exam.getIntValue("exmtime") * 60000L);
            c.server.list("exampapers").add(paper);
        }
        JSONArray paperd = new JSONArray();
        int n = 0;
        for (Object o : exam.getJSONArray("questions")) {
            JSONObject q = (JSONObject) ((JSONObject) o).clone();
            q.remove("answer");
            q.put("ppdid", paper.getString("ppid") + "-" + ++n);
            paperd.add(q);
        }
        return new JSONObject().fluentPut("ppid", paper.get("ppid")).fluentPut("exmid", exam.get("exmid"))
                .fluentPut("ppname", exam.get("exmname")).fluentPut("ppscore", exam.get("epscore"))
                .fluentPut("exmscores", exam.get("exmscores")).fluentPut("accno", accno).fluentPut("ansdates", paper.get("ansdates"))
                .fluentPut("isphotograph", exam.getString("isphotograph")).fluentPut("paperd", paperd)
                .fluentPut("endtimer", String.valueOf((paper.getLongValue("deadline") - System.currentTimeMillis()) / 1000));
    }

    /** The member's paper named by ppid, submitted or not as asked. */
    private static JSONObject paper(ApiServer.Call c, boolean submitted) throws ApiServer.Failure {
        JSONObject paper = c.server.find("exampapers", "ppid", c.param("ppid"));
        if (paper == null || !paper.getString("accno").equals(c.param("accno"))) {
            throw new ApiServer.Failure("1305", "试卷不存在");
        }
        if (paper.getBooleanValue("submitted") != submitted) {
            throw new ApiServer.Failure("1306", submitted ? "试卷还未交卷" : "试卷已经交卷");
        }
        return paper;
    }

    /** Whether the given answer is right: single and judge by the first answer, multiple as a set, selectfill in order, fill in order only when order is "0". */
    static boolean right(String type, List<String> answer, List<String> given, String order) {
        if (given == null || given.isEmpty() || answer == null) {
            return false;
        }
        List<String> a = new ArrayList<>(), g = new ArrayList<>();
        for (String s : answer) {
            a.add(s.trim());
        }
        for (String s : given) {
            g.add(s == null ? "" : s.trim());
        }
        switch (type) {
            case "single":
            case "judge":
                return g.get(0).equals(a.get(0));
            case "multiple":
                Collections.sort(a);
                Collections.sort(g);
                return a.equals(g);
            case "selectfill":
                return a.equals(g);
            case "fill":
                if (!"0".equals(order)) {
                    Collections.sort(a);
                    Collections.sort(g);
                }
                return a.equals(g);
            default:
                return false;
        }
    }

    /** The exam's questions with the member's answers (by question number) marked: seanswer, ansscore. */
    private static JSONArray marked(JSONObject exam, JSONObject answers) {
        JSONArray marked = new JSONArray();
        int n = 0;
        for (Object o : exam.getJSONArray("questions")) {
            JSONObject q = (JSONObject) ((JSONObject) o).clone();
            JSONArray given = answers.getJSONArray(String.valueOf(++n));
            boolean right = right(q.getString("qttype"), q.getJSONArray("answer").toJavaList(String.class),
                    given == null ? null : given.toJavaList(String.class), q.getString("order"));
            q.put("seanswer", given == null ? new JSONArray() : given);
            q.put("ansscore", right ? q.getString("pptscore") : "0");
            marked.add(q);
        }
        return marked;
    }

    /** Marks the posted answers [{ppdid, seanswer}] against the exam's questions; keeps them on the paper. */
    private static Object submit(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject paper = paper(c, false);
        JSONObject exam = c.server.find("exams", "exmid", paper.getString("exmid"));
        if ("1".equals(exam.getString("isphotograph")) && paper.getString("pic") == null) {
            throw new ApiServer.Failure("1307", "请先拍照核验身份");
        }
        JSONObject answers = new JSONObject();
        String prefix = paper.getString("ppid") + "-";
        for (Object o : JSON.parseArray(c.param("paperd") == null ? "[]" : c.param("paperd"))) {
            String ppdid = ((JSONObject) o).getString("ppdid");
            if (ppdid != null && ppdid.startsWith(prefix)) {
                answers.put(ppdid.substring(prefix.length()), ((JSONObject) o).getJSONArray("seanswer"));
            }
        }
        int score = 0, rightNum = 0;
        JSONArray marked = marked(exam, answers);
        for (Object o : marked) {
            int got = ((JSONObject) o).getIntValue("ansscore");
            score += got;
            rightNum += got > 0 ? 1 : 0;
        }
        paper.put("submitted", true);
        paper.put("answers", answers);
        paper.put("asnscore", score);
        paper.put("ansdatee", now());
        paper.put("timecost", (System.currentTimeMillis() - paper.getLongValue("started")) / 1000);
        return new JSONObject().fluentPut("timecost", paper.getString("timecost")).fluentPut("qtnum", String.valueOf(marked.size()))
                .fluentPut("qtrightnum", String.valueOf(rightNum)).fluentPut("qtwrongnum", String.valueOf(marked.size() - rightNum))
                .fluentPut("asnscore", String.valueOf(score)).fluentPut("epscore", exam.getString("epscore"))
                .fluentPut("exmscores", exam.getString("exmscores")).fluentPut("noPublish", published(exam) ? "1" : "0");
    }

    private static Object scores(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject exam = exam(c);
        JSONObject user = c.server.find("users", "accno", c.param("accno"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject paper : papers(c.server, c.param("accno"), exam.getString("exmid"), true)) {
            list.add(new JSONObject().fluentPut("exmid", exam.get("exmid")).fluentPut("ppid", paper.get("ppid"))
                    .fluentPut("ppname", exam.get("exmname")).fluentPut("ppscore", exam.getString("epscore"))
                    .fluentPut("exmscores", exam.getString("exmscores"))
                    .fluentPut("asnscore", published(exam) ? paper.getString("asnscore") : "成绩发布中")
                    .fluentPut("accno", paper.get("accno")).fluentPut("ansdates", paper.get("ansdates"))
                    .fluentPut("ansdatee", paper.get("ansdatee")).fluentPut("memname", user == null ? "" : user.get("memname"))
                    .fluentPut("company", user == null ? "" : user.get("orgname")));
        }
        return page(c, list);
    }

    /** A submitted paper with the right answers, the member's and the scores (formal exams once published). */
    private static Object review(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject paper = paper(c, true);
        JSONObject exam = c.server.find("exams", "exmid", paper.getString("exmid"));
        if (!published(exam)) {
            throw new ApiServer.Failure("1309", "成绩尚未发布");
        }
        return new JSONObject().fluentPut("ppid", paper.get("ppid")).fluentPut("exmid", exam.get("exmid"))
                .fluentPut("ppname", exam.get("exmname")).fluentPut("ppscore", exam.getString("epscore"))
                .fluentPut("exmscores", exam.getString("exmscores")).fluentPut("exmtype", exam.get("exmtype"))
                .fluentPut("accno", paper.get("accno")).fluentPut("time", paper.getString("timecost"))
                .fluentPut("ansdates", paper.get("ansdates")).fluentPut("ansdatee", paper.get("ansdatee"))
                .fluentPut("asnscore", paper.getString("asnscore")).fluentPut("paperd", marked(exam, paper.getJSONObject("answers")));
    }

    // ---------------- 练习 ----------------

    /** The owners of the banks of the member's organisation (the organisation, teachers), then the wrong-answer library. */
    private static Object banksOwners(ApiServer.Call c) {
        JSONObject user = c.server.find("users", "accno", c.param("accno"));
        JSONArray owners = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object o : c.server.list("questionbanks")) {
            JSONObject bank = (JSONObject) o;
            String owner = bank.getString("qbaccno");
            if (user != null && bank.getString("orgid").equals(user.getString("orgid")) && !seen.contains(owner)) {
                seen.add(owner);
                JSONObject org = c.server.find("organizations", "orgid", owner);
                JSONObject teacher = c.server.find("users", "accno", owner);
                owners.add(new JSONObject().fluentPut("accno", owner).fluentPut("exerciseType", "0")
                        .fluentPut("name", org != null ? org.getString("orgname") : teacher != null ? teacher.getString("memname") : owner));
            }
        }
        owners.add(new JSONObject().fluentPut("accno", c.param("accno")).fluentPut("exerciseType", "1")
                .fluentPut("name", "错题库").fluentPut("count", String.valueOf(wrong(c.server, c.param("accno")).size())));
        return owners;
    }

    private static Object bankTree(ApiServer.Call c) {
        JSONArray tree = new JSONArray();
        for (Object o : c.server.list("questionbanks")) {
            JSONObject bank = (JSONObject) o;
            if (bank.getString("qbaccno").equals(c.param("accno")) && bank.getString("orgid").equals(c.param("orgid"))) {
                JSONObject node = (JSONObject) bank.clone();
                int n = bankQuestions(c.server, bank.getString("qbid")).size();
                node.put("qtnumber", String.valueOf(n));
                node.put("qbnameNum", bank.getString("qbname") + "(" + n + ")");
                tree.add(node);
            }
        }
        return tree;
    }

    private static List<JSONObject> bankQuestions(ApiServer server, String qbid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.list("bankquestions")) {
            if (((JSONObject) o).getString("qbid").equals(qbid)) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static JSONObject exercise(ApiServer server, String kind, String accno, String qtid) {
        for (Object o : server.list(kind)) {
            JSONObject e = (JSONObject) o;
            if (e.getString("accno").equals(accno) && e.getString("qtid").equals(qtid)) {
                return e;
            }
        }
        return null;
    }

    /** The questions the member has not practised yet. */
    private static List<JSONObject> fresh(ApiServer server, String accno, List<JSONObject> questions) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : questions) {
            if (exercise(server, "exercises", accno, q.getString("qtid")) == null) {
                list.add(q);
            }
        }
        return list;
    }

    /** The member's wrong answers, each a question with the answer they gave (seanswer), oldest first. */
    private static List<JSONObject> wrong(ApiServer server, String accno) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.list("wrongexercises")) {
            JSONObject e = (JSONObject) o;
            JSONObject q = server.find("bankquestions", "qtid", e.getString("qtid"));
            if (e.getString("accno").equals(accno) && q != null) {
                list.add(((JSONObject) q.clone()).fluentPut("eeid", e.get("eeid")).fluentPut("seanswer", e.get("seanswer")));
            }
        }
        return list;
    }

    private static Object wrongLibrary(ApiServer.Call c) {
        List<JSONObject> list = wrong(c.server, c.param("accno"));
        JSONObject page = page(c, list);
        return new JSONObject().fluentPut("totalrows", page.get("totalrows")).fluentPut("list", page.get("list"));
    }

    /** Up to num questions to practise, without the member's answers. */
    private static Object practice(ApiServer.Call c, List<JSONObject> questions) throws ApiServer.Failure {
        int num = c.param("num") == null ? questions.size() : Integer.parseInt(c.param("num"));
        JSONArray list = new JSONArray();
        for (JSONObject q : questions.subList(0, Math.min(num, questions.size()))) {
            list.add(((JSONObject) q.clone()).fluentPut("seanswer", new JSONArray()));
        }
        if (list.isEmpty()) {
            throw new ApiServer.Failure("1310", "没有可以练习的试题");
        }
        return new JSONObject().fluentPut("list", list);
    }

    private static Object courseQuestions(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject course = c.server.find("courses", "courseid", c.param("courseid"));
        List<JSONObject> questions = new ArrayList<>();
        for (Object qtid : course == null || course.getJSONArray("questions") == null ? new JSONArray() : course.getJSONArray("questions")) {
            JSONObject q = c.server.find("bankquestions", "qtid", String.valueOf(qtid));
            if (q != null) {
                questions.add(q);
            }
        }
        return practice(c, questions);
    }

    /** Keeps the question as practised; a wrong one goes into (or stays in) the library, a right one in the library's practice leaves it. */
    private static Object exercised(ApiServer.Call c, boolean right) throws ApiServer.Failure {
        String accno = c.param("accno"), qtid = c.param("qtid");
        if (c.server.find("bankquestions", "qtid", qtid) == null) {
            throw new ApiServer.Failure("1311", "试题不存在");
        }
        if (exercise(c.server, "exercises", accno, qtid) == null) {
            c.server.list("exercises").add(new JSONObject().fluentPut("accno", accno).fluentPut("qtid", qtid));
        }
        JSONObject wrong = exercise(c.server, "wrongexercises", accno, qtid);
        if (!right) {
            if (wrong == null) {
                wrong = new JSONObject().fluentPut("eeid", "ee-" + UUID.randomUUID().toString().substring(0, 8))
                        .fluentPut("accno", accno).fluentPut("qtid", qtid);
                c.server.list("wrongexercises").add(wrong);
            }
            wrong.put("seanswer", JSON.parseArray(c.param("seanswer") == null ? "[]" : c.param("seanswer")));
        } else if (wrong != null && "1".equals(c.param("from"))) {
            c.server.list("wrongexercises").remove(wrong);
        }
        return "";
    }
}
