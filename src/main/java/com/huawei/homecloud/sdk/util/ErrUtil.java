package com.huawei.homecloud.sdk.util;

import com.huawei.homecloud.sdk.service.ErrResultObj;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Error message utility class
 */
public class ErrUtil {
    /**
     * Transform into error message
     *
     * @param errCode error code string
     * @param errCause error cause
     * @param message error message
     * @return error message string
     */
    public static String makeErrResultObj(String errCode, String errCause, String message) {
        // The type is always ERR_HTTP, whatever code is passed in.
        ErrResultObj err = new ErrResultObj();
        err.errType = Constant.ERR_TYPE.ERR_HTTP;
        err.setErrCode(errCode);
        err.setErrCause(errCause);
        err.setMessage(message);
        // The result is the error object serialized as JSON.
        return GsonUtil.outValue2Gson(err);
    }
    
    /**
     * Check HTTP response
     *
     * @param response HTTP response
     * @return error message string or null
     */
    public static String checkResponse(HttpResponse response) {
        // Null means the response is accepted; any non-null value is a JSON error.
        String errStr = null;
        if (response != null && response.getStatusLine() != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 200, 206 and 334 pass. Any other status, including other 2xx codes such as 204,
            // is reported with its number as the code and the reason phrase as both cause and
            // message.
            if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT && statusCode != 334) {
                errStr = makeErrResultObj(String.valueOf(statusCode), response.getStatusLine().getReasonPhrase(),
                        response.getStatusLine().getReasonPhrase());
            }
        } else {
            // A null response or a null status line both end up here.
            errStr = makeErrResultObj(ErrConstant.ErrCode.ERR_CODE_003, ErrConstant.ErrCause.ERR_CAUSE_Response,
                    ErrConstant.ErrCause.ERR_CAUSE_Response);
        }

        return errStr;
    }
}
