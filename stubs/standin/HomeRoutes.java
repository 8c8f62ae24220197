/*
 * Part of the stand-in API server (see ApiServer): the routes of the home tabs. Hot words are the
 * seed's "hotwords" (searchkey, restype, industryno, hits), most hit first. Suggested exams are the
 * open exams (as getExamList gives them) the member has not signed up for. The organisation map is
 * the seed's "orgmaps" (orgid, orgmaptype, orgmaptypename, inarea, latlong [longitude, latitude]),
 * each joined with its organisation and counted from the courses, members and course teachers.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("getHotWords", HomeRoutes::hotWords);
        routes.put("getSuggestExamList", c -> {
            Map<String, String> all = new HashMap<>(c.params);
            all.put("page", "1");
            all.put("rows", String.valueOf(Integer.MAX_VALUE));
            JSONObject exams = (JSONObject) c.server.routes.get("getExamList").answer(new ApiServer.Call(c.server, all, c.sn, c.user));
            List<JSONObject> open = new ArrayList<>();
            for (Object o : exams.getJSONArray("list")) {
                if (!"true".equals(((JSONObject) o).getString("isapply"))) {
                    open.add((JSONObject) o);
                }
            }
            return page(c, open);
        });
        routes.put("getAllOrgmapListApp", c -> {
            List<JSONObject> maps = new ArrayList<>();
            for (Object o : c.server.list("orgmaps")) {
                maps.add(orgMap(c.server, (JSONObject) o));
            }
            return page(c, maps);
        });
    }

    private static Object hotWords(ApiServer.Call c) {
        List<JSONObject> words = new ArrayList<>();
        for (Object o : c.server.list("hotwords")) {
            JSONObject w = (JSONObject) o;
            if (matches(c.param("industryno"), w.getString("industryno")) && matches(c.param("restype"), w.getString("restype"))) {
                words.add(w);
            }
        }
        words.sort((a, b) -> b.getIntValue("hits") - a.getIntValue("hits"));
        int rows = c.param("rows") == null ? words.size() : Math.min(words.size(), Integer.parseInt(c.param("rows")));
        return new JSONArray(new ArrayList<Object>(words.subList(0, rows)));
    }

    /** An empty or missing filter lets everything through. */
    static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static JSONObject orgMap(ApiServer server, JSONObject map) {
        JSONObject view = (JSONObject) map.clone();
        String orgid = map.getString("orgid");
        JSONObject org = server.find("organizations", "orgid", orgid);
        if (org != null) {
            view.put("orgname", org.getString("orgname"));
            view.put("address", org.getString("address"));
            view.put("logpic", org.getString("logpic"));
            view.put("contactphone", org.getString("contactmobile"));
            view.put("orgdesc", org.getString("orgdesc"));
        }
        int courses = 0;
        Set<String> teachers = new HashSet<>();
        for (Object o : server.list("courses")) {
            JSONObject course = (JSONObject) o;
            if (orgid.equals(course.getString("orgid")) && !"1".equals(course.getString("isdelete"))) {
                courses++;
                JSONObject teacher = course.getJSONObject("courseteacher");
                if (teacher != null) {
                    teachers.add(teacher.getString("accno"));
                }
            }
        }
        int members = 0;
        for (Object o : server.list("users")) {
            if (orgid.equals(((JSONObject) o).getString("orgid"))) {
                members++;
            }
        }
        view.put("sumcourse", String.valueOf(courses));
        view.put("sumnum", String.valueOf(members));
        view.put("sumteacher", String.valueOf(teachers.size()));
        return view;
    }

    static JSONObject page(ApiServer.Call c, List<JSONObject> items) {
        int rows = Math.max(1, Integer.parseInt(c.param("rows")));
        int page = Math.max(1, Integer.parseInt(c.param("page")));
        long from = Math.min(items.size(), (long) (page - 1) * rows);
        JSONArray list = new JSONArray();
        list.addAll(items.subList((int) from, (int) Math.min(items.size(), from + rows)));
        return new JSONObject().fluentPut("totalrows", String.valueOf(items.size()))
                .fluentPut("totalpage", String.valueOf((items.size() + (long) rows - 1) / rows))
                .fluentPut("page", String.valueOf(page)).fluentPut("rows", String.valueOf(rows)).fluentPut("list", list);
    }
}
