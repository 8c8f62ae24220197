package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the MuPDF document core, which is not served here: a renderer stand-in. It reads
 * the file, refuses one that does not start with %PDF, and counts the page objects
 * ("/Type /Page", not "/Pages") in the plain file text; pages inside compressed object streams
 * are not seen. A file with an /Encrypt dictionary needs a password (it cannot be read here).
 * Nothing is rendered, and no document alert is ever raised: waitForAlert blocks until
 * stopAlerts/onDestroy or an interrupt, then returns null.
 */
public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");

    private final int pageCount;
    private final boolean encrypted;
    private boolean alertsActive;

    public MuPDFCore(Context context, String path) throws Exception {
        byte[] data = Files.readAllBytes(new File(path).toPath());
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + path);
        }
        int n = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            n++;
        }
        pageCount = n;
        encrypted = text.contains("/Encrypt");
    }

    public int countPages() {
        return pageCount;
    }

    public boolean needsPassword() {
        return encrypted;
    }

    public synchronized void startAlerts() {
        alertsActive = true;
    }

    public synchronized void stopAlerts() {
        alertsActive = false;
        notifyAll();
    }

    public synchronized MuPDFAlert waitForAlert() {
        try {
            while (alertsActive) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * The reply goes nowhere, unlike MuPDF, which hands the pressed button back to the document's
     * script.
     */
    public void replyToAlert(MuPDFAlert alert) {
    }

    public void onDestroy() {
        stopAlerts();
    }
}
