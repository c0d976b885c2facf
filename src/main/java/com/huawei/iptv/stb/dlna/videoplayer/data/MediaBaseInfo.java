/*
 * Holds one media item's description and moves it to and from a Bundle. parseData and compressData
 * share the same private and column keys, so a Bundle written by compressData can be read back by
 * parseData. The numeric media type decides which of the type-specific fields (duration, album,
 * artist, seek position, orientation, resolution) travel with the item. equals matches items by
 * device type, then by id or by data path.
 */
package com.huawei.iptv.stb.dlna.videoplayer.data;

import android.os.Bundle;
import android.provider.BaseColumns;

import com.huawei.iptv.stb.dlna.videoplayer.util.Log;

public class MediaBaseInfo implements BaseColumns {
	// common column name
	protected static final String COLUMN_DEVICE_ID = "device_id";

	protected static final String COLUMN_DISPLAY_NAME = "_display_name";

	protected static String COLUMN_DATE_ADDED = "date_added";

	protected static String COLUMN_DATE_MODIFIED = "date_modified";

	protected static String COLUMN_DATA = "_data";


	/**
	 * These private Bundle keys are used only by parseData and compressData.
	 */
	private static final String MEDIA_TYPE = "MEDIA_TYPE";;	

	protected String deviceId;

	protected String displayName;

	protected int id = -1;

	protected String data;

	protected static String COLUMN_TITLE = "title";

	private static final String THUMB_NAIL_URL = "THUMB_NAIL_URL";

	protected static final String COLUMN_ALBUM = "album";

	protected static final String COLUMN_ARTIST = "artist";

	private static final String DEVICE_TYPE = "DEVICE_TYPE";;

	public static final String RESOLUTION = "resolution";

	protected static final String COLUMN_ROOT_ID = "root_id";

	/**
	 * -1 means no type is set. Only the values 6, 8 and 4 make parseData and compressData carry
	 * extra fields.
	 */
	private int mediaType = -1;

	protected String title;

	public String album;

	public String artist;

	private int orientation;

	public int dateAdded;

	public int dateModified;
	
	public static final String ORIENTATION = "orientation";

	public static final String DURATION = "duration";

	private int duration;

	private String resolution;

	protected int deviceType;

	public String thumbnail_url;
	
	/**
	 * Values strictly between 0 and 1 are logged as a ratio, and any other value as milliseconds.
	 * The value is stored either way.
	 */
	private float seekto;
	
	private static final String SEEK_TO = "SEEK_TO";
	
	/**
	 * Defaults match the field initialisers, except that deviceType is 20 and both dates are -1
	 * here.
	 */
	public MediaBaseInfo() {
		deviceId = null;
		displayName = null;
		id = -1;
		data = null;
		deviceType = 20;
		album = null;
		artist = null;
		mediaType = -1;
		title = null;
		dateAdded = -1;
		dateModified = -1;
		seekto = 0;
		thumbnail_url = null;

		duration = 0;
		orientation = 0;
		resolution = null;

	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getId() {
		return id;
	}

	public void setDeviceId(String newVal) {
		deviceId = newVal;
	}

	public void setDisplayName(String newVal) {
		displayName = newVal;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getThumbNail() {
		return thumbnail_url;
	}

	/**
	 * A null bundle leaves every field as it was. A missing int key reads as 0 and a missing
	 * string key as null, so a bundle with no MEDIA_TYPE leaves mediaType at 0 and skips every
	 * type branch.
	 */
	public void parseData(Bundle data) {
		if (data == null) {
			return;
		}
		this.id = data.getInt(BaseColumns._ID);
		this.mediaType = data.getInt(MEDIA_TYPE);
		this.deviceType = data.getInt(DEVICE_TYPE);
		this.dateModified = data.getInt(COLUMN_DATE_MODIFIED);
		this.deviceId = data.getString(COLUMN_DEVICE_ID);
		this.displayName = data.getString(COLUMN_DISPLAY_NAME);
		this.data = data.getString(COLUMN_DATA);
		this.thumbnail_url = data.getString(THUMB_NAIL_URL);
		this.title = data.getString(COLUMN_TITLE);
		// The branch uses the mediaType just read above. For any other type, the type-specific
		// fields keep their earlier values.
		if (mediaType == 6) {

			setDuration(data.getInt(DURATION));
			this.album = data.getString(COLUMN_ALBUM);
			this.artist = data.getString(COLUMN_ARTIST);
			
			this.seekto = data.getFloat(SEEK_TO);
		} else if (mediaType == 8) {
			setOrientation(data.getInt(ORIENTATION));
		} else if (mediaType == 4) {
			setDuration(data.getInt(DURATION));
			this.album = data.getString(COLUMN_ALBUM);
			this.artist = data.getString(COLUMN_ARTIST);
			this.seekto = data.getFloat(SEEK_TO);
			setResolution(data.getString(RESOLUTION));
		}
	}

	/**
	 * A new Bundle is built on each call. The keys and the per-type choice match parseData, so a
	 * type 8 item carries its orientation but not its duration, resolution or seek position.
	 */
	public Bundle compressData() {
		Bundle data = new Bundle();
		data.putInt(BaseColumns._ID, this.id);
		data.putInt(MEDIA_TYPE, this.mediaType);
		data.putInt(DEVICE_TYPE, this.deviceType);
		data.putInt(COLUMN_DATE_MODIFIED, this.dateModified);
		data.putString(COLUMN_DEVICE_ID, this.deviceId);
		data.putString(COLUMN_DISPLAY_NAME, this.displayName);
		data.putString(COLUMN_DATA, this.data);
		data.putString(THUMB_NAIL_URL, this.getThumbNail());
		data.putString(COLUMN_TITLE, this.title);
		if (mediaType == 6) {

			data.putInt(DURATION, this.getDuration());
			data.putString(COLUMN_ALBUM, this.album);
			data.putString(COLUMN_ARTIST, this.artist);
			
			data.putFloat(SEEK_TO, this.seekto);
		} else if (mediaType == 8) {
			data.putInt(ORIENTATION, this.getOrientation());
		} else if (mediaType == 4) {
			data.putInt(DURATION, this.getDuration());
			data.putString(COLUMN_ALBUM, this.album);
			data.putString(COLUMN_ARTIST, this.artist);
			data.putFloat(SEEK_TO, this.seekto);
			data.putString(RESOLUTION, this.getResolution());
		}
		return data;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getResolution() {
		return resolution;
	}

	public void setSeekto(float seekto) {
		if (seekto < 1 && seekto > 0) {
			Log.D("seekto ratio :" + seekto);
		}else{
			Log.D("seekto:" + seekto + " ms");
		}
		this.seekto = seekto;
	}

	public float getSeekto() {
		return seekto;
	}

	/**
	 * The id, media type, dates and type-specific fields are not part of this text.
	 */
	@Override
	public String toString() {
		return "displayName:" + getDisplayName() + " - DeviceId:" + getDeviceId() + " - DeviceType:" + getDeviceType()
				+ " - title:" + getTitle() + " - artist:" + getArtist() + " - album:" + getAlbum() + " - Data:"
				+ getData();
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAlbum() {
		return album;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getArtist() {
		return artist;
	}

	/**
	 * There is no hashCode override here.
	 */
	@Override
	public boolean equals(Object object) {
		if (object != null) {
			MediaBaseInfo data = (MediaBaseInfo) object;
			// If either side lacks a data path or a device id, the result is false, even when an
			// object is compared with itself.
			if (this.data == null || data.getData() == null || this.getDeviceId() == null || data.getDeviceId() == null) {
				return false;
			}

			// Device type 1 matches by data path and ignores ids, so items with ids 3 and 5 but
			// the same path are equal. Other device types compare ids only.
			if (this.getDeviceType() == data.getDeviceType()) {
				boolean result = this.getId() == data.getId();
				// device type 1 is compared by data path instead of id
				if (this.getDeviceType() == 1) {
					result = this.getData().equals(data.getData());
				}
				return result;
			}
		}
		return false;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
