/*
 * Turns each server operation into one static call. The public method packs its arguments through
 * params and hands them to one of five senders, post, postArg, https, get or getArray, or to a
 * multipart upload. Each sender wraps the caller's listener in a new Controller. Replies reach
 * that listener keyed by the RequestMethod event, and several calls share an event, so the
 * listener must keep its own record of which one it sent. setAes takes the public key text as
 * keyPub and wraps the symmetric key with it, so the key exchange runs before the calls that pass
 * KEY_CT.
 */
package com.welvelin.cloudtraining.api;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetImGroupList;
import com.welvelin.cloudtraining.bean.GetRoamingMessage;
import com.welvelin.cloudtraining.bean.UpdateCheck;
import com.welvelin.cloudtraining.bean.Upload;
import com.welvelin.cloudtraining.bean.WorkBoxChildApp;
import com.welvelin.cloudtraining.bean.api.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * Every call to the API server. Each one posts to BASE_URL + its own name a form of parameters named
 * after the bean fields, plus sn (this install) and origin (the caller's login), and reports to the
 * listener under the event its callers switch on. After the key handshake the server encrypts the
 * replies' data with KEY_CT; the handshake, the HTTPS calls and the GET calls are sent plain.
 */
public class RequestService {

    /**
     * 接口服务器地址, set with -Dcloudtraining.server=http://host:port/
     */
    public static String BASE_URL = System.getProperty("cloudtraining.server", "http://127.0.0.1:8090/");
    /**
     * 图片地址前缀, replaced at start by the server's file_url
     */
    public static String IMG_URL_FRONT = BASE_URL + "files/";
    /**
     * base64图片上传方法, replaced at start by the server's base64_upload_url
     */
    public static String IMG_UPLOAD_MODULE_METHOD = "upload";
    /**
     * These four are built from BASE_URL once, when the class loads; assigning BASE_URL later
     * leaves them unchanged, while every request method reads BASE_URL again on each call.
     */
    public static String URL_CLASS_BANNER_1 = BASE_URL + "files/banner_class_1.jpg";
    public static String URL_CLASS_BANNER_2 = BASE_URL + "files/banner_class_2.jpg";
    public static String URL_EXAM_BANNER_1 = BASE_URL + "files/banner_exam_1.jpg";
    public static String URL_EXAM_BANNER_2 = BASE_URL + "files/banner_exam_2.jpg";
    /**
     * 聊天服务器, set with -Dcloudtraining.chat=host:socketPort:filePort: the chat socket and the file
     * server http://host:filePort/
     */
    private static final String[] IM = System.getProperty("cloudtraining.chat", "127.0.0.1:5150:5155").split(":");
    /**
     * The chat property must split into three colon-separated parts, host first, so the host can
     * hold no colon. With fewer parts, indexing IM[2] fails while the class loads, and a port that
     * is not a number makes parseInt throw. For example the value h:5150:5155 gives IM_HOST h,
     * IM_PORT 5150 and a file URL on host h and port 5155.
     */
    public static String IM_HOST = IM[0];
    public static int IM_PORT = Integer.parseInt(IM[1]);
    public static String IM_FILE_URL = "http://" + IM[0] + ":" + IM[2] + "/";

    /**
     * Reads IM_FILE_URL, which is fixed at class load; for file id abc with the default property
     * the result ends in port 5155 followed by read/abc.
     */
    public static String getImImgUrl(String fileId) {
        return IM_FILE_URL + "read/" + fileId;
    }

    /**
     * sn, origin and the given name/value pairs; a null, FLAG_NO_USE_PARAM or Integer.MIN_VALUE value
     * is left out, a List goes as a JSON array.
     */
    private static HashMap<String, String> params(Object... pairs) {
        // sn is always put, even when CloudTrainingApplication.sn is null, and origin goes in as
        // its JSON text only when set. Both come from shared static state, so a request carries
        // their values from the moment params runs.
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", CloudTrainingApplication.sn);
        if (CloudTrainingApplication.origin != null) {
            params.put("origin", JSON.toJSONString(CloudTrainingApplication.origin));
        }
        // Arguments are read two at a time, key then value, so pairs must have even length (an odd
        // count makes pairs[i + 1] throw) and every key must be a String. A key given twice keeps
        // the later value, and a pair named sn or origin replaces the entries put above.
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            // An int argument arrives boxed as Integer, so an int of Integer.MIN_VALUE is dropped
            // like null while 0 or -1 are sent. The comparison is with an Integer, so a Long of
            // that value is not dropped. Example: params("page", 1, "rows", Integer.MIN_VALUE,
            // "key", null) yields sn, origin if set, and page "1" only.
            if (value == null || CloudTrainingApplication.FLAG_NO_USE_PARAM.equals(value)
                    || Integer.valueOf(Integer.MIN_VALUE).equals(value)) {
                continue;
            }
            // A List becomes JSON array text, so a seanswer list of A and C is sent as ["A","C"].
            // Everything else goes through String.valueOf: booleans give true or false, and a
            // JSONArray or JSONObject argument is sent as the JSON text of its toString.
            params.put((String) pairs[i], value instanceof List ? new JSONArray((List<?>) value).toString() : String.valueOf(value));
        }
        return params;
    }

    /**
     * POST whose reply data comes encrypted with KEY_CT.
     */
    private static void post(OnRequestListener listener, String method, RequestMethod event, Class<?> cls,
                             HashMap<String, String> params) {
        // A new Controller wraps the listener for each call. The address is the current BASE_URL
        // plus the method name, and KEY_CT and the connection flag are also read at call time.
        new Controller(listener).callRequestWithObjErrorMsg(BASE_URL + method, params, new Events<Enum<?>>(event), cls,
                CloudTrainingApplication.KEY_CT, CloudTrainingApplication.isNetworkConnected);
    }

    /**
     * As post, the listener getting the AsyncRequestResult with arg.
     */
    private static void postArg(OnRequestListener listener, String method, RequestMethod event, Class<?> cls,
                                HashMap<String, String> params, String arg) {
        // Same as post with arg added, which comes back with the result. This lets a listener with
        // several requests of the same event in flight tell the replies apart.
        new Controller(listener).callRequestWithObjErrorMsgArg(BASE_URL + method, params, new Events<Enum<?>>(event), cls,
                CloudTrainingApplication.KEY_CT, CloudTrainingApplication.isNetworkConnected, arg);
    }

    private static void https(OnRequestListener listener, KeyStore keyStore, String method, RequestMethod event,
                              Class<?> cls, HashMap<String, String> params) {
        // Unlike post, no KEY_CT is passed. The caller's keyStore goes to Controller with the
        // false flag as it stands. Only the login, registration, password, verification and
        // binding calls use this path.
        new Controller(listener).callRequestHttpsWithObjErrorMsg(BASE_URL + method, params, new Events<Enum<?>>(event), cls,
                keyStore, false, CloudTrainingApplication.isNetworkConnected);
    }

    private static void get(OnRequestListener listener, String url, RequestMethod event, Class<?> cls,
                            HashMap<String, String> params) {
        // Takes a whole URL rather than a method name, so callers add BASE_URL themselves; upload
        // may point elsewhere. It passes neither KEY_CT nor the connection flag.
        new Controller(listener).callRequestGet(url, params, new Events<Enum<?>>(event), cls);
    }

    /**
     * GET whose reply is a bare array, handed to cls as its data.
     */
    private static void getArray(OnRequestListener listener, String method, RequestMethod event, Class<?> cls,
                                 HashMap<String, String> params) {
        // The "data" argument names where cls receives the bare array; the three chat history
        // calls are the only users.
        new Controller(listener).callRequestGetArray(BASE_URL + method, params, new Events<Enum<?>>(event), cls, "data");
    }

    /**
     * RSA (X.509 public key text in Base64) of the text, Base64; null when the key is not usable.
     */
    private static String rsaEncrypt(String text, String publicKey) {
        try {
            // Any failure lands in the catch, from a bad Base64 key to text too long for the key.
            // PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key of 256 bytes can wrap at most
            // 245 bytes of UTF-8 text.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the output on one line so it travels as a single form value.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // The null then makes params drop the key entry, so setAes is still sent but with no
            // key field at all.
            return null;
        }
    }

    /**
     * 获取公共密钥
     */
    public static void getPublicsecret(OnRequestListener listener) {
        // Sent through the plain overload with neither KEY_CT nor the connection flag, the same
        // way setAes is sent.
        new Controller(listener).callRequestWithObjErrorMsg(BASE_URL + "getPublicsecret", params(),
                new Events<Enum<?>>(RequestMethod.getPublicsecret), ApiGetPublicsecret.class);
    }

    /**
     * 上传对称密钥, RSA-encrypted under the public key
     */
    public static void setAes(OnRequestListener listener, String keyCt, String keyPub) {
        // keyCt is the symmetric key in clear and keyPub the Base64 public key text. If rsaEncrypt
        // returns null, the request carries no key parameter.
        new Controller(listener).callRequestWithObjErrorMsg(BASE_URL + "setAes", params("key", rsaEncrypt(keyCt, keyPub)),
                new Events<Enum<?>>(RequestMethod.setAes), ApiSetAes.class);
    }

    /**
     * One of the two GET calls built on BASE_URL; a null type is left out of the query.
     */
    public static void updateCheck(OnRequestListener listener, String type) {
        get(listener, BASE_URL + "updateCheck", RequestMethod.updateCheck, UpdateCheck.class, params("type", type));
    }

    /**
     * Reported as getSysParamlist with a lower-case l, the name listeners must switch on.
     */
    public static void getSysParamList(OnRequestListener listener, String key) {
        post(listener, "getSysParamList", RequestMethod.getSysParamlist, ApiGetSysParam.class, params("key", key));
    }

    /**
     * Sends only sn and origin, since there are no named pairs.
     */
    public static void getServerDate(OnRequestListener listener) {
        post(listener, "getServerDate", RequestMethod.getServerDate, ApiGetServerDate.class, params());
    }

    // ---------------- 会员 ----------------

    public static void customLogin(OnRequestListener listener, KeyStore keyStore, String account, String password, String imei) {
        // Shares the login event and ApiLogin with loginHttps, so the event alone cannot tell them
        // apart; a null imei is left out.
        https(listener, keyStore, "customLogin", RequestMethod.login, ApiLogin.class,
                params("account", account, "password", password, "imei", imei));
    }

    /**
     * Same event and result class as customLogin, but never sends imei.
     */
    public static void loginHttps(OnRequestListener listener, KeyStore keyStore, String account, String password) {
        https(listener, keyStore, "loginHttps", RequestMethod.login, ApiLogin.class,
                params("account", account, "password", password));
    }

    /**
     * Shares the register event and ApiRegister with registerHttps.
     */
    public static void customRegister(OnRequestListener listener, KeyStore keyStore, String account, String password, String captcha) {
        https(listener, keyStore, "customRegister", RequestMethod.register, ApiRegister.class,
                params("account", account, "password", password, "captcha", captcha));
    }

    /**
     * Sends memname where customRegister sends password and captcha.
     */
    public static void registerHttps(OnRequestListener listener, KeyStore keyStore, String account, String memname) {
        https(listener, keyStore, "registerHttps", RequestMethod.register, ApiRegister.class,
                params("account", account, "memname", memname));
    }

    /**
     * op 1 修改密码 (changePwd), op 2 重置密码 (resetPwd)
     */
    public static void customPwd(OnRequestListener listener, KeyStore keyStore, int op, String accno, String loginkey,
                                 String account, String oldPassword, String captcha, String newPassword) {
        // Any op other than 1, not just 2, is handled as a reset: op 3 also reports resetPwd and
        // parses ApiModifyPassword. op itself is sent as its number, and unused string fields can
        // be null and are then left out.
        https(listener, keyStore, "customPwd", op == 1 ? RequestMethod.changePwd : RequestMethod.resetPwd,
                op == 1 ? ApiJustErrorMsg.class : ApiModifyPassword.class,
                params("op", op, "accno", accno, "loginkey", loginkey, "account", account, "oldpassword", oldPassword,
                        "captcha", captcha, "newpassword", newPassword));
    }

    /**
     * step "S1" 发送验证码 (sendVerification), "S2" 校验验证码 (checkVerification)
     */
    public static void customVerification(OnRequestListener listener, KeyStore keyStore, int op, String step,
                                          String account, String captcha) {
        // Only an exact "S2" selects checkVerification. "s2", any other text or null reports
        // sendVerification, and a null step is also left out of the form.
        https(listener, keyStore, "customVerification",
                "S2".equals(step) ? RequestMethod.checkVerification : RequestMethod.sendVerification, ApiJustErrorMsg.class,
                params("op", op, "step", step, "account", account, "captcha", captcha));
    }

    public static void customBind(OnRequestListener listener, KeyStore keyStore, String accno, String account, String captcha) {
        https(listener, keyStore, "customBind", RequestMethod.customBind, ApiJustErrorMsg.class,
                params("accno", accno, "account", account, "captcha", captcha));
    }

    public static void upLoadPhoneInfo(OnRequestListener listener, String accno, String phoneno, String appno, String sysno,
                                       String key) {
        // Reported as doLoginMobileInfo, not under its own name, and parsed as ApiString.
        post(listener, "upLoadPhoneInfo", RequestMethod.doLoginMobileInfo, ApiString.class,
                params("accno", accno, "phoneno", phoneno, "appno", appno, "sysno", sysno, "key", key));
    }

    public static void memdetail(OnRequestListener listener, String accno) {
        // Parsed as ApiLogin, the class the login calls use, but under its own memdetail event.
        post(listener, "memdetail", RequestMethod.memdetail, ApiLogin.class, params("accno", accno));
    }

    public static void meminfoupdate(OnRequestListener listener, String accno, String mobile, String memname,
                                     String identification, String mail, String headimg, String sex, String memnote) {
        // Null fields are left out of the form, while an empty string is sent as empty, so the two
        // can mean different things to the server.
        post(listener, "meminfoupdate", RequestMethod.meminfoupdate, ApiMeminfoupdate.class,
                params("accno", accno, "mobile", mobile, "memname", memname, "identification", identification,
                        "mail", mail, "headimg", headimg, "sex", sex, "memnote", memnote));
    }

    /**
     * base64图片上传, to IMG_UPLOAD_MODULE_METHOD (a name on this server or a whole URL)
     */
    public static void upload(OnRequestListener listener, String base64) {
        // Chosen on each call from the current IMG_UPLOAD_MODULE_METHOD. The default upload
        // becomes BASE_URL plus upload, while any value starting with http, https included, is
        // used whole. The Base64 image then travels through get as a query parameter, without
        // KEY_CT.
        String url = IMG_UPLOAD_MODULE_METHOD.startsWith("http") ? IMG_UPLOAD_MODULE_METHOD : BASE_URL + IMG_UPLOAD_MODULE_METHOD;
        get(listener, url, RequestMethod.upload, Upload.class, params("base64", base64));
    }

    // ---------------- 课程 ----------------

    public static void getAllCusList(OnRequestListener listener, String industryno, String orgid, String cusstate,
                                     String custype, String opentype, String feetype, int page, int rows) {
        // page and rows are always sent unless set to Integer.MIN_VALUE; the string filters left
        // null are dropped.
        post(listener, "getAllCusList", RequestMethod.getAllCusList, ApiGetAllCusList.class,
                params("industryno", industryno, "orgid", orgid, "cusstate", cusstate, "custype", custype,
                        "opentype", opentype, "feetype", feetype, "page", page, "rows", rows));
    }

    public static void getAllPublicCusList(OnRequestListener listener, String industryno, String orgid, String cusstate,
                                           String custype, String opentype, String feetype, int page, int rows) {
        // Same parameters and ApiGetAllCusList as getAllCusList, but reported as
        // getAllCusPublicList.
        post(listener, "getAllPublicCusList", RequestMethod.getAllCusPublicList, ApiGetAllCusList.class,
                params("industryno", industryno, "orgid", orgid, "cusstate", cusstate, "custype", custype,
                        "opentype", opentype, "feetype", feetype, "page", page, "rows", rows));
    }

    public static void getMyCusList(OnRequestListener listener, String accno, int page, int rows) {
        post(listener, "getMyCusList", RequestMethod.getMyCusList, ApiGetMyCusList.class,
                params("accno", accno, "page", page, "rows", rows));
    }

    public static void getCenterCusList(OnRequestListener listener, String accno, String orgid, String key, int page, int rows) {
        // Parsed as ApiGetMyCusList like getMyCusList, but under the getCenterCusList event.
        post(listener, "getCenterCusList", RequestMethod.getCenterCusList, ApiGetMyCusList.class,
                params("accno", accno, "orgid", orgid, "key", key, "page", page, "rows", rows));
    }

    public static void getCourseDetailApp(OnRequestListener listener, String accno, String courseid) {
        post(listener, "getCourseDetailApp", RequestMethod.getCourseDetailApp, ApiGetCourseDetailApp.class,
                params("accno", accno, "courseid", courseid));
    }

    public static void getCourseIsDelete(OnRequestListener listener, String courseid, String type) {
        // Shares ApiIsDelete with getExamIsdelete; type is sent as given.
        post(listener, "getCourseIsDelete", RequestMethod.getCourseIsDelete, ApiIsDelete.class,
                params("courseid", courseid, "type", type));
    }

    public static void getCoursewareinfoDetailApp(OnRequestListener listener, String cuwidapp) {
        post(listener, "getCoursewareinfoDetailApp", RequestMethod.getCoursewareinfoDetailApp,
                ApiGetCoursewareinfoDetailApp.class, params("cuwidapp", cuwidapp));
    }

    public static void courseIsSignUp(OnRequestListener listener, String accno, String courseid) {
        post(listener, "courseIsSignUp", RequestMethod.courseIsSignUp, ApiCourseIsSignUp.class,
                params("accno", accno, "courseid", courseid));
    }

    public static void courseSignUp(OnRequestListener listener, String accno, String courseid, String invoicetitle,
                                    String invbody, String addid) {
        // The reply is parsed as ApiOrderCusDetail, the same class orderDetail uses.
        post(listener, "courseSignUp", RequestMethod.courseSignUp, ApiOrderCusDetail.class,
                params("accno", accno, "courseid", courseid, "invoicetitle", invoicetitle, "invbody", invbody, "addid", addid));
    }

    public static void doStudyRec(OnRequestListener listener, String accno, String stdid, String courseid, String cswno,
                                  String cuswareid, int studylonger, String startdate, String enddate) {
        // studylonger is an int, so only Integer.MIN_VALUE drops it and 0 is sent. startdate and
        // enddate are passed through as the strings given.
        post(listener, "doStudyRec", RequestMethod.doStudyRec, ApiDoStudyRec.class,
                params("accno", accno, "stdid", stdid, "courseid", courseid, "cswno", cswno, "cuswareid", cuswareid,
                        "studylonger", studylonger, "startdate", startdate, "enddate", enddate));
    }

    public static void studyReclist(OnRequestListener listener, String accno, String courseid, String cuswareid,
                                    String key, int page, int rows) {
        post(listener, "studyReclist", RequestMethod.studyReclist, ApiStudyReclist.class,
                params("accno", accno, "courseid", courseid, "cuswareid", cuswareid, "key", key, "page", page, "rows", rows));
    }

    public static void studyStatistics(OnRequestListener listener, String accno, int page, int rows) {
        // Reported as stuStatistics.
        post(listener, "studyStatistics", RequestMethod.stuStatistics, ApiStuStatistics.class,
                params("accno", accno, "page", page, "rows", rows));
    }

    public static void doStudynotes(OnRequestListener listener, String accno, String noteid, String courseid,
                                    String cuswareid, String cswno, String notebody, boolean openstatus) {
        // openstatus is a boolean, so it always goes as true or false. NoteListAdapter shows a
        // note as public only when the server returns the exact string "true". Both overloads
        // report doStudyprocess.
        post(listener, "doStudynotes", RequestMethod.doStudyprocess, ApiDoStudynotes.class,
                params("accno", accno, "noteid", noteid, "courseid", courseid, "cuswareid", cuswareid, "cswno", cswno,
                        "notebody", notebody, "openstatus", openstatus));
    }

    /**
     * A note with its title and type, as NewNoteActivity writes it
     */
    public static void doStudynotes(OnRequestListener listener, String accno, String noteid, String courseid, String cuswareid,
                                    String cswno, String notetitle, String notetype, String notebody, boolean openstatus) {
        // Adds notetitle and notetype; with both null the form is the same as the shorter
        // overload's.
        post(listener, "doStudynotes", RequestMethod.doStudyprocess, ApiDoStudynotes.class,
                params("accno", accno, "noteid", noteid, "courseid", courseid, "cuswareid", cuswareid, "cswno", cswno,
                        "notetitle", notetitle, "notetype", notetype, "notebody", notebody, "openstatus", openstatus));
    }

    public static void getStudynoteslist(OnRequestListener listener, String accno, String courseid, String cuswareid,
                                         String cswno, String noteid, String key, int page, int rows) {
        post(listener, "getStudynoteslist", RequestMethod.getStudynoteslist, ApiStudynoteslist.class,
                params("accno", accno, "courseid", courseid, "cuswareid", cuswareid, "cswno", cswno, "noteid", noteid,
                        "key", key, "page", page, "rows", rows));
    }

    public static void studynotesdetail(OnRequestListener listener, String noteid) {
        post(listener, "studynotesdetail", RequestMethod.studynotesdetail, ApiStudynotesdetail.class, params("noteid", noteid));
    }

    /**
     * A question (courseid and qwbody) or a follow-up to one (qid and reply)
     */
    public static void doStudyQuestion_n(OnRequestListener listener, String qid, String courseid, String cuswareid,
                                         String accno, String qwbody, int qwtype, JSONObject reply) {
        // reply is a JSONObject and goes as its JSON text. Reported as doStudyQuestion without the
        // _n suffix, while studyQuestionanswerlist_n keeps it.
        post(listener, "doStudyQuestion_n", RequestMethod.doStudyQuestion, ApiDoStudyQuestion.class,
                params("qid", qid, "courseid", courseid, "cuswareid", cuswareid, "accno", accno, "qwbody", qwbody,
                        "qwtype", qwtype, "reply", reply));
    }

    public static void studyQuestionanswerlist_n(OnRequestListener listener, String accno, String courseid, String qid,
                                                 int page, int rows) {
        post(listener, "studyQuestionanswerlist_n", RequestMethod.studyQuestionanswerlist_n, ApiStudyQuestionanswerlist.class,
                params("accno", accno, "courseid", courseid, "qid", qid, "page", page, "rows", rows));
    }

    public static void getCourseQuestions(OnRequestListener listener, String courseid) {
        // Parsed as ApiPracticeAnswer, the class the two exercise starts also use.
        post(listener, "getCourseQuestions", RequestMethod.getCourseQuestions, ApiPracticeAnswer.class,
                params("courseid", courseid));
    }

    // ---------------- 考试 ----------------

    public static void getExamList(OnRequestListener listener, String key, String exmtype, String opentype, String feetype,
                                   String exmstatus, String lastid, String orgid, int page, int rows) {
        // getExamList, getMyExamList, getMyWaitExamList and getSuggestExamList all parse
        // ApiGetMyExamList and differ only in event and parameters. lastid and page are both sent
        // when given.
        post(listener, "getExamList", RequestMethod.getExamList, ApiGetMyExamList.class,
                params("key", key, "exmtype", exmtype, "opentype", opentype, "feetype", feetype, "exmstatus", exmstatus,
                        "lastid", lastid, "orgid", orgid, "page", page, "rows", rows));
    }

    public static void getMyExamList(OnRequestListener listener, String accno, String exmstatus, String key, String lastid,
                                     int page, int rows) {
        post(listener, "getMyExamList", RequestMethod.getMyExamList, ApiGetMyExamList.class,
                params("accno", accno, "exmstatus", exmstatus, "key", key, "lastid", lastid, "page", page, "rows", rows));
    }

    public static void getMyWaitExamList(OnRequestListener listener, String accno, String exmstatus, String key,
                                         String lastid, int page, int rows) {
        post(listener, "getMyWaitExamList", RequestMethod.getMyWaitExamList, ApiGetMyExamList.class,
                params("accno", accno, "exmstatus", exmstatus, "key", key, "lastid", lastid, "page", page, "rows", rows));
    }

    public static void getSuggestExamList(OnRequestListener listener, String accno, int page, int rows) {
        post(listener, "getSuggestExamList", RequestMethod.getSuggestExamList, ApiGetMyExamList.class,
                params("accno", accno, "page", page, "rows", rows));
    }

    public static void getExamDetail(OnRequestListener listener, String exmid, String accno) {
        post(listener, "getExamDetail", RequestMethod.getExamDetail, ApiExamDetail.class, params("exmid", exmid, "accno", accno));
    }

    public static void getExamIsdelete(OnRequestListener listener, String exmid, String type) {
        // Same ApiIsDelete result as getCourseIsDelete.
        post(listener, "getExamIsdelete", RequestMethod.getExamIsdelete, ApiIsDelete.class, params("exmid", exmid, "type", type));
    }

    /**
     * The listener gets the AsyncRequestResult: a failure "083707" carries the unmet conditions (ApplyExamCheck) in obj.
     */
    public static void checkRegcondition(OnRequestListener listener, String accno, String exmid) {
        // Passes null as arg, so the listener reads the AsyncRequestResult itself rather than a
        // tag.
        postArg(listener, "checkRegcondition", RequestMethod.checkRegcondition, ApiApplyExamCheck.class,
                params("accno", accno, "exmid", exmid), null);
    }

    public static void applyExam(OnRequestListener listener, String accno, boolean isinvoice, String invoicetype,
                                 String invoicetitle, String invbody, String addid, String exmid) {
        // isinvoice is a boolean and always sent. Invoice fields left null are dropped, so a call
        // with isinvoice false can pass nulls for them.
        post(listener, "applyExam", RequestMethod.applyExam, ApiApplyExam.class,
                params("accno", accno, "isinvoice", isinvoice, "invoicetype", invoicetype, "invoicetitle", invoicetitle,
                        "invbody", invbody, "addid", addid, "exmid", exmid));
    }

    public static void examRegList(OnRequestListener listener, String exmid) {
        post(listener, "examRegList", RequestMethod.examRegList, ApiExamRegList.class, params("exmid", exmid));
    }

    public static void getMyExamScoreList(OnRequestListener listener, String accno, String exmid, String ppid, int page, int rows) {
        post(listener, "getMyExamScoreList", RequestMethod.getMyExamScoreList, ApiGetMyExamScoreList.class,
                params("accno", accno, "exmid", exmid, "ppid", ppid, "page", page, "rows", rows));
    }

    public static void getPaperRepeat(OnRequestListener listener, String ppid, String accno, String key) {
        // Reported as paperRepeat and parsed as ApiCheckAnswer.
        post(listener, "getPaperRepeat", RequestMethod.paperRepeat, ApiCheckAnswer.class,
                params("ppid", ppid, "accno", accno, "key", key));
    }

    /**
     * 开始答卷: a new paper of the exam's questions for the member, or the one left unsubmitted
     */
    public static void startAnswer(OnRequestListener listener, String exmid, String accno) {
        post(listener, "startAnswer", RequestMethod.startAnswer, ApiStartAnswer.class, params("exmid", exmid, "accno", accno));
    }

    /**
     * 交卷; paperd is [{"ppdid":..,"seanswer":[..]}, ...]
     */
    public static void submitExamPaperApp(OnRequestListener listener, String ppid, String accno, JSONArray paperd) {
        // paperd is a JSONArray, not a List, so params sends its toString JSON text rather than
        // using the List branch.
        post(listener, "submitExamPaperApp", RequestMethod.submitExamPaperApp, ApiSubmitExamPaperApp.class,
                params("ppid", ppid, "accno", accno, "paperd", paperd));
    }

    /**
     * 上传考试人脸, a JPEG as Base64
     */
    public static void updateExamPic(OnRequestListener listener, String ppid, String accno, String base64) {
        // Unlike upload, the Base64 picture goes through post to BASE_URL, not to
        // IMG_UPLOAD_MODULE_METHOD.
        post(listener, "updateExamPic", RequestMethod.updateExamPic, ApiJustErrorMsg.class,
                params("ppid", ppid, "accno", accno, "base64", base64));
    }

    public static void getCertificateDetail(OnRequestListener listener, String certid) {
        post(listener, "getCertificateDetail", RequestMethod.getCertificateDetail, ApiGetCertificateDetail.class,
                params("certid", certid));
    }

    // ---------------- 练习, 闯关 ----------------

    public static void getQuestionsbankListTree(OnRequestListener listener, String accno, String orgid, String qbid) {
        // Reported as getQuestionbankListTree, without the s.
        post(listener, "getQuestionsbankListTree", RequestMethod.getQuestionbankListTree, ApiQuestionsbankListTree.class,
                params("accno", accno, "orgid", orgid, "qbid", qbid));
    }

    public static void getExerciseCount(OnRequestListener listener, String qbid, String accno, String qbaccno) {
        // Parsed as ApiString.
        post(listener, "getExerciseCount", RequestMethod.getExerciseCount, ApiString.class,
                params("qbid", qbid, "accno", accno, "qbaccno", qbaccno));
    }

    public static void getErrorLibrary(OnRequestListener listener, String accno, int rows, int page) {
        // Takes rows before page, the reverse of the other paged calls; both are int, so swapped
        // arguments still compile. Reported as getErrorList.
        post(listener, "getErrorLibrary", RequestMethod.getErrorList, ApiErrorLibrary.class,
                params("accno", accno, "rows", rows, "page", page));
    }

    public static void getMemOrgAndTeachers(OnRequestListener listener, String accno) {
        post(listener, "getMemOrgAndTeachers", RequestMethod.getMemOrgAndTeachers, ApiMemOrgAndTeachers.class,
                params("accno", accno));
    }

    public static void startAnswerExercise(OnRequestListener listener, String qtaccno, String qbid, int num, String accno,
                                           int exerciseed) {
        // num and exerciseed are ints and always sent unless Integer.MIN_VALUE.
        post(listener, "startAnswerExercise", RequestMethod.startAnswerExercise, ApiPracticeAnswer.class,
                params("qtaccno", qtaccno, "qbid", qbid, "num", num, "accno", accno, "exerciseed", exerciseed));
    }

    public static void startAnswerErrorExercise(OnRequestListener listener, String accno, int num) {
        // Shares ApiPracticeAnswer with startAnswerExercise but names no question bank.
        post(listener, "startAnswerErrorExercise", RequestMethod.startAnswerErrorExercise, ApiPracticeAnswer.class,
                params("accno", accno, "num", num));
    }

    public static void saveRightExercise(OnRequestListener listener, String qtid, String accno, String orgid, int from) {
        post(listener, "saveRightExercise", RequestMethod.saveRightExercise, ApiJustErrorMsg.class,
                params("qtid", qtid, "accno", accno, "orgid", orgid, "from", from));
    }

    public static void saveErrorExercise(OnRequestListener listener, String qtid, String accno, String orgid, List<String> seanswer) {
        // seanswer is a List, so it goes as JSON array text: a list of A and B becomes ["A","B"],
        // an empty list [] and a null list nothing.
        post(listener, "saveErrorExercise", RequestMethod.saveErrorExercise, ApiJustErrorMsg.class,
                params("qtid", qtid, "accno", accno, "orgid", orgid, "seanswer", seanswer));
    }

    public static void gabaseinfoList(OnRequestListener listener, String accno, int page, int rows) {
        post(listener, "gabaseinfoList", RequestMethod.gabaseinfoList, ApiGabaseInfoList.class,
                params("accno", accno, "page", page, "rows", rows));
    }

    public static void getGaDetail(OnRequestListener listener, String accno, String gaid) {
        post(listener, "getGaDetail", RequestMethod.getGaDetail, ApiGaDetail.class, params("accno", accno, "gaid", gaid));
    }

    public static void getMyGrade(OnRequestListener listener, String accno, String gaid) {
        post(listener, "getMyGrade", RequestMethod.getMyGrade, ApiMyGrade.class, params("accno", accno, "gaid", gaid));
    }

    /**
     * The first gate of the activity the user has not passed, with its questions
     */
    public static void startAnswerGate(OnRequestListener listener, String accno, String orgid, String gaid) {
        post(listener, "startAnswerGate", RequestMethod.startAnswerGate, ApiStartAnswerGate.class,
                params("accno", accno, "orgid", orgid, "gaid", gaid));
    }

    public static void submitGate(OnRequestListener listener, String accno, String orgid, String gaid, List<String> seanswer,
                                  String qtid, String gateid, int seconds, int isend) {
        // seanswer goes as JSON array text, as in saveErrorExercise. seconds and isend are ints,
        // so 0 is sent and only Integer.MIN_VALUE drops them.
        post(listener, "submitGate", RequestMethod.submitGate, ApiSubmitGate.class,
                params("accno", accno, "orgid", orgid, "gaid", gaid, "seanswer", seanswer, "qtid", qtid, "gateid", gateid,
                        "seconds", seconds, "isend", isend));
    }

    // ---------------- 订单, 发票 ----------------

    public static void orderListCus(OnRequestListener listener, String accno, String orderstatus, String lastid, int page, int rows) {
        post(listener, "orderListCus", RequestMethod.orderListCus, ApiOrderListCus.class,
                params("accno", accno, "orderstatus", orderstatus, "lastid", lastid, "page", page, "rows", rows));
    }

    public static void orderListExam(OnRequestListener listener, String accno, String orderstatus, String lastid, int page, int rows) {
        // Same parameters as orderListCus but parsed as ApiOrderListExam.
        post(listener, "orderListExam", RequestMethod.orderListExam, ApiOrderListExam.class,
                params("accno", accno, "orderstatus", orderstatus, "lastid", lastid, "page", page, "rows", rows));
    }

    public static void orderDetail(OnRequestListener listener, String orderid) {
        // Parsed as ApiOrderCusDetail, the class courseSignUp's reply also uses.
        post(listener, "orderDetail", RequestMethod.orderDetail, ApiOrderCusDetail.class, params("orderid", orderid));
    }

    public static void orderExamDetail(OnRequestListener listener, String orderid) {
        post(listener, "orderExamDetail", RequestMethod.orderExamDetail, ApiOrderExamDetail.class, params("orderid", orderid));
    }

    public static void orderPayCus(OnRequestListener listener, String orderid) {
        // orderPayCus and orderPayExam both report orderPay with ApiOrderPay, so a listener
        // handling both must track which it sent.
        post(listener, "orderPayCus", RequestMethod.orderPay, ApiOrderPay.class, params("orderid", orderid));
    }

    public static void orderPayExam(OnRequestListener listener, String orderid) {
        post(listener, "orderPayExam", RequestMethod.orderPay, ApiOrderPay.class, params("orderid", orderid));
    }

    public static void orderStatus(OnRequestListener listener, String orderid, String orderstatus) {
        post(listener, "orderStatus", RequestMethod.orderStatus, ApiJustErrorMsg.class,
                params("orderid", orderid, "orderstatus", orderstatus));
    }

    /**
     * Reported as orderStatus, which PayActivity handles
     */
    public static void orderStatusExam(OnRequestListener listener, String orderid, String orderstatus) {
        post(listener, "orderStatusExam", RequestMethod.orderStatus, ApiJustErrorMsg.class,
                params("orderid", orderid, "orderstatus", orderstatus));
    }

    public static void ordercancel(OnRequestListener listener, String orderid) {
        // The course cancel reports ordercancel and the exam cancel ordercancelexam, two separate
        // events, unlike the pay and status pairs, which share one.
        post(listener, "ordercancel", RequestMethod.ordercancel, ApiOrdercancel.class, params("orderid", orderid));
    }

    public static void ordercancelExam(OnRequestListener listener, String orderid) {
        post(listener, "ordercancelExam", RequestMethod.ordercancelexam, ApiOrdercancel.class, params("orderid", orderid));
    }

    public static void invoiceList(OnRequestListener listener, String accno) {
        post(listener, "invoiceList", RequestMethod.invoiceList, ApiInvoiceList.class, params("accno", accno));
    }

    public static void lastInvoiceInfo(OnRequestListener listener, String accno) {
        post(listener, "lastInvoiceInfo", RequestMethod.lastInvoiceInfo, ApiLastInvoiceInfo.class, params("accno", accno));
    }

    public static void addressList(OnRequestListener listener, String accno) {
        post(listener, "addressList", RequestMethod.addressList, ApiAddressList.class, params("accno", accno));
    }

    public static void addressrepair(OnRequestListener listener, String authkey, String accno, String addcontname,
                                     String mobileno, String authkey2, String areacode, String areaname, String address) {
        // authkey and authkey2 are separate fields, each dropped when null.
        post(listener, "addressrepair", RequestMethod.addressrepair, ApiAddressrepair.class,
                params("authkey", authkey, "accno", accno, "addcontname", addcontname, "mobileno", mobileno,
                        "authkey2", authkey2, "areacode", areacode, "areaname", areaname, "address", address));
    }

    // ---------------- 机构, 讲师, 同事 ----------------

    public static void organizationList(OnRequestListener listener, String orgtype, String city, String industryno,
                                        String key, String orgtag, int page, int rows) {
        // Reported as organizationlist in lower case, as organizationDetail is reported as
        // organizationdetail.
        post(listener, "organizationList", RequestMethod.organizationlist, ApiOrganizationList.class,
                params("orgtype", orgtype, "city", city, "industryno", industryno, "key", key, "orgtag", orgtag,
                        "page", page, "rows", rows));
    }

    public static void organizationDetail(OnRequestListener listener, String orgid) {
        post(listener, "organizationDetail", RequestMethod.organizationdetail, ApiOrganizationDetail.class, params("orgid", orgid));
    }

    public static void getAllOrgmapListApp(OnRequestListener listener, int page, int rows) {
        post(listener, "getAllOrgmapListApp", RequestMethod.getAllOrgmapListApp, ApiGetAllOrgmapListApp.class,
                params("page", page, "rows", rows));
    }

    public static void memteacherList(OnRequestListener listener, String key, String orgid, String accno, int page, int rows) {
        // Reported as memteacherlist.
        post(listener, "memteacherList", RequestMethod.memteacherlist, ApiMemteacherList.class,
                params("key", key, "orgid", orgid, "accno", accno, "page", page, "rows", rows));
    }

    public static void getTeacherDetail(OnRequestListener listener, String accno) {
        post(listener, "getTeacherDetail", RequestMethod.getTeacherDetail, ApiMemteacherDetail.class, params("accno", accno));
    }

    public static void queryDeptEmployee(OnRequestListener listener, String stcid) {
        post(listener, "queryDeptEmployee", RequestMethod.queryDeptEmployee, ApiStructure.class, params("stcid", stcid));
    }

    public static void queryEmployee(OnRequestListener listener, String stcid, String key, boolean all, int page, int rows) {
        // all is a boolean, always sent as true or false.
        post(listener, "queryEmployee", RequestMethod.queryEmployee, ApiQueryEmployee.class,
                params("stcid", stcid, "key", key, "all", all, "page", page, "rows", rows));
    }

    // ---------------- 团队, 论坛, 公告, 提醒 ----------------

    public static void doGroupApplyAudit(OnRequestListener listener, String rmid, String gpidfirst, String gpcaccnofirst,
                                         String gpidsecond, String gpcaccnosecond, boolean agree) {
        // doGroupApplyAudit and doGroupInvitationAudit send the same seven fields and differ only
        // in method name and event; agree goes as true or false.
        post(listener, "doGroupApplyAudit", RequestMethod.doGroupApplyAudit, ApiJustErrorMsg.class,
                params("rmid", rmid, "gpidfirst", gpidfirst, "gpcaccnofirst", gpcaccnofirst, "gpidsecond", gpidsecond,
                        "gpcaccnosecond", gpcaccnosecond, "agree", agree));
    }

    public static void doGroupInvitationAudit(OnRequestListener listener, String rmid, String gpidfirst, String gpcaccnofirst,
                                              String gpidsecond, String gpcaccnosecond, boolean agree) {
        post(listener, "doGroupInvitationAudit", RequestMethod.doGroupInvitationAudit, ApiJustErrorMsg.class,
                params("rmid", rmid, "gpidfirst", gpidfirst, "gpcaccnofirst", gpcaccnofirst, "gpidsecond", gpidsecond,
                        "gpcaccnosecond", gpcaccnosecond, "agree", agree));
    }

    /**
     * invitations: [{gpidfirst, gpcaccnofirst, gpcaccnosecond}]
     */
    public static void doGroupInvitationList(OnRequestListener listener, JSONArray invitations) {
        // invitations is a JSONArray and goes as its JSON text.
        post(listener, "doGroupInvitationList", RequestMethod.doGroupInvitationList, ApiDoGroupInvitationList.class,
                params("invitations", invitations));
    }

    public static void delGroupMember(OnRequestListener listener, String gpid, String gpmid) {
        post(listener, "delGroupMember", RequestMethod.delGroupMember, ApiJustErrorMsg.class, params("gpid", gpid, "gpmid", gpmid));
    }

    public static void doBbs(OnRequestListener listener, String tpid, String classid, String gpid, String tptype,
                             String tpname, String accno, String tpdbody, JSONArray imguuids) {
        // imguuids is a JSONArray sent as JSON text and left out when null.
        post(listener, "doBbs", RequestMethod.doBbs, ApiJustErrorMsg.class,
                params("tpid", tpid, "classid", classid, "gpid", gpid, "tptype", tptype, "tpname", tpname, "accno", accno,
                        "tpdbody", tpdbody, "imguuids", imguuids));
    }

    public static void delBbs(OnRequestListener listener, String tpid) {
        post(listener, "delBbs", RequestMethod.delBbs, ApiJustErrorMsg.class, params("tpid", tpid));
    }

    public static void getSubjectReply(OnRequestListener listener, String tpid, String lastid, int page, int rows) {
        post(listener, "getSubjectReply", RequestMethod.getSubjectReply, ApiGetSubjectReply.class,
                params("tpid", tpid, "lastid", lastid, "page", page, "rows", rows));
    }

    public static void subjectRepair(OnRequestListener listener, String tpd, String tpid, String tpdbody, String accno) {
        post(listener, "subjectRepair", RequestMethod.subjectRepair, ApiSubjectRepair.class,
                params("tpd", tpd, "tpid", tpid, "tpdbody", tpdbody, "accno", accno));
    }

    public static void delSubject(OnRequestListener listener, String tpid, String tpd) {
        post(listener, "delSubject", RequestMethod.delSubject, ApiJustErrorMsg.class, params("tpid", tpid, "tpd", tpd));
    }

    public static void doNotice(OnRequestListener listener, String noticeid, String gpid, String industryno, String noticetype,
                                String nttitle, String ntbody, String ntattach, String ntstatus, String sortby) {
        post(listener, "doNotice", RequestMethod.doNotice, ApiJustErrorMsg.class,
                params("noticeid", noticeid, "gpid", gpid, "industryno", industryno, "noticetype", noticetype,
                        "nttitle", nttitle, "ntbody", ntbody, "ntattach", ntattach, "ntstatus", ntstatus, "sortby", sortby));
    }

    public static void delNotice(OnRequestListener listener, String noticeid) {
        post(listener, "delNotice", RequestMethod.delNotice, ApiJustErrorMsg.class, params("noticeid", noticeid));
    }

    public static void getNoticelist(OnRequestListener listener, String accno, String noticetype, String orgid, String gpid,
                                     String lastid, int page, int rows) {
        post(listener, "getNoticelist", RequestMethod.getNoticelist, ApiGetNoticeList.class,
                params("accno", accno, "noticetype", noticetype, "orgid", orgid, "gpid", gpid, "lastid", lastid,
                        "page", page, "rows", rows));
    }

    public static void getNoticeDetail(OnRequestListener listener, String noticeid) {
        post(listener, "getNoticeDetail", RequestMethod.getNoticeDetail, ApiGetNoticeDetail.class, params("noticeid", noticeid));
    }

    public static void noticelistForMobile(OnRequestListener listener, String orgid, String accno, int page, int rows) {
        // A separate list call from getNoticelist: it parses ApiNoticeList, and its detail call
        // noticeDetail parses ApiNoticeDetail rather than ApiGetNoticeDetail.
        post(listener, "noticelistForMobile", RequestMethod.noticelistForMobile, ApiNoticeList.class,
                params("orgid", orgid, "accno", accno, "page", page, "rows", rows));
    }

    public static void noticeDetail(OnRequestListener listener, String noticeid, String accno) {
        post(listener, "noticeDetail", RequestMethod.noticeDetail, ApiNoticeDetail.class,
                params("noticeid", noticeid, "accno", accno));
    }

    public static void getRemindListByType(OnRequestListener listener, String accno, String rmtype, String lastid, int page, int rows) {
        post(listener, "getRemindListByType", RequestMethod.getRemindListByType, ApiGetRemindList.class,
                params("accno", accno, "rmtype", rmtype, "lastid", lastid, "page", page, "rows", rows));
    }

    public static void getRemindDetail(OnRequestListener listener, String rmid) {
        post(listener, "getRemindDetail", RequestMethod.getRemindDetail, ApiGetRemindDetail.class, params("rmid", rmid));
    }

    public static void getTypeSortTime(OnRequestListener listener, String accno) {
        // Parsed as ApiMessageCenterList under the getTypeSortTime event.
        post(listener, "getTypeSortTime", RequestMethod.getTypeSortTime, ApiMessageCenterList.class, params("accno", accno));
    }

    // ---------------- 日程, 考勤, 会议纪要 ----------------

    public static void getCalendarEventsForMobile(OnRequestListener listener, String accno, String month) {
        // Reported as getCalendarEvents; month is sent as given.
        post(listener, "getCalendarEventsForMobile", RequestMethod.getCalendarEvents, ApiGetCalendarEvents.class,
                params("accno", accno, "month", month));
    }

    public static void operCalendarEvent(OnRequestListener listener, String caetid, String accno, String industryno,
                                         String eventtitle, String ckdid, String ctagid, String startdate, String enddate,
                                         Integer isallday) {
        // isallday is an Integer object, so null leaves it out just as Integer.MIN_VALUE does, and
        // 0 or 1 are sent as digits.
        post(listener, "operCalendarEvent", RequestMethod.operCalendarEvent, ApiOperCalendarEvent.class,
                params("caetid", caetid, "accno", accno, "industryno", industryno, "eventtitle", eventtitle, "ckdid", ckdid,
                        "ctagid", ctagid, "startdate", startdate, "enddate", enddate, "isallday", isallday));
    }

    public static void delCalendarEvent(OnRequestListener listener, String caetid) {
        post(listener, "delCalendarEvent", RequestMethod.delCalendarEvent, ApiDelCalendarEvent.class, params("caetid", caetid));
    }

    public static void queryCalendar(OnRequestListener listener, String accno) {
        post(listener, "queryCalendar", RequestMethod.queryCalendar, ApiQueryCalendar.class, params("accno", accno));
    }

    public static void queryCalendarTag(OnRequestListener listener, String orgid, int ctagtype) {
        // ctagtype is an int and always sent.
        post(listener, "queryCalendarTag", RequestMethod.queryCalendarTag, ApiQueryCalendarTag.class,
                params("orgid", orgid, "ctagtype", ctagtype));
    }

    public static void getAttendanceApp(OnRequestListener listener, String accno, String atddate) {
        post(listener, "getAttendanceApp", RequestMethod.getAttendanceApp, ApiGetAttendance.class,
                params("accno", accno, "atddate", atddate));
    }

    public static void saveAtdattendanceApp(OnRequestListener listener, String accno, String lng, String lat, String address) {
        // Reported as attendSign; lng and lat are strings and are not formatted here.
        post(listener, "saveAtdattendanceApp", RequestMethod.attendSign, ApiAttendSign.class,
                params("accno", accno, "lng", lng, "lat", lat, "address", address));
    }

    /**
     * The listener gets the AsyncRequestResult, its arg being the status asked for.
     */
    public static void queryMeetsummary(OnRequestListener listener, String accno, String meestatus, int page, int rows) {
        postArg(listener, "queryMeetsummary", RequestMethod.queryMeetsummary, ApiQueryMeetsummary.class,
                params("accno", accno, "meestatus", meestatus, "page", page, "rows", rows), meestatus);
    }

    public static void meetsummaryDetail(OnRequestListener listener, String meeid, String accno) {
        post(listener, "meetsummaryDetail", RequestMethod.meetsummaryDetail, ApiMeetsummaryDetail.class,
                params("meeid", meeid, "accno", accno));
    }

    public static void reviewMeet(OnRequestListener listener, String meeid, String accno, String memname, boolean revstatus,
                                  String revnote) {
        // revstatus is a boolean, always sent as true or false.
        post(listener, "reviewMeet", RequestMethod.reviewMeet, ApiJustErrorMsg.class,
                params("meeid", meeid, "accno", accno, "memname", memname, "revstatus", revstatus, "revnote", revnote));
    }

    // ---------------- 资源, 图书, 搜索 ----------------

    /**
     * The listener gets the AsyncRequestResult, its arg being the search type.
     */
    public static void resourceList(OnRequestListener listener, String reskind, String classify, String key, int page, int rows) {
        postArg(listener, "resourceList", RequestMethod.resourceList, ApiGetResourceList.class,
                params("reskind", reskind, "classify", classify, "key", key, "page", page, "rows", rows), reskind);
    }

    public static void getResourceByHttp(OnRequestListener listener, String fileid) {
        // Reported as serviceRes.
        post(listener, "getResourceByHttp", RequestMethod.serviceRes, ApiResourceByHttp.class, params("fileid", fileid));
    }

    public static void viewResMobile(OnRequestListener listener, String fileid) {
        post(listener, "viewResMobile", RequestMethod.viewResMobile, ApiJustErrorMsg.class, params("fileid", fileid));
    }

    /**
     * The listener gets the AsyncRequestResult, its arg being the kind asked for; a failure gets the Error.
     */
    public static void getHotWords(OnRequestListener listener, String kind, String restype, int page, int rows, String industryno) {
        // Calls the Arg overload with neither KEY_CT nor the connection flag, unlike postArg; kind
        // goes both as a parameter and as arg.
        new Controller(listener).callRequestWithObjErrorMsgArg(BASE_URL + "getHotWords",
                params("kind", kind, "restype", restype, "page", page, "rows", rows, "industryno", industryno),
                new Events<Enum<?>>(RequestMethod.getHotWords), ApiGetHotWords.class, kind);
    }

    public static void searchByHttp(OnRequestListener listener, String industryno, String key, String type, String subtype,
                                    String feetype, String opentype, String status) {
        // Reported as httpSearch; each of the seven string filters is dropped when null.
        post(listener, "searchByHttp", RequestMethod.httpSearch, ApiHttpSearch.class,
                params("industryno", industryno, "key", key, "type", type, "subtype", subtype, "feetype", feetype,
                        "opentype", opentype, "status", status));
    }

    public static void getBusParam(OnRequestListener listener, String type, String code) {
        post(listener, "getBusParam", RequestMethod.getBusParam, ApiGetBusParam.class, params("type", type, "code", code));
    }

    public static void getLibrarySearchTypeList(OnRequestListener listener, String accno, String orgid) {
        // Reported as bookshelfList.
        post(listener, "getLibrarySearchTypeList", RequestMethod.bookshelfList, ApiCompanyLibraryTypeModel.class,
                params("accno", accno, "orgid", orgid));
    }

    public static void getLibraySearchList(OnRequestListener listener, String accno, String orgid, String booktitle,
                                           String typecode, int page, int rows) {
        // Reported as booklist.
        post(listener, "getLibraySearchList", RequestMethod.booklist, ApiCompanyLibraryListModel.class,
                params("accno", accno, "orgid", orgid, "booktitle", booktitle, "typecode", typecode, "page", page, "rows", rows));
    }

    public static void viewLibrary(OnRequestListener listener, String accno, String bookid) {
        // Reported as viewLibarary.
        post(listener, "viewLibrary", RequestMethod.viewLibarary, ApiLibraryResource.class, params("accno", accno, "bookid", bookid));
    }

    // ---------------- 主线, 工作箱 ----------------

    public static void threadListApp(OnRequestListener listener, String accno, int page, int rows) {
        post(listener, "threadListApp", RequestMethod.threadListApp, ApiThreadListApp.class,
                params("accno", accno, "page", page, "rows", rows));
    }

    public static void threadDetailApp(OnRequestListener listener, String id) {
        post(listener, "threadDetailApp", RequestMethod.threadDetailApp, ApiThreadDetailApp.class, params("id", id));
    }

    public static void threadChildApp(OnRequestListener listener, String id) {
        post(listener, "threadChildApp", RequestMethod.threadChildApp, ApiThreadChildApp.class, params("id", id));
    }

    /**
     * The second GET built on BASE_URL, parsed as WorkBoxChildApp rather than an Api class.
     */
    public static void workBoxChildApp(OnRequestListener listener, String workboxid) {
        get(listener, BASE_URL + "workBoxChildApp", RequestMethod.workBoxChildApp, WorkBoxChildApp.class,
                params("workboxid", workboxid));
    }

    // ---------------- 即时通讯 ----------------

    public static void getImGroupList(OnRequestListener listener, String accno) {
        // Reported as imGetGroupList, with the bare reply array handled by getArray.
        getArray(listener, "getImGroupList", RequestMethod.imGetGroupList, GetImGroupList.class, params("accno", accno));
    }

    public static void getRoamingMessage(OnRequestListener listener, String accno, String otheraccno, String date, int count) {
        // Reported as imGetP2PRoamingMsg; count is an int and always sent unless
        // Integer.MIN_VALUE.
        getArray(listener, "getRoamingMessage", RequestMethod.imGetP2PRoamingMsg, GetRoamingMessage.class,
                params("accno", accno, "otheraccno", otheraccno, "date", date, "count", count));
    }

    public static void getGroupRoamingMessage(OnRequestListener listener, String gpid, String date, int count) {
        // Shares GetRoamingMessage with getRoamingMessage but reports imGetGroupRoamingMsg.
        getArray(listener, "getGroupRoamingMessage", RequestMethod.imGetGroupRoamingMsg, GetRoamingMessage.class,
                params("gpid", gpid, "date", date, "count", count));
    }

    /**
     * Multipart upload of the files; the other values go in the query. The listener gets the
     * AsyncRequestResult, its obj the raw reply and its arg the message serial.
     */
    public static void uploadImg(Context context, OnRequestListener listener, int type, String from, String to,
                                 TreeMap<String, File> files, String serial) {
        // Starts from the current BASE_URL. params adds sn and origin too, so they end up in the
        // query string, origin as JSON text that Uri.Builder percent-encodes.
        Uri.Builder url = Uri.parse(BASE_URL + "uploadImg").buildUpon();
        for (Map.Entry<String, String> entry : params("type", type, "from", from, "to", to, "serial", serial).entrySet()) {
            // Only sn can be null here, since params filters the named pairs and adds origin only
            // when set, so a null sn is left out rather than sent.
            if (entry.getValue() != null) {
                url.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // serial goes both in the query and as the arg handed back. The files map is passed on in
        // its TreeMap key order.
        new Controller(listener).upLoadFile(url.toString(), files, new Events<Enum<?>>(RequestMethod.imUploadFile), serial);
    }
}
