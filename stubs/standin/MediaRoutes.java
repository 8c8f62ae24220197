/*
 * Part of the stand-in API server (see ApiServer): the media routes. Resources are the seed's
 * "resources" (reskind doc, video or image; filepath and coverpath relative to files/), the company
 * library its "bookshelves" and "books" (per orgid), the files of the courses' coursewares its
 * "coursewares" (by cuswareid, the cuwidapp of a course's cus_coursedetail). Replies give files as
 * complete addresses on this server; views of a resource are counted in its viewnum.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("resourceList", MediaRoutes::resources);
        routes.put("getResourceByHttp", MediaRoutes::resourceFile);
        routes.put("viewResMobile", c -> {
            JSONObject res = resource(c.server, c.param("fileid"));
            res.put("viewnum", String.valueOf(res.getIntValue("viewnum") + 1));
            return "";
        });
        routes.put("getLibrarySearchTypeList", c -> {
            JSONArray list = new JSONArray();
            for (Object o : c.server.list("bookshelves")) {
                if (same(c.param("orgid"), ((JSONObject) o).getString("orgid"))) {
                    list.add(o);
                }
            }
            return list;
        });
        routes.put("getLibraySearchList", MediaRoutes::books);
        routes.put("viewLibrary", MediaRoutes::book);
        routes.put("getCoursewareinfoDetailApp", c -> {
            JSONObject csw = c.server.find("coursewares", "cuswareid", c.param("cuwidapp"));
            if (csw == null) {
                throw new ApiServer.Failure("1703", "课件不存在");
            }
            JSONObject view = (JSONObject) csw.clone();
            view.put("filepath", url(c.server, csw.getString("filepath")));
            return view;
        });
    }

    /** Resources of the kind asked ("" or none: all) whose title, labels or note hold the key. */
    private static Object resources(ApiServer.Call c) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : c.server.list("resources")) {
            JSONObject res = (JSONObject) o;
            if ("1".equals(res.getString("state")) && blankOr(c.param("reskind"), res.getString("reskind"))
                    && blankOr(c.param("classify"), res.getString("classify"))
                    && holds(c.param("key"), res, "filetitle", "filelabel", "note")) {
                JSONObject copy = (JSONObject) res.clone();
                copy.put("filepath", url(c.server, res.getString("filepath")));
                copy.put("coverpath", url(c.server, res.getString("coverpath")));
                found.add(copy);
            }
        }
        return page(c, found);
    }

    /** The address and kind of a resource's file, or of a library book's (what PlayerManager asks by bookid). */
    private static Object resourceFile(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject res = c.server.find("resources", "fileid", c.param("fileid"));
        JSONObject book = res != null ? null : c.server.find("books", "bookid", c.param("fileid"));
        if (res == null && book == null) {
            throw new ApiServer.Failure("1701", "资源不存在");
        }
        return new JSONObject().fluentPut("filepath", url(c.server, (res != null ? res : book).getString("filepath")))
                .fluentPut("filesuffix", res != null ? res.getString("suffix") : book.getString("cuwfilesuffix"));
    }

    private static JSONObject resource(ApiServer server, String fileid) throws ApiServer.Failure {
        JSONObject res = server.find("resources", "fileid", fileid);
        if (res == null) {
            throw new ApiServer.Failure("1701", "资源不存在");
        }
        return res;
    }

    /** The organisation's books, of the shelf asked (none or "": all), whose title holds booktitle. */
    private static Object books(ApiServer.Call c) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : c.server.list("books")) {
            JSONObject book = (JSONObject) o;
            if (same(c.param("orgid"), book.getString("orgid")) && blankOr(c.param("typecode"), book.getString("bksid"))
                    && holds(c.param("booktitle"), book, "booktitle", "resourcename")) {
                found.add(bookView(c.server, book));
            }
        }
        return page(c, found);
    }

    private static Object book(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject book = c.server.find("books", "bookid", c.param("bookid"));
        if (book == null) {
            throw new ApiServer.Failure("1702", "图书不存在");
        }
        JSONObject view = bookView(c.server, book);
        view.put("filesuffix", book.getString("cuwfilesuffix"));
        view.put("fileUrl", view.getString("filepath"));
        return view;
    }

    /** A book as the app sees it: its file as a complete address (the cover stays relative). */
    private static JSONObject bookView(ApiServer server, JSONObject book) {
        JSONObject view = (JSONObject) book.clone();
        view.remove("orgid");
        view.put("filepath", url(server, book.getString("filepath")));
        return view;
    }

    /** One page ("page" from 1, "rows" a page) in the app's list shape. */
    private static JSONObject page(ApiServer.Call c, List<JSONObject> all) {
        int rows = Math.max(1, Integer.parseInt(c.params.getOrDefault("rows", "10")));
        int page = Math.max(1, Integer.parseInt(c.params.getOrDefault("page", "1")));
        JSONArray list = new JSONArray();
        list.addAll(all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows)));
        return new JSONObject().fluentPut("totalrows", String.valueOf(all.size()))
                .fluentPut("totalpage", String.valueOf((all.size() + rows - 1) / rows))
                .fluentPut("page", String.valueOf(page)).fluentPut("rows", String.valueOf(rows)).fluentPut("list", list);
    }

    static String url(ApiServer server, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : server.base() + "files/" + path;
    }

    private static boolean same(String asked, String value) {
        return asked != null && asked.equals(value);
    }

    private static boolean blankOr(String asked, String value) {
        return asked == null || asked.isEmpty() || asked.equals(value);
    }

    private static boolean holds(String key, JSONObject record, String... fields) {
        if (key == null || key.trim().isEmpty()) {
            return true;
        }
        for (String field : fields) {
            String value = record.getString(field);
            if (value != null && value.contains(key.trim())) {
                return true;
            }
        }
        return false;
    }
}
