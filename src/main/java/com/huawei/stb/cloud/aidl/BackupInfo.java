/*
 * Holds the backup account, password and portal of the album account as a Parcelable, so the three
 * strings can cross the aidl interface.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The backup account of the set-top box's album account: account, password and portal.
 */
public class BackupInfo implements Parcelable {
	private String account;
	private String password;
	private String portal;

	public BackupInfo() {
	}

	/**
	 * The field order here must match writeToParcel; Parcel keeps no names, only the sequence of
	 * strings.
	 */
	private BackupInfo(Parcel source) {
		account = source.readString();
		password = source.readString();
		portal = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(account);
		dest.writeString(password);
		dest.writeString(portal);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel uses this to rebuild a received object or an array of them.
	 */
	public static final Creator<BackupInfo> CREATOR = new Creator<BackupInfo>() {
		@Override
		public BackupInfo createFromParcel(Parcel source) {
			return new BackupInfo(source);
		}

		@Override
		public BackupInfo[] newArray(int size) {
			return new BackupInfo[size];
		}
	};

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}
}
