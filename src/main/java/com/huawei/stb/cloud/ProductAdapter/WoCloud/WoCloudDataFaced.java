/*
 * Turns cloud sync results for photos, videos, folders, shared group files, groups and group
 * members into rows in the local content providers and SQLite tables, then tells the UI. Full-sync
 * pages arrive as SDK result objects and go through savePhoto, saveVideo and saveGroupList, which
 * build one insert-or-replace statement per item and pass them to SqliteDao.batchExecInsert.
 * Fast-sync MediaInfo lists go through the saveFast methods, and incremental results go through
 * the Up methods, which update rows by id and fall back to a full save when no row matches. All
 * methods read shared static state in WoCloudProduct (account info, media table name and URI, sync
 * flags, access token) and in Constant (the family group id), so that state must be set before any
 * call. Many paths end by calling WoObserver.sendUpdateSend and sendMessge with a numeric type
 * code; photo rows carry 8 and video rows 4 in MEDIATYPE, and those same codes are sent.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.homecloud.sdk.service.wo.result.DirSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GetGroupFriendsInfoResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupSharedSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupSlowSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.PhotoSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.VideoSyncResult;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.observer.Observer;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.observer.WoObserver;
import com.huawei.stb.cloud.Provider.SqliteDao;
import com.huawei.stb.cloud.Provider.WoCloudProvider;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.ConstantUtils;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.GetPhotoVideoUtils;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WoCloudDataFaced {
	private static final String TAG = "WoCloudDataFaced";
	/**
	 * Lazily created by getInstance and never reset, so every caller shares one instance.
	 */
	private static WoCloudDataFaced woCloudDataFaced = null;
	/**
	 * Set to the media type code (8 photos, 4 videos) just before each batch insert in this class.
	 */
	public static int inserType = 0;
	/**
	 * Set alongside inserType, but only by the full-sync savePhoto and saveVideo paths, not by the
	 * fast-sync ones.
	 */
	public static int MediainsertType = 0;
	public static int GroupType =2;
	/**
	 * Counts sendMessge calls made with action 0, whether or not that call ends up broadcasting.
	 */
	public static int SendBroadCastType = 0;
	// key observer type,value observer
	private static HashMap<String, Observer> dataObserver = new HashMap<String, Observer>();
	private static Observer obser = null;
	private WoCloudDataFaced() {

	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards; the
	 * constructor is private, so this is the only way to get one.
	 */
	public static WoCloudDataFaced getInstance() {
		if (null == woCloudDataFaced) {
			woCloudDataFaced = new WoCloudDataFaced();
		}
		return woCloudDataFaced;
	}

	/**
	 * Deletes folder rows one album id at a time; an empty args array deletes nothing.
	 */
	public static void deleteDir(Context context, String[] args) {
		for (int i = 0; i < args.length; i++) {
			// FRIENDACCOUNTNAME = 0 matches the rows that saveDir and saveFastDir write with "0",
			// so only the current account's own folders are removed.
			context.getContentResolver().delete(Constant.CloudProvider.MEDIAFOLDERURI, " ACCOUNTID = ? AND ALBUMID = ? AND FRIENDACCOUNTNAME = 0 ", 
				    new String[] { String.valueOf(WoCloudProduct.mAccountInfo.getAccountId()),args[i]});
			}
	}

	/**
	 * Applies an incremental photo result. Each picture updates its row in the media table matched
	 * by ALBUMID = picture id; when no row exists, the whole result is handed to savePhoto
	 * instead. A non-empty picture list ends with a type 8, action 0 notification.
	 */
	public void upPhoto(PhotoSyncResult result, Context mContext) {
		if (null == result) {
			// A null result clears the sent flag for type 8, so the next sendMessge(type 8, action
			// 0) broadcasts again instead of being suppressed.
			ConstantUtils.setFastSendState(mContext, 8, false);
		} else {
			// 获取结果
			PhotoSyncResult.UserData.BPictures[] bfolders = result.data.bpictures;
			String mediaUrl = "";
			// Builds the media server base: a base that already contains ":808" (for example one
			// ending in ":8080") is used as is, and any other base gets ":80" appended, so "x"
			// becomes "x:80". The same rule is repeated in every method that builds media URLs
			// here.
			if (result.data.mediaserverurl.contains(":808")) {
				mediaUrl = result.data.mediaserverurl;
			} else {
				mediaUrl = result.data.mediaserverurl + ":80";
			}
			// An empty picture list returns without notifying and without touching the sent flag.
			if (null == bfolders || bfolders.length == 0) {
				return;
			} else {
				String[] selectionArgs = new String[bfolders.length];
				PhotoSyncResult.UserData.BPictures bf = null;
				ContentValues values = new ContentValues();
				ContentResolver contentResolver = mContext
						.getContentResolver();
				Cursor queryMediaInfo;
				for (int i = 0; i < bfolders.length; i++) {
					bf = bfolders[i];
					// A fresh ContentValues per picture, so a column set for one picture is never
					// carried over to the next.
					values = new ContentValues();
					String mediaUrlThum = mediaUrl + bf.getThumbnailUrl()
							+ "";
					mediaUrlThum = mediaUrlThum.trim();
					String media = mediaUrl + bf.url + "";
					media = media.trim();
					// The picture id is both the lookup key for the existing row (ALBUMID) and the
					// value stored in LARGIMGID.
					selectionArgs[i] = bf.id;
					// Only non-empty fields are put, so an incremental update leaves columns the
					// server did not send unchanged.
					if (!StringUtils.isEmpty(bf.deviceid)) {
						values.put("FOLDERNAME", bf.deviceid);
					}
					if (!StringUtils.isEmpty(bf.date)) {
						values.put("MEDIAMODIFYTIME", bf.date);
					}

					if (!StringUtils.isEmpty(bf.date)) {
						values.put("MEDIACREATETIME", bf.date);
					}
					if (!StringUtils.isEmpty(bf.uploadStatus)) {
						values.put("MEDIADESC", bf.uploadStatus);
					}

					if (!StringUtils.isEmpty(bf.name)) {
						values.put("MEDIANAME", bf.name);
					}

					if (!StringUtils.isEmpty(bf.getThumbnailUrl())) {
						values.put("MEDIATHUMBURL", mediaUrlThum);
					}

					if (!StringUtils.isEmpty(bf.url)) {
						values.put("MEDIAURL", media);
					}
					if (!StringUtils.isEmpty(bf.id)) {
						values.put("LARGIMGID", bf.id);
					}
					if (!StringUtils.isEmpty(bf.folderId)) {
						// 图片的上级目录id
						values.put("SMALLIMGID", bf.folderId);
					}
					if (!StringUtils.isEmpty(bf.size)) {
						values.put("MEDIASIZE", bf.size);
					}

					Log.D(TAG, "upDatePhoto===>mMediaInfoUri:"
							+ WoCloudProduct.mMediaInfoUri
							+ ":selectionArgs==>" + selectionArgs[i] + ",length=>" + selectionArgs.length);
					// Checks whether the picture already has a row, which decides between an
					// in-place update and a full save.
					queryMediaInfo = mContext.getContentResolver().query(
							WoCloudProduct.mMediaInfoUri, null,
							"ALBUMID = ? ",
							new String[] { selectionArgs[i] }, null);

					// A null cursor is treated like "no row" and also takes the savePhoto branch.
					if (null != queryMediaInfo
							&& queryMediaInfo.getCount() != 0) {
						contentResolver.update(WoCloudProduct.mMediaInfoUri,
								values, "ALBUMID = ? ",
								new String[] { selectionArgs[i] });
					} else {
						// savePhoto receives the whole result, not just this picture, so it
						// rebuilds every picture of the page and resets the paging flags as
						// described there.
						savePhoto(result, mContext);
						Log.D(TAG, "queryMediaInfo==null;savePhoto");
					}

					// The cursor is closed on both branches so one cursor per loop pass is
					// released before the next query.
					if (null != queryMediaInfo) {
						queryMediaInfo.close();
						Log.D(TAG, "queryMediaInfo.close();photo");
					}
				}

				// Observers are told first, then the deduplicated broadcast is sent; action 0
				// means sendMessge only broadcasts if type 8 has not already been sent.
				if (bfolders.length > 0) {
					WoObserver.sendUpdateSend(mContext, 8, 0);
					WoCloudDataFaced.sendMessge(mContext, 8, 0);
				}
			}
		}
	}
	/***
	 * @param mContext
	 *            上下文对象
	 * @description 更新主题数据
	 */
	public static void UpDir(Context mContext, DirSyncResult result) {
		// 获取结果
		if (null == result) {
			// Updates existing folder rows in place, keyed by ALBUMID; it never inserts, so a
			// folder without a row is silently left out.
			Log.D(TAG, " getDirList is null !");
			return;
		} else {
			// An empty or missing folder list returns without any database work or notification.
			DirSyncResult.UserData.BFolders[] bfolders = result.data.bfolders;
			if (null == bfolders || bfolders.length == 0) {
				return;
			} else {
				String[] selectionArgs = new String[bfolders.length];
				DirSyncResult.UserData.BFolders bf = null;
				ContentResolver contentResolver = mContext
						.getContentResolver();
				for (int i = 0; i < bfolders.length; i++) {
					bf = bfolders[i];
					// Null entries are skipped; their slot in selectionArgs stays null but is
					// never read.
					if (null != bf) {
						selectionArgs[i] = bf.id;
						ContentValues values = new ContentValues();
						if (!StringUtils.isEmpty(bf.name)) {
							values.put("DISPLAYNAME", bf.name);
						}
						if (!StringUtils.isEmpty(bf.parentId)) {
							// The column mapping matches saveDir: parentId goes to MEDIACOUNT,
							// innerSharedStatus to HASNEW and ftype to DIRTYPE.
							values.put("MEDIACOUNT", bf.parentId);
						}
						if (!StringUtils.isEmpty(bf.innerSharedStatus)) {
							values.put("HASNEW", bf.innerSharedStatus);
						}
						if (!StringUtils.isEmpty(bf.ftype)) {
							values.put("DIRTYPE", bf.ftype);
						}

						contentResolver.update(Constant.CloudProvider.MEDIAFOLDERURI,
								values, "ALBUMID = ? ",
								new String[] { selectionArgs[i] });

					}

				}
			}

		}

	}

	/**
	 * Deletes rows through SqliteDao, choosing the account database when dbType is 1 and the media
	 * database for any other value. The database handle here is only used to check that the chosen
	 * database is available; the delete itself goes through SqliteDao with the same dbType.
	 */
	public static void deleteMedia(int type, Context mContext, int dbType,
			String sqls, String[] conditions) {
		SQLiteDatabase db = null;

		if (dbType == 1) {
			db = WoCloudProvider.getAccountWriteDatabase();
		} else {
			db = WoCloudProvider.getMediaWriteDatabase();
		}

		if (null == db) {
			Log.E(TAG, "batchExecInsert get null database !");
		} else {
			SqliteDao.delete(dbType, sqls, conditions);
			// Action 10 marks the observer notification as a deletion for the given type code.
			WoObserver.sendUpdateSend(mContext, type, 10);
		}
	}

	/*
	 * 增量同步获取相册视频相关信息
	 */
	public void UpMedia(Context mContext, VideoSyncResult result) {
		// 获取结果
		if (null == result) {
			Log.D(TAG, " getDirList is null !");
			// A null result clears the sent flag for type 4, so the next video broadcast with
			// action 0 is not suppressed.
			ConstantUtils.setFastSendState(mContext, 4, false);
			
			return;
		} else {
			// Same flow as upPhoto for videos: update the row found by ALBUMID, or hand the whole
			// result to saveVideo when none exists. Unlike upPhoto, null entries are skipped and
			// no thumbnail URL is written.
			VideoSyncResult.UserData.BVideos[] bfolders = result.data.bvideos;
			String mediaUrl = "";
			if (result.data.mediaserverurl.contains(":808")) {
				mediaUrl = result.data.mediaserverurl;
			} else {
				mediaUrl = result.data.mediaserverurl + ":80";
			}
			if (null == bfolders || bfolders.length == 0) {
				return;
			} else {
				String[] selectionArgs = new String[bfolders.length];
				VideoSyncResult.UserData.BVideos bf = null;
				ContentValues values = null;
				ContentResolver contentResolver = mContext
						.getContentResolver();
				Cursor queryMediaInfo;
				for (int i = 0; i < bfolders.length; i++) {
					bf = bfolders[i];
					if (null != bf) {
						// The stored video URL is the server base from above followed by the
						// item's relative url, trimmed.
						String media = mediaUrl + bf.url + "";
						media = media.trim();
						selectionArgs[i] = bf.id;

						values = new ContentValues();
						if (!StringUtils.isEmpty(bf.deviceid)) {
							values.put("FOLDERNAME", bf.deviceid);
						}
						if (!StringUtils.isEmpty(bf.date)) {
							values.put("MEDIAMODIFYTIME", bf.date);
						}

						if (!StringUtils.isEmpty(bf.date)) {
							values.put("MEDIACREATETIME", bf.date);
						}
						if (!StringUtils.isEmpty(bf.uploadStatus)) {
							values.put("MEDIADESC", bf.uploadStatus);
						}

						if (!StringUtils.isEmpty(bf.name)) {
							values.put("MEDIANAME", bf.name);
						}

						if (!StringUtils.isEmpty(bf.url)) {
							values.put("MEDIAURL", media);
						}
						if (!StringUtils.isEmpty(bf.id)) {
							values.put("LARGIMGID", bf.id);
						}
						if (!StringUtils.isEmpty(bf.folderId)) {
							values.put("SMALLIMGID", bf.folderId);
						}
						if (!StringUtils.isEmpty(bf.size)) {
							values.put("MEDIASIZE", bf.size);
						}

						queryMediaInfo = mContext.getContentResolver().query(
								WoCloudProduct.mMediaInfoUri, null,
								"ALBUMID = ? ",
								new String[] { selectionArgs[i] }, null);

						if (null != queryMediaInfo
								&& queryMediaInfo.getCount() != 0) {
							contentResolver.update(
									WoCloudProduct.mMediaInfoUri,
									values,
									"ALBUMID = ? ",
									new String[] { selectionArgs[i] });
						} else {
							// saveVideo rewrites the whole page, then this loop goes on with the
							// remaining videos.
							saveVideo(result, mContext);
							Log.D(TAG, "queryMediaInfo==null;saveVideo");

						}

						if (null != queryMediaInfo) {
							queryMediaInfo.close();
							Log.D(TAG, "queryMediaInfo.close();video");
						}

					}

				}

				// A non-empty list ends with a type 4, action 0 notification, deduplicated by
				// sendMessge.
				if (bfolders.length > 0) {
					WoObserver.sendUpdateSend(mContext, 4, 0);
					WoCloudDataFaced.sendMessge(mContext, 4, 0);
				}
			}

		}
	}

	public static void savePhoto(PhotoSyncResult result,
			Context mContext) {

		// Full-sync save of one page of photos. It clears media rows through the provider, builds
		// a 16-column insert-or-replace per picture, and runs them all in one batch on database 2.
		// The page size also decides whether the full sync is finished.
		Log.D(TAG, "do savePhoto()....start..=======================..!");
		// 保存数据库
		if (null == result) {
			Log.D(TAG, " getMediaList is null !");
		} else {
			ContentResolver contentResolver = mContext
					.getContentResolver();

			// 删除数据
			contentResolver.delete(WoCloudProduct.mMediaInfoUri, " MEDIATYPE = ?", null);
			Log.D("insertDBDataPhotoData savePhoto 1:" + WoCloudProduct.mMediaTableName);
			// Without a media table name no statements can be built, so the method stops here; the
			// delete above has already run.
			if (StringUtils.isEmpty(WoCloudProduct.mMediaTableName)) {
				Log.E(TAG, "No such account !");
				return;
			} else {
				Log.D(TAG, " getPhotoList insertDBDataPhotoData 2");
				List<String> sqls = new ArrayList<String>(128);
				List<String[]> values = new ArrayList<String[]>(128);
				// String.valueOf turns the numeric account id into the text stored in ACCOUNTID.
				String accountId = String
						.valueOf(WoCloudProduct.mAccountInfo.getAccountId());
				PhotoSyncResult.UserData.BPictures[] pic = result.data.bpictures;

				String mediaUrl = "";
				if (result.data.mediaserverurl.contains(":808")) {
					mediaUrl = result.data.mediaserverurl;
				} else {
					mediaUrl = result.data.mediaserverurl + ":80";
				}
				// An empty page marks the sync fast state and sends action 100 for type 8 through
				// the application-wide context rather than the one passed in; no insert is done.
				if (pic == null || pic.length == 0) {
					WoCloudProduct.isFast = true;
					WoObserver.sendUpdateSend(ContextUtil.getSingleton()
							.getContext(), 8, 100);
					Log.D(TAG, "SqliteData =====savePhoto====isFast="
							+ WoCloudProduct.isFast + ",Size()==" + (pic == null ? 0 : pic.length));
					Log.D(TAG, " result ->data->bpictures is null !");
					return;
				} else {
					// A page exactly GET_PHOTO_COUNT long means more pages may follow, so only a
					// log is written. A shorter page is treated as the last one: the picture
					// offset is reset to 0 and isFullFast, isFast and FastIsDone are all set true.
					if (pic.length == WoSlowRequest.GET_PHOTO_COUNT) {
						Log.D(TAG, "WoSlowRequest===>:循环-save!lenth:=>"
								+ pic.length + "getGetPictueOffset"
								+ WoSlowRequest.getPictureOffset);
					} else {
						// 不足200条表示全量同步已结束
						Log.I(TAG,
								"pic.length != WoSlowRequest.GET_PHOTO_COUNT......");
						WoSlowRequest wo = new WoSlowRequest();
						wo.setGetPictureOffset(0);
						WoCloudProduct.isFullFast = true;
						WoCloudProduct.isFast = true;
						WoCloudProduct.FastIsDone = true;
						Log.D(TAG, "WoSlowRequest==*********=>:循环-save!lenth:=>"
								+ pic.length + "getGetPictueOffset"
								+ wo.getGetPictureOffset());
					}

				}
				PhotoSyncResult.UserData.BPictures picture = null;

				// A date that is not a plain decimal integer makes formatTimeFromDate throw
				// NumberFormatException. That exception is caught after the loop, so the loop
				// stops at that picture and the batch below still runs with whatever was gathered.
				try {
					StringBuffer sqlBuffer = null;
					String mediaUrlThum = null;
					String media = null;
					for (int i = 0; i < pic.length; i++) {

						picture = pic[i];
						if (null != picture) {
							sqlBuffer = new StringBuffer();
							// "insert or replace" makes a row that collides with an existing one
							// on a unique constraint replace it instead of failing the batch.
							sqlBuffer.append("insert or replace into "
									+ WoCloudProduct.mMediaTableName + " (");
							sqlBuffer.append("ACCOUNTID");
							sqlBuffer.append(",");
							sqlBuffer.append("ALBUMID");
							sqlBuffer.append(",");
							sqlBuffer.append("FOLDERNAME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIAMODIFYTIME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIACREATETIME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIADESC");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIANAME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIATHUMBURL");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIAURL");
							sqlBuffer.append(",");
							sqlBuffer.append("WIDTH");
							sqlBuffer.append(",");
							sqlBuffer.append("HEIGH");
							sqlBuffer.append(",");
							sqlBuffer.append("LARGIMGID");
							sqlBuffer.append(",");
							sqlBuffer.append("SMALLIMGID");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIASIZE");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIATYPE");
							sqlBuffer.append(",");
							sqlBuffer.append("FRIENDACCOUNTNAME");
							sqlBuffer.append(")");
							sqlBuffer.append(" values(");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(")");

							// Statements and value arrays are added in step, so entry n of sqls
							// goes with entry n of values in batchExecInsert.
							sqls.add(sqlBuffer.toString());

							// Thumbnail and full URLs are the server base followed by each
							// relative path, trimmed; for base "x:80" and thumbnail "/t",
							// MEDIATHUMBURL is "x:80/t".
							mediaUrlThum = mediaUrl + picture.getThumbnailUrl()
									+ "";
							mediaUrlThum = mediaUrlThum.trim();
							media = mediaUrl + picture.url + "";
							media = media.trim();
								// Order must match the 16 columns above. The date is parsed and
								// written to both time columns, WIDTH and HEIGH are fixed at 320
								// and 240, the id is repeated in LARGIMGID, MEDIATYPE is "8" and
								// FRIENDACCOUNTNAME is "0". For date "1700" both time columns get
								// "1700".
								String[] value = new String[] {
                                        accountId == null ? "" : accountId,
                                        picture.id == null ? "" : picture.id,
                                        picture.deviceid == null ? ""
                                                : picture.deviceid,
                                        String.valueOf(formatTimeFromDate(picture.date == null ? "" : picture.date)),
                                        String.valueOf(formatTimeFromDate(picture.date == null ? "" : picture.date)),
                                        picture.uploadStatus,
                                        picture.name == null ? ""
                                                : picture.name,
                                        mediaUrlThum,
										media,
										String.valueOf(320),
										String
												.valueOf(240),
										picture.id == null ? ""
												: picture.id,
										String.valueOf(picture.folderId == null ? "" : picture.folderId),
										String.valueOf(picture.size == null ? "" : picture.size),
										String.valueOf(8), "0" };
								values.add(value);
							}

					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// Set before the batch so they already hold the photo code while batchExecInsert
				// runs.
				inserType = 8;
				MediainsertType = 8;
				SqliteDao.batchExecInsert(2, sqls, values);
				Log.D(TAG, "do savePhoto()....end..=======================..!");
			}
		}

	}

	/**
	 * 快同步保存图片数据
	 * 
	 * @param result
	 */
	public void saveFastPhoto(ArrayList<MediaInfo> result,
			Context mContext) {

		// Saves a fast-sync list of MediaInfo photos with the same 16-column insert-or-replace as
		// savePhoto, then marks the fast sync done and notifies type 8.
		Log.D("WoCloudDataFaced", "getMediaList is result ");
		List<String> sqls = null;
		List<String[]> values = null;
		String accountId = null;
		// An empty or null list still sets FastIsDone, so the fast phase counts as finished even
		// when the server returned nothing.
		if (null == result || result.size() == 0) {
			Log.D(TAG, " getMediaList is null !");
			WoCloudProduct.FastIsDone = true;
			return;
		} else {
			Log.D("insertDBDataPhotoData saveFastPhoto 1:" + WoCloudProduct.mMediaTableName);
			// A missing table name returns without setting FastIsDone or notifying.
			if (StringUtils.isEmpty(WoCloudProduct.mMediaTableName)) {
				Log.E(TAG, "No such account !");
				return;
			} else {
				accountId = String.valueOf(WoCloudProduct.mAccountInfo
						.getAccountId());
				Log.D(TAG, " getMediaList insertDBDataPhotoData 2");
				sqls = new ArrayList<String>(128);
				values = new ArrayList<String[]>(128);
				try {
					StringBuffer sqlBuffer = null;

					for (int i = 0; i < result.size(); i++) {
						MediaInfo picture = result.get(i);
						Log.D(TAG, "FastData==>快同步中更新的数据插入的数据 ===id 是："
								+ picture.getAlbumId() + "name+"
								+ picture.getAlbumName());
						if (null != picture) {

							sqlBuffer = new StringBuffer();
							sqlBuffer.append("insert or replace into "
									+ WoCloudProduct.mMediaTableName + " (");
							sqlBuffer.append("ACCOUNTID");
							sqlBuffer.append(",");
							sqlBuffer.append("ALBUMID");
							sqlBuffer.append(",");
							sqlBuffer.append("FOLDERNAME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIAMODIFYTIME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIACREATETIME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIADESC");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIANAME");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIATHUMBURL");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIAURL");
							sqlBuffer.append(",");
							sqlBuffer.append("WIDTH");
							sqlBuffer.append(",");
							sqlBuffer.append("HEIGH");
							sqlBuffer.append(",");
							sqlBuffer.append("LARGIMGID");
							sqlBuffer.append(",");
							sqlBuffer.append("SMALLIMGID");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIASIZE");
							sqlBuffer.append(",");
							sqlBuffer.append("MEDIATYPE");
							sqlBuffer.append(",");
							sqlBuffer.append("FRIENDACCOUNTNAME");
							sqlBuffer.append(")");
							sqlBuffer.append(" values(");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(",");
							sqlBuffer.append("?");
							sqlBuffer.append(")");

							sqls.add(sqlBuffer.toString());
							
							// The mapping differs from savePhoto: MEDIADESC takes the modify date,
							// MEDIATHUMBURL the thumb URL, MEDIAURL the local thumb URL,
							// SMALLIMGID the folder name and MEDIASIZE the media size. The create
							// date is parsed the same way for both time columns.
							String[] value = new String[] {
                                    accountId == null ? "" : accountId,
                                    picture.getAlbumId() == null ? ""
                                            : picture.getAlbumId(),
                                    picture.getDeviceId() == null ? ""
                                            : picture.getDeviceId(),
                                    String.valueOf(formatTimeFromDate(picture.getMediaCreateDate() == null ? ""
                                            : picture.getMediaCreateDate())),
                                    String.valueOf(formatTimeFromDate(picture.getMediaCreateDate() == null ? ""
                                            : picture.getMediaCreateDate())),
                                    picture.getMediaModifyDate(),
                                    picture.getAlbumName() == null ? ""
                                            : picture.getAlbumName(),
									picture.getMediaThumbUrl(),
									picture.getMediaThumburlLocal(),
									String.valueOf(320),
									String
											.valueOf(240),
									picture.getAlbumId() == null ? ""
											: picture.getAlbumId(),
									String.valueOf(picture.getFolderName() == null ? "" : picture.getFolderName()),
									String.valueOf(picture.getMediaSize() == null ? "" : picture.getMediaSize()),
									String.valueOf(8), "0" };
							values.add(value);
						}

					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// 把新数据插入到数据库

				SqliteDao.batchExecInsert(2, sqls, values);

				// FastIsDone is set after the batch; the type 8, action 0 broadcast that follows
				// is suppressed if that type was already sent.
				WoCloudProduct.FastIsDone = true;
				inserType = 8;
				WoObserver.sendUpdateSend(mContext, 8, 0);
				WoCloudDataFaced.sendMessge(mContext, 8, 0);

			}

		}
	}

	/**
	 * 保存目录数据
	 * 
	 * @param result
	 * @param mContext
	 */
	public void saveDir(DirSyncResult result, Context mContext) {
		// Inserts one folder row per entry through the folder provider, always marking
		// FRIENDACCOUNTNAME as "0" for the account's own folders; no notification is sent from
		// here.
		Log.D(TAG, "do saveDir()....start..=======================..!");
		if (null == result) {
			Log.D(TAG, " getDirList is null !");
		} else {
			String accountId = String.valueOf(WoCloudProduct.mAccountInfo
					.getAccountId());
			DirSyncResult.UserData.BFolders[] bfolders = result.data.bfolders;
			if (null == bfolders || bfolders.length == 0) {
				return;
			} else {
				// isDirFast is set as soon as a non-empty folder list arrives, before any row is
				// inserted.
				WoCloudProduct.isDirFast = true;
				DirSyncResult.UserData.BFolders bf = null;
				ContentValues values = null;
				ContentResolver contentResolver = mContext
						.getContentResolver();
				for (int i = 0; i < bfolders.length; i++) {
					bf = bfolders[i];
					if (null != bf) {
						values = new ContentValues();
						// Uses insert, not insert-or-replace; how a repeated ALBUMID is handled is
						// up to the folder provider.
						values.put("ACCOUNTID", accountId);
						values.put("ALBUMID", bf.id);
						values.put("DISPLAYNAME", String.valueOf(bf.name));
						values.put("MEDIACOUNT", String.valueOf(bf.parentId));
						values.put("HASNEW", String.valueOf(bf.innerSharedStatus));
						values.put("DIRTYPE", String.valueOf(bf.ftype));
						values.put("FRIENDACCOUNTNAME", "0");
						Log.D(TAG, "saveGroupList =====>group==" + Constant.CloudProvider.MEDIAFOLDERURI);
						contentResolver.insert(Constant.CloudProvider.MEDIAFOLDERURI,
								values);
					}
				}
				Log.D(TAG, "do saveDir()....end..=======================..!");
			}
		}
	}

	/**
	 * 快同步保存目录数据
	 * 
	 * @param result
	 */
	public void saveFastDir(ArrayList<MediaInfo> result,
			Context mContext) {

		// Inserts fast-sync folder rows from MediaInfo, reusing its fields: album id to ALBUMID,
		// album name to DISPLAYNAME, media size to MEDIACOUNT and description to HASNEW.
		if (null == result || result.size() == 0) {
			Log.D(TAG, " getDirList is null !");
			return;
		} else {
			String accountId = String.valueOf(WoCloudProduct.mAccountInfo
					.getAccountId());
			Log.D(TAG, "FastDataDir==>快同步保存：");
			WoCloudProduct.isDirFast = true;

			ContentResolver contentResolver = mContext
					.getContentResolver();
			ContentValues values = null;
			for (int i = 0; i < result.size(); i++) {
				MediaInfo bf = result.get(i);
				if (null != bf) {
					// 增加数据
					Log.D(TAG, "FastDataDir==>快同步中保存到数据库的数据" + bf.getAlbumId()
							+ ",paraentId" + bf.getMediaSize() + ",name"
							+ bf.getAlbumName());
					values = new ContentValues();
					values.put("ACCOUNTID", accountId);
					values.put("ALBUMID", bf.getAlbumId());
					values.put("DISPLAYNAME", bf.getAlbumName());
					values.put("MEDIACOUNT", bf.getMediaSize());
					values.put("HASNEW", bf.getMediaDesc());
					values.put(
							"FRIENDACCOUNTNAME",
							"0");
					contentResolver.insert(Constant.CloudProvider.MEDIAFOLDERURI,
							values);

				}

			}

			// Action 2 is not 0, so this broadcast for type 2 is always sent and never counted in
			// SendBroadCastType.
			sendMessge(mContext, 2, 2);
		}

	}

	/**
	 * 全量保存视频数据
	 * 
	 * @param result
	 * @param mContext
	 */
	public static void saveVideo(VideoSyncResult result,
			Context mContext) {

		// Full-sync save of one page of videos, built like savePhoto, but the dates are stored as
		// received, MEDIATHUMBURL is empty and MEDIATYPE is "4". It sends no notification itself;
		// UpMedia does that after calling it.
		Log.D(TAG, "do saveVideo()....start.=======================.!");
		// 保存数据库
		if (null == result) {
			Log.D(TAG, " getVideoList is null !");
		} else {
			ContentResolver contentResolver = mContext
					.getContentResolver();

			// 删除数据

			contentResolver.delete(WoCloudProduct.mMediaInfoUri, " MEDIATYPE = ?", null);
			Log.D("insertDBDataPhotoData saveVideo 1:" + WoCloudProduct.mMediaTableName);
			if (StringUtils.isEmpty(WoCloudProduct.mMediaTableName)) {
				Log.E(TAG, "No such account !");
				return;
			} else {
				Log.D(TAG, " getVideoList insertDBDataPhotoData 2");
				List<String> sqls = new ArrayList<String>(128);
				List<String[]> values = new ArrayList<String[]>(128);
				String videosverurl = "";
				if (result.data.mediaserverurl.contains(":808")) {
					videosverurl = result.data.mediaserverurl;
				} else {
					videosverurl = result.data.mediaserverurl + ":80";
				}
				String accountId = String.valueOf(WoCloudProduct.mAccountInfo
						.getAccountId());
				Log.D(TAG, " videosverurl:" + videosverurl + "=== accountId:"
						+ accountId);
				VideoSyncResult.UserData.BVideos[] pic = result.data.bvideos;
				// An empty page returns without notifying or changing any sync flag.
				if (pic == null || pic.length == 0) {
					Log.D(TAG, " result ->data->videos is null !");
					return;
				} else {
					VideoSyncResult.UserData.BVideos video = null;
					// Set once a non-empty video page arrives, before the statements are built.
					WoCloudProduct.isVideoFast = true;
					int i;
					for (i = 0; i < pic.length; i++) {
						video = pic[i];

						// The URL base uses the same ":808" or ":80" rule as the photo paths.
						String urls = videosverurl + video.url + "";
						urls = urls.trim();

						StringBuffer sqlBuffer = new StringBuffer();
						sqlBuffer.append("insert or replace into "
								+ WoCloudProduct.mMediaTableName + " (");
						sqlBuffer.append("ACCOUNTID");
						sqlBuffer.append(",");
						sqlBuffer.append("ALBUMID");
						sqlBuffer.append(",");
						sqlBuffer.append("FOLDERNAME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIAMODIFYTIME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIACREATETIME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIADESC");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIANAME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIATHUMBURL");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIAURL");
						sqlBuffer.append(",");
						sqlBuffer.append("WIDTH");
						sqlBuffer.append(",");
						sqlBuffer.append("HEIGH");
						sqlBuffer.append(",");
						sqlBuffer.append("LARGIMGID");
						sqlBuffer.append(",");
						sqlBuffer.append("SMALLIMGID");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIASIZE");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIATYPE");
						sqlBuffer.append(",");
						sqlBuffer.append("FRIENDACCOUNTNAME");
						sqlBuffer.append(")");
						sqlBuffer.append(" values(");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(")");

						sqls.add(sqlBuffer.toString());

							// Values are stored raw, without the null-to-empty replacement the
							// photo path uses, and folderId goes through String.valueOf.
							String[] value = new String[] {
                                    accountId,
                                    video.id,
                                    video.deviceid,
                                    video.date,
                                    video.date,
									video.uploadStatus,
									video.name,
									"",
									urls,
									String.valueOf(320),
									String
											.valueOf(240),
									video.id,
									String.valueOf(video.folderId),
									video.size,
									String.valueOf(4), "0" };
							values.add(value);
						}
					Log.D(TAG, "==saveVideo() values== ");
					inserType = 4;
					MediainsertType = 4;
					// inserType and MediainsertType are set to 4 before the batch so they hold the
					// video code while it runs.
					SqliteDao.batchExecInsert(2, sqls, values);
					Log.D(TAG,
							"do saveVideo()....end.=======================.!");

				}
			}
		}

	}

	/**
	 * 快同步保存视频数据
	 * 
	 * @param result
	 * @param mContext
	 */
	public void saveFastVideo(ArrayList<MediaInfo> result,
			Context mContext) {
		// Saves a fast-sync list of MediaInfo videos with the same column mapping as saveFastPhoto
		// but MEDIATYPE "4" and raw dates, then notifies type 4 with action 0.
		if (null == result || result.size() == 0) {
			Log.D(TAG, " getVideoList is null !");
		} else {

			Log.D("insertDBDataPhotoData saveFastVideo 1:" + WoCloudProduct.mMediaTableName);
			if (StringUtils.isEmpty(WoCloudProduct.mMediaTableName)) {
				Log.E(TAG, "No such account !");
				return;
			} else {
				Log.D(TAG, " getVideoList insertDBDataPhotoData 2");
				List<String> sqls = new ArrayList<String>(128);
				List<String[]> values = new ArrayList<String[]>(128);
				String accountId = String.valueOf(WoCloudProduct.mAccountInfo
						.getAccountId());
				MediaInfo video = null;
				for (int i = 0; i < result.size(); i++) {
					video = result.get(i);
					StringBuffer sqlBuffer = new StringBuffer();
					sqlBuffer.append("insert or replace into "
							+ WoCloudProduct.mMediaTableName + " (");
					sqlBuffer.append("ACCOUNTID");
					sqlBuffer.append(",");
					sqlBuffer.append("ALBUMID");
					sqlBuffer.append(",");
					sqlBuffer.append("FOLDERNAME");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIAMODIFYTIME");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIACREATETIME");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIADESC");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIANAME");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIATHUMBURL");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIAURL");
					sqlBuffer.append(",");
					sqlBuffer.append("WIDTH");
					sqlBuffer.append(",");
					sqlBuffer.append("HEIGH");
					sqlBuffer.append(",");
					sqlBuffer.append("LARGIMGID");
					sqlBuffer.append(",");
					sqlBuffer.append("SMALLIMGID");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIASIZE");
					sqlBuffer.append(",");
					sqlBuffer.append("MEDIATYPE");
					sqlBuffer.append(",");
					sqlBuffer.append("FRIENDACCOUNTNAME");
					sqlBuffer.append(")");
					sqlBuffer.append(" values(");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(",");
					sqlBuffer.append("?");
					sqlBuffer.append(")");

					sqls.add(sqlBuffer.toString());

						String[] value = new String[] {
                                accountId,
                                video.getAlbumId(),
                                video.getDeviceId(),
                                video.getMediaCreateDate(),
                                video.getMediaCreateDate(),
								video.getMediaModifyDate(),
								video.getAlbumName(),
								video.getMediaThumbUrl(),
								video.getMediaThumburlLocal(),
								String.valueOf(320),
								String
										.valueOf(240),
								video.getAlbumId(),
								video.getFolderName(),
								video.getMediaSize(),
								String.valueOf(4), "0" };
						values.add(value);
					}
				Log.D(TAG, "FastDataVideo==>==values==sqls=:" + sqls
						+ ",values" + values);
				// Only inserType is set here; MediainsertType keeps whatever an earlier full save
				// left in it.
				inserType = 4;
				SqliteDao.batchExecInsert(2, sqls, values);
				WoObserver.sendUpdateSend(mContext, 4, 0);
				WoCloudDataFaced.sendMessge(mContext, 4, 0);
			}
		}

	}

	/**
	 * 保存组共享数据
	 * 
	 * @param result
	 * @param mContext
	 */
	public void saveGroupList(int action, GroupSharedSyncResult result,
			Context mContext) {
		// Full-sync save of one page of shared group files. Like savePhoto, it clears media rows,
		// checks page size for the end of the sync, and batch-inserts 16-column rows. The media
		// type comes from the file name, and the action argument picks the notification action: 0
		// stays 0 and any other value becomes 2.
		Log.I(TAG, "do saveGroupList().....!");
		// 保存数据库
		if (null == result) {
			Log.D(TAG, " getVideoList is null !");
		} else {
			ContentResolver contentResolver = mContext
					.getContentResolver();

			// 删除数据

			contentResolver.delete(WoCloudProduct.mMediaInfoUri, " MEDIATYPE = ?", null);
			Log.D("insertDBDataPhotoData saveGroupList 1:" + WoCloudProduct.mMediaTableName);
			if (StringUtils.isEmpty(WoCloudProduct.mMediaTableName)) {
				Log.E(TAG, "No such account !");
				return;
			} else {
				Log.D(TAG, " getGroupList insertDBDataPhotoData 2");

				List<String> sqls = new ArrayList<String>(128);
				List<String[]> values = new ArrayList<String[]>(128);
				String videosverurl = "";
				if (result.data.mediaserverurl.contains(":808")) {
					videosverurl = result.data.mediaserverurl;
				} else {
					videosverurl = result.data.mediaserverurl + ":80";
				}
				String accountId = String.valueOf(WoCloudProduct.mAccountInfo
						.getAccountId());
				Log.D(TAG, " videosverurl:" + videosverurl + "=== accountId:"
						+ accountId);
				GroupSharedSyncResult.UserData.GroupShareds[] pic = result.data.groupshareds;
				// An empty page marks the sync as fast, sets the ISSLOWDOWN tag to "1" and sends
				// action 100 for type 17; no rows are written.
				if (pic == null || pic.length == 0) {
					WoCloudProduct.isFast = true;
					DatabaseUtil.updateSlowTag(mContext, "ISSLOWDOWN", "1");
					WoObserver.sendUpdateSend(ContextUtil.getSingleton()
							.getContext(), 17, 100);
					Log.D(TAG, "SqliteData =====saveGroupList====isFast="
							+ WoCloudProduct.isFast + ",Size()==" + (pic == null ? 0 : pic.length));
					Log.D(TAG, " result ->data->videos is null !");
				} else {
					GroupSharedSyncResult.UserData.GroupShareds video;
					// Same page-size rule as savePhoto: a full page means more may follow, and a
					// shorter one resets the offset and sets isFullFast, isFast and FastIsDone.
					if (pic.length == WoSlowRequest.GET_PHOTO_COUNT) {
						Log.D(TAG, "WoSlowRequest===>:循环-save!lenth:=>"
								+ pic.length + "getGetPictueOffset"
								+ WoSlowRequest.getPictureOffset);
					} else {
						// 不足200条表示全量同步已结束
						Log.I(TAG,
								"pic.length != WoSlowRequest.GET_PHOTO_COUNT......");
						WoSlowRequest wo = new WoSlowRequest();
						wo.setGetPictureOffset(0);
						WoCloudProduct.isFullFast = true;
						WoCloudProduct.isFast = true;
						WoCloudProduct.FastIsDone = true;
						Log.D(TAG, "WoSlowRequest==*********=>:循环-save!lenth:=>"
								+ pic.length + "getGetPictueOffset"
								+ wo.getGetPictureOffset());
					}
					WoCloudProduct.isVideoFast = true;
					int i;
					for (i = 0; i < pic.length; i++) {
						int type;
						video = pic[i];

						 // getFileType classifies the file by its name; any negative result means
						 // the file is skipped, so it gets no statement and no value row.
						 type = GetPhotoVideoUtils.getInstance()
								.getFileType(video.name);
						// 跳过无法识别类型的文件
						if (type < 0) {
							continue;
						}

						// Both URL columns get the server base, the relative url and the current
						// access token; for base "x:80", url "/f?id=1" and token "t" the result is
						// "x:80/f?id=1&access-token=t".
						String urls = videosverurl + video.url + "&access-token="
								+ WoCloudProduct.accessToken + "";
						urls = urls.trim();

						StringBuffer sqlBuffer = new StringBuffer();
						sqlBuffer.append("insert or replace into "
								+ WoCloudProduct.mMediaTableName + " (");
						sqlBuffer.append("ACCOUNTID");
						sqlBuffer.append(",");
						sqlBuffer.append("ALBUMID");
						sqlBuffer.append(",");
						sqlBuffer.append("FOLDERNAME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIAMODIFYTIME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIACREATETIME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIADESC");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIANAME");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIATHUMBURL");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIAURL");
						sqlBuffer.append(",");
						sqlBuffer.append("WIDTH");
						sqlBuffer.append(",");
						sqlBuffer.append("HEIGH");
						sqlBuffer.append(",");
						sqlBuffer.append("LARGIMGID");
						sqlBuffer.append(",");
						sqlBuffer.append("SMALLIMGID");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIASIZE");
						sqlBuffer.append(",");
						sqlBuffer.append("MEDIATYPE");
						sqlBuffer.append(",");
						sqlBuffer.append("FRIENDACCOUNTNAME");
						sqlBuffer.append(")");
						sqlBuffer.append(" values(");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(",");
						sqlBuffer.append("?");
						sqlBuffer.append(")");

						sqls.add(sqlBuffer.toString());
						Log.D(TAG, "==SQL==:" + sqlBuffer.toString());

							// Mapping for shared files: FOLDERNAME owner name, MEDIADESC
							// permission, LARGIMGID group id, SMALLIMGID file id, MEDIATYPE the
							// detected file type and FRIENDACCOUNTNAME the owner id, so these rows
							// are told apart from the "0" rows of the account's own media.
							String[] value = new String[] {
                                    accountId,
                                    video.id,
                                    video.ownerName,
                                    video.date,
                                    video.date,
									video.permission,
									video.name,
									urls,
									urls,
									String.valueOf(320),
									String
											.valueOf(240),
									video.groupid,
									String.valueOf(video.fileid),
									video.size,
									String.valueOf(type),
									video.ownerid };
							Log.D(TAG, "==values== value[0]==" + value[0].toString() + "===video.ownerName=="
									+ video.ownerName + "---mediaUrls==" + videosverurl + video.url);
							values.add(value);
						}
					Log.D(TAG, "==values== " + values);
					SqliteDao.batchExecInsert(2, sqls, values);

					// ISSLOWDOWN is set to "1" after the batch as well as on an empty page, so
					// both outcomes leave the same tag.
					DatabaseUtil.updateSlowTag(mContext,
							"ISSLOWDOWN", "1");
					// 通知界面更新刷新组数据
					WoObserver.sendUpdateSend(mContext, 17,
							action == 0 ? 0 : 2);
					// With action 0 this broadcast is deduplicated per type 17; with any other
					// action it is sent as action 2 every time.
					WoCloudDataFaced.sendMessge(mContext, 17, action == 0 ? 0
							: 2);

				}
			}
		}

	}

	

	/**
	 * Deletes media rows straight from the media write database, one ALBUMID per id, and then
	 * sends one action 10 notification. A null or empty ids array returns without deleting or
	 * notifying.
	 */
	public void deleteGroupList(int type, Context mContext, String[] ids) {

		SQLiteDatabase db = WoCloudProvider.getMediaWriteDatabase();

		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i];
				db.delete(WoCloudProduct.mMediaTableName, "ALBUMID=?", new String[] {id});
			}
				
			WoObserver.sendUpdateSend(mContext, type,
					10);
			return;
		}else{
			return;
		}
		
		

	}

	/**
	 * Refreshes shared group files: it collects the incoming ids, deletes their existing rows,
	 * then saves the result through saveGroupList with action 0. The delete must come first so
	 * changed entries are written fresh.
	 */
	public void UpDateGroupList(int type,
			GroupSharedSyncResult result, Context mContext) {

		if (result != null) {

			String[] ids = UpDateGroupListGet(result);
			if (ids != null && ids.length > 0) {
				deleteGroupList(type, mContext, ids);
			}
			saveGroupList(0, result, mContext);

		}

	}
	
	
	/**
	 * Updates existing group rows in place by ID, writing only non-empty name and user id; no rows
	 * are inserted.
	 */
	public void UpGroupList(GroupSlowSyncResult result, Context mContext) {

		// 获取结果
		if (null == result) {
			return;
		} else {
            Log.D(TAG, "doFastRequest=====>UpGroupList======>result" +result);
			GroupSlowSyncResult.UserData.Groups[] bfolders = result.data.groups;
			if (null == bfolders || bfolders.length == 0) {
				return;
			} else {
				String[] selectionArgs = new String[bfolders.length];
				GroupSlowSyncResult.UserData.Groups bf = null;
				ContentResolver contentResolver = mContext
						.getContentResolver();
				for (int i = 0; i < bfolders.length; i++) {
					bf = bfolders[i];
					if (null != bf) {
						selectionArgs[i] = bf.id;
						ContentValues values = new ContentValues();
						if (!StringUtils.isEmpty(bf.name)) {
							values.put("DISPLAYNAME", bf.name);
						}
						if (!StringUtils.isEmpty(bf.userid)) {
							values.put("USERID", bf.userid);
						}
						
						contentResolver.update(Constant.CloudProvider.MEDIAGROUPURI,
								values, "ID = ? ",
								new String[] { selectionArgs[i] });

					}
					// This check sits inside the loop, so sendUpdateSend runs once per group
					// entry; the matching broadcast is deduplicated by sendMessge for type 37.
					if(bfolders.length>0){
						WoObserver.sendUpdateSend(mContext, 37, 0);
						WoCloudDataFaced.sendMessge(mContext, 37, 0);
					}
				}
			}

		}

	}

	/**
	 * Returns the incoming shared item ids in server order, one slot per entry. It returns null
	 * when the result or its list is null, and an empty array for an empty list.
	 */
	public String[] UpDateGroupListGet(GroupSharedSyncResult result) {

		if (result != null) {

			GroupSharedSyncResult.UserData.GroupShareds[] faced = result.data.groupshareds;
			if (faced == null) {
				return null;
			}

			String[] ids = new String[faced.length];

			GroupSharedSyncResult.UserData.GroupShareds shared = null;
			for (int i = 0; i < faced.length; i++) {
				shared = faced[i];
				ids[i] = shared.id;

			}
			return ids;

		} else {
			return null;

		}

	}
	
	/**
	 * Inserts one group row per non-null entry, adds the inserted ids to WoCloudProduct.GROUP_IDS,
	 * and notifies type 37. The action is 0 when isFast is already set and 2 otherwise.
	 */
	public void saveGroupList(GroupSlowSyncResult result, Context mContext) {
		// 保存数据库
		if (null == result) {
			
		} else {
			
			String accountId = String.valueOf(WoCloudProduct.mAccountInfo
					.getAccountId());
			GroupSlowSyncResult.UserData.Groups[] bfolders = result.data.groups;
			// A null result returns silently, while an empty group list is logged and returns
			// before any notification.
			Log.E(TAG, "saveGroupList =====>group="+(bfolders == null ? 0 : bfolders.length));
			if (null == bfolders || bfolders.length == 0) {
				Log.D(TAG, "saveGroupList =====>group==null!");
				return;
			} else {
				GroupSlowSyncResult.UserData.Groups bf = null;
				ContentValues values = null;
				ContentResolver contentResolver = mContext
						.getContentResolver();
				int i = 0;
				List<String> groupIds = new ArrayList<String>();
				for (i = 0; i < bfolders.length; i++) {
					String id = "";
					String name = "";
					String userId = "";
					bf = bfolders[i];
					if (null != bf) {
						values = new ContentValues();
						values.put("ACCOUNTID", accountId);
					
						id = bf.id;
						name = bf.name;
						userId = bf.userid;
						values.put("ID", id);
						values.put("DISPLAYNAME", name);
						values.put("USERID", userId);
						
						Log.E(TAG, "saveGroupList =====>group==accountId=="+accountId+"name:"+name+",id=="+id+",userId"+userId+",uri=="+Constant.CloudProvider.MEDIAGROUPURI);
						contentResolver.insert(Constant.CloudProvider.MEDIAGROUPURI, values);
						groupIds.add(id);
					}
					
					bf = null;
					values = null;

				}
				
				// GROUP_IDS is added to, not cleared, so ids gathered by earlier calls stay in it.
				WoCloudProduct.GROUP_IDS.addAll(groupIds);
				Log.E(TAG, "saveGroupList =====>WoCloudProduct.GROUP_IDS.length=="+WoCloudProduct.GROUP_IDS.size());
				WoObserver.sendUpdateSend(mContext, 37, WoCloudProduct.isFast?0:2);
				
				WoCloudDataFaced.sendMessge(mContext,
						37,
						WoCloudProduct.isFast?0:2);
			}

		}

	}
	
	/**
	 * Keeps the family group in step with the server for the logged-in user. Groups whose userid
	 * is not currentUserId are ignored; an empty currentUserId ignores every group.
	 */
	public void saveGroupList2(GroupSlowSyncResult result, Context mContext) {
		// 保存数据库
		if (null == result) {
			
		} else {
			
			String accountId = String.valueOf(WoCloudProduct.mAccountInfo
					.getAccountId());
			GroupSlowSyncResult.UserData.Groups[] bfolders = result.data.groups;
			Log.D(TAG, "saveGroupList =====>group="+(bfolders == null ? 0 : bfolders.length));
			if (null == bfolders || bfolders.length == 0) {
				return;
			} else {
				GroupSlowSyncResult.UserData.Groups bf = null;
				ContentValues values = null;
				ContentResolver contentResolver = mContext
						.getContentResolver();
				int i = 0;
				for (i = 0; i < bfolders.length; i++) {
					String id = "";
					String name = "";
					String userId = "";
					bf = bfolders[i];
					if (null != bf) {
						//不是此登陆用户的家庭相册，不保存
						if(StringUtils.isEmpty(WoCloudProduct.currentUserId) || !WoCloudProduct.currentUserId.equals(bf.userid)){
							continue;
						}
						Log.D(TAG, "bf.name-------="+bf.name);
						// The family group is recognised only by this exact name literal. It is
						// inserted once, guarded by hasFamilyGroup, and its id is kept in
						// Constant.FAMILY_GROUP_ID.
						if("家庭".equals(bf.name)){
							//家庭分组只保存一次
							if(!WoCloudProduct.hasFamilyGroup){
								values = new ContentValues();
								values.put("ACCOUNTID", accountId);
								
								id = bf.id;
								name = bf.name;
								userId = bf.userid;
								values.put("ID", id);
								values.put("DISPLAYNAME", name);
								values.put("USERID", userId);
								Log.D(TAG, "saveGroupList =====>group==accountId=="+accountId+"name:"+name+",id=="+id+",userId"+userId+",uri=="+Constant.CloudProvider.MEDIAGROUPURI);
								
								contentResolver.insert(Constant.CloudProvider.MEDIAGROUPURI, values);
								Constant.FAMILY_GROUP_ID = bf.id;
								Log.D(TAG, "Constant.FAMILY_GROUP_ID=="+bf.id+"-----group_operate_type==1!");
								
								// sendBroad runs before hasFamilyGroup is set true, so the refresh
								// goes out while the flag still reads false.
								sendBroad(mContext);
								Log.D(TAG, "WoCloudProduct.hasFamilyGroup=="+WoCloudProduct.hasFamilyGroup);
								WoCloudProduct.hasFamilyGroup = true;
							}
						}else{
							Log.E(TAG, "NO FAMILY GROUP ID!   error");
							Log.D(TAG, "in cloudService, Constant.FAMILY_GROUP_ID=="+Constant.FAMILY_GROUP_ID+"----bf.id=="+bf.id+"----WoCloudProduct.hasFamilyGroup=="+WoCloudProduct.hasFamilyGroup);
							// A group with another name but the recorded family id means the
							// family group is no longer reported under that name. The flag is
							// cleared, the UI is told, and every group row of the account is
							// deleted, so a later sync with the family name inserts it again.
							if(WoCloudProduct.hasFamilyGroup){
								if(Constant.FAMILY_GROUP_ID != null && !"".equals(Constant.FAMILY_GROUP_ID) && Constant.FAMILY_GROUP_ID.equals(bf.id)){
									Log.D(TAG, "Constant.FAMILY_GROUP_ID=="+Constant.FAMILY_GROUP_ID+",bf.id="+bf.id+",,WoCloudProduct.hasFamilyGroup="+WoCloudProduct.hasFamilyGroup);
									WoCloudProduct.hasFamilyGroup = false;
									sendBroad(mContext);
									int num = contentResolver.delete(Constant.CloudProvider.MEDIAGROUPURI, " ACCOUNTID = ? ", new String[] { accountId });
									Log.D(TAG, "Logout...set online=false.....Deleted media group colums=" + num);
									Log.D(TAG, "in Group_fast_U, name is Family, so notify UI!-----group_operate_type==2!");
								}
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Sends the family-group refresh intent and a type 66, action 0 message, but only while
	 * WoCloudProduct.isGroupFast is true; otherwise it does nothing.
	 */
	private void sendBroad(Context mContext){
		if(WoCloudProduct.isGroupFast){
			Intent intent = new Intent("com.huawei.stb.wocloud.groupFamilyRefresh");
			mContext.sendBroadcast(intent);
			sendMessge(mContext, 66, 0);
		}
	}
	
	
	
	/**
	 * Replaces the stored member list with the members of one group. The whole friends table is
	 * emptied first, so it only ever holds the group last saved.
	 */
	public void saveGroupFriendsInfo(GetGroupFriendsInfoResult friendsInfoResult, Context mContext, String groupId){
		if(null == friendsInfoResult || null == groupId){
			Log.I(TAG, "saveGroupFriendsInfo()....friendsInfoResult == null OR groupId == null!");
			return;
		}
		String mediaserverurl = "";
		if (friendsInfoResult.data.mediaserverurl.contains(":808")) {
			mediaserverurl = friendsInfoResult.data.mediaserverurl;
		} else {
			mediaserverurl = friendsInfoResult.data.mediaserverurl + ":80";
		}
		GetGroupFriendsInfoResult.UserData.GroupFriends[] groupfriends = friendsInfoResult.data.groupfriends;

		Log.D(TAG, "saveGroupFriendsInfo =====>groupfriends.length=="+(groupfriends == null ? 0 : groupfriends.length)+", mediaserverurl=="+mediaserverurl+"-----groupId=="+groupId);
		// An empty member list returns before the delete, so the previous group's members stay in
		// the table.
		if (null == groupfriends || groupfriends.length == 0) {
			Log.I(TAG, "groupfriends == null || groupfriends.length == 0!");
			return;
		} else {
			GetGroupFriendsInfoResult.UserData.GroupFriends groupfriend = null;
			ContentValues values = null;
			ContentResolver contentResolver = mContext.getContentResolver();
			int i = 0;
			
			contentResolver.delete(Constant.CloudProvider.GROUPFRIENDSURI, null, null);
			for (i = 0; i < groupfriends.length; i++) {
				groupfriend = groupfriends[i];
				if (null != groupfriend) {
					values = new ContentValues();
					values.put("FRIENDID", groupfriend.id);
					values.put("USERNAME", groupfriend.username);
					values.put("NICKNAME", groupfriend.nickname);
					values.put("ALIASNAME", groupfriend.aliasname);
					values.put("MAIL", groupfriend.mail);
					values.put("MOBILE", groupfriend.mobile);
					values.put("CREATIONDATE", groupfriend.creationdate);
					// MODIFYDATE is filled from the creation date, so both columns hold the same
					// value.
					values.put("MODIFYDATE", groupfriend.creationdate);
					values.put("GROUPID", groupId);
					
					GetGroupFriendsInfoResult.UserData.GroupFriends.Face face = groupfriend.face;
					if(null != face){
						// The face URL is the server base plus the face's relative path; a null
						// face leaves the face columns unset.
						values.put("FACEURL", mediaserverurl+face.url);
		
						// Thumbnail URLs are written only when exactly two thumbnails are present;
						// any other count leaves them unset.
						if(face.thumbnails.length != 0){
							if(face.thumbnails.length == 2){
								Log.I(TAG, "saveGroupFriendsInfo =====>groupfriend.face.thumbnails[0].url=="+mediaserverurl+face.thumbnails[0].url+"---groupfriend.face.thumbnails[1].url=="+mediaserverurl+face.thumbnails[1].url+",groupfriend.face.url=="+mediaserverurl+groupfriend.face.url);
								values.put("FACETHUMBSMALLURL", mediaserverurl+face.thumbnails[0].url);
								values.put("FACETHUMBSMALLURL", mediaserverurl+face.thumbnails[1].url);
							}
						}
					}
					Log.D(TAG, "saveGroupFriendsInfo =====>groupfriend.id=="+groupfriend.id+"---groupfriend.username=="+groupfriend.username+",groupfriend.mail=="+groupfriend.mail+",groupfriend.mobile=="+groupfriend.mobile+"-----groupId=="+groupId);
					Uri uuu=contentResolver.insert(Constant.CloudProvider.GROUPFRIENDSURI, values);
					Log.I(TAG, "-----after insert Uri=="+uuu);
				}
			}
		}
	}
	
	/**
	 * Deletes each given group of the current account, one delete per id. deleteGroupId ends up
	 * holding the last id in args.
	 */
	public void deleteGroup(Context context, String[] args) {
		String deleteGroupId = "";
		Log.E(TAG, "in deleteGroup()....FAMILY_GROUP_ID=="+Constant.FAMILY_GROUP_ID);
		for (int i = 0; i < args.length; i++) {
			Log.E(TAG, "in deleteGroup()...-----been deleted groupId=="+args[i]);
			
			deleteGroupId = args[i];
			context.getContentResolver().delete(Constant.CloudProvider.MEDIAGROUPURI, " ACCOUNTID = ? AND ID = ? ", 
				    new String[] { String.valueOf(WoCloudProduct.mAccountInfo.getAccountId()),args[i]});
		}
		// When at least one id was given and the last one is non-empty, it sends the family
		// refresh and clears FAMILY_GROUP_ID whichever groups were deleted, then notifies type 37.
		if(args.length>0 && !"".equals(deleteGroupId)){
			Log.D(TAG, "send delete familyGroup fast broadcast!");
			sendBroad(context);
			
			Constant.FAMILY_GROUP_ID = null;
			
			WoObserver.sendUpdateSend(context, 37, 0);
		}
	}
	
	/**
	 * @param mcloudTime
	 * @return
	 * @throws ParseException
	 */
	public static int formatTimeFromDate(String mcloudTime)
			throws ParseException {

		// Parses a decimal integer string with the Integer constructor, so "1700" gives 1700. An
		// empty, non-numeric or out-of-int-range string throws NumberFormatException, which
		// callers here catch after their loops.
		return new Integer(mcloudTime);
	}

	/**
	 * Broadcasts an update intent with the type, the action and the current isFast flag. Action 0
	 * is counted in SendBroadCastType and sent at most once per type until ConstantUtils' sent
	 * flag for that type is cleared; upPhoto and UpMedia clear it on a null result. Any other
	 * action is always broadcast.
	 */
	public static void sendMessge(Context context, int type, int action) {
		Log.D(TAG, "FastData==type: siStart====" + type + ",action:" + action
				+ ",isFast:" + WoCloudProduct.isFast + ",sendTime:=>" + System.currentTimeMillis());
		if (action == 0) {
			SendBroadCastType = SendBroadCastType + 1;
		}
		if (action == 0) {
			// The first action 0 call for a type sets the flag and broadcasts; later ones return
			// here without sending.
			boolean isFast = ConstantUtils.getFastSendState(context, type);
			if (isFast) {
				return;
			} else {
				ConstantUtils.setFastSendState(context, type, true);
				
			}
		}
		Log.D(TAG, "FastData==type: isEnd====" + type + ",action:" + action
				+ ",isFast:" + WoCloudProduct.isFast + ",sendTime:=>" + System.currentTimeMillis());

		Intent intent = new Intent("com.woCloud.BroadcastReceiver.update");
		intent.putExtra("type", type);
		intent.putExtra("action", action);
		// isFast is read when the intent is built, so receivers see the flag as it stands at send
		// time.
		intent.putExtra("isFast", WoCloudProduct.isFast);
		context.sendBroadcast(intent);
	}

}
