package com.huawei.stb.cloud.Util;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP helpers of the download code.
 */
public final class HttpUtils {
    private static final String TAG = "HttpUtils";

    private static final int DEFAULT_TIMEO_OUT = 18 * 1000;

    private HttpUtils() {
    }

    /**
     * Size of the remote file: the Content-Length of a plain GET on url, the same request
     * NormalDownload makes, without reading the body. Returns -1 when the answer is not 200, has no
     * length, or the request fails.
     */
    public static int getFileSize(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(DEFAULT_TIMEO_OUT);
            conn.setReadTimeout(DEFAULT_TIMEO_OUT);
            for (Map.Entry<String, String> header : getSessionHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.D(TAG, "getFileSize response " + code);
                return -1;
            }
            return conn.getContentLength();
        } catch (IOException e) {
            Log.E(TAG, "getFileSize " + e.getLocalizedMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The headers the app's cloud media requests carry (as SyncImageLoader and BitmapDownLoad send
     * them): client version, access network and the session cookie saved at login ("WO_SESSIONID").
     */
    public static Map<String, String> getSessionHeaders() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("x-wocloud-version-v", "2.0");
        headers.put("x-wocloud-net-access", "ETHER");
        headers.put("Cookie", "JSESSIONID=" + ContextUtil.getSingleton().getContext()
                .getSharedPreferences("WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                .getString("SESSIONID", ""));
        return headers;
    }
}
