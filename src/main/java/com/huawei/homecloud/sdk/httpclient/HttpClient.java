/*
 * Sends HTTP POST and GET requests through one Apache DefaultHttpClient held per instance and
 * returns every outcome as a String, either the response body or an error string from ErrUtil.
 * sendHttpRequest reads the method code from HttpParam and hands off to sendHttpPost or
 * sendHttpGet. Both build the request from HttpParam's URL, headers and body, set a UTF-8 charset
 * and 30-second timeouts, then run a loop of up to three attempts. The retry counter is an
 * instance field and requestCount is static, so both are shared across calls. shutdownHttpClient
 * shuts down the shared client's connection manager, so it belongs after the last request on this
 * instance.
 */
package com.huawei.homecloud.sdk.httpclient;

import android.util.Log;

import com.huawei.homecloud.sdk.util.ErrUtil;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * wrapper for Apache http client.
 */
public class HttpClient
{
    /** 标识HttpClient的类 */
    private final String TAG = "HttpClient";
    
    /** 已发送的请求计数 */
    public static int requestCount = 0;
    
    /** 标识HttpClient对象 */
    private DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
    
    /** 标识请求次数 */
    private int retry = 3;
    
    /**
     * 发送HTTP请求
     * @param httpParam
     *            Http参数
     * @return
     *        发送HTTP请求
     */
    public String sendHttpRequest(HttpParam httpParam) {
        // A null parameter object yields error Code001 instead of an exception, matching the two
        // send methods.
        if (null == httpParam) {
            return ErrUtil.makeErrResultObj("Code001", "param is null.", "param is null.");
        }
        
        // Method code 0 means POST and 1 means GET; HttpParam defaults to 0, so an unset method
        // sends a POST, and any other value yields Code002.
        if (0 == httpParam.getRequestMethod()) {
            return sendHttpPost(httpParam);
        }
        else if (1 == httpParam.getRequestMethod()) {
            return sendHttpGet(httpParam);
        }
        else {
            return ErrUtil.makeErrResultObj("Code002", "the method is unrecognized.", "the method is unrecognized.");
        }
    }
    
    /**
     * send http post request to cloud server.
     * @param httpParam
     *            Http参数
     * @return InvokeResult
     *            invoke result
     */
    public String sendHttpPost(HttpParam httpParam) {
        // getURL returns null when no base URL was set, so a missing HttpParam and a missing URL
        // both end here with Code001 before any request object is built.
        if ((null == httpParam) || (null == httpParam.getURL())) {
            return ErrUtil.makeErrResultObj("Code001", "param is null.", "param is null.");
        }
        
        // Holds the latest outcome; each failed attempt overwrites it, so after the loop it
        // carries the last attempt's error.
        String invokeResult = "";
        
        HttpPost httpPost = new HttpPost(httpParam.getURL());
        
        // The charset is set on the request and again on the client below; the client values stay
        // on the shared client for later calls too.
        httpPost.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        
        // Copies stored headers onto the request; nothing is added when none were stored.
        httpParam.setRequestHeader(httpPost);
        
        // A POST with no body is sent without an entity.
        if (null != httpParam.getHttpBody()) {
            httpPost.setEntity(httpParam.getHttpBody());
        }
        
        defaultHttpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        // Connection and socket timeouts are both 30000 ms, so one attempt can wait up to about 30
        // s to connect and again for data, and three attempts multiply that.
        defaultHttpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        defaultHttpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
        
        // Reset on every call because the field keeps what the previous call left, which is 0
        // after three failures; without the reset the do-while would still make one attempt but
        // never retry.
        retry = 3;
        do {
            // Logs the count before incrementing, so the first request of the process logs 0; the
            // count rises once per attempt, retries included.
            Log.d(TAG, "--" + requestCount + "---the request url  = " + httpParam.getURL());
            ++requestCount;
            
            try {
                // The same request object is reused on each retry.
                HttpResponse response = defaultHttpClient.execute(httpPost);
                
                // A null from checkResponse means the response passed its check and the body is
                // read as the result; any other value is returned as it is.
                invokeResult = ErrUtil.checkResponse(response);
                
                if (null == invokeResult) {
                    invokeResult = EntityUtils.toString(response.getEntity());
                }
                
                // Returns on the first attempt that completes, whether checkResponse accepted it
                // or not; only thrown exceptions lead to another attempt.
                return invokeResult;
            }
            catch (HttpHostConnectException e) {
                --retry;
                Log.e(TAG, " HttpHostConnectException " + e.getMessage());
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (ConnectException e) {
                --retry;
                Log.e(TAG, " ConnectException " + e.getMessage());
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (ConnectTimeoutException e) {
                --retry;
                Log.e(TAG, " ConnectTimeoutException " + e.getMessage());
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (ClientProtocolException e) {
                --retry;
                Log.e(TAG, " ClientProtocolException " + e.getMessage());
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (IOException e) {
                --retry;
                Log.e(TAG, " IOException " + e.getMessage());
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (Exception e) {
                // Any other exception, runtime ones included, also counts as a failed attempt.
                --retry;
                Log.e(TAG, " Exception " + e.getMessage());
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
        } while (retry > 0);
        // Reached only after three failed attempts: retry goes 3, 2, 1, 0 and the loop stops,
        // returning the third attempt's Code004 error with its exception message.
        return invokeResult;
    }
    
    /**
     * 发送HTTP GET请求
     * @param httpParam
     *            httpParam
     * @return invoke result
     *            invoke result
     */
    public String sendHttpGet(HttpParam httpParam) {
        if ((null == httpParam) || (null == httpParam.getURL())) {
            // Unlike the POST path, a missing URL is also logged before returning Code001.
            Log.e(TAG, "http parameter is null, can't connect server.");
            return ErrUtil.makeErrResultObj("Code001", "param is null.", "param is null.");
        }
        
        String invokeResult = "";
        
        HttpGet httpGet = new HttpGet(httpParam.getURL());
        
        httpGet.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        
        // For a GET this also appends Connection: close, but only when at least one header was
        // stored, since setRequestHeader returns early on an empty map.
        httpParam.setRequestHeader(httpGet);
        // Reset before the client settings here, while the POST path resets after them; either
        // order gives three attempts.
        retry = 3;
        
        defaultHttpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        defaultHttpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        defaultHttpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
        
        // Same loop as sendHttpPost: up to three attempts, an immediate return on any completed
        // response, and the last Code004 error after three thrown exceptions.
        do {
            Log.d(TAG, "--" + requestCount + "---the request url  = " + httpParam.getURL());
            ++requestCount;
            
            try {
                HttpResponse response = defaultHttpClient.execute(httpGet);
                
                invokeResult = ErrUtil.checkResponse(response);
                
                if (null == invokeResult) {
                    invokeResult = EntityUtils.toString(response.getEntity());
                }
                
                return invokeResult;
            }
            catch (HttpHostConnectException e) {
                --retry;
                Log.e(TAG, " HttpHostConnectException " + e.getMessage());
                
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (ConnectException e) {
                --retry;
                Log.e(TAG, " ConnectException " + e.getMessage());
                
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (ConnectTimeoutException e) {
                --retry;
                Log.e(TAG, " ConnectTimeoutException " + e.getMessage());
                
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (ClientProtocolException e) {
                --retry;
                Log.e(TAG, " ClientProtocolException " + e.getMessage());
                
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (IOException e) {
                --retry;
                Log.e(TAG, " IOException " + e.getMessage());
                
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
            catch (Exception e) {
                --retry;
                Log.e(TAG, " Exception " + e.getMessage());
                
                invokeResult = ErrUtil.makeErrResultObj("Code004", "HTTP occur exception.", e.getMessage());
            }
        } while (retry > 0);
        return invokeResult;
    }
    
    /**
     * shut down httpClient 
     */
    public void shutdownHttpClient() {
        // Guards against a null client or manager before closing the connections this client
        // holds.
        if ((null != defaultHttpClient) && (null != defaultHttpClient.getConnectionManager())) {
            Log.e(TAG, " shut down the HttpClient.");
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }
}
