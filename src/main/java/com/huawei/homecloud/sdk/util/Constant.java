/*
 * Groups shared constants into nested interfaces: error categories, media kind strings, HTTP
 * header names and values, request method codes and request priority levels. Every field is
 * implicitly public static final, so callers read them as Constant.Group.NAME, and the interface
 * carries no behaviour.
 */
package com.huawei.homecloud.sdk.util;

public interface Constant {
	final static String EMPTY = "";
	
	final static String HTTP_EXCEPTION_PRIFIX = "HTTP_";
	
	/**
	 * ErrUtil.makeErrResultObj always tags the error objects it builds with ERR_HTTP.
	 */
	static interface ERR_TYPE {
		final static int ERR_DEFAULT = 0;
		final static int ERR_HTTP = 1;
		final static int ERR_SERVICE = 2;
	}
	
	static interface FAST_TYPE {
		static final String DIR = "bfolder";
		static final String VIDEO = "bvideo";
		static final String PHOTO = "bpicture";
		static final String GROUP_SHARED = "groupshared";
		static final String GROUP = "group";
	}
	
	static interface HttpConstant {
		static final String CONNECTION = "Connection";
		static final String CONTENT_TYPE = "Content-Type";
		static final String CONNECTION_CLOSE = "close";
		static final String CONTENT_TYPE_TEXT = "text/xml; charset=UTF-8";
		static final String CONTENT_TYPE_TEXT_WITH_NAME = "text/xml;charset=utf-8; name=";
		static final String TOKEN_ID = "TokenID";
	    /**
	     * HttpEncodeUtil passes this charset name to URLEncoder.encode.
	     */
	    static final String CONTENT_CHARSET  = "UTF-8";
	}
	
	static interface RequestMethod {
		static final int POST = 0;
		static final int GET = 1;
		static final int DELETE = 2;
    }
	
	static interface RequestLevel {
		public static final int HIGH = 10;
    	public static final int NORMAL = 5;
    	public static final int LOW = 1;
	}
}
