/*
 * Implements the engine's JsonFetcher so that GET requests go through OkHttp, while both POST
 * variants are handed to a fetcher from DefaultJsonFetcherFactory. get builds a client with
 * 10-second connect, write and read timeouts. It adds strict hostname checking and an SslUtils
 * socket factory when the task asks for HTTPS, then returns the response body as a string. Every
 * caught failure leaves the result null, and timeouts also mark the task's request options as
 * timed out.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.request.client.DefaultJsonFetcherFactory;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.util.SslUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过第三方的引擎来替换默认的请求引擎
 */
public class OkHttpJsonFetcher implements JsonFetcher {

    @Override
    public String get(String url, TaskModel taskModel) {

        String jsonString = null;
        Request request = new Request.Builder().url(url)
                .build();
        // Timeouts and TLS settings apply only to this client, which is created anew on each call.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10L, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10L, TimeUnit.SECONDS);
        // HTTPS is decided from the task's request options, not from the URL scheme. A null
        // taskModel leaves the client with OkHttp's default TLS handling.
        if (taskModel != null && HttpMethodEnum.HTTPS == taskModel.getRequestOptions().getHttpMethod()) {
            mOkHttpClient.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            mOkHttpClient.setSslSocketFactory(SslUtils.createDefaultSocketFactory());
        }
        try {
            // The body is read whatever the HTTP status, so an error response body is returned as
            // if it were the result.
            jsonString = mOkHttpClient.newCall(request).execute().body().string();
        } catch (ConnectTimeoutException e) {

            e.printStackTrace();
            // Connect and socket timeouts both flag the task, so a caller can tell a timeout apart
            // from other failures. In both cases the returned string stays null.
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (taskModel != null) {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null whenever any exception was caught above.
        return jsonString;
    }

    @Override
    public String post(String url, List<BasicNameValuePair> listparms, TaskModel taskModel) {
        // A new default fetcher is created for each POST, so timeout flagging and TLS follow that
        // implementation, not this class.
        return new DefaultJsonFetcherFactory().createFetcher().post(url, listparms, taskModel);
    }

    @Override
    public String post(String serverUrl, List<BasicNameValuePair> contents, List<BasicNameValuePair> headers, TaskModel taskModel) {
        return new DefaultJsonFetcherFactory().createFetcher().post(serverUrl, contents, headers, taskModel);
    }
}
