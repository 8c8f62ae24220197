/*
 * Part of the stand-in API server (see ApiServer): the account routes, i.e. verification codes,
 * registering, passwords, binding a mobile or mail, the profile, the head picture upload and the
 * organisation detail. No SMS or mail gateway exists: every code (and the password of a quick
 * register) the server "sends" is kept in the store as {"to", "op", "code"} under "sms", the
 * latest one per address, where a test can read it back (and printed, for a person using the app).
 * Uploaded pictures are kept under "uploads" and served as /files/<uuid>.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("customVerification", AccountRoutes::verification);
        routes.put("customRegister", AccountRoutes::register);
        routes.put("registerHttps", AccountRoutes::registerHttps);
        routes.put("customPwd", AccountRoutes::password);
        routes.put("customBind", AccountRoutes::bind);
        routes.put("meminfoupdate", AccountRoutes::update);
        routes.put("upload", AccountRoutes::upload);
        routes.put("organizationDetail", AccountRoutes::organization);
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    static boolean isMail(String s) {
        return s != null && s.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** The user whose accno, mobile or mail is the account, or null. */
    static JSONObject owner(ApiServer server, String account) {
        JSONObject user = server.find("users", "accno", account);
        if (user == null) {
            user = server.find("users", "mobile", account);
        }
        return user != null ? user : server.find("users", "mail", account);
    }

    /** Keeps a message "sent" to the address, in place of any earlier one to it. */
    private static void send(ApiServer server, String to, String op, String code) {
        server.list("sms").removeIf(o -> to.equals(((JSONObject) o).getString("to")));
        JSONObject sms = new JSONObject();
        sms.put("to", to);
        sms.put("op", op);
        sms.put("code", code);
        server.list("sms").add(sms);
        System.out.println("Stand-in SMS to " + to + ": " + code);
    }

    /** Checks the code last sent to the account for op; a used code is dropped when use is set. */
    private static void checkCode(ApiServer server, String account, String op, String code, boolean use)
            throws ApiServer.Failure {
        if (code == null || code.isEmpty()) {
            throw new ApiServer.Failure("1101", "请输入验证码");
        }
        JSONObject sms = server.find("sms", "to", account);
        if (sms == null || !op.equals(sms.getString("op")) || !code.equals(sms.getString("code"))) {
            throw new ApiServer.Failure("1102", "验证码错误");
        }
        if (use) {
            server.list("sms").remove(sms);
        }
    }

    private static void checkAccount(String account) throws ApiServer.Failure {
        if (!isMobile(account) && !isMail(account)) {
            throw new ApiServer.Failure("1103", "请输入正确的手机号/邮箱");
        }
    }

    private static void checkPassword(String password) throws ApiServer.Failure {
        if (password == null || password.length() < 6 || password.length() > 16
                || password.startsWith(" ") || password.endsWith(" ")) {
            throw new ApiServer.Failure("1104", "密码为6-16位字符，前后不能为空格");
        }
    }

    /**
     * step S1 sends a code for op 1 (register: a new account), 3 (reset password: a known one) or
     * 6 (bind: one no other user has); S2 checks it, leaving it for the step that uses it.
     */
    private static Object verification(ApiServer.Call c) throws ApiServer.Failure {
        String account = c.param("account");
        String op = c.param("op");
        checkAccount(account);
        if ("S2".equals(c.param("step"))) {
            checkCode(c.server, account, op, c.param("captcha"), false);
            return "";
        }
        JSONObject owner = owner(c.server, account);
        if ("3".equals(op) && owner == null) {
            throw new ApiServer.Failure("1105", "该账号不存在");
        }
        if (("1".equals(op) || "6".equals(op)) && owner != null) {
            throw new ApiServer.Failure("1106", "该账号已被使用");
        }
        send(c.server, account, op, String.format("%06d", RANDOM.nextInt(1000000)));
        return "";
    }

    private static JSONObject newUser(ApiServer server, String account, String password, String memname) {
        JSONObject user = new JSONObject();
        user.put("memid", "m" + (server.list("users").size() + 1));
        user.put("accno", account);
        user.put("password", password);
        user.put("memname", memname);
        boolean mobile = isMobile(account);
        user.put("mobile", mobile ? account : "");
        user.put("mail", mobile ? "" : account);
        user.put("mobileIsAccount", String.valueOf(mobile));
        user.put("mailIsAccount", String.valueOf(!mobile));
        user.put("sex", "");
        user.put("identification", "");
        user.put("headimg", "");
        user.put("memnote", "");
        user.put("accstatus", "1");
        user.put("loginnum", "0");
        user.put("orgid", "");
        user.put("orgname", "");
        user.put("registerdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        server.list("users").add(user);
        return server.member(user);
    }

    /** A new account (mobile or mail) with the code sent to it for op 1. */
    private static Object register(ApiServer.Call c) throws ApiServer.Failure {
        String account = c.param("account");
        checkAccount(account);
        checkPassword(c.param("password"));
        if (owner(c.server, account) != null) {
            throw new ApiServer.Failure("1106", "该账号已被使用");
        }
        checkCode(c.server, account, "1", c.param("captcha"), true);
        return newUser(c.server, account, c.param("password"), "");
    }

    /** A new account by mobile and name; its password is made here and "sent" to the mobile. */
    private static Object registerHttps(ApiServer.Call c) throws ApiServer.Failure {
        String account = c.param("account");
        String memname = c.param("memname");
        if (!isMobile(account)) {
            throw new ApiServer.Failure("1103", "请输入正确的手机号");
        }
        if (memname == null || memname.trim().isEmpty()) {
            throw new ApiServer.Failure("1107", "请输入姓名");
        }
        if (owner(c.server, account) != null) {
            throw new ApiServer.Failure("1106", "该账号已被使用");
        }
        String password = String.format("%06d", RANDOM.nextInt(1000000));
        send(c.server, account, "register", password);
        return newUser(c.server, account, password, memname.trim());
    }

    /** op 1: the logged-in user's password, the old one checked; op 2: reset with a code for op 3. */
    private static Object password(ApiServer.Call c) throws ApiServer.Failure {
        String password = c.param("newpassword");
        checkPassword(password);
        JSONObject user;
        if ("1".equals(c.param("op"))) {
            user = c.server.find("users", "accno", c.param("accno"));
            if (user == null || user != c.server.sessions.get(String.valueOf(c.param("loginkey")))) {
                throw new ApiServer.Failure("0001", "抱歉，登录已失效，请重新登录");
            }
            if (!user.getString("password").equals(c.param("oldpassword"))) {
                throw new ApiServer.Failure("1108", "旧密码错误");
            }
        } else {
            user = owner(c.server, c.param("account"));
            if (user == null) {
                throw new ApiServer.Failure("1105", "该账号不存在");
            }
            checkCode(c.server, c.param("account"), "3", c.param("captcha"), true);
        }
        user.put("password", password);
        return new JSONObject();
    }

    /** Binds a mobile or mail that no user has to the logged-in user, with the code for op 6. */
    private static Object bind(ApiServer.Call c) throws ApiServer.Failure {
        String account = c.param("account");
        JSONObject user = self(c);
        checkAccount(account);
        if (owner(c.server, account) != null) {
            throw new ApiServer.Failure("1106", "该账号已被使用");
        }
        checkCode(c.server, account, "6", c.param("captcha"), true);
        boolean mobile = isMobile(account);
        user.put(mobile ? "mobile" : "mail", account);
        user.put(mobile ? "mobileIsAccount" : "mailIsAccount", "true");
        return "";
    }

    /** The logged-in user, who must be the accno the call names. */
    private static JSONObject self(ApiServer.Call c) throws ApiServer.Failure {
        if (c.user == null || !c.user.getString("accno").equals(c.param("accno"))) {
            throw new ApiServer.Failure("0001", "抱歉，登录已失效，请重新登录");
        }
        return c.user;
    }

    /** The fields sent (those left out are unchanged), each checked as the profile screen does. */
    private static Object update(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject user = self(c);
        String name = c.param("memname");
        if (name != null && (!name.matches("[\\u4e00-\\u9fa5A-Za-z]{1,20}") || !String.valueOf(user.getOrDefault("orgid", "")).isEmpty())) {
            throw new ApiServer.Failure("1109", "姓名只能为汉字和字母，加入机构以后不能修改");
        }
        String sex = c.param("sex");
        if (sex != null && !sex.equals("男") && !sex.equals("女")) {
            throw new ApiServer.Failure("1110", "性别有误");
        }
        String id = c.param("identification");
        if (id != null && !id.isEmpty() && !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new ApiServer.Failure("1111", "请输入正确的身份证号码");
        }
        String head = c.param("headimg");
        if (head != null && c.server.find("uploads", "uuid", head) == null) {
            throw new ApiServer.Failure("1112", "头像不存在");
        }
        String mobile = c.param("mobile");
        if (mobile != null && (!isMobile(mobile) || owner(c.server, mobile) != null)) {
            throw new ApiServer.Failure("1106", "该手机号不可用");
        }
        String mail = c.param("mail");
        if (mail != null && (!isMail(mail) || owner(c.server, mail) != null)) {
            throw new ApiServer.Failure("1106", "该邮箱不可用");
        }
        for (String field : new String[]{"mobile", "memname", "identification", "mail", "headimg", "sex", "memnote"}) {
            if (c.param(field) != null) {
                user.put(field, c.param(field));
            }
        }
        return c.server.member(user);
    }

    /** A picture sent as Base64; kept and named by a new uuid. */
    private static Object upload(ApiServer.Call c) throws ApiServer.Failure {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(String.valueOf(c.param("base64")));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            throw new ApiServer.Failure("1113", "图片为空");
        }
        JSONObject upload = new JSONObject();
        upload.put("uuid", UUID.randomUUID().toString());
        upload.put("base64", Base64.getEncoder().encodeToString(picture));
        c.server.list("uploads").add(upload);
        JSONObject reply = new JSONObject();
        reply.put("uuid", upload.getString("uuid"));
        return reply;
    }

    private static Object organization(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject org = c.server.find("organizations", "orgid", c.param("orgid"));
        if (org == null) {
            throw new ApiServer.Failure("1114", "未找到企业信息");
        }
        return org;
    }
}
