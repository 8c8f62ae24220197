package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * How the stand-in server marks a submitted exam paper from its seed questions.
 */
public class ExamRoutesTest {

    private static final String ME = "13800000001";
    private final ApiServer server;

    public ExamRoutesTest() throws Exception {
        server = new ApiServer(0);
    }

    private Object call(String route, String... pairs) throws ApiServer.Failure {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return server.routes.get(route).answer(new ApiServer.Call(server, params, "sn", null));
    }

    @Test
    public void aPaperIsMarkedQuestionByQuestionAndOnlyOnce() throws Exception {
        String ppid = ((JSONObject) call("startAnswer", "exmid", "e1", "accno", ME)).getString("ppid");
        // q1 right, q2's choices in another order (right), q3 left unanswered
        String answers = "[{\"ppdid\":\"" + ppid + "-1\",\"seanswer\":[\"A\"]},{\"ppdid\":\"" + ppid + "-2\",\"seanswer\":[\"B\",\"A\"]}]";
        JSONObject result = (JSONObject) call("submitExamPaperApp", "ppid", ppid, "accno", ME, "paperd", answers);
        assertEquals("70", result.getString("asnscore"));
        assertEquals("2", result.getString("qtrightnum"));
        assertEquals("1", result.getString("qtwrongnum"));
        JSONArray marked = ((JSONObject) call("getPaperRepeat", "ppid", ppid, "accno", ME)).getJSONArray("paperd");
        assertEquals("30", marked.getJSONObject(1).getString("ansscore"));
        assertEquals("0", marked.getJSONObject(2).getString("ansscore"));
        try {
            call("submitExamPaperApp", "ppid", ppid, "accno", ME, "paperd", answers);
            fail("a paper was submitted twice");
        } catch (ApiServer.Failure f) {
            assertEquals("1306", f.id);
        }
    }

    @Test
    public void aFormalScoreWaitsForPublishing() throws Exception {
        String ppid = ((JSONObject) call("startAnswer", "exmid", "e3", "accno", ME)).getString("ppid");
        try {
            call("submitExamPaperApp", "ppid", ppid, "accno", ME, "paperd", "[]");
            fail("submitted without the photo");
        } catch (ApiServer.Failure f) {
            assertEquals("1307", f.id);
        }
        call("updateExamPic", "ppid", ppid, "accno", ME, "base64", "/9j/");
        assertEquals("0", ((JSONObject) call("submitExamPaperApp", "ppid", ppid, "accno", ME, "paperd", "[]")).getString("noPublish"));
        assertEquals(-2, ((JSONObject) call("getExamDetail", "exmid", "e3", "accno", ME)).getIntValue("maxscore"));
    }
}
