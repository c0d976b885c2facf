/*
 * Gathers the app's shared constants in nested static classes grouped by use: broadcast action and
 * extra strings, content provider URIs and column names, handler message codes, error codes,
 * timers and enum-like int codes. Most fields are static final and fixed at class initialization,
 * but a few, such as FAMILY_GROUP_ID, isTJuniconReq and the login and push fields, are plain
 * static and act as process-wide mutable state. The provider URIs are built by putting the content
 * scheme and AUTHORITY in front of the table names, so renaming a TableName entry changes its URI
 * as well. SQL_MEDIA_INSERT holds only a 17-column list and 17 placeholders, with no verb or
 * table, so it must be joined after a statement head and its values bound in that column order.
 * Many int codes repeat across groups, so a value has meaning only together with the group it came
 * from.
 */
package com.huawei.stb.cloud.Util;

import android.net.Uri;
import android.os.Build;

public class Constant {

	/**
	 * The three tip strings are all different, so a tip method that is stored or passed along
	 * matches exactly one of them by equals.
	 */
	public static final String TIP_METHOD_NO = "NO_TIP";
	public static final String TIP_METHOD_TOAST = "TOAST";;
	public static final String TIP_METHOD_DIALOG = "DIALOG";

	/**
	 * Read from Build.VERSION once, when Constant is first initialized, so it holds the API level
	 * of the running device and does not change while the process lives.
	 */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;
	public static final int INIT_DOWNLOD_NUM = 20;
	/**
	 * Not final and starts empty, so it is process-wide state that any class may assign; code that
	 * reads it must treat the empty string as no group set yet.
	 */
	public static String FAMILY_GROUP_ID = "";
	/**
	 * A mutable global flag that starts true; any code can change it, and every reader in the
	 * process sees the same field.
	 */
	public static boolean isTJuniconReq = true;
	/**
	 * Used as an intent action string, so the service side must declare exactly the same string
	 * for a start or bind to match it.
	 */
	public static final String INTENT_CLOUD_SERVER = "com.huawei.stb.cloud.IWoCloudService";
	
	// 压缩图片参数
	public static class BmpCompressParam {
		/**
		 * Pixel bounds for compressed bitmaps; 1920 by 1080 keeps a 16:9 shape.
		 */
		public static final int BMPCOMPRESSWIDTH = 1920;
		public static final int BMPCOMPRESSHIGHT = 1080;
		/**
		 * Ends with a slash, so a file name can be appended directly to form a full path.
		 */
		public static final String BmpCompressSavePath = "/data/data/com.huawei.multi_screen/";
	}

	/**
	 * Includes the leading colon, so it goes straight after a host name; a host plus this value
	 * gives host:80.
	 */
	public final static String urlPort = ":80";

	// 广播
	public static class BroadcastMsg {
		/** 获取验证码成功广播 */
		public static final String ACTION_GET_VERITY_SUCCESS = "com.huawei.cloudserive.getVerifySuccess";

		/** 天翼云登陆成功 */
		public static final String ACTION_LOGIN_TY_SUCCESS = "com.huawei.cloudserive.tianyi.loginSuccess";

		/** 天翼云登陆失败 */
		public static final String ACTION_LOGIN_TY_FAILED = "com.huawei.cloudserive.tianyi.failed";

		/** 登入成功广播 */
		public static final String ACTION_LOGIN_SUCCESS = "com.huawei.cloudserive.loginSuccess";

		/** 登入失败广播 */
		public static final String ACTION_LOGIN_FAILED = "com.huawei.cloudserive.loginFailed";

		/** 注册成功广播 */
		public static final String ACTION_REGISTER_SUCCESS = "com.huawei.cloudserive.registerSuccess";

		/** 注册失败广播 */
		public static final String ACTION_REGISTER_ERROR = "com.huawei.cloudserive.registerError";

		/** 登陆取消广播 */
		public static final String ACTION_LOGIN_CANCEL = "com.huawei.cloudserive.loginCancel";

		/**
		 * Separate from ACTION_LOGIN_FAILED; Android matches actions as whole strings, so a
		 * receiver registered for one does not get the other.
		 */
		public static final String ACTION_LOGIN_ERROR = "com.huawei.cloudserive.loginError";

		/** 退出登陆广播 */
		public static final String ACTION_LOGOUT_RESULT = "HasLogoutResult";

		/** 登陆广播 */
		public static final String ACTION_LOGIN_RESULT = "HasLoginResult";

		/**
		 * The cloud photo, album and share actions share one prefix, but a filter must still list
		 * each action it wants, because matching is on the whole string.
		 */
		public static final String ACTION_ON_CLOUD_PHOTO = "com.huawei.stb.cloud.photo";
		public static final String ACTION_ON_CLOUD_NEW_PHOTO = "com.huawei.stb.cloud.newphoto";
		public static final String ACTION_ON_CLOUD_ALBUM = "com.huawei.stb.cloud.album";
		public static final String ACTION_ON_CLOUD_REJECT_SHARE = "com.huawei.stb.cloud.reject";
		public static final String ACTION_ON_CLOUD_EXCEPT_SHARE = "com.huawei.stb.cloud.except";
		public static final String ACTION_ON_DMS_DOWN = "com.huawei.dlna.service.action.OnDMSDown";
		// 和云服务相关的action
		public static final int DEVICE_TYPE_CLOUD = -10;
		/**
		 * Extra keys in the DLNA service namespace; a sender and a receiver must use exactly these
		 * strings for a value to be found.
		 */
		public static final String EXTRA_DEVICE_ID = "com.huawei.dlna.service.extra.deviceID";
		public static final String EXTRA_RESERVE = "com.huawei.dlna.service.extra.reserve";

		// 华为云相册 Action
		public static final String CLOUD_HAS_NEW_PHOTO = "com.huawei.iptv.stb.cloud.photo";
		public static final String CLOUD_HAS_NEW_VIDEO = "com.huawei.iptv.stb.cloud.video";
		public static final String CLOUD_HAS_NEW_SHARE_PHOTO = "com.huawei.iptv.stb.cloud.sharephoto";
		public static final String CLOUD_HAS_NEW_SHARE_VIDEO = "com.huawei.iptv.stb.cloud.sharevideo";
		public static final String CLOUD_HAS_NEW_SHARE_FRIEND = "com.huawei.iptv.stb.cloud.sharefriends";
		public static final String CLOUD_IS_FIRST_MEDIA = "com.huawei.iptv.stb.cloud.first";
		public static final String WO_CLOUD_CHNANGE_DATABASE = "com.woCloud.BroadcastReceiver.update";

		public static final String WO_CLOUD_GET_HEAD_PIC_DOWNLOAD_URL = "com.woCloud.BroadcastReceiver.headPicDownloadUrl";

	}

	// 网络相关字符串
	public static class NetworkAction {
		// 网络改变
		public static final String NETWORK_STATE_CHANGED_ACTION = "android.net.ethernet.STATE_CHANGE";
		// 网络改变
		public static final String NETWORK_ETH_STATE_CHANGED_ACTION = "android.net.ethernet.ETH_STATE_CHANGED";
		// 网络改变
		public static final String NETWORK_ETH2_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGE";
	}

	// 数据库名称
	public static class DataBases {
		/**
		 * Int selectors for the two databases; UNKNOWNS_DB is -1, so it cannot clash with the
		 * valid indexes 0 and 1.
		 */
		public static final int ACCOUNT_DB = 0;
		public static final int MEDIA_DB = 1;
		public static final int UNKNOWNS_DB = -1;
	}

	// 华为云登录信息
	public static class HicloudLoginMsg {

		// 往获取验证码界面传递的参数。是否需要获取验证码
		public static final String IS_GET_VERIFYCODE = "IsGetVerifyCode";
		
		public static final String LOGIN_ERROR_CODE = "LOGINERRORCODE";

		/**
		 * The login type strings, the phone prefix and the channel and app id strings below are
		 * plain static, not final, so they hold defaults that other code may overwrite at run
		 * time.
		 */
		public static String LOGIN_TYPE_PHONE = "2";
		public static String LOGIN_TYPE_EMAIL = "1";
		public static String AHEAD_OF_PHONE = "0086";
		
		public static String ACCOUT_CHANNEL = "1000000";
		public static String GALLERY_CHANNEL = "16000000";
		public static String HI_SYNC_CHANNEL = "1000005";
		public static String ACCOUNT_APP_ID = "com.huawei.accountagent";
		// 华为云相册应用
		public static String GALLERY_APP_ID = "com.huawei.gallery";

		public static String PICASA_APP_ID = "com.huawei.cloud";

		public static String HI_SYNC_APP_ID = "com.huawei.android.ds";

		/**
		 * Codes 800801800 to 800801806 form one consecutive block, and the 7000xxxx codes below
		 * form another; code that switches on an error code must cover both ranges.
		 */
		public static final int ERR_INVALIDATE_ACCOUNTNAME = 800801800;

		public static final int ERR_NO_EXISTED_PRODUCT = 800801801;

		public static final int ERR_INPUT_PARAM = 800801802;

		public static final int ERR_APP_CONFLICT = 800801803;

		public static final int ERR_LOGIN_FAILED = 800801804;

		public static final int ERR_LOGIN_SSL_NOTSAFE = 800801805;

		public static final int ERR_INPUT_PARAM_OR_NETWORK = 800801806;

		// 用户不存在
		public static final int ERR_USER_NOTEXIST = 70001201;

		// 网络问题
		public static final int ERR_NETWORK_PROBLEM = 70001005;

		// 服务方异常
		public static final int ERR_SERVER_PROBLEM = 70001007;

		// 用户错误
		public static final int ERR_NO_USERNAME = 70002001;

		// 密码错误
		public static final int ERR_WRONG_PSWD = 70002003;

		// 本地时间和服务端时间不一致
		public static final int ERR_SSO_FAILED = 70002014;

		public static final int ERR_INCORRECT_VERIFICODE = 70002039;

		// 用户已经存在 注册请求参数错误
		public static final int ERR_USER_ALREADY_EXIST = 70001206;

	}

	// 华为相册Msg
	public static class HicloudPhotoMsg {

		/**
		 * ANSWER_YES is the string "1", so it is compared as text and not as an int.
		 */
		public static final String ACCOUNT = "account";

		public static final String ANSWER_YES = "1";

		public static final String INIT_CLIENT = "init_client";

		/**
		 * Message codes 1 and 40 to 44 do not overlap, so they can share one handler's what field.
		 */
		public static final int HANDLE_INTENT = 1;

		public static final int INIT_AUTO_UPLOAD = 40;

		public static final int INIT_AUTO_UPLOAD_FAIL = 41;

		public static final int LOGOUT_MESSAGE = 42;

		public static final int SHOW_PROGRESS_DIALOG = 43;

		public static final int DISMISS_PROGRESS_DIALOG = 44;
	}

	/**
	 * These sizes are plain static ints, not final, so they act as defaults that can be changed:
	 * 150 by 200 and 1280 by 720.
	 */
	public static class PushService {
		public static int THUMB_WIDTH = 150;
		public static int THUMB_HEIGHT = 200;
		public static int REAL_WIDTH = 1280;
		public static int REAL_HEIGHT = 720;
		public static String REFRESH_ACTION = "com.huawei.android.push.intent.REFRESH_PUSH_CHANNEL";
	}

	// 查询数据库 参数
	public static class WoCloudBindlerType {
		/**
		 * String keys and int codes for database change notices; ACTION_NULL is 100, well outside
		 * 1 to 3, so it cannot be taken for an update, insert or delete.
		 */
		public static final String ACTION_TYPE = "action";

		public static final String SLOW_OR_FAST = "isFast";
		public static final int ACTION_UPDATE = 1;

		public static final int ACTION_INSERT = 2;

		public static final int ACTION_DELETE = 3;
		
		public static final int ACTION_NULL = 100;

		public static final String CHANGE_TYPE = "type";

		/**
		 * The trailing exclamation mark is part of the value, so any comparison must include it.
		 */
		public static final String SLOW_PHOTO_THREAD = "slow_photo_thread!";
	}

	// 数据库Fields
	public static class CloudProvider {
		public static final String HW_ALBUM_ID = "HW";
		// 查询手机本地数据库所用参数
		public static class TableName {
			/**
			 * Table names used as the last path segment of the provider URIs below, so a rename
			 * here changes those URIs too.
			 */
			public static final String ACCOUNT = "Account";

			public static final String PRODUCT = "Product";

			public static final String LOGINTYPE = "LoginType";

			public static final String SLOWTAG = "SlowTag";
		}

		public static final String ACCOUNTINFO_DB_NAME = "account.db";

		public static final String MEDIA_DB_NAME = "media.db";

		/**
		 * Must match the authority the content provider declares, or the resolver finds no
		 * provider for the URIs below.
		 */
		public static final String AUTHORITY = "com.huawei.stb.wocloud.provider";

		// 查询手机本地数据库所用uri
		public static final String MEDIAURI = "content://" + AUTHORITY + "/";

		// 账号 uri
		public static final Uri ACCOUNTURI = Uri.parse(MEDIAURI + TableName.ACCOUNT);

		// 媒体产品信息的uri
		public static final Uri PRODUCTURI = Uri.parse(MEDIAURI + TableName.PRODUCT);

		// 登录类型的uri
		public static final Uri LOGINTYPEURI = Uri.parse(MEDIAURI + TableName.LOGINTYPE);

		// 文件夹信息的uri
		public static final Uri MEDIAFOLDERURI = Uri.parse(MEDIAURI + "MediaFolder");

		// 群组信息表
		public static final Uri MEDIAGROUPURI = Uri.parse(MEDIAURI + "MediaGroup");

		// 家庭群成员信息表
		public static final Uri GROUPFRIENDSURI = Uri.parse(MEDIAURI + "GroupFriends");

		public static final Uri SLOWTAGURI = Uri.parse(MEDIAURI + TableName.SLOWTAG);

		/**
		 * <P>
		 * media 类型
		 * <P>
		 */
		public static class MediaType {
			/**
			 * Media type is stored as text, "0" for images and "1" for videos, so queries compare
			 * strings, not ints.
			 */
			public static final String IMAGE = "0";
			public static final String VIDEO = "1";
		}

		public static class NewVideo {
			public static final int NEWVIDEO = 1;
			public static final int NONEWVIDEO = 0;
		}

		public static class NewPhoto {
			public static final int NONEW = 0;
			public static final int HASNEW = 1;
		}

		/**
		 * <p>
		 * order 排序
		 * <p>
		 */
		public static class Order {
			public static final int ASC = 0;
			public static final int DESC = 1;
		}

		/**
		 * <p>
		 * 是否在线
		 * <p>
		 */
		public static class IsOnline {
			public static final int OFFLINE = 0;
			public static final int ONLINE = 1;
		}

		/**
		 * <p>
		 * 媒体信息
		 * <p>
		 */
		public static class MediaData {
			/**
			 * Column names of the media table; the same text is written out again in
			 * SQL_MEDIA_INSERT, so renaming one without the other breaks inserts.
			 */
			public static final String MEDIA_INFO_ID = "MEDIAINFOID";
			public static final String ACCOUNT_ID = "ACCOUNTID";
			public static final String MEDIA_TYPE = "MEDIATYPE";
			public static final String MEDIA_NAME = "MEDIANAME";
			public static final String MEDIA_DESC = "MEDIADESC";
			/**
			 * The column text is FRIENDACCOUNTNAME, the same text that
			 * FolderData.FRIEND_ACCOUNT_NAME uses.
			 */
			public static final String FRIENDNAME = "FRIENDACCOUNTNAME";
			public static final String MEDIA_CREATE_DATE = "MEDIACREATEDATE";
			public static final String MEDIA_MODIFY_DATE = "MEDIAMODIFYDATE";
			public static final String MEDIA_CREATE_TIME = "MEDIACREATETIME";
			public static final String MEDIA_MODIFY_TIME = "MEDIAMODIFYTIME";
			public static final String MEDIA_THUMB_URL = "MEDIATHUMBURL";
			public static final String SMALL_IMGID = "SMALLIMGID";
			public static final String LARG_IMGID = "LARGIMGID";
			public static final String MEDIA_SIZE = "MEDIASIZE";
			public static final String WIDTH = "WIDTH";
			public static final String HEIGH = "HEIGH";
			public static final String FOLDER_NAME = "FOLDERNAME";
			public static final String MEDIA_URL = "MEDIAURL";
			/**
			 * An alias only, not a stored column; FOLDERSUM below assigns it, so a grouped query's
			 * count is read back under this name.
			 */
			public static final String sum = "FOLDERSUM";
			public static final String MEDIA_ISNEW = "MEDIAISNEW";
			public static final String MEDIA_URL_LOCAL = "MEDIAURLLOCAL";
			public static final String MEDIA_THUMBURL_LOCAL = "MEDIATHUMBURLLOCAL";
			/**
			 * Builds the projection text count (FOLDERNAME) as FOLDERSUM; in a query grouped by
			 * folder, a folder holding three media rows gives 3 in that column.
			 */
			public static final String FOLDERSUM = "count (" + FOLDER_NAME + ") as " + sum;
			/**
			 * The field is named ABLUMID, but its column text is ALBUMID, the same as
			 * FolderData.ALBUMID.
			 */
			public static final String ABLUMID = "ALBUMID";
		}

		/**
		 * <p>
		 * 文件夹信息
		 * <p>
		 */
		public static class FolderData {
		    /**
		     * Folder table columns; ACCOUNT_ID, ALBUMID and FRIEND_ACCOUNT_NAME use the same text
		     * as the media table columns.
		     */
		    public static final String DIRTYPE = "DIRTYPE";
		    public static final String DISPLAY_NAME = "DISPLAYNAME";
		    public static final String FRIEND_ACCOUNT_NAME = "FRIENDACCOUNTNAME";
		    public static final String COVER_PATH = "COVERPATH";
		    public static final String ACCOUNT_ID = "ACCOUNTID";
		    public static final String MEDIA_COUNT = "MEDIACOUNT";
		    public static final String CREATETIME = "CREATETIME";
		    public static final String ALBUMID = "ALBUMID";
		    public static final String HAS_NEW = "HASNEW";
		    public static final String FRIEND_TYPE = "FRIENDTYPE";
		}
		
        /**
         * <p>
         * 群信息
         * <p>
         */
        public static class GroupData {
            /**
             * The group id column is plain ID, and NAME reuses DISPLAYNAME, the same text as
             * FolderData.DISPLAY_NAME.
             */
            public static final String GROUP_ID = "ID";

            public static final String NAME = "DISPLAYNAME";

            public static final String USER_ID = "USERID";
        }
        
        /**
         * <p>
         * 群成员信息
         * <p>
         */
        public static class GroupFriendsData {
            public static final String GROUPID = "GROUPID";
            public static final String FRIEND_ID = "FRIENDID";

            public static final String USERNAME = "USERNAME";

            public static final String ALIASNAME = "ALIASNAME";

            public static final String NICKNAME = "NICKNAME";

            public static final String MOBILE = "MOBILE";

            public static final String MAIL = "MAIL";
            
            public static final String MODIFYDATE = "MODIFYDATE";
            
            public static final String CREATIONDATE = "CREATIONDATE";
            
            public static final String FACEURL = "FACEURL";
            
            public static final String FACETHUMBSMALLURL = "FACETHUMBSMALLURL";
            
            public static final String FACETHUMBLARGEURL = "FACETHUMBLARGEURL";
            
        }

		/**
		 * <p>
		 * 产品信息
		 * <p>
		 */
		public static class ProductData {
			public static final String PRODUCT_ID = "PRODUCTID";
			public static final String PRODUCT_CLASS_NAME = "PRODUCTCLASSNAME";
			public static final String PRODUCT_DESC = "PRODUCTDESC";
			public static final String PRODUCTICON = "PRODUCTICON";
		}

		/**
		 * <p>
		 * 账号信息
		 * <p>
		 */
		public static class AccountData {
			/**
			 * Account table columns; ACCOUNTID is the same text used in the media and folder
			 * tables, and these fields name columns only, holding no account values.
			 */
			public static final String ACCOUNT_ID = "ACCOUNTID";
			public static final String EXPIRETIME = "EXPIRETIME";
			public static final String ENCRYPT_PASSWORD = "ENCRYPTPASSWORD";
			public static final String PRODUCT_TYPE = "PRODUCTTYPE";
			public static final String LOGIN_TYPE = "LOGINTYPE";
			public static final String PRODUCT_NAME = "PRODUCTNAME";
			public static final String STR_TOKEN = "STRTOKEN";
			public static final String ACCOUNT_ICON = "ACCOUNTICON";
			public static final String NAME = "NAME";
			public static final String NICK_NAME = "NICKNAME";
			public static final String HAS_NEW = "HASNEW";
			public static final String LAST_GET_PHOTO_TIME = "LASTGETPHOTOTIME";
			public static final String ONLINE = "ONLINE";
		}

		/**
		 * The text value "0", compared as a string with the friend name column.
		 */
		public static final String NO_FRIEND_NAME = "0";
		/**
		 * 插入Media 表语句
		 */
		public static final String SQL_MEDIA_INSERT =  " (" + "ACCOUNTID" + ", " + "FOLDERNAME" + ", "
				+ "MEDIACREATEDATE" + ", " + "MEDIACREATETIME" + ", " + "MEDIADESC" + ", " + "MEDIAMODIFYDATE" + ", "
				+ "MEDIAMODIFYTIME" + ", " + "MEDIANAME" + ", " + "MEDIASIZE" + ", " + "MEDIAURL" + " ," + "MEDIATHUMBURL"
				+ ", " + "MEDIATHUMBURLLOCAL" + ", " + "MEDIAURLLOCAL" + ", " + "FRIENDACCOUNTNAME" + ", " + "MEDIAISNEW"
				+ ", " + "ALBUMID" + ", " + "MEDIATYPE" + ")" + " values" + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	/**
	 * 请求类型
	 * 
	 */
	public static class RequestType {
		/**
		 * Two request kinds, compared by value: upload is 1 and delete is 2.
		 */
		public static final int DELETE_REQUEST = 2;
		public static final int UPLOAD_REQUEST = 1;
	}

	// 发送通知相关字符串
	public static class UserHandleParams {

		/**
		 * Codes 3330 to 3338 do not overlap the network codes 1000 to 1002 below, so all of them
		 * can share one message handler.
		 */
		public static final int PRECACHE_MEDIA = 3335;

		public static final int NCSS_UPLOAD = 3336;

		public static final int NCSS_SHARE = 3337;
		
		public static final int NCSS_BACKUP = 3338;

		public static final int UPLOAD = 3330;

		public static final int DELETE = 3331;

		public static final int CANCEL_SINGLE_UPLOAD = 3332;

		public static final int CANCEL_UPLOAD = 3333;

		public static final int START_SERVICE = 3334;

		// 分享朋友列表成功
		public static final int NET_MSG_GET_SHARE_FRIEND_SUC = 1000;

		// 设备已经注册
		public static final int NET_MSG_DEVICE_REGISTED = 1001;

		// 设备没有注册
		public static final int NET_MSG_DEVICE_NOT_REGISTED = 1002;

	}

	/** 取消类型 */
	public static class CancelUploadType {
		/** 取消失败 */
		public static final int CANCEL_FAIL = 1;
		/** 取消成功 */
		public static final int CANCEL_SUCCESS = 0;
		/** 取消为空 */
		public static final int CANCEL_PATH_NULL = 2;
		/** 单个取消 */
		public static final int SINGLE_CANCEL_UPLOAD = 1;
		/** 全部取消 */
		public static final int ALL_CANCEL_UPLOAD = 0;
	}
	
	/**
	 * service 优先级
	 * 
	 */
	public static class PRIORITY {
		/**
		 * Ordered so that a larger value means a higher priority: LOW 0, MIDDIE 1, HIGHT 2, with
		 * UNKNOWN at -1 below them all.
		 */
		public static final int UNKNOWN = -1;
		public static final int HIGHT = 2;
		public static final int MIDDIE = 1;
		public static final int LOW = 0;
	}
	
	/**
	 * 超时类型
	 * 
	 */
	public static class TimerConstant {
		/**
		 * Worked values: 15 * 1000 gives 15000, and SHARE_REFRESH_TIME gives 60 * 60 * 1000 =
		 * 3,600,000, one hour in milliseconds.
		 */
		public static final long REFRESH_TIME = 15 * 1000;
		public static final long SHARE_REFRESH_TIME = 60 * 60 * 1000;;
		public static final long SHARE_MSG_TIME = 2 * 1000;
		public static final long SEND_LOGIN_WAIT_TIME = 100;
		//登录重试10次 共1S
		public static final int SEND_LOGIN_RETRY_TIME = 10;
		public static final long SEND_PHOTO_WAIT_TIME = 100000;
		public static final int SEND_PHOTO_RETRY_TIME = 1000;
		/**
		 * Unlike its neighbours, this is a code with the value 1, not a duration.
		 */
		public static final int REFRESH_PHOTO_DB = 1;
		/** session刷新*/
		public static final int SESSION_REFRESH_TIME = 3* 60 * 1000;
		/** 数据库家庭云媒体更新 */
		public static final int UPDATE_MEDIA_RETRY_TIME = 240 * 2;
	}
	
	// 下载状态
	public static class DownLoadState {
		public static final int SUCCESS = 0;// 下载成功
		public static final int CANCEL = 1;//取消下载
		public static final int ALL_DOWNLOADED = 2;//全已下载
		public static final int SINGLE_DOWNLOADED = 3;//单个已下载
		public static final int REASON_CANCEL = 4;//其他原因
		public static final int REASON_CONNECTION = 5;//网络其他问题
	}
	/**
	 * Six levels numbered 0 to 5 in the order listed; WARNING is 4, after ERROR at 3, so a numeric
	 * comparison follows this list.
	 */
	public static final class LogLevel {
		public static final int INFO = 0;
		public static final int VIEW = 1;
		public static final int DEBUG = 2;
		public static final int ERROR = 3;
		public static final int WARNING = 4;
		public static final int FATAL = 5;
	}

    /**
     * Codes are matched by value and run 0 to 7 with no gaps; QRCODE_USERKEY is 2 and
     * QRCODE_NOUSERKEY is 3, so the order they are declared in is not their numeric order.
     */
    public static class LoginType {
        // 手工录入登录
        public static final int MANUAL = 0;
        // 自动登录
        public static final int AUTOMATIC = 1;
        // 扫一扫登入，用户未录入账号
        public static final int QRCODE_NOUSERKEY = 3;
        // 扫一扫登入，用户已录入账号
        public static final int QRCODE_USERKEY = 2;
        public static final int AUTO_REG_AND_LOGIN = 4;
        public static final int AUTO_CHECK_AND_LOGIN = 5;
        public static final int KEY_AND_DEVID_LOGIN = 6;
        public static final int LOGINTYPE_QR_NOTHING = 7;
    }

    /**
     * The values are not consecutive (0, 1, 2, 4, 6, 8, 16, 17, 20, 37, 52, 50, 51, 66), but each
     * is distinct, so one switch can hold them all.
     */
    public static class NcssUploadType {
        public static final int BASE = 0;
        public static final int DEVICE = 1;
        public static final int FOLDER = 2;
        public static final int VIDEO = 4;
        public static final int AUDIO = 6;
        public static final int IMAGE = 8;
        public static final int SHARE_VIDEO = 16;
        public static final int SHARE_IMAGE = 17;
        public static final int GROUP_UPDATE_TYPE = 20;
        public static final int GROUP_LIST = 37;
        public static final int GROUP_FRIENDS_LIST = 52;
        
        public static final int VIDEO_SUBTYPE_THUMB = 50;
        public static final int VIDEO_SUBTYPE_WATERMARK = 51;

        public static final int GROUP_FAMILIY_CHANGE = 66;
    }
    
    public static final class CloudSDK {
    	public static final String HICLOUD_UA = "HwIPVideoCloud/2.2.1.4";
    	/**
    	 * The interface results 0, 1 and 2 reuse the same numbers as the type codes 1 to 5 below,
    	 * so each value must be read together with its field group.
    	 */
    	public static final int CLOUD_INTERFACE_SUCCESS = 0;
    	public static final int CLOUD_INTERFACE_FAIED = 1;
    	public static final int CLOUD_INTERFACE_CREATE_FOLDER = 2;
    	public static final int CLOUD_GALLERY_TYPE = 1;
    	public static final int CLOUD_SHARE_TYPE = 2;
        public static final int CLOUD_RECEIVE_TYPE = 3;
        public static final int CLOUD_NEW_RECEIVE_TYPE = 4;
        public static final int CLOUD_GALLERY_VIDEO_TYPE = 5;
    	/**
    	 * At -1, this lies outside the 1 to 5 type range, while CLOUD_NOT_VALID_ACCOUNT shares 0
    	 * with CLOUD_INTERFACE_SUCCESS.
    	 */
    	public static final int CLOUD_INDICATE_RETRIVER = -1;
    	public static final int CLOUD_NOT_VALID_ACCOUNT = 0;
    	public static final int CLOUD_NULL_CALLBACK = 10;
    	
    	public static final class FriendState {
    		public static final int FRIEND_STATE_INVITE = 0;
    		public static final int FRIEND_STATE_RECEIVE = 1;
    		public static final int FRIEND_STATE_REJECT = 2;
    		public static final int FRIEND_STATE_CANCEL = 3;
    	}
    	public static final class BroadAction {
    		/** 分享相关广播 */
    		public static final String ACTION_CLOUD_SHARE_PUSH_NOTIFY = "com.huawei.cloudserive.pushNotify";
    		/** 分享接收邀请刷新 */
    		public static final String ACTION_CLOUD_SHARE_UI_REFRESH = "com.huawei.iptv.stb.cloudservice.uirefresh";
    	}
    }
    
    /**
     * Product type codes run from 1001 to 1007 in steps of one, each declared once.
     */
    public static class ProductType {
        // 产品类型 1001 -- 华为云ai
        public static final int HICLOUD_TYPE = 1001;

        // 产品类型 1002 -- 电信天翼云
        public static final int TIANYI_TYPE = 1002;

        // 产品类型 1003 -- 面向pc QQ云
        public static final int QQ_TYPE = 1003;
        
        // 产品类型 1004 -- DROPBOX
        public static final int DROPBOX_TYPE = 1004;
        
        // 产品类型 1005 -- Netrix Cloud
        public static final int NETRIX_TYPE = 1005;
        
     // 产品类型 1006 -- M Cloud
        public static final int MCLOUD_TYPE = 1006;
        
     // 产品类型 1007 -- Wo Cloud
        public static final int WOCLOUD_TYPE = 1007;

    }

    /**
     * Event kinds numbered 1 to 3; no event uses 0.
     */
    public static class CachePolicyEventType {
        /**CPU占用过高的事件*/
        public static final int CPUPERFORMANCE = 1;
        /**剩余网络资源不足的事件*/
        public static final int NETWORKRESOURCEPERFORMANCE = 2;
        /**缓存文件池的文件管理事件*/
        public static final int CACHEFILEMGR = 3;
    }


}
