/*
 * Reconciles the local media tables with incremental sync results from the Wo service SDK. Photo
 * and video lists are compared against the media table opened through WoCloudProvider, and folder
 * lists against the folder content provider. Each change method first reads the stored rows and
 * collects server items that are new or changed into a MediaInfo list. For media it also deletes
 * local rows the server no longer reports. It then hands the list to the matching WoCloudDataFaced
 * save method. Media items count as new when their numeric date is later than the newest stored
 * MEDIACREATETIME; folders count as changed when a hash of name and parent id differs.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.homecloud.sdk.service.wo.result.DirSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.PhotoSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.VideoSyncResult;
import com.huawei.stb.cloud.Provider.WoCloudProvider;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FastDataChangeDB {
	private static final String TAG = "FastDataChangeDB";
	/**
	 * Stored and returned through the getter and setter; none of the change methods in this class
	 * calls it.
	 */
	private IDataChangeListener mListener = null;

	public IDataChangeListener getmListener() {
		return mListener;
	}

	public void setmListener(IDataChangeListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Synchronized on this instance, unlike the photo and folder methods, so two video syncs on
	 * the same object run one after another. The cursor is ordered newest first, so its first row
	 * holds the latest stored creation time.
	 */
	public synchronized void changeVideoDB(Context mContext, VideoSyncResult result) {
		if (result == null) {
			Log.D(TAG, " fast VideoSyncResult is null !");
			return;
		}
		Map<String, String> idNet = new HashMap<String, String>();
		SQLiteDatabase db = WoCloudProvider.getMediaWriteDatabase();
		// Only rows with MEDIATYPE 4 are read. The same cursor gives the newest time and also
		// drives the deletion pass further down.
		Cursor cursor = db.query(WoCloudProduct.mMediaTableName, new String[] { "MEDIACREATETIME",
				"ALBUMID" }, "MEDIATYPE = ? ",
				new String[] { String.valueOf(4) }, null, null, "MEDIACREATETIME DESC");
		VideoSyncResult.UserData.BVideos[] pic = result.data.bvideos;
		// A missing or empty server list returns before any delete, so existing local rows are
		// left in place rather than cleared.
		if (pic == null || pic.length == 0) {
			Log.D(TAG, " fast photo bpictures is null !");
			cursor.close();
			return;
		}
		ArrayList<MediaInfo> Insert = new ArrayList<MediaInfo>();
		String mediaUrl = "";
		if (result.data.mediaserverurl.contains(":808")) {
			mediaUrl = result.data.mediaserverurl;
		} else {
			mediaUrl = result.data.mediaserverurl + ":8080";
		}

		String mTime = null;
		// mTime stays null when no rows of this type exist, which makes every server item count as
		// new below.
		if (cursor.moveToFirst()) {
			mTime = cursor.getString(cursor.getColumnIndex("MEDIACREATETIME"));
			String currentid = cursor.getString(cursor.getColumnIndex("ALBUMID"));
			Log.D(TAG, "FastDataVideo==>视频倒序插叙数据库中的最新一条数据,mTime===>" + mTime + ",id" + currentid);
		}
		Log.D(TAG, "getMediaList is startTime" + System.currentTimeMillis());
		for (int i = 0; i < pic.length; i++) {
			VideoSyncResult.UserData.BVideos picture = pic[i];
			String createTime = picture.date;
			String mediaUrlThum = new StringBuilder(mediaUrl).append(picture.url).toString().toString().trim();
			String media = new StringBuilder(mediaUrl).append(picture.url).toString().toString().trim();

			// An item is taken when its date is numerically later than the newest stored time. For
			// example, mTime 1000 and date 1200 give true, date 900 gives false, and an equal time
			// is not taken.
			boolean isChange = compareTime(createTime, mTime);
			Log.D(TAG, "FastDataVideo==>视频时间对比为," + "crateTime" + createTime + ",mTime" + mTime + ",cursor" + cursor.moveToFirst());
			if (isChange || mTime == null) {
				Log.D(TAG, "FastDataVideo==>视频时间对比为TRUE要出入数据空中的数据" + picture.id + ",name" + picture.name + ",时间" + picture.date);
				// When the table had no rows there is nothing to replace, so the delete is
				// skipped. Otherwise any row with this ALBUMID is removed before the fresh copy is
				// queued.
				if (mTime != null) {
					db.delete(WoCloudProduct.mMediaTableName, "ALBUMID=?", new String[] { picture.id });
				}
				MediaInfo mMedia = new MediaInfo();
				mMedia.setAlbumId(picture.id);
				mMedia.setDeviceId(picture.deviceid);
				mMedia.setMediaCreateDate(picture.date);
				mMedia.setMediaModifyDate(picture.uploadStatus);
				mMedia.setAlbumName(picture.name);
				mMedia.setMediaThumbUrl(mediaUrlThum);
				mMedia.setMediaThumburlLocal(media);
				mMedia.setAlbumId(picture.id);
				mMedia.setFolderName(picture.folderId + "");
				mMedia.setMediaSize(picture.size + "");
				Insert.add(mMedia);
			}
			// Every server id, changed or not, goes into idNet so the pass below can tell which
			// stored rows the server still lists.
			idNet.put(picture.id, "");
			Log.D(TAG, "FastDataVideo==>视频时间对比 FALSE加入到Map中的id" + picture.id);
		}

		int index = cursor.getColumnIndex("ALBUMID");
		String id = "";
		// Second pass over the stored rows: any ALBUMID the server did not list is deleted
		// locally.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getString(index);
			Log.D(TAG, "FastDataVideo==>遍历数据库中视频的删除对比 Id" + id + "Count:" + cursor.getCount());
			if (!idNet.containsKey(id)) {
				db.delete(WoCloudProduct.mMediaTableName, "ALBUMID=?", new String[] { id });
				Log.D(TAG, "FastDataVideo==>快同步中删除视频的数据 ===id 是：" + id);
			}
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}

		// The collected list is handed over only after all deletes above have run.
		WoCloudDataFaced.getInstance().saveFastVideo(Insert, mContext);
		Log.D(TAG, "FastDataVideo==>getMediaList is endTime" + System.currentTimeMillis());
	}

	/**
	 * Same flow as changeVideoDB, for rows with MEDIATYPE 8, with two differences. An empty server
	 * list also sets WoCloudProduct.FastIsDone, and the thumbnail URL comes from getThumbnailUrl()
	 * instead of the item url.
	 */
	public void changePhotoDB(Context mContext, PhotoSyncResult result) {
		if (result == null) {
			Log.D(TAG, " fast PhotoSyncResult is null !");
			return;
		}
		Map<String, String> idNet = new HashMap<String, String>();
		SQLiteDatabase db = WoCloudProvider.getMediaWriteDatabase();
		Cursor cursor = db.query(WoCloudProduct.mMediaTableName, new String[] { "MEDIACREATETIME",
				"ALBUMID" }, "MEDIATYPE = ? ",
				new String[] { String.valueOf(8) }, null, null, "MEDIACREATETIME DESC");
		PhotoSyncResult.UserData.BPictures[] pic = result.data.bpictures;
		if (pic == null || pic.length == 0) {
			Log.D(TAG, " fast photo bpictures is null !");
			WoCloudProduct.FastIsDone = true;
			cursor.close();
			return;
		}
		ArrayList<MediaInfo> photoInsert = new ArrayList<MediaInfo>();
		String mediaUrl = "";
		if (result.data.mediaserverurl.contains(":808")) {
			mediaUrl = result.data.mediaserverurl;
		} else {
			mediaUrl = result.data.mediaserverurl + ":8080";
		}
		String mTime = null;
		if (cursor.moveToFirst()) {
			mTime = cursor.getString(cursor.getColumnIndex("MEDIACREATETIME"));
			String currentid = cursor.getString(cursor.getColumnIndex("ALBUMID"));
			Log.D(TAG, "FastData==>倒序插叙数据库中的最新一条数据,mTime===>" + mTime + ",id" + currentid);
		}
		Log.D(TAG, "getMediaList is startTime" + System.currentTimeMillis());
		for (int i = 0; i < pic.length; i++) {
			PhotoSyncResult.UserData.BPictures picture = pic[i];
			String createTime = picture.date;
			String mediaUrlThum = new StringBuilder(mediaUrl).append(picture.getThumbnailUrl()).toString().toString().trim();
			String media = new StringBuilder(mediaUrl).append(picture.url).toString().toString().trim();

			boolean isChange = compareTime(createTime, mTime);
			if (isChange || mTime == null) {
				Log.D(TAG, "FastData==>时间对比为TRUE要出入数据空中的数据" + picture.id + ",name" + picture.name + ",时间" + picture.date);
				// Unlike the video path, this delete runs even when the table had no rows; it then
				// simply matches nothing.
				db.delete(WoCloudProduct.mMediaTableName, "ALBUMID=?", new String[] { picture.id });
				MediaInfo mMedia = new MediaInfo();
				mMedia.setAlbumId(picture.id);
				mMedia.setDeviceId(picture.deviceid);
				mMedia.setMediaCreateDate(picture.date);
				mMedia.setMediaModifyDate(picture.uploadStatus);
				mMedia.setAlbumName(picture.name);
				mMedia.setMediaThumbUrl(mediaUrlThum);
				mMedia.setMediaThumburlLocal(media);
				mMedia.setAlbumId(picture.id);
				mMedia.setFolderName(picture.folderId);
				mMedia.setMediaSize(picture.size + "");
				photoInsert.add(mMedia);
			}
			idNet.put(picture.id, "");
			Log.D(TAG, "FastData==>时间对比 FALSE加入到Map中的id" + picture.id);
		}
		int index = cursor.getColumnIndex("ALBUMID");
		String id = "";
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getString(index);
			if (!idNet.containsKey(id)) {
				db.delete(WoCloudProduct.mMediaTableName, "ALBUMID=?", new String[] { id });
				Log.D(TAG, "FastData==>快同步中删除的数据 ===id 是：" + id);
			}
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		WoCloudDataFaced.getInstance().saveFastPhoto(photoInsert, mContext);
		Log.D(TAG, "getMediaList is endTime" + System.currentTimeMillis());
	}

	/**
	 * Folders are read and deleted through the content resolver rather than the write database.
	 * Stored folders missing from the server list are not deleted here; only unknown ids and ids
	 * whose name or parent changed are collected.
	 */
	public void changeDirDB(Context mContext, DirSyncResult result) {
		if (result == null) {
			return;
		}
		ArrayList<MediaInfo> dirInfo = new ArrayList<MediaInfo>();
		Map<String, Integer> map = new HashMap<String, Integer>();
		ContentResolver content = mContext.getContentResolver();
		Cursor cursor = content.query(Constant.CloudProvider.MEDIAFOLDERURI, null, null, null, null);
		DirSyncResult.UserData.BFolders[] folder = result.data.bfolders;
		// A null folder array returns early. An empty array runs through and hands an empty list
		// to saveFastDir.
		if (folder == null) {
			cursor.close();
			return;
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String id = cursor.getString(cursor.getColumnIndex("ALBUMID"));
			// The MEDIACOUNT column is read as the parent id, matching setMediaSize(parentId) used
			// when folders are queued below.
			String parentId = cursor.getString(cursor.getColumnIndex("MEDIACOUNT"));
			String name = cursor.getString(cursor.getColumnIndex("DISPLAYNAME"));
			Log.D(TAG, "FastDataDir==>快同步中查询到的 ===id 是：" + id + ",paraentId" + parentId + ",name" + name);
			// Rows with a null ALBUMID are not indexed, so they can never match a server folder.
			if (id != null) {
				map.put(id, getHashCode(name, parentId));
			}
			cursor.moveToNext();
		}
		for (int i = 0; i < folder.length; i++) {
			DirSyncResult.UserData.BFolders folderItem = folder[i];
			if (folderItem != null) {
				if (map.containsKey(folderItem.id)) {
					// The hash is compared with the stored row that has this id.
					if (map.get(folderItem.id).intValue() != getHashCode(folderItem.name, folderItem.parentId)) {
						// The changed folder is queued only when the provider reports at least one
						// removed row; a zero result drops the update.
						int isDelete = content.delete(Constant.CloudProvider.MEDIAFOLDERURI, "ALBUMID = ?", new String[] { folderItem.id});
						Log.D(TAG, "FastDataDir==>快同步中删除的数据 ===id 是：" + folderItem.id);
						if (isDelete > 0) {
							MediaInfo info = new MediaInfo();
							info.setAlbumId(folderItem.id);
							info.setAlbumName(folderItem.name);
							info.setMediaSize(folderItem.parentId);
							info.setMediaDesc(folderItem.innerSharedStatus);
							dirInfo.add(info);
							Log.D(TAG, "FastDataDir==>修改快同步中出入到的 ===id 是：" + folderItem.id + ",paraentId" + folderItem.parentId + ",name" + folderItem.name);
						}
					}
				} else {
					// An id not stored locally is queued as a new folder without any delete.
					MediaInfo info = new MediaInfo();
					info.setAlbumId(folderItem.id);
					info.setAlbumName(folderItem.name);
					info.setMediaSize(folderItem.parentId);
					info.setMediaDesc(folderItem.innerSharedStatus);
					dirInfo.add(info);
					Log.D(TAG, "FastDataDir==>快同步中新插入的 ===id 是：" + folderItem.id + ",paraentId" + folderItem.parentId + ",name" + folderItem.name);
				}
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		WoCloudDataFaced.getInstance().saveFastDir(dirInfo, mContext);
	}

	/**
	 * Returns true only when both strings are present and netTime is strictly greater; if either
	 * is null it returns false. Both values go through Long.parseLong, so a non-numeric time
	 * throws NumberFormatException out of the calling change method.
	 */
	private boolean compareTime(String netTime, String dbTime) {
		boolean changed = false;
		if (netTime != null && dbTime != null) {
			long net = 0;
			long db = 0;
			net = Long.parseLong(netTime);
			db = Long.parseLong(dbTime);
			Log.D(TAG, "FastData==>时间对比" + "netTime==>" + netTime + ",dbTime==>" + dbTime);
			if (net > db) {
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Hashes the concatenation of name and parentId. A null part is appended as the text 'null',
	 * e.g. name null with parentId '5' hashes 'null5'.
	 */
	private int getHashCode(String name, String parentId) {
		return new StringBuilder().append(name).append(parentId).toString().hashCode();
	}
}
