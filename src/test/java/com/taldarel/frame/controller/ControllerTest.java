/*
 * Runs Controller.callRequestWithObjErrorMsg under Robolectric against an in-process HttpServer
 * that records each request body and answers with whatever reply holds. The helper call sets the
 * reply, fires one login request whose listener stores its data in success or failure, then idles
 * the main looper until one of them is set. The tests check the form-encoded body sent, the
 * decoded Login on success, and the Error handed to fail for an error reply and for a body that is
 * not JSON.
 */
package com.taldarel.frame.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.api.ApiLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The request layer: Controller with RequestUtil against a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    private HttpServer server;
    /**
     * The server's handler thread reads reply and writes received, while the test thread does the
     * opposite, hence volatile.
     */
    private volatile String reply;
    private volatile String received;
    private Object success;
    private Object failure;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so the client reads
            // exactly the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void call(String body) {
        reply = body;
        // Cleared so that the wait below cannot be ended early by the previous call's result.
        success = failure = null;
        HashMap<String, String> params = new HashMap<>();
        // The space must arrive form-encoded, as the first test's expected body shows.
        params.put("account", "a b");
        new Controller(new OnRequestListener() {
            @Override
            public void success(Events<Enum<?>> events, Object data) {
                success = data;
            }

            @Override
            public void fail(Events<Enum<?>> events, Object data) {
                failure = data;
            }
        }).callRequestWithObjErrorMsg("http://127.0.0.1:" + server.getAddress().getPort() + "/customLogin", params,
                new Events<Enum<?>>(RequestMethod.login), ApiLogin.class);
        // Ten seconds at most; if neither callback runs, both fields stay null and the casting
        // assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            // Runs whatever was posted to the main looper, where the listener's callbacks may be
            // queued, then yields to the server thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void successReachesListenerDecoded() {
        call("{\"data\":{\"accno\":\"13800000000\",\"memname\":\"Test User\"}}");
        assertEquals("account=a+b", received);
        assertEquals("Test User", ((Login) success).getMemname());
    }

    @Test
    public void errorReplyAndBadBodyReachFail() {
        call("{\"errorMsg\":{\"id\":\"0001\",\"msg\":\"expired\"}}");
        // Error resolves to the class in this package, which shadows java.lang.Error, as its getId
        // and getMsg show.
        assertEquals("0001", ((Error) failure).getId());
        assertEquals("expired", ((Error) failure).getMsg());

        // A body that is not JSON still ends in fail, with the fixed id and message checked below.
        call("<html>not json</html>");
        assertNotNull(failure);
        assertEquals("exception", ((Error) failure).getId());
        assertEquals("数据格式错误", ((Error) failure).getMsg());
    }
}
