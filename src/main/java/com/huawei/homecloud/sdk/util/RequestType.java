/*
 * Integer identifiers for the kinds of request. DEFAULT is 11111, and the values from there up to
 * 11147 are consecutive with no gaps. Two negative values sit outside that range. Each value must
 * stay unique, because two kinds sharing a number could not be told apart wherever the number is
 * compared.
 */
package com.huawei.homecloud.sdk.util;

/**
 * Constants of Request Type
 */
public interface RequestType {

    /**
     * INVALID and SCAN_QR_LOGIN_LISEN are the only negative values, kept apart from the range that
     * starts at 11111.
     */
    final static int INVALID = -2;

    final static int SCAN_QR_LOGIN_LISEN = -1;

    final static int DEFAULT = 11111;

    final static int LOGIN = 11112;

    final static int LOGOUT = 11113;

    final static int GET_USER_INFO = 11114;

    final static int GET_PHOTO_SLOW = 11115;

    final static int GET_VIDEO_SLOW = 11116;

    final static int GET_DIR_SLOW = 11117;

    final static int GET_SYS_MSG = 11118;

    final static int GET_HEADSHOW_INFO = 11119;

    final static int DOWNLOAD_HEADSHOW = 11120;

    final static int GET_PHOTO_FAST = 11121;

    final static int GET_VIDEO_FAST = 11122;

    final static int GET_DIR_FAST = 11123;

    final static int GET_PHOTO_FAST_DETAIL_U = 11124;

    final static int GET_VIDEO_FAST_DETAIL_U = 11125;

    final static int GET_DIR_FAST_DETAIL_U = 11126;

    final static int GET_STORAGE_SPACE = 11127;

    final static int GET_PHOTO_FAST_DETAIL_N = 11128;

    final static int GET_VIDEO_FAST_DETAIL_N = 11129;

    final static int GET_DIR_FAST_DETAIL_N = 11130;
    
    final static int GET_UNIQAUTH_BACKUP_INFO = 11131;
    
    final static int GET_UNIQAUTH_BINDSTR = 11132;
    
    final static int GET_UNIQAUTH_BINDLIST = 11133;
    
    final static int GET_UNIQAUTH_UNBIND = 11134;
    
    final static int GET_UNIQAUTH_AUTHINFO = 11135;
    
    final static int GET_GROUP_SHARED = 11136;
    
    final static int GET_GROUP_SHARED_FAST = 11137;
    
    final static int GET_GROUP_SHARED_FAST_U = 11138;
    
    final static int GET_GROUP_SHARED_FAST_N = 11139;
    
    final static int GET_GROUP = 11140;

    final static int GET_GROUP_FAST = 11141;
    
    final static int GET_GROUP_FAST_U = 11142;
    
    final static int GET_GROUP_FAST_N = 11143;
    
    final static int GET_GROUP_FRIENDS_IDS = 11144;
    
    final static int GET_GROUP_FRIENDS_INFOS = 11145;
    
    final static int GET_GROUP_ADD_FRIENDS = 11146;

    /**
     * This is the highest value in use, so a new type given 11148 keeps the range without gaps.
     */
    final static int GET_GROUP_DELETE_FRIENDS = 11147;
}
