/*
 * Runs API calls in the background and reports each outcome to a listener as an event. Every
 * request method builds two callbacks for AsyncRequestFactory. The load callback makes a POST,
 * GET, HTTPS, ZeroMQ or file-upload call, turns the JSON reply into the caller's entity class
 * through JsonUtil, and writes either a payload or an error into an AsyncRequestResult. The result
 * callback reads that same result and calls the inherited notifySuccess or notifyFailure with the
 * caller's event. The variants differ in transport, in whether they unwrap a BaseEntity or
 * BaseEntity2 envelope, in whether they decrypt an AES-encrypted data field, and in what they hand
 * the listener: the bare payload, an error string or Error, or the whole result object. Every load
 * callback catches Exception, so failures become fixed messages instead of propagating.
 */
package com.taldarel.frame.controller;

import android.text.TextUtils;

import com.taldarel.util.JsonUtil;
import com.taldarel.util.Logger;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own. The state of each request lives only in the final parameters its
 * callbacks capture and in the result object those callbacks share.
 */
public class Controller extends RequestDispatcher {

    /**
     * The listener goes to RequestDispatcher. The notifySuccess and notifyFailure calls in every
     * result callback below are inherited from that class.
     */
    public Controller(OnRequestListener iEventListener) {
        super(iEventListener);
    }

    /**
     * 调用API服务器调用接口(错误信息messgae显示)
     */
    public void callRequestWithErrorMsg(final String url, final HashMap<String, String> params,
                                        final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        // The reply must decode into a BaseEntity subclass. A non-empty getErrorMsg counts as a
        // server error; otherwise getData becomes the payload. Only result.errorMsg is used to
        // tell success from failure, and result.error is never set here.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    JSONObject jso = RequestUtil.doPost(url, params);
                    // If responseEntity is not a BaseEntity subclass, this cast throws
                    // ClassCastException. The last catch branch turns that into the data format
                    // error message.
                    BaseEntity resEntity = (BaseEntity) JsonUtil.decodeObjectWithDefaultValue(responseEntity,
                            jso);
                    // A null from the decoder is handled like malformed JSON, so the listener gets
                    // the same message either way.
                    if (resEntity == null) {
                        result.errorMsg = "数据格式错误";
                    } else {
                        if (!TextUtils.isEmpty(resEntity.getErrorMsg())) {
                            // 有错误信息的情况
                            result.errorMsg = resEntity.getErrorMsg();
                        } else {
                            // getData may be null and still count as success. The listener then
                            // receives null as the payload.
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    // JSONException can come from doPost or from decoding. Either way the caller
                    // sees the generic data format error, and the detail only goes to the log.
                    result.errorMsg = "数据格式错误";
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    // Only an IOException produces the network failure text. Every other failure
                    // type is reported as a data format problem.
                    result.errorMsg = "网络连接失败";
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    // Catches anything not matched above, such as a ClassCastException or
                    // NullPointerException. It keeps every failure inside the result object
                    // instead of letting it escape the load callback.
                    result.errorMsg = "数据格式错误";
                    Logger.e("Result", e.getMessage());
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                // An empty or null errorMsg means success. On success the listener gets the
                // unwrapped payload; on failure it gets the message string itself.
                if (TextUtils.isEmpty(result.errorMsg)) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.errorMsg);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口
     */
    public void callRequest(final String url, final HashMap<String, String> params,
                            final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        // Does no envelope unwrapping, so the whole decoded entity becomes the payload. Both
        // success and failure pass the entire result object to the listener, which must read
        // result.obj or result.errorMsg itself.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    JSONObject jso = RequestUtil.doPost(url, params);
                    // There is no cast here, so any class the decoder accepts works. The server's
                    // own error fields stay inside the entity and are never checked.
                    Object resEntity = JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                    if (resEntity == null) {
                        result.errorMsg = "数据格式错误";
                    } else {
                        result.obj = resEntity;
                    }
                } catch (JSONException e) {
                    result.errorMsg = "数据格式错误";
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.errorMsg = "网络连接失败";
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    result.errorMsg = "数据格式错误";
                    Logger.e("Result", e.getMessage());
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (TextUtils.isEmpty(result.errorMsg)) {
                    // The whole result goes to the listener here, not just result.obj as in
                    // callRequestWithErrorMsg.
                    notifySuccess(requestMethod, result);
                } else {
                    notifyFailure(requestMethod, result);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口
     */
    public void callRequestWithArg(final String url, final HashMap<String, String> params,
                                   final Events<Enum<?>> requestMethod, final Class<?> responseEntity, final String arg) {
        // Its load step matches callRequestWithErrorMsg. It differs in two ways: both outcomes
        // pass the whole result object to the listener, and arg is given to addAsyncTask after the
        // two callbacks.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    JSONObject jso = RequestUtil.doPost(url, params);
                    // A non-BaseEntity responseEntity fails this cast and ends up in the generic
                    // catch as a data format error.
                    BaseEntity resEntity = (BaseEntity) JsonUtil.decodeObjectWithDefaultValue(responseEntity,
                            jso);
                    if (resEntity == null) {
                        result.errorMsg = "数据格式错误";
                    } else {
                        if (!TextUtils.isEmpty(resEntity.getErrorMsg())) {
                            // 有错误信息的情况
                            result.errorMsg = resEntity.getErrorMsg();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.errorMsg = "数据格式错误";
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.errorMsg = "网络连接失败";
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    result.errorMsg = "数据格式错误";
                    Logger.e("Result", e.getMessage());
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (TextUtils.isEmpty(result.errorMsg)) {
                    // Listeners for this event receive the AsyncRequestResult. On success the
                    // payload is in obj; on failure the text is in errorMsg.
                    notifySuccess(requestMethod, result);
                } else {
                    notifyFailure(requestMethod, result);
                }
            }
        }, arg);
    }

    /**
     * 调用API服务器调用接口(错误信息object类型)
     */
    public void callRequestWithObjErrorMsg(final String url, final HashMap<String, String> params,
                                           final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        // Uses the BaseEntity2 envelope, whose error is an Error object with an id rather than a
        // plain string. Outcome is decided by result.error being null, and result.errorMsg is
        // never set.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    JSONObject jso = RequestUtil.doPost(url, params);
                    BaseEntity2 resEntity = (BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(
                            responseEntity, jso);
                    if (resEntity == null) {
                        // Errors raised locally all use the id "exception". A server error instead
                        // carries whatever Error the reply held.
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        // A server error needs a non-null Error with a non-empty id. For example,
                        // an Error present but with an empty id counts as success, and getData is
                        // delivered.
                        if (resEntity.getErrorMsg() != null && !TextUtils.isEmpty(resEntity.getErrorMsg().getId())) {
                            // 有错误信息的情况
                            result.error = resEntity.getErrorMsg();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                // Success is tested on result.error, so a null obj with no error still reaches
                // notifySuccess.
                if (result.error == null) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口(错误信息object类型)(数据加密)
     */
    public void callRequestWithObjErrorMsg(final String url, final HashMap<String, String> params,
                                           final Events<Enum<?>> requestMethod, final Class<?> responseEntity,
                                           final String key, final Boolean isNetworkConnected) {
        // Extends the BaseEntity2 flow in three ways. It can fail early when offline, it can
        // decrypt an AES-encrypted data field before decoding, and it logs the reply and any
        // unexpected exception's stack trace.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    // A null isNetworkConnected means the state is unknown, and the request goes
                    // ahead. Only an explicit false stops it.
                    if (isNetworkConnected != null && !isNetworkConnected) {
                        // This IOException is caught just below. The listener sees the network
                        // failure text, while this message only reaches the log.
                        throw new IOException("当前没有网络连接");
                    }
                    JSONObject jso = RequestUtil.doPost(url, params);
                    // A null key skips decryption, and the reply is decoded as received.
                    if (key != null) {
                        // 数据加密的情况
                        String data = jso.getString("data");
                        // The key is handed to AESCoder through its static AES_KEY field right
                        // before decrypt is called. Every request that passes a key writes the
                        // same field.
                        AESCoder.AES_KEY = key;
                        // The data field is expected to be a hex string. It is turned into bytes
                        // first and then decrypted to text.
                        String realData = AESCoder.decrypt(AESCoder.hexStringToBytes(data));
                        // If decryption returns null, data keeps its original hex string, and
                        // decoding goes ahead with that value.
                        if (realData != null) {
                            // The decrypted text's shape picks the JSON type. For example,
                            // "{"a":1}" becomes a JSONObject, "[1,2]" a JSONArray, and "ok" stays
                            // a plain string. Malformed text that passes these checks makes the
                            // constructor throw JSONException.
                            if (realData.startsWith("{") && realData.endsWith("}")) {
                                jso.put("data", new JSONObject(realData));
                            } else if (realData.startsWith("[")) {
                                jso.put("data", new JSONArray(realData));
                            } else {
                                jso.put("data", realData);
                            }
                        }
                    }

                    // Logs the reply after decryption, so the log shows the plaintext data.
                    Logger.i("Result", jso.toString());
                    BaseEntity2 resEntity = (BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(
                            responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        if (resEntity.getErrorMsg() != null && !TextUtils.isEmpty(resEntity.getErrorMsg().getId())) {
                            // 有错误信息的情况
                            result.error = resEntity.getErrorMsg();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    // The message alone decides the wording. For example, a NullPointerException
                    // with no message shows the server timeout text, while an exception with any
                    // message shows the access error text.
                    if (e.getMessage() == null) {
                        result.error = new Error("exception", "服务器连接超时");
                    } else {
                        result.error = new Error("exception", "访问出错");
                    }
                    // The fallback text keeps the log call from getting a null message.
                    Logger.e("Result", e.getMessage() == null ? "catch exception" : e.getMessage());
                    // Each stack frame goes to Logger as a separate error line instead of through
                    // printStackTrace.
                    StackTraceElement[] ss = e.getStackTrace();
                    for (int i = 0; i < ss.length; i++) {
                        Logger.e("Result", ss[i].toString());
                    }
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口(错误信息object类型)(数据加密)
     */
    public void callRequestWithObjErrorMsgArg(final String url, final HashMap<String, String> params,
                                              final Events<Enum<?>> requestMethod, final Class<?> responseEntity,
                                              final String key, final Boolean isNetworkConnected, final String arg) {
        // Does the same as the encrypted callRequestWithObjErrorMsg, with three differences. On a
        // server error it sets both error and obj. Both outcomes pass the whole result object to
        // the listener. arg is given to addAsyncTask after the callbacks.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    if (isNetworkConnected != null && !isNetworkConnected) {
                        throw new IOException("当前没有网络连接");
                    }
                    JSONObject jso = RequestUtil.doPost(url, params);
                    if (key != null) {
                        // 数据加密的情况
                        String data = jso.getString("data");
                        // As in the other encrypted variant, this sets the shared static key right
                        // before decrypting.
                        AESCoder.AES_KEY = key;
                        String realData = AESCoder.decrypt(AESCoder.hexStringToBytes(data));
                        if (realData != null) {
                            // Same type choice as above. "{...}" becomes a JSONObject, text
                            // starting with "[" becomes a JSONArray, and anything else stays a
                            // string.
                            if (realData.startsWith("{") && realData.endsWith("}")) {
                                jso.put("data", new JSONObject(realData));
                            } else if (realData.startsWith("[")) {
                                jso.put("data", new JSONArray(realData));
                            } else {
                                jso.put("data", realData);
                            }
                        }
                    }

                    Logger.i("Result", jso.toString());
                    BaseEntity2 resEntity = (BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(
                            responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        if (resEntity.getErrorMsg() != null && !TextUtils.isEmpty(resEntity.getErrorMsg().getId())) {
                            // 有错误信息的情况
                            result.error = resEntity.getErrorMsg();
                            // The payload is kept next to the server Error, so a listener can read
                            // result.obj even when result.error is set.
                            result.obj = resEntity.getData();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        result.error = new Error("exception", "服务器连接超时");
                    } else {
                        result.error = new Error("exception", "访问出错");
                    }
                    Logger.e("Result", e.getMessage() == null ? "catch exception" : e.getMessage());
                    StackTraceElement[] ss = e.getStackTrace();
                    for (int i = 0; i < ss.length; i++) {
                        Logger.e("Result", ss[i].toString());
                    }
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    // Both branches pass the whole result. The listener checks result.error and
                    // reads result.obj in either case.
                    notifySuccess(requestMethod, result);
                } else {
                    notifyFailure(requestMethod, result);
                }
            }
        }, arg);
    }

    /**
     * 调用API服务器调用接口(错误信息object类型)（HTTPS协议）
     */
    public void callRequestHttpsWithObjErrorMsg(final String url, final HashMap<String, String> params,
                                                final Events<Enum<?>> requestMethod, final Class<?> responseEntity,
                                                final KeyStore keyStore, final Boolean isIgnoreHostVerify,
                                                final Boolean isNetworkConnected) {
        // Uses the BaseEntity2 flow over requestByHttps. The keyStore and the isIgnoreHostVerify
        // flag go straight to that call. There is no decryption step.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    // As in the other variants, an explicit false fails early with the network
                    // failure text, and null lets the request proceed.
                    if (isNetworkConnected != null && !isNetworkConnected) {
                        throw new IOException("当前没有网络连接");
                    }
                    // The reply is logged before decoding, so the log shows raw server output even
                    // when decoding then fails.
                    JSONObject jso = RequestUtil.requestByHttps(url, params, keyStore, isIgnoreHostVerify);
                    Logger.i("Result", jso.toString());
                    BaseEntity2 resEntity = (BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(
                            responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        if (resEntity.getErrorMsg() != null && !TextUtils.isEmpty(resEntity.getErrorMsg().getId())) {
                            // 有错误信息的情况
                            result.error = resEntity.getErrorMsg();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    // Same as the other logging variants: a null message picks the timeout text,
                    // and any message picks the access error text.
                    if (e.getMessage() == null) {
                        result.error = new Error("exception", "服务器连接超时");
                    } else {
                        result.error = new Error("exception", "访问出错");
                    }
                    Logger.e("Result", e.getMessage() == null ? "catch exception" : e.getMessage());
                    StackTraceElement[] ss = e.getStackTrace();
                    for (int i = 0; i < ss.length; i++) {
                        Logger.e("Result", ss[i].toString());
                    }
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口(错误信息object类型)(数据加密)
     */
    public void callRequestWithObjErrorMsgZMq(final String url, final JSONObject params,
                                              final Events<Enum<?>> requestMethod, final Class<?> responseEntity,
                                              final String key, final Boolean isNetworkConnected) {
        // Like the encrypted callRequestWithObjErrorMsg, but params is a JSONObject sent through
        // requestUseZeroMq instead of a form map over HTTP.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    if (isNetworkConnected != null && !isNetworkConnected) {
                        throw new IOException("当前没有网络连接");
                    }
                    // Every later step expects the ZeroMQ reply to have the same envelope as the
                    // HTTP replies: an optional encrypted data field, then the BaseEntity2 fields.
                    JSONObject jso = RequestUtil.requestUseZeroMq(url, params);
                    if (key != null) {
                        // 数据加密的情况
                        String data = jso.getString("data");
                        // Sets the same static key field the HTTP encrypted variants use.
                        AESCoder.AES_KEY = key;
                        String realData = AESCoder.decrypt(AESCoder.hexStringToBytes(data));
                        if (realData != null) {
                            if (realData.startsWith("{") && realData.endsWith("}")) {
                                jso.put("data", new JSONObject(realData));
                            } else if (realData.startsWith("[")) {
                                jso.put("data", new JSONArray(realData));
                            } else {
                                jso.put("data", realData);
                            }
                        }
                    }

                    Logger.i("Result", jso.toString());
                    BaseEntity2 resEntity = (BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(
                            responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        if (resEntity.getErrorMsg() != null && !TextUtils.isEmpty(resEntity.getErrorMsg().getId())) {
                            // 有错误信息的情况
                            result.error = resEntity.getErrorMsg();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        result.error = new Error("exception", "服务器连接超时");
                    } else {
                        result.error = new Error("exception", "访问出错");
                    }
                    Logger.e("Result", e.getMessage() == null ? "catch exception" : e.getMessage());
                    StackTraceElement[] ss = e.getStackTrace();
                    for (int i = 0; i < ss.length; i++) {
                        Logger.e("Result", ss[i].toString());
                    }
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口
     */
    public void callRequestWithObjErrorMsgArg(final String url, final HashMap<String, String> params,
                                              final Events<Enum<?>> requestMethod, final Class<?> responseEntity,
                                              final String arg) {
        // A lighter overload. It has no network check, no decryption and no logging of the reply,
        // and every unexpected exception gives the data format error. Success passes the whole
        // result, failure passes only the Error, and arg goes to addAsyncTask.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    JSONObject jso = RequestUtil.doPost(url, params);
                    BaseEntity2 resEntity = (BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(
                            responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        if (resEntity.getErrorMsg() != null && !TextUtils.isEmpty(resEntity.getErrorMsg().getId())) {
                            // 有错误信息的情况
                            result.error = resEntity.getErrorMsg();
                        } else {
                            result.obj = resEntity.getData();
                        }
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    // Listeners on this event get an AsyncRequestResult on success but an Error on
                    // failure, so they must handle both types.
                    notifySuccess(requestMethod, result);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        }, arg);
    }

    /**
     * 调用API服务器调用接口(GET方式)
     */
    public void callRequestGet(final String url, final HashMap<String, String> params,
                               final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        // Uses GET with no envelope unwrapping, so the decoded entity itself is the payload.
        // Failures are still reported as Error objects with the id "exception".
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    JSONObject jso = RequestUtil.doGet(url, params);
                    // Any server error fields inside the reply are not checked. They stay in the
                    // entity and are delivered as success.
                    Object resEntity = JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        result.obj = resEntity;
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    Logger.e("Result", e.getMessage());
                } catch (Exception e) {
                    result.error = new Error("exception", "数据格式错误");
                    Logger.e("Result", e.getMessage());
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        });
    }

    /**
     * 调用API服务器调用接口(GET方式)--接口返回数组的情况
     */
    public void callRequestGetArray(final String url, final HashMap<String, String> params,
                                    final Events<Enum<?>> requestMethod, final Class<?> responseEntity, final String arrayKey) {
        // Handles a reply whose top level is a JSON array. The array is wrapped into an object
        // under arrayKey so the decoder can map it onto a field of responseEntity.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    // This doGet overload takes params before url and returns raw text instead of
                    // a JSONObject.
                    String jsonArray = RequestUtil.doGet(params, url);
                    // A reply that is not a JSON array throws JSONException here and is reported
                    // as a data format error.
                    JSONArray jsa = new JSONArray(jsonArray);
                    JSONObject jso = new JSONObject();
                    // For example, the reply [{"id":1},{"id":2}] with arrayKey "items" becomes
                    // {"items":[{"id":1},{"id":2}]} before decoding.
                    jso.put(arrayKey, jsa);
                    Object resEntity = JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                    if (resEntity == null) {
                        result.error = new Error("exception", "数据格式错误");
                    } else {
                        result.obj = resEntity;
                    }
                } catch (JSONException e) {
                    result.error = new Error("exception", "数据格式错误");
                    // Unlike the methods above, this one does not send failures to Logger. It
                    // prints the stack trace only when Logger.is_print_log is true.
                    if (Logger.is_print_log) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    if (Logger.is_print_log) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    result.error = new Error("exception", "数据格式错误");
                    if (Logger.is_print_log) {
                        e.printStackTrace();
                    }
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    notifySuccess(requestMethod, result.obj);
                } else {
                    notifyFailure(requestMethod, result.error);
                }
            }
        });
    }

    /**
     * 上传文件
     */
    public void upLoadFile(final String url, final TreeMap<String, File> file, final Events<Enum<?>> requestMethod, final String arg) {
        // Uploads the files in the map and delivers the server's raw response text without parsing
        // it. Both outcomes pass the whole result object to the listener, and arg goes to
        // addAsyncTask.
        AsyncRequestFactory.getNewInstance().addAsyncTask(new AsyncRequestFactory.ILoadingCallback() {

            @Override
            public void load(AsyncRequestFactory.AsyncRequestResult result) {
                try {
                    String response;
                    response = RequestUtil.uploadFile(url, file);
                    // The response is stored as a String. Any JSON decoding is up to the listener.
                    result.obj = response;
                } catch (IOException e) {
                    result.error = new Error("exception", "网络连接失败");
                    if (Logger.is_print_log) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Nothing here parses JSON, so there is no JSONException branch. Any failure
                    // other than an IOException is still labelled a data format error.
                    result.error = new Error("exception", "数据格式错误");
                    if (Logger.is_print_log) {
                        e.printStackTrace();
                    }
                }
            }
        }, new AsyncRequestFactory.IResultCallback() {

            @Override
            public void resultCallback(AsyncRequestFactory.AsyncRequestResult result) {
                if (result.error == null) {
                    // Listeners read result.obj for the response text or result.error for the
                    // failure.
                    notifySuccess(requestMethod, result);
                } else {
                    notifyFailure(requestMethod, result);
                }
            }
        }, arg);
    }

    /**
     * 停止所有的请求
     */
    public static void stopAllRequest() {

        // Static, so it can be called without a Controller. It calls clearTasks on what
        // getNewInstance returns, the same call every request method uses to queue its task.
        AsyncRequestFactory.getNewInstance().clearTasks();
    }
}
