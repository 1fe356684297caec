/*
 * Static HTTP helpers over HttpURLConnection for GET and multipart POST requests. Every request
 * goes through getConnection, which refuses to open when NetworkState reports an unknown status,
 * takes a mobile proxy from getProxy, and sets the gzip and proxy-auth headers. getResponse then
 * rejects any code but 200, unzips gzip bodies and returns the text. POST bodies are written by
 * hand as multipart sections split by a fixed boundary, and when a Context is given, both
 * directions add their byte counts to NetUtil's traffic totals. Streams are closed and connections
 * disconnected in finally blocks, and IOExceptions are logged and rethrown.
 */
package com.sina.push.spns.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.NetUtil;
import com.sina.push.spns.utils.SinaPushUtil;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpManager {
    private HttpManager() {
    }

    private static final int    RETRY_TIMES             = 0;
    /**
     * Timeouts in milliseconds, 10 s to connect and 30 s to read, used by the convenience get and
     * post overloads.
     */
    private static final int    CONNECT_TIMEOUT         = 10 * 1000;
    private static final int    READ_TIMEOUT            = 30 * 1000;

    /**
     * Sent in the Content-Type header and written between every body section, so it must not occur
     * inside any part's data.
     */
    private static final String BOUNDARY                = "7cd4a6d158c";
    private static final String ENDLINE                 = "\r\n";

    public static String get(String url, Bundle params, Context context) throws IOException {
        return getRequest(url, params, null, CONNECT_TIMEOUT, READ_TIMEOUT, context);
    }

    /**
     * Both branches send the same request; only the Connection header value, Keep-Alive or Close,
     * differs.
     */
    public static String get(String url, Bundle params, boolean keepAlive, Context context)
            throws IOException {
        Map<String, String> headers = new HashMap<String, String>();
        if (keepAlive) {
            headers.put("Connection", "Keep-Alive");
            return getRequest(url, params, headers, CONNECT_TIMEOUT, READ_TIMEOUT, context);
        } else {
            headers.put("Connection", "Close");
            return getRequest(url, params, headers, CONNECT_TIMEOUT, READ_TIMEOUT, context);
        }

    }

    public static String getRequest(String url, Bundle params, Map<String, String> headers,
                                    int connectTimeout, int readTimeout, Context context)
            throws IOException {
        HttpURLConnection conn = null;
        String ret = "";
        try {
            try {
                if (params != null && !params.isEmpty()) {
                    if (url.indexOf("?") > -1) {
                        url += "&" + SinaPushUtil.encodeUrl(params);
                    } else {
                        url += "?" + SinaPushUtil.encodeUrl(params);
                    }
                }
                conn = getConnection(url, false, headers, connectTimeout, readTimeout);

                ret = getResponse(conn, context);

                LogUtil.debug("get ret:" + ret);
            } catch (IOException ex) {
                LogUtil.debug("get io ex:" + ex.getMessage());
                throw ex;
            }
        } finally {
            // conn is still null when getConnection itself threw, e.g. for an unknown network
            // status.
            if (conn != null) {
                conn.disconnect();
            }

        }
        return ret;
    }

    /**
     * Multipart POST with default timeouts and no extra headers; params must not be null, because
     * postRequest iterates over its keys.
     */
    public static String post(String url, Bundle params, Context context) throws IOException {
        return postRequest(url, params, null, CONNECT_TIMEOUT, READ_TIMEOUT, context);
    }

    /**
     * Writes the multipart body in order: an opening boundary, the text form from
     * SinaPushUtil.encodePostBody, a boundary, then one file-style section per byte[] param, and
     * finally the '--' that ends the body. params must not be null. The tally passed to upload
     * traffic counts these written bytes, not the chunk framing added on the wire.
     */
    public static String postRequest(String url, Bundle params, Map<String, String> headers,
                                     int connectTimeout, int readTimeout, Context context)
            throws IOException {
        HttpURLConnection conn = null;
        OutputStream os = null;
        String ret = "";
        try {
            try {
                conn = getConnection(url, true, headers, connectTimeout, readTimeout);

                // Getting the output stream starts the chunked request, so request headers must
                // all be set before this point.
                os = new BufferedOutputStream(conn.getOutputStream());

                // Collects only the non-null byte[] values, which are sent as separate binary
                // sections after the encoded text part.
                Bundle tempParams = new Bundle();
                for (String key : params.keySet()) {
                    Object object = params.get(key);
                    if (object == null) {
                        continue;
                    }

                    if (object instanceof byte[]) {
                        if (params.getByteArray(key) == null) {
                            continue;
                        }

                        tempParams.putByteArray(key, params.getByteArray(key));
                    }

                }

                os.write(("--" + BOUNDARY + ENDLINE).getBytes());

                // The whole params bundle is passed, including the byte[] entries that are also
                // written as sections below.
                String postParamBody = SinaPushUtil.encodePostBody(params, BOUNDARY);

                LogUtil.verbose("postbody:" + postParamBody);

                // The text part is encoded as UTF-8, while boundary and header lines use the
                // platform default charset through getBytes().
                os.write(postParamBody.getBytes("UTF-8"));

                // The boundary is written without a trailing CRLF, because each later section
                // starts with its own ENDLINE, and the final '--' turns the last boundary into the
                // closing delimiter.
                os.write((ENDLINE + "--" + BOUNDARY).getBytes());

                long totalBytes = 0;
                // Counts the opening boundary, the text part and the following boundary; for
                // example, the opening line '--7cd4a6d158c\r\n' is 15 bytes.
                totalBytes += (("--" + BOUNDARY + ENDLINE).getBytes().length
                        + postParamBody.getBytes("UTF-8").length + (ENDLINE + "--" + BOUNDARY)
                        .getBytes().length);

                if (!tempParams.isEmpty()) {
                    for (String key : tempParams.keySet()) {

                        LogUtil.debug("byte key:" + key);

                        // Each binary param becomes a section whose name and filename are both the
                        // key.
                        os.write((ENDLINE + "Content-Disposition: form-data;name=\"" + key + "\";filename=\"" + key
                                + "\"" + ENDLINE).getBytes());
                        os.write(("Content-Type: multipart/form-data" + ENDLINE + ENDLINE).getBytes());

                        os.write(tempParams.getByteArray(key));
                        LogUtil.debug("byte len:" + tempParams.getByteArray(key).length);
                        totalBytes += (("Content-Disposition: form-data;name=\"" + key + "\";filename=\""
                                + key + "\"" + ENDLINE).getBytes().length
                                + ("Content-Type: multipart/form-data" + ENDLINE + ENDLINE).getBytes().length
                                + tempParams.getByteArray(key).length) + (ENDLINE + "--" + BOUNDARY + ENDLINE)
                                .getBytes().length;

                        SinaPushUtil.printByte2HexString("zq", tempParams.getByteArray(key));

                        os.write((ENDLINE + "--" + BOUNDARY).getBytes());

                    }
                }

                // Writing '--' right after the last boundary closes the body, e.g.
                // '\r\n--7cd4a6d158c--\r\n'.
                os.write(("--" + ENDLINE).getBytes());
                totalBytes += ("--" + ENDLINE).getBytes().length;

                // Upload traffic is recorded only when a Context is supplied; a null context skips
                // the accounting but not the request.
                if (context != null) {
                    NetUtil.getInstance(context).addNetTrafficUpload(totalBytes);
                }

                os.flush();

                // getResponse throws for any status other than 200, so callers see HTTP errors as
                // IOException.
                ret = getResponse(conn, context);
                LogUtil.debug("post ret:" + ret);
            } catch (IOException ex) {
                LogUtil.debug("post io ex:" + ex.getMessage());
                throw ex;
            }
        } finally {
            // Close errors are logged and swallowed so they cannot replace an IOException already
            // propagating from the try block.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    LogUtil.error("post err : " + e.toString());
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
        return ret;
    }

    /**
     * Same layout as the overload without files, then one section per FormFile using its form
     * name, its file path as the filename and its own content type; files whose data is null are
     * skipped.
     */
    public static String postRequest(String url, Bundle params, Map<String, String> headers,
                                     int connectTimeout, int readTimeout, List<FormFile> list,
                                     Context context) throws IOException {
        HttpURLConnection conn = null;
        OutputStream os = null;
        String ret = "";
        try {
            try {
                conn = getConnection(url, true, headers, connectTimeout, readTimeout);

                os = new BufferedOutputStream(conn.getOutputStream());

                Bundle tempParams = new Bundle();
                for (String key : params.keySet()) {
                    Object object = params.get(key);
                    if (object == null) {
                        continue;
                    }

                    if (object instanceof byte[]) {
                        if (params.getByteArray(key) == null) {
                            continue;
                        }

                        tempParams.putByteArray(key, params.getByteArray(key));
                    }
                }

                os.write(("--" + BOUNDARY + ENDLINE).getBytes());

                String postParamBody = SinaPushUtil.encodePostBody(params, BOUNDARY);

                LogUtil.verbose("postbody:" + postParamBody);

                os.write(postParamBody.getBytes("UTF-8"));

                os.write((ENDLINE + "--" + BOUNDARY).getBytes());

                long totalBytes = 0;
                totalBytes += (("--" + BOUNDARY + ENDLINE).getBytes().length
                        + postParamBody.getBytes("UTF-8").length + (ENDLINE + "--" + BOUNDARY)
                        .getBytes().length);

                if (!tempParams.isEmpty()) {
                    for (String key : tempParams.keySet()) {

                        LogUtil.debug("byte key:" + key);

                        os.write((ENDLINE + "Content-Disposition: form-data;name=\"" + key + "\";filename=\"" + key
                                + "\"" + ENDLINE).getBytes());
                        os.write(("Content-Type: multipart/form-data" + ENDLINE + ENDLINE).getBytes());

                        os.write(tempParams.getByteArray(key));
                        totalBytes += (("Content-Disposition: form-data;name=\"" + key + "\";filename=\""
                                + key + "\"" + ENDLINE).getBytes().length
                                + ("Content-Type: multipart/form-data" + ENDLINE + ENDLINE).getBytes().length
                                + tempParams.getByteArray(key).length) + (ENDLINE + "--" + BOUNDARY + ENDLINE)
                                .getBytes().length;

                        os.write((ENDLINE + "--" + BOUNDARY).getBytes());
                    }
                }

                // A null or empty list writes no file sections, so the body has the same sections
                // as the plain overload.
                if (list != null && list.size() > 0) {
                    for (FormFile file : list) {
                        if (file.getData() != null) {
                            os.write((ENDLINE + "Content-Disposition: form-data;name=\"" + file.getFormName()
                                    + "\";filename=\"" + file.getFilePath() + "\"" + ENDLINE).getBytes());
                            os.write(("Content-Type: " + file.getContentType() + ENDLINE + ENDLINE)
                                    .getBytes());

                            os.write(file.getData());
                            totalBytes += ((("Content-Disposition: form-data;name=\"" + file.getFormName()
                                    + "\";filename=\"" + file.getFilePath() + "\"" + ENDLINE).getBytes().length
                                    + ("Content-Type: " + file.getContentType() + ENDLINE + ENDLINE).getBytes().length)
                                    + file.getData().length + (ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes().length);

                            os.write((ENDLINE + "--" + BOUNDARY).getBytes());
                        }
                    }
                }

                os.write(("--" + ENDLINE).getBytes());
                totalBytes += ("--" + ENDLINE).getBytes().length;

                if (context != null) {
                    NetUtil.getInstance(context).addNetTrafficUpload(totalBytes);
                }

                os.flush();

                ret = getResponse(conn, context);
                LogUtil.debug("post ret:" + ret);
            } catch (IOException ex) {
                LogUtil.debug("post io ex:" + ex.getMessage());
                throw ex;
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    LogUtil.error("post err : " + e.toString());
                }
            }

            if (conn != null) {
                conn.disconnect();
            }

        }

        return ret;
    }

    /**
     * Wraps one FormFile in a one-element list and delegates to the list overload.
     */
    public static String postRequest(String url, Bundle params, Map<String, String> headers,
                                     int connectTimeout, int readTimeout, FormFile file, Context context)
            throws IOException {
        List<FormFile> fileList = new ArrayList<FormFile>();
        fileList.add(file);
        return postRequest(url, params, headers, connectTimeout, readTimeout, fileList, context);
    }

    /**
     * Puts getParams in the query string, joined with '&' when the URL already has a '?', and
     * sends postParams as the multipart body with default timeouts; postParams must not be null.
     */
    public static String postRequestWithGetParams(String url, Bundle getParams, Bundle postParams,
                                                  Context context) throws IOException {
        StringBuffer urlBuf = new StringBuffer(url);
        if (getParams != null && !getParams.isEmpty()) {
            String getParam = SinaPushUtil.encodeUrl(getParams);
            if (urlBuf.indexOf("?") > -1) {
                urlBuf.append("&").append(getParam);
            } else {
                urlBuf.append("?").append(getParam);
            }
        }
        return post(urlBuf.toString(), postParams, context);
    }

    /**
     * Builds the query string the same way getRequest does and returns a configured connection
     * that is not yet connected; the caller must read from it and disconnect it.
     */
    public static HttpURLConnection getConnection(String url, Bundle params) throws IOException {
        // get 请求后面拼接参数
        if (params != null && !params.isEmpty()) {
            if (url.indexOf("?") > -1) {
                url += "&" + SinaPushUtil.encodeUrl(params);
            } else {
                url += "?" + SinaPushUtil.encodeUrl(params);
            }
        }

        return getConnection(url);
    }

    /**
     * Uses timeouts of 0, which HttpURLConnection treats as no timeout, so reads through this
     * connection can block indefinitely.
     */
    public static HttpURLConnection getConnection(String url) throws IOException {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Connection", "Keep-Alive");
        return getConnection(url, false, headers, 0, 0);
    }

    /**
     * Central factory for every connection in this class. It throws IOException before opening
     * anything when the network status is UNKNOW, and on mobile it routes through getProxy's HTTP
     * proxy. For output it sets POST with chunked streaming (0 means the default chunk length) and
     * the multipart Content-Type. Caller headers are applied last, so they replace any same-named
     * property set here.
     */
    public static HttpURLConnection getConnection(String url, boolean doOutput,
                                                  Map<String, String> headers, int connectTimeout, int readTimeout)
            throws IOException {

        if (NetworkState.netStatus == NetworkState.NetStatus.UNKNOW) {
            throw new IOException("NoSignalException");
        }

        HttpURLConnection conn = null;

        Proxy proxy = getProxy();

        if (proxy == null) {
            conn = (HttpURLConnection) new URL(url).openConnection();
        } else {
            conn = (HttpURLConnection) new URL(url).openConnection(proxy);
        }
        LogUtil.debug("url : " + url);
        if (doOutput) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
        }

        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        // Asking for gzip is why getResponse checks Content-Encoding and wraps the stream.
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");

        // The stored credential is sent whenever present, independent of whether getProxy returned
        // a proxy.
        if(NetworkState.sAuthorization != null) {
            conn.setRequestProperty("Proxy-Authorization", NetworkState.sAuthorization);
        }

        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                conn.setRequestProperty(key, headers.get(key));
            }
        }

        return conn;
    }

    /**
     * Any code other than 200 becomes an IOException carrying the code, so 201 or 204 count as
     * errors too. The body is unzipped when Content-Encoding contains gzip in any letter case,
     * then read fully as text.
     */
    private static String getResponse(HttpURLConnection conn, Context context) throws IOException {
        InputStream dis = null;
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("responseCode : " + code);
            }

            dis = conn.getInputStream();

            String contentEncoding = conn.getHeaderField("Content-Encoding");
            if (TextUtils.isEmpty(contentEncoding)
                    || !contentEncoding.toLowerCase().contains("gzip")) {
            } else {
                dis = new GZIPInputStream(dis);
            }

            String resultStr = SinaPushUtil.streamToStr(dis);

            // Download traffic counts the decoded text re-encoded with the default charset, not
            // the compressed bytes received, and an empty body adds nothing.
            if (context != null && resultStr.length() > 0) {
                NetUtil.getInstance(context).addNetTrafficDownload(resultStr.getBytes().length);
            }
            return resultStr;
        } finally {
            // Close failures are ignored; dis may be the gzip wrapper, and closing it also closes
            // the underlying stream.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Decodes the image from a Keep-Alive connection with no timeouts and saves it through
     * SinaPushUtil.saveImageFile when decoding succeeds. It returns null for an empty URL, a
     * non-200 code or a failed decode, and on any exception, which is printed rather than thrown.
     */
    public static Bitmap downloadImage(String url) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                HttpURLConnection urlConn = getConnection(url);

                int responseCode = urlConn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    InputStream is = urlConn.getInputStream();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inPurgeable lets the platform drop the decoded pixels under memory pressure
                    // and decode them again when needed.
                    options.inPurgeable = true;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    if (bitmap != null) {
                        SinaPushUtil.saveImageFile(url, bitmap);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null, meaning a direct connection, for Wi-Fi and for any status other than MOBILE.
     * On mobile it uses the system default proxy host, lowercased, when one is set, and uses port
     * 80 when the reported port is not positive, e.g. a port of -1 becomes 80.
     */
    public static Proxy getProxy() {
        Proxy proxy = null;
        if (NetworkState.netStatus == NetworkState.NetStatus.WIFI) {
            proxy = null;
        } else if (NetworkState.netStatus == NetworkState.NetStatus.MOBILE) {
            final String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (!TextUtils.isEmpty(host)) {
                if (port <= 0) {
                    port = 80;
                }
                InetSocketAddress sa = new InetSocketAddress(host.toLowerCase(Locale.ENGLISH), port);
                proxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }

        return proxy;
    }
}
