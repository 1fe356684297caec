/*
 * Performs HTTP GET, URL-encoded form POST and multipart POST requests with Apache HttpClient, and
 * returns the response body as a string only when the status is 200. Each call builds fresh
 * connection parameters from the task's timeout through getTimeout, then obtains a client from
 * getHttpClient. Non-HTTPS requests get a new DefaultHttpClient every time, while HTTPS requests
 * share one static thread-safe connection manager that is created on first use. A connect or read
 * timeout sets the timed-out flag on the task's request options, so callers can tell it apart from
 * other failures. Every failure path returns null.
 */
package com.sina.engine.base.request.client;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.util.MimeTypes;
import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.request.util.SslSocketFactories;
import com.sina.engine.base.request.model.TaskModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * json数据获取者实现类 
 */
@SuppressWarnings("deprecation")
class DefaultJsonFetcher implements JsonFetcher
{
    /**
     * Used for both connect and socket-read timeouts, in milliseconds (15 seconds), when the request
     * gives no timeout of its own.
     */
    private final int TIME_OUT = 15000;
    
    /**
     * Shared by every instance for HTTPS requests only. It is built lazily by the first HTTPS
     * call, using that call's parameters and scheme registry, and is then reused for the life of
     * the process.
     */
    private static ClientConnectionManager manager;
    
    @Override
    public String get(String url, TaskModel taskModel)
    {
        String json = null;
        BasicHttpParams httpParams = new BasicHttpParams();
        // Connect and read timeouts use the same value, so a task timeout of 5 seconds gives 5000
        // ms for each.
        HttpConnectionParams.setConnectionTimeout(httpParams, getTimeout(taskModel));
        HttpConnectionParams.setSoTimeout(httpParams, getTimeout(taskModel));
        // A null taskModel is allowed here and yields a plain, non-HTTPS client.
        HttpClient httpClient = getHttpClient(taskModel, httpParams);
        HttpGet httpGet = new HttpGet(url);
        try
        {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            StatusLine statusLine = httpResponse.getStatusLine();
            // Only an exact 200 produces a body; any other status, including other 2xx codes,
            // leaves json null.
            if (statusLine != null && statusLine.getStatusCode() == HttpStatus.SC_OK)
            {
                // GET decodes the body explicitly as UTF-8.
                json = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
            }
            else if (httpResponse.getEntity() != null)
            {
                // Consuming the unused entity releases the underlying connection so it can be
                // reused.
                httpResponse.getEntity().consumeContent();
            }
        }
        catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
            // The task is optional, so the timeout flag is set only when one was passed.
            if (taskModel != null)
            {
            	taskModel.getRequestOptions().setTimedOut(true);
            }
        }
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            if (taskModel != null)
            {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        }
        catch (ClientProtocolException e)
        {
            // Protocol, I/O and any other errors are logged only; they do not set the timeout
            // flag, and the method returns null.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The value is null for non-200 responses and for every exception.
        return json;
    }
    
    /**
     * 返回未转化的json数据
     */
    public String post(String url, List<BasicNameValuePair> postParams, TaskModel taskModel)
    {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, getTimeout(taskModel));
        HttpConnectionParams.setSoTimeout(httpParams, getTimeout(taskModel));
        HttpClient httpClient = getHttpClient(taskModel, httpParams);
        HttpPost httpPost = new HttpPost(url);
        String json = null;
        try
        {
            // Form fields are URL-encoded as UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine() != null && httpResponse.getStatusLine().getStatusCode() == 200)
            {
                // The 200 branch reads the entity without a null check and then turns the bytes
                // into text with the platform's default charset.
                byte[] b = getStreamBytes(httpResponse.getEntity().getContent());
                json = new String(b);
            }
            else if (httpResponse.getEntity() != null)
            {
                httpResponse.getEntity().consumeContent();
            }
            
        }
        catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
            if (taskModel != null)
            {
                taskModel.getRequestOptions().setTimedOut(true);
            }
            
        }
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            if (taskModel != null)
            {
                taskModel.getRequestOptions().setTimedOut(true);
            }
            
        }
        catch (Exception e)
        {
        }
        // The value is null for non-200 responses, for timeouts, and for any other exception;
        // those other exceptions are swallowed without logging.
        return json;
    }
    
    /**
     * 返回未转化的json数据
     */
    public String post(String url, List<BasicNameValuePair> files, List<BasicNameValuePair> postParams, TaskModel taskModel)
    {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, getTimeout(taskModel));
        HttpConnectionParams.setSoTimeout(httpParams, getTimeout(taskModel));
        HttpClient httpClient = getHttpClient(taskModel, httpParams);
        MultipartEntity multipartEntity = new MultipartEntity();
        // Each file entry's value is treated as a filesystem path, and entries whose file does not
        // exist are skipped without error. The part name comes from the entry's name.
        for (BasicNameValuePair file : files)
        {
            File tempFile = new File(file.getValue());
            if (tempFile == null || !tempFile.exists())
            {
                continue;
            }
            
            // The MIME type is looked up from the file's extension. When no type is found,
            // FileBody falls back to its default content type.
            String fileName = MimeTypes.getExtension(tempFile.getAbsolutePath());
            String fileType = null;
            if(fileName != null){
            	fileType = MimeTypes.getMimeType(fileName);
            }
            if (fileType != null && fileType.length() > 0)
            {
                multipartEntity.addPart(file.getName(), new FileBody(tempFile, fileType));
            }
            else
            {
                multipartEntity.addPart(file.getName(), new FileBody(tempFile));
            }
        }
        
        // Plain parameters are added as UTF-8 text parts. A parameter whose body cannot be created
        // is logged and left out while the rest are still sent.
        for (BasicNameValuePair param : postParams)
        {
            try
            {
                multipartEntity.addPart(param.getName(), new StringBody(
                        param.getValue(), Charset.forName(HTTP.UTF_8)));
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }
        HttpPost httpPost = new HttpPost(url);
        String json = null;
        try
        {
            // File parts come before text parts in the entity, in the order of the two lists.
            httpPost.setEntity(multipartEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine() != null && httpResponse.getStatusLine().getStatusCode() == 200)
            {
                byte[] b = getStreamBytes(httpResponse.getEntity().getContent());
                json = new String(b);
            }
            else if (httpResponse.getEntity() != null)
            {
                httpResponse.getEntity().consumeContent();
            }
            
        }
        catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
            if (taskModel != null)
            {
                taskModel.getRequestOptions().setTimedOut(true);
            }
            
        }
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            if (taskModel != null)
            {
                taskModel.getRequestOptions().setTimedOut(true);
            }
        }
        catch (Exception e)
        {
        }
        // This returns null on the same conditions as the form POST: a non-200 status, a timeout,
        // or any swallowed exception.
        return json;
    }
    
    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1, then closes
     * the input. For example, 2500 bytes are read as 1024, 1024 and 452.
     */
    byte[] getStreamBytes(InputStream in)
            throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1)
        {
            baos.write(buffer, 0, len);
        }
        byte[] retStr = baos.toByteArray();
        in.close();
        baos.close();
        return retStr;
    }
    
    /**
     * The request's own timeout (RequestBuilder.setTimeout, seconds) in milliseconds, or TIME_OUT.
     */
    private int getTimeout(TaskModel taskModel)
    {
        int seconds = taskModel != null ? taskModel.getRequestOptions().getTimeout() : 0;
        // For example, a timeout of 20 becomes 20000 ms, while 0, a negative value or a missing
        // task falls back to TIME_OUT (15000 ms).
        return seconds > 0 ? seconds * 1000 : TIME_OUT;
    }
    
    /**
     * 获取请求发送工具
     */
    private HttpClient getHttpClient(TaskModel taskModel, HttpParams httpParams)
    {
        DefaultHttpClient httpClient;
        // A missing task, or any method other than HTTPS, gets a new client with its own default
        // connection manager on every call.
        if (taskModel == null || HttpMethodEnum.HTTPS != taskModel.getRequestOptions().getHttpMethod())
        {
            httpClient = new DefaultHttpClient(httpParams);
        }
        else
        {
            // This check-then-create step is not synchronized.
            if (manager == null)
            {
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                // The HTTPS socket factory is built from the engine's context and configured
                // certificate. SinaEngine must be initialised before the first HTTPS request.
                schemeRegistry.register(new Scheme("https",
                		SslSocketFactories.createSocketFactory(SinaEngine.getInstance().getContext(),
                		SinaEngine.getInstance().getConfig().getSslCertificate()), 443));
                // The manager keeps the parameters of the request that created it, while later
                // clients still receive their own per-call parameters.
                manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            }
            httpClient = new DefaultHttpClient(manager, httpParams);
        }
        return httpClient;
    }
    
}
