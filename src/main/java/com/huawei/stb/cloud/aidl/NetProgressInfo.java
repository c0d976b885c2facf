/*
 * Carries a snapshot of transfer progress between processes as a Parcelable: overall total and
 * used sizes, bandwidth, the current file's path, size and used amount, and a video-thumbnail
 * flag. writeToParcel and readFromParcel handle the same seven values in the same order, with the
 * boolean encoded as an int, and CREATOR rebuilds an instance by delegating to readFromParcel.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class NetProgressInfo implements Parcelable, Cloneable {
	public static final Parcelable.Creator<NetProgressInfo> CREATOR
	= new Parcelable.Creator<NetProgressInfo>() {
		public NetProgressInfo createFromParcel(Parcel in) {
			return new NetProgressInfo(in);
		}
		
		public NetProgressInfo[] newArray(int size) {
			return new NetProgressInfo[size];
		}
	};
	private long totalSize = 0;
	private long usedSize = 0;
	private long bandWidth = 0;
	private String currentFilePath = null;
	private long currenrFileSize = 0;
	private long currentFileUsed = 0;
	private boolean isVideoThumb = false;

	public NetProgressInfo() {}
	
	/**
	 * Field initializers run first, then readFromParcel overwrites all seven fields.
	 */
	private NetProgressInfo(Parcel in) {
		readFromParcel(in);
	}
	
	public long getTotalSize() {
		return totalSize;
	}
	
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	
	public long getUsedSize() {
		return usedSize;
	}
	
	public void setUsedSize(long usedSize) {
		this.usedSize = usedSize;
	}
	
	public long getBandWidth() {
		return bandWidth;
	}
	
	public void setBandWidth(long bandWidth) {
		this.bandWidth = bandWidth;
	}
	
	public String getCurrentFilePath() {
		return currentFilePath;
	}
	
	public void setCurrentFilePath(String currentFilePath) {
		this.currentFilePath = currentFilePath;
	}
	
	public long getCurrenrFileSize() {
		return currenrFileSize;
	}
	
	public void setCurrenrFileSize(long currenrFileSize) {
		this.currenrFileSize = currenrFileSize;
	}
	
	public long getCurrentFileUsed() {
		return currentFileUsed;
	}
	
	public void setCurrentFileUsed(long currentFileUsed) {
		this.currentFileUsed = currentFileUsed;
	}
	
	public boolean isVideoThumb() {
		return isVideoThumb;
	}

	public void setVideoThumb(boolean isVideoThumb) {
		this.isVideoThumb = isVideoThumb;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Five longs and a string go out in a fixed order that readFromParcel mirrors exactly; the
	 * flags argument is not used.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(totalSize);
		dest.writeLong(usedSize);
		dest.writeLong(bandWidth);
		dest.writeString(currentFilePath);
		dest.writeLong(currenrFileSize);
		dest.writeLong(currentFileUsed);
		// 0 marks a video thumbnail, 1 anything else
		if (isVideoThumb()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}
	
	public void readFromParcel(Parcel in) {
		totalSize = in.readLong();
		usedSize = in.readLong();
		bandWidth = in.readLong();
		currentFilePath = in.readString();
		currenrFileSize = in.readLong();
		currentFileUsed = in.readLong();
		// Only 0 maps back to true; any other int, including the 1 written for false, yields
		// false, so a true flag round-trips as 0 and back to true.
		if (in.readInt() == 0) {
			isVideoThumb = true;
		} else {
			isVideoThumb = false;
		}
	}
	
	public static Parcelable.Creator<NetProgressInfo> getCreator() {
		return CREATOR;
	}
}
