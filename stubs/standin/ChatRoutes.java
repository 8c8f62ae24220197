/*
 * Part of the stand-in API server (see ApiServer): the routes of the chat pages, i.e. the organisation
 * structure (seed "departments" and the users in them), staff search, the chat groups ("imgroups"), the
 * server-side chat history ("roaming", oldest first, before the date cursor) and the circle member
 * calls (invitations are kept in memory, removal edits "groups").
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("queryDeptEmployee", ChatRoutes::dept);
        routes.put("queryEmployee", ChatRoutes::queryEmployee);
        routes.put("doGroupInvitationList", ChatRoutes::invite);
        routes.put("delGroupMember", ChatRoutes::delGroupMember);
        routes.put("getImGroupList", ChatRoutes::imGroups);
        routes.put("getRoamingMessage", c -> roaming(c, false));
        routes.put("getGroupRoamingMessage", c -> roaming(c, true));
    }

    /** One level of the structure: the departments under stcid ("org"), then its staff ("mem"). */
    private static Object dept(ApiServer.Call c) throws ApiServer.Failure {
        String stcid = c.param("stcid");
        if (stcid == null || stcid.isEmpty()) {
            throw new ApiServer.Failure("1001", "缺少组织");
        }
        JSONArray level = new JSONArray();
        for (Object o : c.server.list("departments")) {
            JSONObject d = (JSONObject) o;
            if (stcid.equals(d.getString("stcid"))) {
                JSONObject org = (JSONObject) d.clone();
                org.put("type", "org");
                level.add(org);
            }
        }
        for (Object o : c.server.list("users")) {
            if (stcid.equals(((JSONObject) o).getString("stcid"))) {
                level.add(staff(c.server, (JSONObject) o));
            }
        }
        return level;
    }

    private static JSONObject staff(ApiServer server, JSONObject user) {
        JSONObject s = server.member(user);
        s.put("type", "mem");
        s.put("memtitlename", user.getString("titleName"));
        return s;
    }

    /** Staff of stcid and the departments below it whose name, account or mobile holds key; paged. */
    private static Object queryEmployee(ApiServer.Call c) {
        Set<String> under = new HashSet<>();
        under.add(c.param("stcid"));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Object o : c.server.list("departments")) {
                JSONObject d = (JSONObject) o;
                grew |= under.contains(d.getString("stcid")) && under.add(d.getString("cpomId"));
            }
        }
        String key = c.param("key") == null ? "" : c.param("key");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : c.server.list("users")) {
            JSONObject u = (JSONObject) o;
            if (under.contains(u.getString("stcid")) && (contains(u, "memname", key) || contains(u, "accno", key) || contains(u, "mobile", key))) {
                found.add(staff(c.server, u));
            }
        }
        int page = Math.max(1, parse(c.param("page"), 1));
        long rows = Math.max(1, parse(c.param("rows"), 10));
        JSONArray list = new JSONArray();
        for (long i = (page - 1) * rows; i < found.size() && i < page * rows; i++) {
            list.add(found.get((int) i));
        }
        return new JSONObject().fluentPut("list", list);
    }

    private static boolean contains(JSONObject o, String field, String key) {
        return o.getString(field) != null && o.getString(field).contains(key);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Invitations [{gpidfirst, gpcaccnofirst, gpcaccnosecond}] into circles of "groups"; the invited accounts. */
    private static Object invite(ApiServer.Call c) throws ApiServer.Failure {
        JSONArray invitations;
        try {
            invitations = JSON.parseArray(c.param("invitations"));
        } catch (RuntimeException e) {
            invitations = null;
        }
        if (invitations == null || invitations.isEmpty()) {
            throw new ApiServer.Failure("1001", "请选择要邀请的成员");
        }
        JSONArray invited = new JSONArray();
        for (Object o : invitations) {
            JSONObject inv = (JSONObject) o;
            if (c.server.find("groups", "gpid", inv.getString("gpidfirst")) == null) {
                throw new ApiServer.Failure("1003", "圈子不存在");
            }
            c.server.list("groupinvitations").add(inv);
            invited.add(inv.getString("gpcaccnosecond"));
        }
        return invited;
    }

    /** Removes the member gpmid from circle gpid; only its creator (gpcaccno) may. */
    private static Object delGroupMember(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject group = c.server.find("groups", "gpid", c.param("gpid"));
        JSONArray members = group == null ? null : group.getJSONArray("groupmember");
        if (members == null || c.user == null || !c.user.getString("accno").equals(group.getString("gpcaccno"))) {
            throw new ApiServer.Failure("1003", "无权移出成员");
        }
        for (int i = 0; i < members.size(); i++) {
            if (String.valueOf(c.param("gpmid")).equals(members.getJSONObject(i).getString("gpmid"))) {
                members.remove(i);
                return "";
            }
        }
        throw new ApiServer.Failure("1003", "成员不存在");
    }

    /** The chat groups the account is a member of. */
    private static Object imGroups(ApiServer.Call c) {
        JSONArray mine = new JSONArray();
        for (Object o : c.server.list("imgroups")) {
            JSONArray members = ((JSONObject) o).getJSONArray("members");
            if (members != null && members.contains(c.param("accno"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /**
     * The last `count` messages of the conversation (two accounts, or a group) from before `date`
     * ("0": none yet), oldest first.
     */
    private static Object roaming(ApiServer.Call c, boolean group) {
        String date = c.param("date");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : c.server.list("roaming")) {
            JSONObject m = (JSONObject) o;
            boolean mine = group ? String.valueOf(c.param("gpid")).equals(m.getString("gpid"))
                    : m.getString("gpid") == null && (pair(m, c.param("accno"), c.param("otheraccno")) || pair(m, c.param("otheraccno"), c.param("accno")));
            if (mine && (date == null || "0".equals(date) || m.getString("time").compareTo(date) < 0)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing(m -> m.getString("time")));
        int count = Math.max(0, parse(c.param("count"), 30));
        return new JSONArray(new ArrayList<Object>(found.subList(Math.max(0, found.size() - count), found.size())));
    }

    private static boolean pair(JSONObject m, String from, String to) {
        return from != null && from.equals(m.getString("from")) && to != null && to.equals(m.getString("to"));
    }
}
