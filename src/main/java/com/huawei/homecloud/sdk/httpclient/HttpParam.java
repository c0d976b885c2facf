/*
 * Holds what HttpClient needs to build one request: a method code, a base URL, query parameters,
 * header pairs and an optional body entity. Query parameters and headers collect in lazily created
 * HashMaps through the add methods and become text only when getURL or setRequestHeader runs, so
 * additions made before sending still reach the request.
 */
package com.huawei.homecloud.sdk.httpclient;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * (encapsulate http connection parameter,including url,http header)
 */
public class HttpParam
{
    
    /** 标识请求方式，0为POST，1为GET */
    private int requestMethod = 0;
    
    /** 标识网络url */
    private String URL = null;
    
    /** 标识Url 参数 */
    private Map<String, String> urlParams = null;
    
    /** 标识http 请求头 */
    private Map<String, String> requestHeader = null;
    
    /** 标识http 内容 */
    private HttpEntity httpBody = null;
    
    /**
     * 获取URL
     * @return URL
     * 
     */
    public String getURL() {
        String url = this.URL;
        
        // A null base URL returns null even when params exist; HttpClient treats that as a missing
        // parameter.
        if (null == this.URL) {
            return null;
        }
        
        if ((null != urlParams) && !urlParams.isEmpty()) {
            StringBuffer paramsSB = new StringBuffer();
            
            for (String key : urlParams.keySet()) {
                // Keys that are blank after trimming are dropped; addUrlParams already refuses
                // null keys.
                if ((null == key) || (0 == key.trim().length())) {
                    continue;
                }
                
                // The '&' goes only between kept pairs, so skipped keys leave no stray separator.
                if (paramsSB.length() > 0) {
                    paramsSB.append("&");
                }
                
                paramsSB.append(key);
                
                String value = urlParams.get(key);
                
                // A null value emits the bare key with no '='.
                if (null != value) {
                    paramsSB.append("=");
                    paramsSB.append(value);
                }
            }
            
            url = this.URL + paramsSB.toString();
        }
        return url;
    }
    
    /**
     * 添加url参数
     * @param key
     *            属性key
     * @param value
     *            属性value
     */
    public void addUrlParams(String key, String value) {
        if (null == urlParams) {
            urlParams = new HashMap<String, String>();
        }
        
        // The map is created even for a null key, which is then ignored; a null value is stored
        // and later rendered as a bare key.
        if (null != key) {
            urlParams.put(key, value);
        }
    }
    
    /**
     * 设置http请求头
     * @param httpPost
     *            http请求报文
     */
    public void setRequestHeader(HttpPost httpPost) {
        if ((null == requestHeader) || requestHeader.isEmpty()) {
            return;
        }
        
        if (null == httpPost) {
            return;
        }
        
        for (String key : requestHeader.keySet()) {
            if ((null == key) || (0 == key.trim().length())) {
                continue;
            }
            if (null != requestHeader.get(key)) {
                httpPost.addHeader(key, requestHeader.get(key));
            }
        }
    }
    
    /**
     * 设置http请求头
     * @param httpGet
     *            http请求报文
     */
    public void setRequestHeader(HttpGet httpGet) {
        // Returning here also skips the Connection: close header below, so a GET without stored
        // headers goes out without it.
        if ((null == requestHeader) || requestHeader.isEmpty()) {
            return;
        }
        
        if (null == httpGet) {
            return;
        }
        
        for (String key : requestHeader.keySet()) {
            if ((null == key) || (0 == key.trim().length())) {
                continue;
            }
            
            if (null != requestHeader.get(key)) {
                httpGet.addHeader(key, requestHeader.get(key));
            }
        }
        
        // Added after the stored headers; addHeader appends, so a caller's own Connection header
        // is sent alongside this one rather than replaced.
        httpGet.addHeader("Connection", "close");
    }
    
    /**
     * 添加http请求头
     * @param key
     *            属性key
     * @param value
     *            属性value
     */
    public void addRequestHeader(String key, String value) {
        
        if (null == requestHeader) {
            requestHeader = new HashMap<String, String>();
        }
        // The map exists after this call even when the pair is rejected, so setRequestHeader then
        // sees an empty map and adds nothing.
        if ((null == key) || (null == value)) {
            return;
        }
        
        // A repeated key replaces its earlier value, so each header name appears once from this
        // map.
        requestHeader.put(key, value);
    }
    
    /**
     * 获取http 请求体
     * @return httpBody http 请求体
     * 
     */
    public HttpEntity getHttpBody() {
        return httpBody;
    }
    
    /**
     * 设置http 请求体
     * @param httpBody
     *            http 请求体
     */
    public void setHttpBody(HttpEntity httpBody) {
        this.httpBody = httpBody;
    }
    
    /**
     * 获取http 请求方式
     * @return requestMethod
     * 
     */
    public int getRequestMethod() {
        return requestMethod;
    }
    
    /**
     * 设置http 请求方式
     * @param requestMethod
     *            请求方式
     */
    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }
    
    /**
     * 设置URL
     * @param URL
     *            URL
     */
    public void setURL(String URL) {
        this.URL = URL;
    }
    
}
