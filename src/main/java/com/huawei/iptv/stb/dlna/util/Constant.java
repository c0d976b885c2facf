/*
 * Defines the shared int codes, string keys and content URIs that the rest of the program
 * exchanges, grouped into nested static classes by purpose: device kinds, player modes and states,
 * media kinds, message codes, broadcast actions, intent extras, cloud table columns and provider
 * URIs. Most members are compile-time constants, so ints are compared with == and strings with
 * equals, and their values are copied into every class that uses them. A few public static fields
 * on the outer class are not final and act as mutable state shared by the whole process. The only
 * logic is in the DeviceType predicates, which sort device codes into groups, and in
 * MediaType.getMediaTypeName, which turns a media code into a label. The Uri fields in
 * CloudProvider and URI are built once, when their nested class is first initialized.
 */
package com.huawei.iptv.stb.dlna.util;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Holds only static members. LocalFilePath, DataBaseDebugFlag, GROUP_ID, hasGroupDataChange,
 * isSettingOrLogoutKeyRight, iptvAccount and DLNA_DB_STORE_MODE_IN_LOCAL are not final, so the
 * values shown are only starting values that any class may reassign; there is one copy per class
 * loader and nothing here synchronizes writes to them. The final primitives and strings, such as
 * QUERY_MODE_ALL_DATA and SEARCH_LIMIT, are inlined at compile time, so changing one means
 * rebuilding the classes that use it. FIRST_NET_CONNECTION_LOGIN is the String "1", not an int, so
 * it must be compared with equals.
 */
public class Constant {
    /*
     * 获取查询语句是否查询全部数据
     */
    public static final boolean QUERY_MODE_ALL_DATA = false;
    /*
     * 获得Database是否在本地
     */
    public static String LocalFilePath = "lfp";
    /*
     * 日志开关
     */
    public static boolean DataBaseDebugFlag = true;

    //ncss获取数据时,一次获取的最大值
    public static final int SEARCH_LIMIT = 500;
    
    //一次网络联通重启动清掉不在线的数据标志(1表示第一次重新上线) 
    public static final String FIRST_NET_CONNECTION_LOGIN = "1";
    
    /**
     * SDbolck
     */
    public static final String PrefixSDPath = "/mnt/mmcblk";
    /**
     * A plain compile-time int of 2; like the other final primitives it is copied into callers, so
     * changing it requires rebuilding them.
     */
    public static final int RetryBlkTimes = 2;

    /**
     * 本地分享微信ID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 保存wocloud的groupId
     */
    public static String GROUP_ID = "";
    /** 群组表数据改变标志位 */
    public static boolean hasGroupDataChange = false;
    /** 单点登录时设置界面的退出登录键是否可用 */
    public static boolean isSettingOrLogoutKeyRight = false;

    /*
     * 魔百和计费点变量(集团定义)
     */
    public static String iptvAccount = "";

    //双存储标志
    public static int DLNA_DB_STORE_MODE_IN_LOCAL = 0;

    /**
     * 设备类型
     */
    public static final class DeviceType {
        /**
         * DEVICE_TYPE_UNKNOWN (-1) is rejected by all four predicates below, as are
         * DEVICE_TYPE_FAVORITE (21) and DEVICE_TYPE_SEARCH (88888), so none of those codes falls
         * into any group.
         */
        public static final int DEVICE_TYPE_UNKNOWN = -1; // 未标识设备
        /**
         * Code 0 passes isDLNADevice but not isHWDevice, so it is the one small code that is DLNA
         * without being one of the HW_ codes.
         */
        public static final int DEVICE_TYPE_OTHER_PRODUCT = 0;
        public static final int DEVICE_TYPE_HW_CELLPHONE = 1;
        public static final int DEVICE_TYPE_HW_STB = 2;
        public static final int DEVICE_TYPE_HW_PAD = 3;

        /**
         * Code 20 passes isDLNADevice only; every other predicate returns false for it.
         */
        public static final int DEVICE_TYPE_DMS = 20;

        public static final int DEVICE_TYPE_FAVORITE = 21;

        /**
         * Code 22 passes isCloudDevice together with the numbered cloud codes 1001 through 1004.
         */
        public static final int DEVICE_TYPE_CLOUD = 22;

        //外部存储设备
        public static final int DEVICE_TYPE_U = -11;
        /**
         * Together with DEVICE_TYPE_U (-11) this is one of the only two codes that
         * isExternalStorage accepts; no other predicate lists a negative code.
         */
        public static final int DEVICE_TYPE_SD = -12;

        public static final int DEVICE_TYPE_SEARCH = 88888;

        // 云设备类型
        public static final int DEVICE_TYPE_HUAWEI_CLOUD = 1001;
        public static final int DEVICE_TYPE_TIANYI_CLOUD = 1002;
        public static final int DEVICE_TYPE_QQ_CLOUD = 1003;
        public static final int DEVICE_TYPE_DROPBOX_CLOUD = 1004;
        /**
         * Codes 1006 and 1007 have no case in isCloudDevice, so isCloudDevice(1006) and
         * isCloudDevice(1007) both return false; 1005 is not assigned in this class.
         */
        public static final int DEVICE_TYPE_MCLOUD = 1006;
        public static final int DEVICE_TYPE_WOCLOUD = 1007;

        /**
         * Returns true only for -12 and -11. For example isExternalStorage(DEVICE_TYPE_U) is true
         * and isExternalStorage(DEVICE_TYPE_HW_PAD) is false; any other int, including
         * out-of-range values, takes the default branch and gives false.
         */
        public static boolean isExternalStorage(int deviceType) {
            switch (deviceType) {
            case DEVICE_TYPE_SD:
            case DEVICE_TYPE_U:
                return true;
            default:
                return false;
            }
        }

        /**
         * Accepts 0, 1, 2, 3 and 20. Every code that isHWDevice accepts is also accepted here, so
         * isHWDevice(x) implies isDLNADevice(x), while 0 and 20 pass only this test; no code
         * passes both this and isCloudDevice or isExternalStorage.
         */
        public static boolean isDLNADevice(int deviceType) {
            switch (deviceType) {
            case DeviceType.DEVICE_TYPE_OTHER_PRODUCT:
            case DeviceType.DEVICE_TYPE_HW_CELLPHONE:
            case DeviceType.DEVICE_TYPE_HW_STB:
            case DeviceType.DEVICE_TYPE_HW_PAD:
            case DEVICE_TYPE_DMS:
                return true;
            default:
                return false;
            }
        }

        /**
         * Accepts only 1, 2 and 3, the three HW_ codes; for example isHWDevice(2) is true and
         * isHWDevice(0) is false even though isDLNADevice(0) is true.
         */
        public static boolean isHWDevice(int deviceType) {
            switch (deviceType) {
            case DeviceType.DEVICE_TYPE_HW_CELLPHONE:
            case DeviceType.DEVICE_TYPE_HW_STB:
            case DeviceType.DEVICE_TYPE_HW_PAD:
                return true;
            default:
                return false;
            }
        }

        /**
         * Accepts 22 and 1001 through 1004 and returns false for every other int, including 1006
         * and 1007 declared above; its accepted set shares no code with isDLNADevice or
         * isExternalStorage.
         */
        public static boolean isCloudDevice(int deviceType) {
            switch (deviceType) {
            case DEVICE_TYPE_CLOUD:
            case DEVICE_TYPE_HUAWEI_CLOUD:
            case DEVICE_TYPE_TIANYI_CLOUD:
            case DEVICE_TYPE_QQ_CLOUD:
            case DEVICE_TYPE_DROPBOX_CLOUD:
                return true;
            default:
                return false;
            }
        }
    }

    //设备是否在线
    public static final class DEVICEISALIVE {
        /**
         * Only 0 and 1 are defined, so a value outside these two means neither state.
         */
        public static final int DEVICE_NOT_ALIVED = 0;//设备不是alive
        public static final int DEVICE_ALIVED = 1;//设备在alive状态
    }

    /**
     * 播放模式
     */
    public static final class MediaPlayMode {
        /**
         * Five modes numbered 0 to 4 with no gaps, so a mode can be stepped with (mode + 1) % 5;
         * for example 4 wraps to 0.
         */
        public static final int MP_MODE_SINGLE = 0; // 顺序单曲
        public static final int MP_MODE_SINGLE_CYC = 1; // 单曲循环
        public static final int MP_MODE_ALL_CYC = 2; // 列表循环      
        public static final int MP_MODE_ALL = 3; // 顺序播放
        public static final int MP_MODE_RONDOM = 4; // 随机播放
    }

    /**
     * 播放器状态
     */
    public static final class MediaPlayerState {
        /**
         * MP_STATE_UNKNOWN is -1, outside the range 0 to 4 used by the other states, so a check
         * for mode >= 0 separates it from them.
         */
        public static final int MP_STATE_UNKNOWN = -1;
        public static final int MP_STATE_IDEL = 0;
        public static final int MP_STATE_PLAYING = 1;
        public static final int MP_STATE_PAUSE = 2;
        public static final int MP_STATE_STOP = 3;
        public static final int MP_STATE_SEEK = 4;
    }

    /**
     * 播放控制类型
     */
    public static final class MediaRequestType {
        /**
         * UNKNOWND_TYPE is -1; the request codes run 0 to 4 without gaps.
         */
        public static final int UNKNOWND_TYPE = -1;
        public static final int PREVIOUS_MEDIA = 0;
        public static final int NEXT_MEDIA = 1;
        public static final int PREVIOUS_PAGE = 2;
        public static final int NEXT_PAGE = 3;
        public static final int ALL_MEDIA_LIST = 4;
    }

    /**
     * 媒体类型(除了MediaType不代表真实的文件类型以外，其他都与设备返回的文件类型有关)
     */
    public static final class MediaType {
        /**
         * Codes are not contiguous: 3, 5 and 7 are unused and the numbering jumps to 50 and 51 for
         * the video sub-types, so a value cannot be range-checked as one block.
         */
        public static final int UNKNOWN_TYPE = -1;
        public static final int BASE = 0;
        public static final int DEVICE = 1;
        public static final int FOLDER = 2;
        public static final int VIDEO = 4;
        public static final int AUDIO = 6;
        public static final int IMAGE = 8;
        /**
         * BASE (0) and MEDIA (9) have no case in getMediaTypeName, so that method labels both
         * "UNKNOWN_TYPE".
         */
        public static final int MEDIA = 9;
        public static final int VIDEOFOLDER = 10;
        public static final int AUDIOFOLDER = 11;
        public static final int IMAGEFOLDER = 12;
        public static final int CLOUDMUSIC = 13;
        public static final int CLOUDPHOTO = 14;
        public static final int CLOUDFRIEND = 15;
        /**
         * SHARE_VIDEO (16) and SHARE_IMAGE (17) also fall to the default branch of
         * getMediaTypeName and are labelled "UNKNOWN_TYPE".
         */
        public static final int SHARE_VIDEO = 16;
        public static final int SHARE_IMAGE = 17;
        //视频缩略图,水印图
        public static final int VIDEO_SUBTYPE_THUMB = 50;
        /**
         * VIDEO_SUBTYPE_THUMB (50) and this code (51) sit well above the other codes;
         * getMediaTypeName labels both "UNKNOWN_TYPE".
         */
        public static final int VIDEO_SUBTYPE_WATERMARK = 51;

        /**
         * Maps a code to the name of its constant through a switch; eleven codes have their own
         * label, and every other int, including UNKNOWN_TYPE, BASE, MEDIA, the share codes and the
         * sub-types, gives "UNKNOWN_TYPE". For example getMediaTypeName(10) returns "VIDEOFOLDER"
         * and getMediaTypeName(9) returns "UNKNOWN_TYPE"; no input throws.
         */
        public static final String getMediaTypeName(int mediaType) {
            // Starts as null, but every branch, the default included, assigns a label before the
            // return, so the method never returns null.
            String strMediaTypeName = null;
            switch (mediaType) {
            case DEVICE:
                strMediaTypeName = "DEVICE";
                break;
            case FOLDER:
                strMediaTypeName = "FOLDER";
                break;
            case VIDEO:
                strMediaTypeName = "VIDEO";
                break;
            case AUDIO:
                strMediaTypeName = "AUDIO";
                break;
            case IMAGE:
                strMediaTypeName = "IMAGE";
                break;
            case VIDEOFOLDER:
                strMediaTypeName = "VIDEOFOLDER";
                break;
            case AUDIOFOLDER:
                strMediaTypeName = "AUDIOFOLDER";
                break;
            case IMAGEFOLDER:
                strMediaTypeName = "IMAGEFOLDER";
                break;
            case CLOUDMUSIC:
                strMediaTypeName = "CLOUDMUSIC";
                break;
            case CLOUDPHOTO:
                strMediaTypeName = "CLOUDPHOTO";
                break;
            case CLOUDFRIEND:
                strMediaTypeName = "CLOUDFRIEND";
                break;
            // Catches every code without its own case, so a new MediaType constant shows as
            // "UNKNOWN_TYPE" until a case is added above.
            default:
                strMediaTypeName = "UNKNOWN_TYPE";
                break;
            }
            return strMediaTypeName;
        }

    }

    /**
     * 媒体搜索类型
     */
    public static final class SearchType {
        /**
         * Each named type sets a different hex digit: MUSIC 0x0100, VIDEO 0x0010 and IMAGE 0x1000,
         * so they can be combined with bitwise OR and tested with AND; UNKNOWN is 0x00 and has no
         * bits set.
         */
        public static final int SEARCHMEDIATYPE_UNKNOWN = 0x00;
        public static final int SEARCHMEDIATYPE_MUSIC = 0x0100;
        public static final int SEARCHMEDIATYPE_VIDEO = 0x0010;
        /**
         * SEARCHMEDIATYPE_ALL (0x1111) contains every named bit: 0x1111 & SEARCHMEDIATYPE_IMAGE
         * gives 0x1000, which is nonzero, and the same holds for MUSIC and VIDEO.
         */
        public static final int SEARCHMEDIATYPE_IMAGE = 0x1000;
        //全部(All)
        public static final int SEARCHMEDIATYPE_ALL = 0x1111;
    }

    /**
     * 返回值
     */
    public static final class ReturnType {
        /**
         * RET_TYPE_OK is 0 and every other code is nonzero, so success can be tested with ==
         * RET_TYPE_OK; codes run 0 to 9 without gaps.
         */
        public static final int RET_TYPE_OK = 0;
        public static final int RET_TYPE_FAILED = 1;
        public static final int RET_TYPE_DATA_NOT_CHANGED = 2;//数据无变化
        public static final int RET_TYPE_DATA_CHANGED = 3;//数据有变化
        public static final int RET_TYPE_CUR_FOCUSE_NOT_EXISTED = 4;//当前选中的不存在
        public static final int RET_TYPE_DATA_NOT_EXISTED = 5;// 数据不存在
        public static final int RET_TYPE_DIR_NOT_EXISTED = 6;//查询的文件夹不存在
        public static final int RET_TYPE_ADD_DATA = 7;//有数据加入
        public static final int RET_TYPE_NOT_DATA = 8;//数据为空
        public static final int RET_TYPE_OBJECT_EXISTED = 9;
    }

    /**
     * 日志Level
     */
    public static final class LogLevel {
        /**
         * Levels run 0 to 5 in the order listed, so a numeric threshold ranks WARNING (4) above
         * ERROR (3) and only FATAL above both.
         */
        public static final int INFO = 0;
        public static final int VIEW = 1;
        public static final int DEBUG = 2;
        public static final int ERROR = 3;
        public static final int WARNING = 4;
        public static final int FATAL = 5;
    }

    /**
     * UI消息
     */
    public static final class UIMessage {
        /**
         * Code 1 is unused, so the sequence runs 0, then 2 to 12. These values overlap MCSMessage
         * and ServiceConnectionMSG codes, so a message cannot be told apart from those sets by its
         * number alone.
         */
        public static final int MSG_UI_REFRESH = 0;
        public static final int MSG_PREFOLDER_REFRESH = 2;
        public static final int MSG_UI_PUSH_HEADER = 3;
        public static final int MSG_UI_REFRESH_PREVIEW = 4;
        public static final int MSG_UI_REFRESH_NOTIFY = 5;//UCS刷新数据时，要显示的data没有变化显示没有数据
        public static final int MSG_UI_REFRESH_CLOUD_SHARE = 6;//刷新微信分享信息
        public static final int MSG_UI_REFRESH_SEARCH_RESULT = 7;//刷新搜索结果 连拼
        public static final int MSG_UI_START_MARQUEE = 8;//启动跑马灯
        public static final int MSG_UI_SHOW_PROGRESSBAR = 9;//显示进度条
        public static final int MSG_UI_HIDE_PROGRESSBAR = 10;//隐藏进度条
        public static final int MSG_UI_DEVICE_DOWN_WHEN_GETDATA = 11;//获取数据时设备下线
        public static final int MSG_UI_SHOW_DATA = 12;//数据显示的统一接口
    }

    /**
     *  控制类的
     */
    public static final class LogicMessage {
        /**
         * Logic codes run 5000 to 5015 without gaps and stay clear of the 0 to 12 range in
         * UIMessage.
         */
        public static final int MSG_LOGIC_INIT = 5000;
        public static final int MSG_LOGIC_GETDATA = 5001;
        public static final int MSG_LOGIC_GETFOLDER_INFO = 5002;
        public static final int MSG_LOGIC_GETDATA_LIST_BY_ARTIST = 5003;
        public static final int MSG_LOGIC_GETDATA_LIST_BY_DIR = 5004;
        public static final int MSG_LOGIC_GETDATA_LIST_BY_ALBUM = 5005;
        public static final int MSG_LOGIC_GETDATA_LIST_BY_TIME = 5006;
        public static final int MSG_LOGIC_GETDATA_STATISTIC_BY_DIR = 5007;
        public static final int MSG_LOGIC_SENDLIST_TO_PLAYER = 5008;
        public static final int MSG_LOGIC_DEVICE_DOWN = 5009;
        public static final int MSG_LOGIC_DEVICE_UP = 5010;
        public static final int MSG_LOGIC_COPYFILE = 5011;
        public static final int MSG_LOGIC_REQUEST_SHARE = 5012;
        public static final int MSG_LOGIC_START_AUDIOPLAYER_BY_ARTIST = 5013;
        public static final int MSG_LOGIC_START_AUDIOPLAYER_BY_ALBUM = 5014;
        public static final int MSG_LOGIC_GET_DEVICE_NAME_LIST = 5015;
    }

    /**
     * 本地路径信息
     */
    public static final class LocalFile {
        /**
         * The paths are absolute and have no trailing slash, and the extensions have no leading
         * dot, so a full name is built as LOCAL_AUDIO_PATH + "/" + name + "." +
         * DEFAULT_AUDIO_EXTENNAME.
         */
        public static final String LOCAL_AUDIO_PATH = "/data/download/audio";
        public static final String LOCAL_IMGAE_PATH = "/data/download/image";
        public static final String DEFAULT_AUDIO_EXTENNAME = "mp4";
        public static final String DEFAULT_IMAGE_EXTENNAME = "png";
    }

    /**
     * 文件夹类型
     */
    public static final class FolderType {
        /**
         * -1 means the folder has not been classified; 0, 1 and 2 are the three classified
         * outcomes.
         */
        public static final int FOLDER_TYPE_UNKNOWN = -1;//文件夹类型未标识
        public static final int FOLDER_EMPTY = 0;//该文件夹下时空
        public static final int FOLDER_ONLYFOLDER = 1;//该文件夹下只有文件夹
        public static final int FOLDER_MEDIA = 2;//该文件夹下含有多媒体信息
    }

    /**
     * 首页焦点
     */
    public static final class HOMEFOCUSCHANGE {
        public static final int CHANGE_FOCUS_MSG = 0x6e;
        public static final int HIDE_FOCUS_MSG = 0x78;
        public static final int MAINCHANGE_FOCUS_MSG = 0x77;
        public static final int HOME_CUCE_CHANGE = 0x79;
    }

    /**
     * 首页Item类型
     */
    public static final class HOMEITEMTYPE {
        public static final int HOME_SEARCH = 0;
        public static final int HOME_DEVICE = 1;
        public static final int HOME_ADDITEM = 2;
    }

    /**
    * MCS 进程Message列表
    */
    public static final class MCSMessage {
        /**
         * Codes 0 to 14 are contiguous and MSG_MCS_UNKNOWN is -1; the part from 0 to 12 coincides
         * with UIMessage codes.
         */
        public static final int MSG_REGISTER_CALLBACK = 0;
        public static final int MSG_UNREGISTER_CALLBACK = 1;
        public static final int MSG_REPORT_ERROR = 2;

        public static final int MSG_REQUEST_MEDIA_LIST = 3;
        public static final int MSG_SET_MEDIA_DATA = 4;

        public static final int MSG_APPEND_MEDIA_DATA = 5;
        public static final int MSG_PLAY = 6;
        public static final int MSG_PAUSE = 7;
        public static final int MSG_SEEK = 8;
        public static final int MSG_STOP = 9;
        public static final int MSG_PLAYER_LIST = 10;
        public static final int MSG_DEVICE_DOWN = 11;

        public static final int MSG_DURATION = 12;

        public static final int MSG_CURRENT_PLAYING_PROGRAM = 13;//当前播放歌曲列表

        public static final int MSG_ADJUST_VOLUME = 14;

        public static final int MSG_MCS_UNKNOWN = -1;
    }

    /**
     *  本体服务的广播
     */
    public static final class BroadcastMsg {
        /**
         * The action strings here are paired with the MSG_ACTION_ int codes further down only by
         * name, for example ACTION_ON_DMS_UP with MSG_ACTION_ON_DMS_UP (1); nothing in this class
         * maps one to the other.
         */
        public static final String ACTION_ON_DMS_UP = "com.huawei.dlna.service.action.OnDMSUp";
        public static final String ACTION_ON_DMS_DOWN = "com.huawei.dlna.service.action.OnDMSDown";
        public static final String ACTION_ON_DMS_BROWSE_RESULT = "com.huawei.dlna.service.action.OnDMSBrowseResult";
        /**
         * These three reuse the platform's own action strings, so they match the standard
         * Intent.ACTION_MEDIA_MOUNTED, ACTION_MEDIA_UNMOUNTED and ACTION_MEDIA_SCANNER_FINISHED
         * broadcasts.
         */
        public static final String ACTION_ON_MEDIA_MOUTED = "android.intent.action.MEDIA_MOUNTED";
        public static final String ACTION_ON_MEDIA_UNMOUTED = "android.intent.action.MEDIA_UNMOUNTED";
        public static final String ACTION_ON_MEDIA_SCANNER_FINISHED = "android.intent.action.MEDIA_SCANNER_FINISHED";
        public static final String ACTION_ON_SET_MEDIA_URI = "com.huawei.dlna.service.action.OnSetMediaUri";
        public static final String ACTION_ON_PLAY = "com.huawei.dlna.service.action.OnPlay";
        public static final String ACTION_ON_PAUSE = "com.huawei.dlna.service.action.OnPause";
        public static final String ACTION_ON_STOP = "com.huawei.dlna.service.action.OnStop";
        public static final String ACTION_ON_SEEK = "com.huawei.dlna.service.action.OnSeek";
        /**
         * ACTION_ON_STACK_INIT has no MSG_ACTION_ counterpart below.
         */
        public static final String ACTION_ON_STACK_INIT = "com.huawei.dlna.service.action.OnStackInit";
        // 云设备重新订阅
        public static final String ACTION_ON_NETWORK_STATE_CHANGED = "android.net.ethernet.STATE_CHANGE";
        public static final String ACTION_ON_NETWORK_ETH_STATE_CHANGED = "android.net.ethernet.ETH_STATE_CHANGED";
        //USP广播
        public static final String ACTION_VPSERVICE_CALLING = "com.huawei.iptv.vpservice.action.calling";
        public static final String ACTION_VPSERVICE_CALLED = "com.huawei.iptv.vpservice.action.called";

        /**
         * Codes 1 to 13 follow the order of the action strings above; the cloud and share results
         * use 19, 33, 0x514 and 0x515 instead, so the codes in this class are not one contiguous
         * block.
         */
        public static final int MSG_ACTION_ON_DMS_UP = 0x1;
        public static final int MSG_ACTION_ON_DMS_DOWN = 0x02;
        public static final int MSG_ACTION_ON_DMS_BROWSE_RESULT = 0x03;
        public static final int MSG_ACTION_ON_MEDIA_MOUTED = 0x04;
        public static final int MSG_ACTION_ON_MEDIA_UNMOUTED = 0x05;
        public static final int MSG_ACTION_ON_MEDIA_SCANNER_FINISHED = 0x06;
        public static final int MSG_ACTION_ON_SET_MEDIA_URI = 0x07;
        public static final int MSG_ACTION_ON_PLAY = 0x08;
        public static final int MSG_ACTION_ON_PAUSE = 0x09;
        public static final int MSG_ACTION_ON_STOP = 0x0A;
        public static final int MSG_ACTION_ON_SEEK = 0x0B;
        // 云设备重新订阅
        public static final int MSG_ACTION_ON_NETWORK_CONNECTED = 0x0C;
        public static final int MSG_ACTION_ON_NETWORK_DISCONNECTED = 0x0D;
        //cloud
        public static final String ACTION_ON_CLOUD_NEW_PHOTO = "com.huawei.stb.cloud.newphoto";
        public static final int MSG_ACTION_ON_CLOUD_NEW_PHOTO = 19;
        public static final String ACTION_ON_CLOUD_PHOTO = "com.huawei.stb.cloud.photo";
        public static final int MSG_ACTION_ON_CLOUD_PHOTO = 33;

        /**
         * Add and delete requests each have a matching ".result" action string; only the two
         * result actions get int codes, and those codes are consecutive.
         */
        public static final String ACTION_ON_DMS_ADDSHARE = "com.huawei.dlna.service.action.addShare";
        public static final String ACTION_ON_DMS_DELSHARE = "com.huawei.dlna.service.action.delShare";
        public static final String ACTION_ON_DMS_ADDSHARE_RESULT = "com.huawei.dlna.service.action.addShare.result";
        public static final String ACTION_ON_DMS_DELSHARE_RESULT = "com.huawei.dlna.service.action.delShare.result";
        public static final int MSG_ACTION_ON_DMS_ADDSHARE_RESULT = 0x514;
        public static final int MSG_ACTION_ON_DMS_DELSHARE_RESULT = 0x515;

        public static final String CLOUD_IS_FIRST_MEDIA = "com.huawei.iptv.stb.cloud.first";

        /**
         * CLOUD_HAS_NEW_PHOTO and ACTION_ON_CLOUD_PHOTO differ only by one extra path segment, so
         * they are distinct strings and will not match each other.
         */
        public static final String CLOUD_HAS_NEW_PHOTO = "com.huawei.iptv.stb.cloud.photo";
        public static final String CLOUD_HAS_NEW_VIDEO = "com.huawei.iptv.stb.cloud.video";
        public static final String CLOUD_HAS_NEW_SHARE_VIDEO = "com.huawei.iptv.stb.cloud.sharevideo";
        public static final String CLOUD_HAS_NEW_SHARE_PHOTO = "com.huawei.iptv.stb.cloud.sharephoto";
        public static final String CLOUD_HAS_NEW_SHARE_FRIEND = "com.huawei.iptv.stb.cloud.sharefriends";
        /**
         * EXTRA_ values are keys for Intent extras rather than actions; EXTRA_MEDIA_INFO and
         * EXTRA_DEVICE_ID are not tied to any single action in this class.
         */
        public static final String EXTRA_MEDIA_INFO = "com.huawei.dlna.service.extra.mediaInfo";
        public static final String EXTRA_DEVICE_ID = "com.huawei.dlna.service.extra.deviceID";
        //Play
        public static final String EXTRA_URI = "com.huawei.dlna.service.extra.uri";
        //Seek
        public static final String EXTRA_SEEK_MODE = "com.huawei.dlna.service.extra.seekMode";
        public static final String EXTRA_SEEK_TARGET = "com.huawei.dlna.service.extra.seekTarget";
        //SetMediaURI
        public static final String EXTRA_RESERVE = "com.huawei.dlna.service.extra.reserve";

        public static final String CLOUD_LOCAL_MUSIC_PLAYER = "com.huawei.stb.cloud.mediaplayer.MUSIC";
        public static final String CLOUD_LOCAL_MUSIC_SEEK_BAR = "com.huawei.stb.cloud.MUSIC.seek.bar";

        /**
         * The first two keys here use a different package prefix from the rest of BroadcastMsg, so
         * a filter built from the shared prefix will not match them.
         */
        public static final String WO_CLOUD_CHNANGE_DATABASE = "com.woCloud.BroadcastReceiver.update";
        public static final String WO_CLOUD_GET_HEAD_PIC_DOWNLOAD_URL = "com.woCloud.BroadcastReceiver.headPicDownloadUrl";
        public static final String WO_CLOUD_GROUPFRIENDS_UPDATE = "com.huawei.stb.wocloud.groupFriendsRefresh";
        public static final String WO_CLOUD_GROUPFAMILIY_UPDATE = "com.huawei.stb.wocloud.groupFamilyRefresh";
        public static final String WO_CLOUD_GROUPID = "com.huawei.stb.wocloud.savedGroupId";

    }

    /**
     * 定义ServiceConnection的Message列表
     */
    public static final class ServiceConnectionMSG {
        /**
         * Only code 0 is defined, and it is the same number as code 0 in UIMessage and MCSMessage.
         */
        public static final int MSG_SERVICE_DISCONNECTED = 0;
    }

    /**
     * CLOUD_INTERFACE_SUCCESS (0) and CLOUD_INTERFACE_FAIED (1) are result codes, while the
     * category codes 1 to 5 reuse the same numbers, so 1 reads as failure or as gallery depending
     * on context. CLOUD_NULL_CALLBACK (10) equals CloudProvider.CLOUD_NULL_CALLBACK, which is
     * written as 0x0a.
     */
    public static final class CloudSDK {
        public static final int CLOUD_INTERFACE_SUCCESS = 0;
        public static final int CLOUD_INTERFACE_FAIED = 1;
        public static final int CLOUD_NULL_CALLBACK = 10;
        public static final int CLOUD_GALLERY_TYPE = 1;//图库
        public static final int CLOUD_SHARE_TYPE = 2;//分享
        public static final int CLOUD_RECEIVE_TYPE = 3;//收到
        public static final int CLOUD_NEW_RECEIVE_TYPE = 4;//新收到
        public static final int CLOUD_GALLERY_VIDEO_TYPE = 5;//视频图库
    }

    //云设备显示分类
    public static final class CLOUDDISPLAYTYPE {
        /**
         * Two display groupings, 0 and 1; CLOUDQUERYTYPE below reuses 0 and 1 for its album and
         * date queries.
         */
        public static final int CLOUD_TYPE_DIR = 0;
        public static final int CLOUD_TYPE_DATE = 1;
    }

    //云设备查询分类
    public static final class CLOUDQUERYTYPE {
        public static final int QUERY_FOLD_ALBUM = 0;
        public static final int QUERY_FOLD_DATE = 1;
        public static final int QUERY_SELF = 2;
        public static final int QUERY_SHARE = 3;
    }

    /**
     * UserHandle 赋值
     */
    public static class UserHandleParams {
        //NCSS文件上传
        public static final int NCSS_UPLOAD = 0xD08;
        //NCSS分享
        public static final int NCSS_SHARE = 0xD09;
        //toker刷新以及云设备查询
        public static final int NCSS_BACKUP = 0xD0A;
        //获取ncss产品线类型
        public static final int NCSS_PRODUCT_TYPE = 0x3ED;
    }

    public static class CloudProvider {
        public static final String AUTHORITY = "com.huawei.stb.wocloud.provider";
        /**
         * ACCOUNTURI is the authority followed by the path segment /Account, the same text as
         * TableName.ACCOUNT.
         */
        public static final Uri ACCOUNTURI = Uri.parse("content://" + AUTHORITY + "/Account");
        /**
         * Unlike its neighbours, MEDIAURI is a String ending in a slash, so a table name can be
         * appended before parsing: MEDIAURI + TableName.ACCOUNT gives the same text as ACCOUNTURI.
         */
        public static final String MEDIAURI = "content://" + AUTHORITY + "/";
        public static final Uri PRODUCTURI = Uri.parse("content://" + AUTHORITY + "/Product");
        public static final Uri LOGINTYPEURI = Uri.parse("content://" + AUTHORITY + "/LoginType");
        public static final Uri SHAREFRIENDURI = Uri.parse("content://" + AUTHORITY + "/ShareFriends");
        public static final Uri MEDIAFOLDERURI = Uri.parse("content://" + AUTHORITY + "/MediaFolder");
        public static final Uri MEDIAGROUPURI = Uri.parse("content://" + AUTHORITY + "/MediaGroup");
        public static final Uri GROUPFRIENDSURI = Uri.parse("content://" + AUTHORITY + "/GroupFriends");
        public static final Uri SLOWTAGURI = Uri.parse("content://" + AUTHORITY + "/SlowTag");

        //数据库文件名字
        public static final String MEDIA_DB_NAME = "media.db";
        public static final String ACCOUNTINFO_DB_NAME = "account.db";
        //未登录数据库查询不成功回调值
        public static final int CLOUD_NULL_CALLBACK = 0x0a;

        /**
         * NO_FRIEND_NAME is the String "0", not the int 0, so it must be compared with equals.
         */
        public static final String NO_FRIEND_NAME = "0";

        //账号动态表
        public static class AccountData {
            /**
             * Column names for the account table. ACCOUNT_ID's value "ACCOUNTID" is repeated
             * verbatim in ShareFriendData, FolderData and MediaData, so renaming that column means
             * changing all four.
             */
            public static final String STR_TOKEN = "STRTOKEN";//token信息
            public static final String NICK_NAME = "NICKNAME";//镜像信息
            public static final String LOGIN_TYPE = "LOGINTYPE";//登录类型:帐号(邮箱),手机号
            public static final String PRODUCT_TYPE = "PRODUCTTYPE";//产品类型:HUAWEI(华为),TIANYI(天翼空间),QQ(腾讯微云)
            public static final String ACCOUNT_ID = "ACCOUNTID";//华为云帐号
            public static final String NAME = "NAME";//登录的名称:帐号or手机号
            public static final String ENCRYPT_PASSWORD = "ENCRYPTPASSWORD";//加密后手机号和华为云帐号
            public static final String ONLINE = "ONLINE";//（0:不在线,1:在线）
            public static final String LAST_GET_PHOTO_TIME = "LASTGETPHOTOTIME";//最后一次获取图换时间
            public static final String ACCOUNT_ICON = "ACCOUNTICON";//镜像地址
            public static final String EXPIRETIME = "EXPIRETIME";//过期时间
            public static final String PRODUCT_NAME = "PRODUCTNAME";//产品名称:BaickaluCloud,TianyiCloud，QQCloud
            public static final String STROPENID = "OPENID";//用户的OPENID
            public static final String HAS_NEW = "HASNEW";//是否有新内容,0表示没有新照片,1表示有新照片
        }

        //产品信息表
        public static class ProductData {
            public static final String PRODUCTICON = "PRODUCTICON";//产品图标
            public static final String PRODUCT_ID = "PRODUCTID";//产品Id
            public static final String PRODUCT_CLASS_NAME = "PRODUCTCLASSNAME";//产品类名名称
            public static final String PRODUCT_DESC = "PRODUCTDESC";//产品描述信息
        }

        //分享好友表
        public static class ShareFriendData {
            /**
             * FRIEND_DISPLAY_NAME maps to the column string "FRIENDNAME", so a query that spells
             * out the column name literally must use that text.
             */
            public static final String FRIEND_ACCOUNT_NAME = "FRIENDACCOUNTNAME";//好友帐号
            public static final String ACCOUNT_ID = "ACCOUNTID";//华为云帐号
            public static final String FRIEND_DISPLAY_NAME = "FRIENDNAME";//好友备注名
            public static final String HAS_NEW = "HASNEW";//(0:分享时间没有变化,1：分享时间有变化)
        }

        //相册信息表
        public static class FolderData {
            /**
             * FRIEND_ACCOUNT_NAME and HAS_NEW here use the same column strings as ShareFriendData
             * and MediaData.
             */
            public static final String DIR_TYPE = "DIRTYPE";//用户目录类型,3区分来自好友分享
            public static final String ALBUM_ID = "ALBUMID";//相册Id
            public static final String DISPLAY_NAME = "DISPLAYNAME";//	相册名称
            public static final String MEDIA_COUNT = "MEDIACOUNT";//相册照片数量
            public static final String COVER_PATH = "COVERPATH";//封皮路径
            public static final String ACCOUNT_ID = "ACCOUNTID";//云帐号
            public static final String FRIEND_TYPE = "FRIENDTYPE";//好友类型
            public static final String CREATETIME = "CREATETIME";//创建时间（针对分享）	
            public static final String FRIEND_ACCOUNT_NAME = "FRIENDACCOUNTNAME";//分享照片好友帐号	varchar	否,-1,来自好友分享相册
            public static final String HAS_NEW = "HASNEW";//0:分享时间没有变化,1：分享时间有变化
        }

        //媒体内容表
        public static class MediaData {
            public static final String ACCOUNT_ID = "ACCOUNTID";//华为云帐号
            public static final String MEDIA_NAME = "MEDIANAME";//媒体名称
            public static final String FOLDER_NAME = "FOLDERNAME";//相册名称
            public static final String HEIGH = "HEIGH";//照片高度
            public static final String WIDTH = "WIDTH";//照片宽度
            public static final String LARG_IMGID = "LARGIMGID";//该条媒体内容的大图ID	
            public static final String MEDIA_MODIFY_DATE = "MEDIAMODIFYDATE";//MediaList记录第一条最后一个修改时间
            public static final String MEDIA_DESC = "MEDIADESC";//媒体描述
            public static final String MEDIA_MODIFY_TIME = "MEDIAMODIFYTIME";//该条媒体修改时间	bigint	否,-1
            public static final String MEDIA_CREATE_DATE = "MEDIACREATEDATE";//MediaList记录第一条最后一个创建时间
            public static final String MEDIA_SIZE = "MEDIASIZE";//照片大小
            public static final String MEDIA_CREATE_TIME = "MEDIACREATETIME";//该条媒体创建时间	bigint	否,-1
            public static final String MEDIA_ISNEW = "MEDIAISNEW";
            public static final String MEDIA_INFO_ID = "MEDIAINFOID";//媒体信息ID(Database)	varchar	否,-1
            /**
             * The 0 and 1 in the comment match the String values of CloudProvider.MediaType below,
             * not the int codes of the outer MediaType class, where VIDEO is 4 and IMAGE is 8.
             */
            public static final String MEDIA_TYPE = "MEDIATYPE";//该条媒体类型,1：视频 ，0：图片
            public static final String SMALL_IMGID = "SMALLIMGID";//该条媒体内容的小图ID	varchar	否,-1
            public static final String MEDIA_URL = "MEDIAURL";//wo+视频或照现播放路径	
            public static final String FRIEND_ACCOUNT_NAME = "FRIENDACCOUNTNAME";//分享照片好友帐号
            public static final String MEDIA_THUMB_URL = "MEDIATHUMBURL";//wo+视频或照的缩略图路径
            public static final String MEDIA_URL_LOCAL = "MEDIAURLLOCAL";//视频或照片本地路径
            public static final String MEDIA_THUMBURL_LOCAL = "MEDIATHUMBURLLOCAL";//视频或照片本地缩略图路径
            
        }

        /**
         * ACCOUNT, PRODUCT and LOGINTYPE are the same path segments used in ACCOUNTURI, PRODUCTURI
         * and LOGINTYPEURI above.
         */
        public static class TableName {
            public static final String ACCOUNT = "Account";
            public static final String PRODUCT = "Product";
            public static final String LOGINTYPE = "LoginType";
        }

        /**
         * Inside CloudProvider the simple name MediaType refers to this String-valued class, which
         * hides the outer int-valued Constant.MediaType; code in this scope must write
         * Constant.MediaType to reach the outer one.
         */
        public static class MediaType {
            public static final String IMAGE = "0";
            public static final String VIDEO = "1";
        }

        /**
         * OFFLINE 0 and ONLINE 1 match the 0 and 1 described for the ONLINE column in AccountData,
         * and NewPhoto below does the same for the HASNEW columns.
         */
        public static class IsOnline {
            public static final int OFFLINE = 0;
            public static final int ONLINE = 1;
        }

        public static class NewPhoto {
            public static final int NONEW = 0;
            public static final int HASNEW = 1;
        }
    }

    //群组表
    public static class GroupFriendsData {
        /**
         * Column names for the group table; NICKNAME here is the same string as
         * CloudProvider.AccountData.NICK_NAME.
         */
        public static final String FRIEND_ID = "FRIENDID";//友帐号ID
        public static final String CREATIONDATE = "CREATIONDATE";
        public static final String NICKNAME = "NICKNAME";
        public static final String USERNAME = "USERNAME";
        public static final String MOBILE = "MOBILE";//手机号
        public static final String ALIASNAME = "ALIASNAME";
        public static final String FACETHUMBLARGEURL = "FACETHUMBLARGEURL";//好友大头像
        public static final String FACETHUMBSMALLURL = "FACETHUMBSMALLURL";//好友小头像
        public static final String MODIFYDATE = "MODIFYDATE";
        public static final String MAIL = "MAIL";
        public static final String FACEURL = "FACEURL";
    }

    /**
     * 0 means no animation; the two directional codes are 1 and 2.
     */
    public static final class AnimationType {
        public static final int MSG_ANIMATION_TYPE_NO = 0;
        public static final int MSG_ANIMATION_TYPE_R_IN_L_OUT = 0x1;
        public static final int MSG_ANIMATION_TYPE_L_IN_R_OUT = 0x2;
    }

    /*
     * 登陆类型
     * 手动登陆0，uerKey登陆1，
     * 有userKey二维码扫描2，无userKey二维码扫描3，自注册并登陆4，自动检查并登陆5
     */
    public static class LoginType {
        /**
         * Codes 0 to 5 are contiguous, so 0 <= type && type <= 5 accepts exactly the six login
         * types.
         */
        public static final int MANUAL = 0; //手动登陆
        public static final int AUTOMATIC = 1; //uerKey登陆
        public static final int QRCODE_USERKEY = 2; // 有userKey二维码扫描
        public static final int QRCODE_NOUSERKEY = 3; // 无userKey二维码扫描
        public static final int AUTO_REG_AND_LOGIN = 4; //自检测是否有账号存在，无则注册优盘账号并登陆
        public static final int AUTO_CHECK_AND_LOGIN = 5; //自检测是否有账号存在,无则通知拔盘，有则登陆

    }

    /**
     * intent传输的相关KEY时定义
     */
    public static final class IntentKey {
        /**
         * Most keys equal their own field names, but the SEARCH_ keys are lowercase column-style
         * names, so the key text cannot be derived from the field name.
         */
        public static final String MEDIA_INFO_LIST = "MEDIA_INFO_LIST";//图片列表信息
        public static final String CURRENTMEDIAINFO = "CURRENTMEDIAINFO";//播放的媒信息
        public static final String MEDIALIST_PACKAGE_ORDERID = "MEDIALIST_PACKAGE_ORDERID";//图片列表包传输ID
        public static final String MEDIALIST_PACKAGE_COUNT = "MEDIALIST_PACKAGE_COUNT";//图片列表包个数
        //Media播放器，新码流使用
        public static final String MEDIA_REQUEST_TYPE = "MEDIA_REQUEST_TYPE";//查询
        public static final String MEDIA_DATA = "MEDIA_DATA";//媒体数据
        public static final String IS_INTERNAL_PLAYER = "IS_INTERNAL_PLAYER";//是否为内部播放器
        public static final String IS_REUSE_AUDIOPLAYER = "IS_REUSE_AUDIOPLAYER";//是否重用MusicService (0 重用, 1新建, 2播放全部歌曲)
        public static final String SENDER_UNIQ_PLAYER_TO_MCS = "SENDER_UNIQ_PLAYER_TO_MCS";//播放器消息发送者唯一标识
        public static final String UNIQ = "UNIQ";//唯一标识
        public static final String DEVICE_ID = "DEVICE_ID";//设备ID
        public static final String ISSHARE = "ISSHARE";//是否是分享端进入
        public static final String MEDIA_DURATION = "MEDIA_DURATION";//播放时长
        public static final String VOLUME_SET_VALUE = "VOLUME_SET_VALUE";//音量设置
        public static final String VOLUME_ADJUST_TYPE = "VOLUME_ADJUST_TYPE";
        public static final String SEEK_POS = "SEEK_POS";//seek 播放
        public static final String ERROR_INFO = "ERROR_INFO";//播放错误原因
        /**
         * SEARCH_TITLE, SEARCH_MEDIATYPE, SEARCH_ALBUM, SEARCH_ARTIST and SEARCH_DISPLAYNAME equal
         * the MediaStore column names title, media_type, album, artist and _display_name, so the
         * same string serves as a cursor column name and as an extra key.
         */
        public static final String SEARCH_TITLE = "title";//搜到的title
        public static final String SEARCH_MEDIATYPE = "media_type";//搜到的media_type
        public static final String SEARCH_DATA = "data";//搜到的data
        public static final String SEARCH_ALBUM = "album";//搜到的album
        public static final String SEARCH_ARTIST = "artist";//搜到的artist
        public static final String SEARCH_THUMBURL = "thumbnail_url";//搜到的thumbnail_url
        public static final String SEARCH_DISPLAYNAME = "_display_name";//搜到的_display_name
        public static final String CURRENT_PLAY_URL = "CURRENT_PLAY_URL";//当前curent uri
        public static final String MEDIALIST_ID = "MEDIALIST_ID";//图片列表清单
        public static final String CURRENT_INDEX = "CURRENT_INDEX";//图片包索引
        public static final String MOUNTED_PATH = "MOUNTED_PATH";//U/SD卡挂载路径
        public static final String RECEIVER_TO_SERVICE_ACTION = "RECEIVER_TO_SERVICE_ACTION";//接收器向服务发送的scan的广播
        public static final String CLOUD_DISPLAY_TYPE = "CLOUD_DISPLAY_TYPE";//云设备显示分类标记
        public static final String CLOUD_LOGIN_JUMP_TYPE = "CLOUD_LOGIN_JUMP_TYPE";//登录成功跳转类型,//0或无值则进入主页,1跳转至接收图库,2跳转至好友分享
        public static final String CLOUD_VIDEO_WATERMARK_TYPE = "CLOUD_VIDEO_WATERMARK_TYPE";//视频类型
    }

    /**
     * ADJUST_UNKNOWND is -1; the six real adjustments run 0 to 5 without gaps.
     */
    public static final class VolumeAdjustType {
        public static final int ADJUST_UNKNOWND = -1;
        public static final int ADJUST_LOWER = 0;//减小音量
        public static final int ADJUST_SAME = 1;//音量不变
        public static final int ADJUST_RAISE = 2;//提高音量
        public static final int ADJUST_MUTE_ON = 3;//静音
        public static final int ADJUST_MUTE_OFF = 4;//取消静音
        public static final int ADJUST_SET = 5;//设置音量
    }

    /**
     * 设备搜索uniq标识
     */
    public static final class ClientTypeUniq {
        /**
         * Four distinct identifier strings compared with equals; UNKNOWN_UNIQ is a real value, not
         * null.
         */
        public static final String DMS_UNIQ = "com.huawei.iptv.dlna.DMSClient";//DMS状态 
        public static final String SYN_UINQ = "com.huawei.iptv.dlna.SynClient";//清单刷新
        public static final String PUSH_UNIQ = "com.huawei.iptv.dlna.PushClient";//push模式
        public static final String UNKNOWN_UNIQ = "com.huawei.iptv.dlna.UNKNOWN";//未知
    }

    /**
     * Values run -1000 to -994. THISWEEK (-998) is declared after THISMONTH (-997), so sorting by
     * value gives TODAY, YESTERDAY, THISWEEK, THISMONTH, THISYEAR, OTHERYEAR, UNKNOWN, which is
     * not the declaration order.
     */
    public static final class DateType {
        public static final int TODAY = -1000;
        public static final int YESTERDAY = -999;
        public static final int THISMONTH = -997;
        public static final int THISWEEK = -998;
        public static final int THISYEAR = -996;
        public static final int OTHERYEAR = -995;
        public static final int UNKNOWN = -994;
    }

    /**
     * 网络请求消息
     */
    public interface NetInfoConstant {
        /**
         * Interface fields are implicitly public static final. START has the same value as
         * NET_MSG_GET_UPLOAD_SIZE, 98888, the first code in the run 98888 to 98894.
         */
        int START = 98888;
        int NET_MSG_GET_UPLOAD_SIZE = 98888;
        int NET_MSG_GET_UPLOAD_BW = 98889;
        int NET_MSG_REPORT_PROGRESS = 98890;
        int NET_MSG_REPORT_FILE_PROGRESS = 98891;
        int NET_MSG_REPORT_FILE_COMPLETE = 98892;
        int NET_MSG_REPORT_FILE_PROG_PERIOD = 98893;
        int NET_MSG_HTTP_ERROR = 98894;
        int NET_MSG_UNKNOW_ERROR = 98988;
        int NET_MSG_GET_SHARE_FRIEND_SUC = 99888;
        int NET_MSG_GET_TOTAL_TASK_SUC = 99889;
        int NET_MSG_GET_TASK_LIST_SUC = 99890;
        int NET_MSG_DEVICE_REGISTED = 99889;
        int NET_MSG_DEVICE_NOT_REGISTED = 99890;
    }

    /**
     * 数据库及媒体库URI
     */
    public static class URI {
        /**
         * DLNA_SERVICE_URI must stay declared above the fields built from it, because static
         * initializers run in textual order; each derived Uri is this base plus one path segment,
         * so DLNA_IMAGE_URI ends in /Image.
         */
        public static final Uri DLNA_SERVICE_URI = Uri.parse("content://com.huawei.dlna.service.database.provider");
        /**
         * SHAREDFILE_URI uses its own authority and is not derived from DLNA_SERVICE_URI.
         */
        public static final Uri SHAREDFILE_URI = Uri.parse("content://com.huawei.iptv.stb.mymedia.sharedfile.provider");
        public static final Uri DLNA_IMAGE_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "Image");
        public static final Uri DLNA_IMAGEFOLDER_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "ImageFolder");
        public static final Uri DLNA_FOLDER_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "Folder");
        public static final Uri DLNA_UNKNOWN_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "UNKNOWN");
        public static final Uri DLNA_AUDIO_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "Audio");
        public static final Uri DLNA_AUDIOFOLDER_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "AudioFolder");
        public static final Uri DLNA_VIDEO_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "Video");
        public static final Uri DLNA_VIDEOFOLDER_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "VideoFolder");
        public static final Uri DLNA_DEVICES_URI = Uri.withAppendedPath(DLNA_SERVICE_URI, "Devices");
        /**
         * The local entries use the platform MediaStore external content URIs instead of the
         * provider above, so they query the system media store directly.
         */
        public static final Uri LOCAL_AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        public static final Uri LOCAL_VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        public static final Uri LOCAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        public static final Uri LOCAL_DEVICE_URI = Uri.parse("content://media/external/devices");
    }

    /**
     * wocloud数据变化通知参数
     */
    public static class WoCloudBindlerType {
        /**
         * ACTION_TYPE, CHANGE_TYPE and SLOW_OR_FAST are keys in a change notification, while
         * ACTION_UPDATE, ACTION_INSERT and ACTION_DELETE are the int codes 1 to 3; 0 is not among
         * these codes.
         */
        public static final String ACTION_TYPE = "action";
        public static final String CHANGE_TYPE = "type";
        public static final String SLOW_OR_FAST = "isFast";
        public static final int ACTION_UPDATE = 1;
        public static final int ACTION_INSERT = 2;
        public static final int ACTION_DELETE = 3;
    }
}
