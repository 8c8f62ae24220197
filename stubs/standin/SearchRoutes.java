/*
 * Part of the stand-in API server (see ApiServer): the global search. searchByHttp looks for the key
 * in the titles of the seed's "courses", "exams" and "organizations" of the industry asked for
 * (deleted courses and exams and closed organisations left out). Without a type it answers all
 * three lists; with one ("cus", "exm" or "org") only that list, narrowed by the filters the full
 * result screen sends: subtype (a course category and its subcategories, or an exam's exmtype),
 * feetype (free / charge), opentype (courses "1" open to all or "999" not; exams open / private) and
 * status (an exam's sign-up: 1 not begun, 2 open, 3 ended, from regdates and regdatee).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class SearchRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("searchByHttp", SearchRoutes::search);
    }

    private static Object search(ApiServer.Call c) {
        String type = c.param("type");
        JSONArray courses = new JSONArray();
        JSONArray exams = new JSONArray();
        JSONArray orgs = new JSONArray();
        for (Object o : c.server.list("courses")) {
            JSONObject x = (JSONObject) o;
            if ((type == null || "cus".equals(type)) && "0".equals(x.getString("isdelete")) && found(c, x, "custitle")
                    && under(c.server, x.getString("custype"), c.param("subtype")) && fee(c, x.getString("feeamt"))
                    && (c.param("opentype") == null || "999".equals(c.param("opentype")) != "1".equals(x.getString("opentype")))) {
                courses.add(pick(x, "courseid", "custitle", "cuspicinfo"));
            }
        }
        for (Object o : c.server.list("exams")) {
            JSONObject x = (JSONObject) o;
            if ((type == null || "exm".equals(type)) && "0".equals(x.getString("isdelete")) && found(c, x, "exmname")
                    && is(c.param("subtype"), x.getString("exmtype")) && fee(c, x.getString("exmamt"))
                    && is(c.param("opentype"), x.getString("opentype")) && is(c.param("status"), status(x))) {
                exams.add(pick(x, "exmid", "exmname", "exmpic"));
            }
        }
        for (Object o : c.server.list("organizations")) {
            JSONObject x = (JSONObject) o;
            if ((type == null || "org".equals(type)) && "1".equals(x.getString("orgstatus")) && found(c, x, "orgname")) {
                orgs.add(pick(x, "orgid", "orgname", "logpic"));
            }
        }
        return new JSONObject().fluentPut("cusList", courses).fluentPut("examList", exams).fluentPut("organizationList", orgs)
                .fluentPut("cusTotal", String.valueOf(courses.size())).fluentPut("examTotal", String.valueOf(exams.size()));
    }

    /** Of the industry asked for, with the key in the named title. */
    private static boolean found(ApiServer.Call c, JSONObject x, String title) {
        String key = c.param("key") == null ? "" : c.param("key");
        return is(c.param("industryno"), x.getString("industryno")) && x.getString(title).contains(key);
    }

    private static boolean is(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static boolean fee(ApiServer.Call c, String amount) {
        return c.param("feetype") == null || "free".equals(c.param("feetype")) == (Double.parseDouble(amount) == 0);
    }

    /** Whether the category code is the one asked for or one of its subcategories (seed "busparams"). */
    private static boolean under(ApiServer server, String code, String wanted) {
        while (wanted != null && code != null && !code.equals(wanted)) {
            JSONObject param = server.find("busparams", "busparamcode", code);
            code = param == null ? null : param.getString("parbusparamcode");
        }
        return wanted == null || code != null;
    }

    private static String status(JSONObject exam) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String start = exam.getString("regdates");
        String end = exam.getString("regdatee");
        if (start != null && !start.isEmpty() && today.compareTo(start) < 0) {
            return "1";
        }
        return end == null || end.isEmpty() || today.compareTo(end) <= 0 ? "2" : "3";
    }

    private static JSONObject pick(JSONObject x, String... keys) {
        JSONObject item = new JSONObject();
        for (String key : keys) {
            item.put(key, x.get(key));
        }
        return item;
    }
}
