/*
 * Holds error code strings and readable causes used to build error results. ErrUtil.checkResponse
 * pairs ERR_CODE_003 with ERR_CAUSE_Response when the response or its status line is null.
 */
package com.huawei.homecloud.sdk.util;

/**
 *  Constants of error codes and error reasons.
 */
public interface ErrConstant {

    static interface ErrCode {
        final static String ERR_CODE_001 = "Code001";
        final static String ERR_CODE_002 = "Code002";
        final static String ERR_CODE_003 = "Code003";
        final static String ERR_CODE_004 = "Code004";
        /**
         * ErrUtil turns HTTP status codes into strings with String.valueOf, so a 401 status gives
         * the same text as this constant.
         */
        final static String ERR_CODE_401 = "401";
    }

    static interface ErrCause {
        final static String ERR_CAUSE_NULL = "param is null.";
        final static String ERR_CAUSE_Response = "The HTTP return value is null.";
        final static String ERR_CAUSE_HTTPException = "HTTP occur exception.";  
        final static String ERR_CAUSE_Method = "the method is unrecognized.";        
    }
}
