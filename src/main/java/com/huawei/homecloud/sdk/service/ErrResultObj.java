package com.huawei.homecloud.sdk.service;

/**
 * 错误返回对象
 * 错误返回对象格式：{"error":{"code": "errorcode ",
 *                 "message": "errorStr ",
 *                 "cause": "cause ",
 *                 "parameters": ["parameter"]},
 *		          "errType":"2"}
 *
 */
public class ErrResultObj
{
    
    /** 错误对象 */
    public ServiceError error = null;
    
    /** 错误类型，默认为2 */
    public int errType = 2;
    
    /**
     * error信息
     * ServiceError
     *
     */
    public class ServiceError
    {
        /** 错误CODE */
        public String code = null;
        
        /** 错误信息 */
        public String message = null;
        
        /** 错误cause */
        public String cause = null;
        
        /** 错误参数变量 */
        public String[] parameters = null;
    }
    
    /**
     * 获取错误Code
     * @return code
     * 
     */
    public String getErrCode() {
        // Stays null until one of the setters has run.
        return (error != null) ? error.code : null;
    }
    
    /**
     * 设置错误Code
     * @param code
     *            错误Code
     */
    public void setErrCode(String code) {
        // Each setter creates the nested error on demand, so setting one field leaves the others
        // null. The getters return null while no setter has run, and errType keeps its default of
        // 2.
        if (null == error) {
            error = new ServiceError();
        }
        error.code = code;
    }
    
    /**
     * 获取错误信息
     * @return 错误信息
     * 
     */
    public String getMessage() {
        return (error != null) ? error.message : null;
    }
    
    /**
     * 设置错误信息
     * @param message
     *            错误信息
     */
    public void setMessage(String message) {
        if (null == error) {
            error = new ServiceError();
        }
        error.message = message;
    }
    
    /**
     * 获取错误原因
     * @return 错误原因
     * 
     */
    public String getErrCause() {
        return (error != null) ? error.cause : null;
    }
    
    /**
     * 设置错误原因
     * @param cause
     *            错误原因
     */
    public void setErrCause(String cause) {
        if (null == error) {
            error = new ServiceError();
        }
        error.cause = cause;
    }
    
}
