/*
 * Builds the okhttp request that RequestCall runs: a GET, or a POST whose body is multipart when
 * files were added and an empty form otherwise; files added to a GET are dropped.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for the okhttputils request builders, which are not served here: a GET, or a POST whose
 * body is multipart/form-data with the added files (an empty form without them).
 */
public class RequestBuilder {

    private final boolean post;
    private String url;
    private final MultipartBody.Builder files = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFiles;

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        files.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
        hasFiles = true;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder request = new Request.Builder().url(url);
        if (post) {
            request.post(hasFiles ? files.build() : new FormBody.Builder().build());
        }
        return new RequestCall(request.build());
    }
}
