/*
 * Every call opens a fresh connection through open, which sets a 15-second connect timeout and a
 * 15-second read timeout. POST variants go through post, which writes the whole body and then
 * calls read. read checks the status code, reads the body as UTF-8 and always disconnects. Form
 * parameters pass through encode, which skips entries whose value is null.
 */
package com.taldarel.frame.controller;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The blocking HTTP calls behind Controller. Network faults come out as IOException, a reply body
 * that is not JSON as JSONException.
 */
public class RequestUtil {

    private static final int TIMEOUT = 15000;

    public static JSONObject doPost(String url, HashMap<String, String> params) throws IOException, JSONException {
        return new JSONObject(post(open(url), "application/x-www-form-urlencoded; charset=UTF-8",
                encode(params).getBytes("UTF-8")));
    }

    public static JSONObject doGet(String url, HashMap<String, String> params) throws IOException, JSONException {
        // The two doGet overloads differ only in argument order. This one parses the raw body that
        // the (params, url) overload returns.
        return new JSONObject(doGet(params, url));
    }

    /**
     * GET returning the raw body, for replies that are a bare JSON array.
     */
    public static String doGet(HashMap<String, String> params, String url) throws IOException {
        String query = encode(params);
        HttpURLConnection conn = open(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        return read(conn);
    }

    /**
     * POST over HTTPS trusting the given KeyStore; with a null KeyStore the system's trust applies, and
     * an http:// URL is posted plainly.
     */
    public static JSONObject requestByHttps(String url, HashMap<String, String> params, KeyStore keyStore,
                                            Boolean isIgnoreHostVerify) throws IOException, JSONException {
        HttpURLConnection conn = open(url);
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) conn;
            if (keyStore != null) {
                try {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(keyStore);
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, tmf.getTrustManagers(), null);
                    https.setSSLSocketFactory(context.getSocketFactory());
                } catch (Exception e) {
                    // Any failure to build the trust managers or the TLS context comes out as an
                    // IOException, so callers handle it together with network faults.
                    throw new IOException(e);
                }
            }
            // Only Boolean.TRUE replaces the host name verifier. Null or FALSE keep the default.
            if (Boolean.TRUE.equals(isIgnoreHostVerify)) {
                https.setHostnameVerifier((hostname, session) -> true);
            }
        }
        return new JSONObject(post(conn, "application/x-www-form-urlencoded; charset=UTF-8",
                encode(params).getBytes("UTF-8")));
    }

    /**
     * No ZeroMQ package is at hand: the JSON request is posted to the URL as the body.
     */
    public static JSONObject requestUseZeroMq(String url, JSONObject params) throws IOException, JSONException {
        // The body is params.toString(), sent as JSON rather than form-encoded.
        return new JSONObject(post(open(url), "application/json; charset=UTF-8", params.toString().getBytes("UTF-8")));
    }

    /**
     * Multipart upload, one part a file under its map key; returns the raw reply.
     */
    public static String uploadFile(String url, TreeMap<String, File> files) throws IOException {
        // The boundary comes from the current time. The whole body, file bytes included, is built
        // in memory before anything is sent.
        String boundary = "----ct" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A TreeMap yields its parts in key order. An empty map sends only the closing boundary.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary carries the trailing "--" that ends the multipart body.
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return post(open(url), "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static String post(HttpURLConnection conn, String contentType, byte[] body) throws IOException {
        conn.setRequestMethod("POST");
        // setDoOutput has to come before getOutputStream, or the connection won't accept a request
        // body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return read(conn);
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            // A status of 400 or above becomes IOException("HTTP 404") and the like, and the error
            // body is never read.
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            return out.toString("UTF-8");
        } finally {
            // The disconnect runs in every case, including the error-status throw, so no caller
            // has to close the connection.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String encode(HashMap<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A key whose value is null is left out of the query entirely.
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder writes a space as "+", so {q="a b"} becomes "q=a+b". HashMap
                // iteration leaves the order of the pairs unspecified.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
