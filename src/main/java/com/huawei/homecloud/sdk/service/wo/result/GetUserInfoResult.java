/*
 * Holds a UserData block whose User has a Generic profile record and a Setting record of strings.
 * getNickName is defined at three levels, each delegating one level down and returning null as
 * soon as data, user or generic is absent.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetUserInfoResult {

	public class UserData {

		public class User {
			public class Generic {

				public String city = null; /*城市*/
				public String mail = null; /*邮箱地址*/
				public String mailActive = null; /* 邮箱是否激活的标志 */
				public String mobile = null; /*手机号*/
				public String mobileActive = null; /*手机是否激活*/
				public String nickname = null; /*用户的昵称*/
				public String province = null; /*省份*/
				public String username = null; /*用户名*/
			}

			public class Setting {
				/*是否绑定新浪微博*/
				public String bindSinaWeibo = null;
				/*是否绑定腾讯微博*/
				public String bindTencentWeibo = null;
				/**
				 * Both settings are declared on this one line and, like the others in Setting, are
				 * plain strings.
				 */
				public String enableMediaConvert = null;				public String enablePushNotification = null;
			}

			public Setting setting;
			public Generic generic;

			public String getNickName() {
				return generic != null ? generic.nickname : null;
			}
		}

		public User user;

		public String getNickName() {
			return user != null ? user.getNickName() : null;
		}
	}

	public GetUserInfoResult() {
		data = null;
	}

	public UserData data;

	/**
	 * Example: with data set but data.user null, this returns null without reaching generic.
	 */
	public String getNickName() {
		return data != null ? data.getNickName() : null;
	}
}
