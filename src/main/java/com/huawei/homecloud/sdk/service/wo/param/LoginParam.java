/*
 * Builds the login request: request method 0, the login action URL, and the account, password and
 * sync device id as encoded URL parameters. It then adds the shared WoParam headers and the same
 * three values again in a UTF-8 body built by LoginBodyObj. The fields must be set through the
 * setters before getHttpParam is called, and each call builds a fresh HttpParam.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;
import com.huawei.homecloud.sdk.util.HttpEncodeUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class LoginParam extends WoParam{

    private final String TAG = "LoginParam";
    /**
     * 账号
     */
    private String userName= null;

    /**
     * 用户登录密码
     */
    private String userPwd = null;

    /**
     * 同步设备ID
     */
    private String syncDeviceId = null;

    private String sessionId = null;

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(0);
        httpParam.setURL(getIPADDR() + "/sapi/login?action=login&");

        // URL values go through HttpEncodeUtil, while the body copies below take the raw strings.
        httpParam.addUrlParams("login", HttpEncodeUtil.encode(userName));
        httpParam.addUrlParams("password", HttpEncodeUtil.encode(userPwd));
        httpParam.addUrlParams("syncdeviceid", HttpEncodeUtil.encode(syncDeviceId));

        setCommonHttpHeader(httpParam);
        LoginBodyObj bodyObj = new LoginBodyObj();
        bodyObj.setLogin(userName);
        bodyObj.setPWD(userPwd);
        bodyObj.setDevID(syncDeviceId);
        StringEntity bodyEntity = null;
        try {
            bodyEntity = new StringEntity(bodyObj.getLoginBodyStr(), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the error is only logged and bodyEntity stays null,
            // which is still passed to setHttpBody.
            Log.e(TAG, "make the http body fail.",e);
        }
        httpParam.setHttpBody(bodyEntity);

        return httpParam;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getSyncDeviceId() {
        return syncDeviceId;
    }

    public void setSyncDeviceId(String syncDeviceId) {
        this.syncDeviceId = syncDeviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
