/*
 * Holds one application account bound to the album account (user id, nickname, bind time) as a
 * Parcelable, so it can pass through the aidl interface, and as a Cloneable for shallow copies.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One application account bound to the set-top box's album account.
 */
public class AlbumBindInfo implements Parcelable, Cloneable {
	private String appUserId;
	private String nickname;
	private String bindTime;

	public AlbumBindInfo() {
	}

	/**
	 * Reads the strings in the order writeToParcel writes them; the two must change together or
	 * the fields swap.
	 */
	private AlbumBindInfo(Parcel source) {
		appUserId = source.readString();
		nickname = source.readString();
		bindTime = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appUserId);
		dest.writeString(nickname);
		dest.writeString(bindTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel uses this to rebuild instances and arrays on the receiving side.
	 */
	public static final Creator<AlbumBindInfo> CREATOR = new Creator<AlbumBindInfo>() {
		@Override
		public AlbumBindInfo createFromParcel(Parcel source) {
			return new AlbumBindInfo(source);
		}

		@Override
		public AlbumBindInfo[] newArray(int size) {
			return new AlbumBindInfo[size];
		}
	};

	/**
	 * Object.clone copies the three references; Strings cannot change and the setters replace
	 * references, so the copy and the original stay independent.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		this.bindTime = bindTime;
	}
}
