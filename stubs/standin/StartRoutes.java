/*
 * Part of the stand-in API server (see ApiServer): the routes of the start and the login, i.e. the key
 * handshake, the update check, the system parameters, login and what follows it.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

final class StartRoutes {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("getPublicsecret", c -> Base64.getEncoder().encodeToString(c.server.rsa.getPublic().getEncoded()));
        routes.put("setAes", StartRoutes::setAes);
        routes.put("updateCheck", c -> c.server.store.getJSONObject("update"));
        routes.put("getSysParamList", c -> c.server.list("sysparams"));
        routes.put("getServerDate", c -> System.currentTimeMillis());
        routes.put("customLogin", StartRoutes::login);
        routes.put("loginHttps", StartRoutes::login);
        routes.put("upLoadPhoneInfo", StartRoutes::phoneInfo);
        routes.put("memdetail", StartRoutes::memdetail);
    }

    /** The install's AES key, RSA-encrypted under the public key handed out; kept by sn. */
    private static Object setAes(ApiServer.Call c) throws ApiServer.Failure {
        if (c.sn == null || c.sn.isEmpty()) {
            throw new ApiServer.Failure("1001", "缺少安装标识");
        }
        String key;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, c.server.rsa.getPrivate());
            key = new String(cipher.doFinal(Base64.getDecoder().decode(c.param("key"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // sent under another public key (or none): the app fetches the current one again
            throw new ApiServer.Failure("990501", "公钥已更新");
        }
        if (key.isEmpty()) {
            throw new ApiServer.Failure("990501", "公钥已更新");
        }
        c.server.keys.put(c.sn, key);
        return new JSONObject();
    }

    /** Account (accno, mobile or mail) and password from the seed; a new loginkey each time. */
    private static Object login(ApiServer.Call c) throws ApiServer.Failure {
        String account = c.param("account");
        String password = c.param("password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiServer.Failure("1001", "请输入账号和密码");
        }
        JSONObject user = c.server.find("users", "accno", account);
        if (user == null) {
            user = c.server.find("users", "mobile", account);
        }
        if (user == null) {
            user = c.server.find("users", "mail", account);
        }
        if (user == null || !password.equals(user.getString("password"))) {
            throw new ApiServer.Failure("1002", "账号或密码错误");
        }
        user.put("lastlogindate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.put("loginnum", String.valueOf(user.getIntValue("loginnum") + 1));
        String loginkey = UUID.randomUUID().toString();
        c.server.sessions.put(loginkey, user);
        JSONObject login = c.server.member(user);
        login.put("loginkey", loginkey);
        return login;
    }

    /** The phone the user logged in on, kept in memory. */
    private static Object phoneInfo(ApiServer.Call c) {
        JSONObject info = new JSONObject();
        for (String name : new String[]{"accno", "phoneno", "appno", "sysno"}) {
            info.put(name, c.param(name));
        }
        info.put("time", System.currentTimeMillis());
        c.server.list("phoneinfos").add(info);
        return "ok";
    }

    private static Object memdetail(ApiServer.Call c) throws ApiServer.Failure {
        JSONObject user = c.server.find("users", "accno", c.param("accno"));
        if (user == null) {
            throw new ApiServer.Failure("1003", "会员不存在");
        }
        return c.server.member(user);
    }
}
