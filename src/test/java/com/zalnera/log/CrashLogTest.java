/*
 * Exercises crash-log handling in the Robolectric app's files dir. It runs sendCrashFiles on a
 * folder of .crash files, and CrashReportHandler.upload against a local JDK HttpServer whose
 * handler keeps the raw request body.
 */
package com.zalnera.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aRunHandlesAtMostFourCrashFiles() throws Exception {
        File dir = new File(app.getFilesDir(), "crash");
        dir.mkdirs();
        for (String name : new String[] {"1.crash", "2.crash", "3.crash", "4.crash", "5.crash", "note.txt"}) {
            new File(dir, name).createNewFile();
        }
        // Five .crash files go in and one remains, so a run handles four; the test does not fix
        // which one is left. note.txt, lacking the suffix, is untouched.
        LogManager.sendCrashFiles(app, dir.getPath(), ".crash");
        String[] left = dir.list();
        Arrays.sort(left);
        assertEquals(2, left.length);
        assertTrue(left[0].endsWith(".crash"));
        assertEquals("note.txt", left[1]);
    }

    @Test
    public void uploadPostsTheFileAsMultipart() throws Exception {
        byte[][] body = new byte[1][];
        // Port 0 binds a free port, read back later through getAddress; a backlog of 0 uses the
        // system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            body[0] = ex.getRequestBody().readAllBytes();
            // -1 means no response body; close ends the exchange so upload sees the 200.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        http.start();
        File crash = new File(app.getFilesDir(), "a.crash");
        try (FileOutputStream out = new FileOutputStream(crash)) {
            out.write("boom".getBytes());
        }
        try {
            assertTrue(CrashReportHandler.upload("http://127.0.0.1:" + http.getAddress().getPort() + "/up", crash));
        } finally {
            // Stopped in finally so a failed upload does not leave the server bound.
            http.stop(0);
        }
        String b = "-----------7d4a6d158c9";
        // The body must match byte for byte. It is the boundary line, then the part headers with
        // no space after the semicolon or colon, then an empty line, then the content, then a
        // blank line before the closing boundary ending in --.
        assertArrayEquals((b + "\r\nContent-Disposition: form-data;name=\"file\";filename=\"a.crash\"\r\n"
                + "Content-Type:application/octet-stream\r\n\r\nboom\r\n\r\n" + b + "--\r\n").getBytes(), body[0]);
    }
}
