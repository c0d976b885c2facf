/*
 * Reads the cloud media database through the app's content provider and turns the rows into
 * MediaFileInfo, CloudFoldInfo, MemberFriend and DayObject lists. The instance holds two pieces of
 * state that most queries depend on: the account ID set through setDeviceId, and an optional
 * friend account name that switches some queries from the account's own media to shared media.
 * Call both setters before querying. Most queries build their WHERE text from DyadicData
 * name/value pairs through the info object's getWhere or getWhereOR, then run it with
 * DataBaseUtil, either directly or through queryData. Folder lists pass through getDatas, which
 * drops folders whose sum is zero, and then through getCoverPathAndSum, which fills in counts and
 * covers. Several methods report their result through a QuerySummary length or a
 * PhotoBrowserActivity.IInterfaceData callback, in addition to or instead of the return value.
 */
package com.huawei.stb.wocloud.data.datamgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudFoldProjectProvider;
import com.huawei.iptv.stb.dlna.data.database.CloudImageProjectProvider;
import com.huawei.iptv.stb.dlna.data.database.CloudMediaInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudVideoInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudVideoProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MemberFriend;
import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.SqlQueryTool;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.DebugLog;
import com.huawei.iptv.stb.dlna.util.FileBuilderUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *<p>
 * 描述: 从原DataOperation中独立出来，重新定义接口，实现云接口定制。 
 *</p> 
 */
public class CloudData extends DataOperation {
	private static final String TAG = "CLOUDDATA";
	/**
	 * Changed only by setDeviceId. It stays null until a non-empty ID is given, and an empty ID
	 * resets it to null. Most queries add an ACCOUNTID clause only when it is non-null, but
	 * getSumOfDataList splices it into its SQL text in every case.
	 */
	private String mAccountID = null;
	/**
	 * A null value selects the account's own rows. Any non-null value switches getDataList and
	 * getSumOfDataList to shared rows.
	 */
	private String mFriendAccountName = null;

	/**
	 * 
	 * 描述 : 获得指定Provider中的数据
	 * 
	 * @param context
	 * @param qs
	 * @return 图片数据的列表
	 */
	@Override
	public List<MediaFileInfo>
		getDataList(Context context, QuerySummary qs)
	{
		// A null context returns null, not an empty list, so callers must check for both.
		Log.D(TAG, "class CloudData function getDataList: entrance");
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getDataList: input-parameter context is null");
			return null;
		}

		// A null qs is replaced by a local summary that covers the whole range, so the caller
		// never sees the length written below.
		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getDataList: input-parameter qs is null, but produce one");
		}

		// The total is counted first, and a zero total returns a fresh empty list without running
		// the main query. The count filter (MEDIAURL not null, and FRIENDACCOUNTNAME compared with
		// 0) is not the same as the list filter below, which matches the friend name exactly.
		qs.setTotalRecord(getSumOfDataList(context));

		if (0 == qs.getTotalRecord())
		{
			Log.D(TAG,
				"class CloudData function getDataList: getTotalRecord is zero, so return empty list");
			return new ArrayList<MediaFileInfo>();
		}

		// 构造需要查询的表
		ProjectionProvider projectionProvider = new CloudImageProjectProvider();

		// 构造查询条件
		CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
		List<DyadicData> listData = new ArrayList<DyadicData>();

		DyadicData dd = null;
		// 如果用户名不为空，则作为查询条件
		if (null != getDeviceId())
		{
			// The account ID goes into the SQL text as the pair's value. It is not passed as a
			// bound argument.
			dvi.setDeviceId(getDeviceId());
			dd = new DyadicData();
			dd.setStrName("ACCOUNTID = ");
			dd.setStrValue(getDeviceId());
			listData.add(dd);
		}
		// selectionArgs stays null unless a friend name is set. This keeps the "?" placeholder and
		// its single argument in step.
		String[] selectionArgs = null;
		dd = new DyadicData();
		dd.setStrName("FRIENDACCOUNTNAME = ");

		// With a friend name such as "x1", the clause becomes FRIENDACCOUNTNAME = ? with arguments
		// {"x1"}. With no friend name, it becomes FRIENDACCOUNTNAME = 0 and needs no arguments.
		if (null != getFriendAccountName())
		{
			dd.setStrValue(" ? ");
			selectionArgs = new String[]
			{ getFriendAccountName() };
		} else
		{
			dd.setStrValue("0");
		}
		listData.add(dd);


		// 查询
		List<MediaFileInfo> dataList =
			queryData(context, dvi, dvi.getUri(context),
				dvi.getProjection(), dvi.getWhere(listData), selectionArgs,
				"MEDIAMODIFYTIME  DESC ");


		// The qs length is set to the number of rows actually returned. When the query returns
		// null, the length is set to 0 and null is passed back.
		if (null != dataList)
		{
			qs.setLength(dataList.size());
		} else
		{
			Log.E(TAG,
				"class CloudData function getDataList: function queryData return null");
			qs.setLength(0);
		}
		return dataList;
	}

	@Override
	public int getSumOfDataList(Context context)
	{
		ProjectionProvider projectionProvider =
			new CloudImageProjectProvider();
		CloudMediaInfo mi = new CloudMediaInfo(projectionProvider);
		mi.setDeviceId(getDeviceId());

		// The WHERE text is built by hand rather than from DyadicData pairs, and there is no null
		// check on the context. The friend test only separates 0 from everything else. A null
		// friend name counts the account's own rows; any friend name counts every shared row,
		// whichever friend shared it.
		String strWhere = "MEDIAURL is not null  AND ACCOUNTID = " + getDeviceId()
				+ " AND ";
		if(getFriendAccountName() == null){
			strWhere += "FRIENDACCOUNTNAME" + " == " + "0";
		}else{
			strWhere += "FRIENDACCOUNTNAME" + " != " + "0";
		}
		int sum =
			DataBaseUtil.getRecordCount(context,
				mi.getUri(context), null,
				strWhere, null,
				null);
		return sum;
	}

	public List<CloudFoldInfo> getAllFolder(Context context){
		// Never returns null. When getAllCloudFolderList returns null (failed query, no folders,
		// or every folder empty), the result is an empty list.
		List<CloudFoldInfo> allFolder = new ArrayList<CloudFoldInfo>();
		List<CloudFoldInfo> albumFolder = getAllCloudFolderList(context, null);
		if(null != albumFolder){
			allFolder.addAll(albumFolder);
		}
		return allFolder;
	}
	@Override
	public int getSumOfNotEmptyFolderList(Context context)
	{
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
			return 0;
		}
		ProjectionProvider projectionProvider =
			new CloudFoldProjectProvider();
		CloudMediaInfo mfi = new CloudMediaInfo(projectionProvider);

		// 构造查询条件
		List<DyadicData> ldd = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		dd.setStrName("FOLDERNAME");
		// The DyadicData name carries no operator, and the value supplies " IN (subquery)". Only
		// folders whose name appears in the account's media table with a non-null _data are
		// counted. DataBaseUtil.getTableName picks that table from the current account ID.
		dd.setStrValue(" IN (select distinct FOLDERNAME from " + DataBaseUtil.getTableName(context, getDeviceId())
				+ " where _data is not null) ");
		ldd.add(dd);

		// The account clause is added only when an account ID is set. Without it, folders of every
		// account in the folder table are counted.
		if (null != getDeviceId())
		{
			mfi.setDeviceId(getDeviceId());
			dd = new DyadicData();
			dd.setStrName("ACCOUNTID = ");
			dd.setStrValue(getDeviceId());
			ldd.add(dd);
		}

		// 查询
		int recordCount =
			DataBaseUtil.getRecordCount(context,
				mfi.getUri(context), null, mfi.getWhere(ldd), null,
				mfi.getOrderBy(null));

		Log.V(TAG,
			"class CloudData function getsumofdatalistbydateinfo: recordCount:"
					+ recordCount);
		return recordCount;
	}

	public
		int getMediaSumByFoldName(Context context, String foldName, int mode)
	{
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
			return 0;
		}
		ProjectionProvider projectionProvider =
			new CloudFoldProjectProvider();
		CloudMediaInfo mfi = new CloudMediaInfo(projectionProvider);

		// 构造查询条件
		List<DyadicData> ldd = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		// Mode 0 compares FOLDERNAME directly. Any other mode compares strftime(FOLDERNAME)
		// instead.
		if (mode == 0)
		{
			dd.setStrName("FOLDERNAME = ");
		} else
		{
			dd.setStrName("strftime(FOLDERNAME) = ");
		}
		// foldName is placed into the SQL text through the pair's value. It is not passed as a
		// selection argument.
		dd.setStrValue(foldName);
		ldd.add(dd);

		if (null != getDeviceId())
		{
			mfi.setDeviceId(getDeviceId());
			dd = new DyadicData();
			dd.setStrName("ACCOUNTID = ");
			dd.setStrValue(getDeviceId());
			ldd.add(dd);
		}

		// 查询
		int recordCount =
			DataBaseUtil.getRecordCount(context,
				mfi.getUri(context), null, mfi.getWhere(ldd), null,
				mfi.getOrderBy(null));

		Log.V(TAG,
			"class CloudData function getsumofdatalistbydateinfo: recordCount:"
					+ recordCount);
		return recordCount;
	}

	@Override
	public boolean hasAnyData(Context context)
	{
		if (context == null)
		{
			Log.E(TAG,
				"class audiodata function hasAnyData: input-parameter context is null");
			return false;
		}

		// 构造需要查询的表
		ProjectionProvider projectionProvider =
			new CloudImageProjectProvider();

		// 构造查询条件
		CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
		dvi.setDeviceId(getDeviceId());
		// The answer comes entirely from DataBaseUtil.hasAnyData, using the image URI and the
		// current account ID.
		return DataBaseUtil.hasAnyData(context,
			dvi.getUri(context), getDeviceId());
	}

	@Override
	public MediaFileInfo getDataByMediaId(Context mContext,
			MediaFileInfo mfi) {
		// 构造需要查询的表
		ProjectionProvider projectionProvider =
			new CloudImageProjectProvider();

		// 构造查询条件
		CloudMediaInfo mi = new CloudMediaInfo(projectionProvider);
		List<DyadicData> listdd = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		// The name and value open and close single quotes around the item ID, so an ID of 42 gives
		// MEDIAINFOID= '42'. The cast requires mfi to be a CloudMediaInfo, otherwise a
		// ClassCastException is thrown.
		dd.setStrName("MEDIAINFOID= '");
		dd.setStrValue(((CloudMediaInfo) mfi).getItemId() + "'");
		listdd.add(dd);

		// 查询
		List<MediaFileInfo> listMfi =
			queryData(mContext, mfi,
				mi.getUri(mContext),
				mi.getProjection(), mi.getWhere(listdd), null,
				mi.getOrderBy(null));

		// Returns null when the query fails or matches nothing. When several rows match, only the
		// first row, in the provider's default order, is returned.
		if ((null == listMfi) || (0 == listMfi.size()))
		{
			Log.E(TAG,
				"class audiodata function getDataByMediaId: list is invalidate");
			return null;
		}

		return  listMfi.get(0);
	}

	public List<CloudFoldInfo> getAllCloudFolderList(Context context, QuerySummary qs) {
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
			return null;
		}

		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getDataList: input-parameter qs is null, but produce one");
		}
		CloudFoldProjectProvider projectionProvider =
				new CloudFoldProjectProvider();
		CloudFoldInfo mfi = new CloudFoldInfo(projectionProvider);

		// 构造查询条件
		List<DyadicData> ldd = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		// Without an account ID, folders are listed without any account filter.
		if (null != getDeviceId())
		{
			mfi.setDeviceId(getDeviceId());
			dd = new DyadicData();
			dd.setStrName("ACCOUNTID = ");
			dd.setStrValue(getDeviceId());
			ldd.add(dd);
		}
		// 查询
		List<CloudFoldInfo> list =
				queryData(context, mfi,
					mfi.getUri(context), null,
					mfi.getWhere(ldd), null, "CREATETIME  DESC");
		// The folders arrive newest first by CREATETIME, and getDatas has already removed those
		// with a zero sum. Each remaining folder then gets a live media count and a cover, and
		// folders with no media are dropped. A null result means the query failed, there were no
		// folders, or every folder was empty.
		list = getCoverPathAndSum(context, list);
		return list;
	}

	// 为每个文件夹查出媒体数量和封面，没有数据的文件夹从列表中移除
	private List<CloudFoldInfo> getCoverPathAndSum(Context context, List<CloudFoldInfo> list) {
		// Both a null list and an empty list return null, so a caller cannot tell "no folders"
		// from "query failed".
		if(null == list){
			return null;
		}
		int listSize = list.size();
		if(listSize <= 0){
			return null;
		}
		// The first folder's device ID picks the media table for every folder. This holds because
		// all of them come from the same account-filtered query.
		String deviceId = list.get(0).getDeviceId();
		String table = DataBaseUtil.getTableName(context, deviceId);
		Uri mediaUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + table);
		for(int i = 0; i < listSize; i ++){
			String whereArgs;
			String[] selections;
			CloudFoldInfo cfi = list.get(i);

			// A friend account name of "0" marks one of the account's own folders. Its media is
			// matched by folder name, album ID and MEDIATYPE "0". Any other name stands for a
			// friend share, and every row carrying that friend name counts, whatever its folder.
			if("0".equals(cfi.getFriendAccountName())){
				whereArgs = " FOLDERNAME = ? AND ALBUMID = ? AND MEDIATYPE = ?";
				selections = new String[]{cfi.getDisplayName(), cfi.getFolderId(), "0"};
			}else{
				whereArgs = " FRIENDACCOUNTNAME = ? ";
				selections = new String[]{cfi.getFriendAccountName()};
			}
			Cursor cursor = DataBaseUtil.query(context,
					mediaUri,
					null,
					whereArgs,
					selections,
					"MEDIAMODIFYTIME  DESC ");
			// Folders with no cursor or no rows are removed in place. i and listSize are both
			// decremented so the element that shifts into slot i is not skipped. Example: with
			// three folders where the second is empty, at i=1 the second is removed, i becomes 0
			// and then 1 again, which is now the old third folder, and listSize drops to 2.
			if(null == cursor){
				Log.D(TAG, "Folder has no Data");
				cfi.setAlbumarturi("/mnt/nand");
				list.remove(i);
				i--;
				listSize--;
				continue;
			}
			int pCount = cursor.getCount();
			if(pCount == 0){
				Log.D(TAG, "Folder has no Data");
				cfi.setAlbumarturi("/mnt/nand");
				// The empty cursor is closed before the folder is removed. A null cursor has
				// nothing to close.
				cursor.close();
				list.remove(i);
				i--;
				listSize--;
				continue;
			}
			// The folder's sum becomes the row count of this media query, so it reflects the media
			// table at the time of the call.
			cfi.setSum(pCount);
			// The cover comes from the newest row, because of the MEDIAMODIFYTIME DESC order. The
			// local thumbnail path is used when that file exists, otherwise the remote
			// MEDIATHUMBURL. The folder's data becomes that row's MEDIAURL.
			if(cursor.moveToFirst())
			{
				String mediaUrl = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL"));
				Log.D(TAG, " thumb mediaUrl ==" + mediaUrl);
				if(!FileBuilderUtil.isFileExists(mediaUrl)){
					Log.D(TAG, "FileNotExists");
					mediaUrl = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL"));
				}
				cfi.setAlbumarturi(mediaUrl);
				cfi.setData(cursor.getString(cursor.getColumnIndex("MEDIAURL")));
			}
			cursor.close();
		}
		return list;
	}

	public List<MediaFileInfo>
		getMediaListByDateList(Context context, QuerySummary qs, CloudFoldInfo date, int mode){
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getDataList: input-parameter context is null");
			return null;
		}

		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getDataList: input-parameter qs is null, but produce one");
		}
		ProjectionProvider projectionProvider =
			new CloudImageProjectProvider();
		CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
		// The account ID is set on the info object but is not added as a clause. Only the friend,
		// folder, album and type clauses below filter the rows.
		dvi.setDeviceId(getDeviceId());
		// 构造查询条件
		List<DyadicData> listData = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		Log.D(TAG, "getMediaListByDateList");

		String [] selectionArgs;
		dd = new DyadicData();
		// The friend clause always comes first, so its argument must be first. For an own folder
		// ("0"), the arguments are {"0", displayName, folderId, "0"}, matching the friend, folder,
		// album and type placeholders in that order. For a friend share, only the friend clause
		// exists and the arguments are {friendName}.
		dd.setStrName("FRIENDACCOUNTNAME =  ? ");
		listData.add(dd);
		if ("0".equals(date.getFriendAccountName()))
		{
			dd = new DyadicData();
			dd.setStrName("FOLDERNAME = ? ");
			listData.add(dd);
			dd = new DyadicData();
			dd.setStrName("ALBUMID = ? ");
			listData.add(dd);
			dd = new DyadicData();
			dd.setStrName("MEDIATYPE = ? ");
			listData.add(dd);
			selectionArgs = new String[]{
				"0",
				date.getDisplayName(),
				date.getFolderId(),
				"0"
			};
		} else
		{
			String friendName = date.getFriendAccountName();
			selectionArgs = new String[]{friendName};

		}

		// 查询
		List<MediaFileInfo> dataList =
			queryData(context, dvi, dvi.getUri(context),
				null, dvi.getWhere(listData), selectionArgs,
				"MEDIAMODIFYTIME  DESC ");

		// As in getDataList, qs length is the number of returned rows, or 0 when the query gave
		// null.
		if (null != dataList)
		{
			qs.setLength(dataList.size());
		}else{
			Log.E(TAG,
				"class CloudData function getDataList: function queryData return null");
			qs.setLength(0);
		}

		return dataList;
	}

	@Override
	public List<MediaFileInfo>
		getDataListWithAlbumArtUri(Context context, QuerySummary qs)
	{
		// Returns null for every input.
		return null;
	}




	@Override
	public boolean setDeviceId(String aDeviceId)
	{
		// A null or empty ID clears the stored account and returns false. Later queries then drop
		// their conditional ACCOUNTID clauses.
		if (StringUtils.isEmpty(aDeviceId))
		{
			Log.E(TAG,
				"C DataOperation F setDeviceId: aDeviceId is emtpy or null");
			mAccountID = null;
			return false;
		}

		mAccountID = aDeviceId;

		Log
			.D(
				TAG,
				"C DataOperation F setDeviceId: aDeviceId :" + aDeviceId
						+ " DeviceId hashcode:" + mAccountID);
		return true;
	}
	@Override
	protected
		String getDeviceId()
	{
		// Overrides the base accessor so that every getDeviceId call in this class reads
		// mAccountID.
		return mAccountID;
	}
	public String getAccountId(){
		// Public access to the same account ID that getDeviceId returns.
		return getDeviceId();
	}

	public List<MediaFileInfo> getAllMediaDataList(Context context, QuerySummary qs, int mode){
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getDataList: input-parameter context is null");
			return null;
		}

		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getDataList: input-parameter qs is null, but produce one");
		}
		CloudVideoProjectionProvider projectionProvider =
			new CloudVideoProjectionProvider();
		CloudVideoInfo dvi = new CloudVideoInfo(projectionProvider);
		dvi.setDeviceId(getDeviceId());
		// 构造查询条件
		List<DyadicData> listData = new ArrayList<DyadicData>();
		DyadicData dd = null;
		String whereString;

		// Mode 2 keeps own rows (FRIENDACCOUNTNAME = 0) and mode 3 keeps shared rows (not 0). Any
		// other mode passes a null WHERE and reads every row behind the video URI. In each case
		// the whole comparison is held in the pair's name, and no value is set.
		if(2 == mode){
			dd = new DyadicData();
			dd.setStrName("FRIENDACCOUNTNAME =  0 ");
			listData.add(dd);
			whereString = dvi.getWhere(listData);
		}else if(3 == mode){
			dd = new DyadicData();
			dd.setStrName("FRIENDACCOUNTNAME !=  0 ");
			listData.add(dd);
			whereString = dvi.getWhere(listData);
		}else{
			whereString = null;
		}
		Performance pf = new Performance(
				"DataOperation queryData");
		pf.start();
		// The query runs directly through DataBaseUtil rather than queryData, so that each row can
		// choose its own info type below. The Performance timer measures only this call.
		Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
				null, whereString, null,
				"MEDIAMODIFYTIME  DESC ");
		pf.end();
		if (null == cursor)
		{
			Log.D(TAG,
				"class dataoperation function queryData : queryData cursor is null");
			return null;
		}

		List<MediaFileInfo> dataList = new ArrayList<MediaFileInfo>();

		// 循环获取游标中的数据
		try{

			// On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop does not
			// run and an empty list is returned.
			cursor.moveToFirst();

			while(! cursor.isAfterLast())
			{
				int mediaType = SqlQueryTool.getIntColumn("MEDIATYPE", cursor);
				MediaFileInfo dbi;
				// Types 8 and 17 are read into a CloudMediaInfo with the image projection. Every
				// other type is read into a CloudVideoInfo.
				if(8 ==  mediaType || 17 == mediaType){//如果是图片
					Log.D(TAG, "getAllMediaDataList========>");
					CommonProjectionProvider cpp = new CloudImageProjectProvider();
					dbi = new CloudMediaInfo(cpp);
					dbi.setDeviceId(getDeviceId());

				}else{
					CommonProjectionProvider cpp = new CloudVideoProjectionProvider();
					dbi = new CloudVideoInfo(cpp);
					dbi.setDeviceId(getDeviceId());
				}
				dbi.importRecord(cursor);
				dataList.add(dbi);
				cursor.moveToNext();
			}
		}catch (SQLException ex){
			Log.E(TAG, "class dataoperation function getDatas : exception: "+ex);
			cursor.close();
			return null;
		}
		catch(Exception e)
		{
			Log.E(TAG, "class dataoperation function getDatas : exception: "+e);
			e.printStackTrace();
		}
		Log.D(TAG, "class folderdata function getDatas :  data list size:" + dataList.size());

		cursor.close();
		if(dataList != null)
			qs.setLength(dataList.size());
		return dataList;
	}

	public List<MediaFileInfo>
	getVideoDataList(Context context, QuerySummary qs, int mode, int mSmallId){
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getDataList: input-parameter context is null");
			return null;
		}

		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getDataList: input-parameter qs is null, but produce one");
		}
		CloudVideoProjectionProvider projectionProvider =
			new CloudVideoProjectionProvider();
		CloudVideoInfo dvi = new CloudVideoInfo(projectionProvider);
		dvi.setDeviceId(getDeviceId());
		// 构造查询条件
		List<DyadicData> listData = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		Log.D(TAG, "getVideoDataList");
		String [] selectionArgs = null;
		dd = new DyadicData();
		dd.setStrName("MEDIATYPE = ");
		dd.setStrValue(String.valueOf(4));
		listData.add(dd);
		// getDatas1 is given the fixed VideoList URI, with the account's table name in the
		// position after the projection and null selection arguments.
		String table = DataBaseUtil.getTableName(context, getDeviceId());
		List<MediaFileInfo> dataList =
				getDatas1(context, dvi, Uri.parse("content://com.huawei.stb.wocloud.provider/VideoList"), null,
				table,
				selectionArgs, null);

		// qs length is set from the list size, or to 0 when getDatas1 returns null.
		if (null != dataList)
		{
			qs.setLength(dataList.size());
		}else{
			Log.E(TAG,
				"class CloudData function getDataList: function queryData return null");
			qs.setLength(0);
		}

		return dataList;
	}

	public int getFolderVideoData(Context context, List<CloudFoldInfo> r_list,
			 String mDir_Type){
		if(context == null){
			Log.E(TAG,
					"class CloudData function getFolderVideoData: input-parameter context is null");
			return 0;
		}
		CloudFoldProjectProvider projectionProvider =
				new CloudFoldProjectProvider();
			CloudFoldInfo mfi = new CloudFoldInfo(projectionProvider);

			// 构造查询条件
			List<DyadicData> ldd = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			if (null != getDeviceId())
			{
				mfi.setDeviceId(getDeviceId());
				dd = new DyadicData();
				dd.setStrName("ACCOUNTID = ");
				dd.setStrValue(getDeviceId());
				ldd.add(dd);
			}
			// DIRTYPE is matched through a bound placeholder. String.valueOf turns a null
			// mDir_Type into the text "null".
			dd = new DyadicData();
			dd.setStrName("DIRTYPE = ");
			dd.setStrValue(" ? ");
			ldd.add(dd);
			// 查询
			List<CloudFoldInfo> folder_list =
				queryData(context, mfi,
					mfi.getUri(context), null,
					mfi.getWhere(ldd), new String[]{String.valueOf(mDir_Type)}, "CREATETIME  DESC");
			// Matching folders are appended to the caller's list, so the return value is r_list's
			// size after appending, including entries it already held. Example: r_list holds 2 and
			// the query finds 3, so the result is 5. The result is 0 only when the query returned
			// null.
			if(folder_list != null && folder_list.size() > 0)
				r_list.addAll(folder_list);
			return folder_list == null  ? 0:r_list.size();
	}

	public int getSecondFolderVideoData(Context context, List<MediaFileInfo> r_list,
			 String mAlbu_id){
		if(context == null){
			Log.E(TAG,
					"class CloudData function getFolderVideoData: input-parameter context is null");
			return 0;
		}
		CloudFoldProjectProvider projectionProvider =
				new CloudFoldProjectProvider();
			// A video info object is built over the folder projection provider. Its URI and
			// columns come from that provider.
			CloudVideoInfo dvi = new CloudVideoInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());
			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			Log.D(TAG, "getVideoDataList");
			dd = new DyadicData();
			// SMALLIMGID is bound to mAlbu_id through the placeholder.
			dd.setStrName("SMALLIMGID =  ");
			dd.setStrValue(" ? ");
			listData.add(dd);
			List<MediaFileInfo> video_list =
					getDatas1(context, dvi, dvi.getUri(context), null, dvi.getWhere(listData),
						new String[]{String.valueOf(mAlbu_id)}, null);
				// The append and return rules match getFolderVideoData: the result is the caller's
				// total list size, or 0 when getDatas1 returned null.
				if(video_list != null && video_list.size() > 0)
					r_list.addAll(video_list);
			return video_list == null  ? 0:r_list.size();
	}

	public List<MediaFileInfo>
			getShareVideoDataById(
					Context context, QuerySummary qs,
					int mode, int mediaInfoId) {
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getShareVideoDataById: input-parameter context is null");
			return null;
		}
		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getShareVideoDataById: input-parameter qs is null, but produce one");
		}
		Log.I(TAG, "getShareVideoDataById");
		CloudVideoProjectionProvider projectionProvider =
			new CloudVideoProjectionProvider();
		CloudVideoInfo dvi = new CloudVideoInfo(projectionProvider);
		dvi.setDeviceId(getDeviceId());
		// mediaInfoId is an int, so concatenating it always produces a plain numeric comparison.
		String where = "MEDIAINFOID = " + mediaInfoId;
		Log.I(TAG, "getShareVideoDataById.......where in sql==:" + where);
		Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
				null, where, null, null);
		if (null == cursor)
		{
			Log.D(TAG,
				"ViewPager of CloudData getShareVideoDataById cursor == null");
			return null;
		}
		List<MediaFileInfo> mfiList =
				new ArrayList<MediaFileInfo>();
		// DataOperation.getDatas returns 0 on success. On failure the rows already read stay in
		// mfiList, and only the log line differs.
		int result =
				DataOperation.getDatas(cursor, dvi, mfiList);
		if (result == 0)
		{
			Log
					.V(
							TAG,
							"getShareVideoDataById getDatas() result : function getDatas return RET_TYPE_OK");
		} else
		{
			Log
					.E(
							TAG,
							"getShareVideoDataById getDatas() result : function getDatas return RET_TYPE_FAILED");
		}
		// mfiList is never null here, so qs length is always set to the number of rows read.
		cursor.close();
		if (null != mfiList)
		{
				Log.E(
						TAG,
						"class CloudData function getShareVideoDataById: mfiList.size=="
								+ mfiList.size());
			qs.setLength(mfiList.size());
		}

		return mfiList;
	}

	public List<MediaFileInfo>
			getImageDataList(Context context, QuerySummary qs,
					int mode) {
		if (context == null)
		{
			Log.E(TAG,
				"class CloudData function getDataList: input-parameter context is null");
			return null;
		}

		if (null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
				"class CloudData function getDataList: input-parameter qs is null, but produce one");
		}
		ProjectionProvider projectionProvider =
			new CloudImageProjectProvider();
		CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
		dvi.setDeviceId(getDeviceId());
		// 构造查询条件
		List<DyadicData> listData = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		Log.D(TAG, "getVideoDataList");
		String [] selectionArgs;
		dd = new DyadicData();
		dd.setStrName("MEDIATYPE = ? ");
		listData.add(dd);
		// Mode 2 selects MEDIATYPE 8 and any other mode selects 17. The type is passed as a bound
		// argument.
		if(2 == mode){
			selectionArgs = new String[]{String.valueOf(8)};
		}else{
			selectionArgs = new String[]{String.valueOf(17)};
		}

		List<MediaFileInfo> dataList =
			queryData(context, dvi, dvi.getUri(context),
				null, dvi.getWhere(listData), selectionArgs,
				"MEDIAMODIFYTIME  DESC ");

		if (null != dataList)
		{
			qs.setLength(dataList.size());
		}else{
			Log.E(TAG,
				"class CloudData function getDataList: function queryData return null");
			qs.setLength(0);
		}

		return dataList;
	}

	protected final List<CloudFoldInfo> queryData(Context context, CloudFoldInfo fi, Uri uri,
			String[] projection, String where, String[] selectionArgs, String orderBy)
	{
		// A folder-typed overload of queryData. Null context, null URI or a null cursor return
		// null. A failure inside getDatas is only logged, and whatever rows were read are still
		// returned.
		if (context == null)
		{
			Log.E(TAG,
				"class folderdata function queryData : input-parameter context is null");
			return null;
		}
		if (uri == null)
		{
			Log.E(TAG,
				"class folderdata function queryData : input-parameter uri is null");
			return null;
		}

		Cursor cursor = DataBaseUtil.query(context, uri,
				projection, where, selectionArgs, orderBy);
		List<CloudFoldInfo> list = new ArrayList<CloudFoldInfo>();
		if (cursor == null)
		{
			Log.D(TAG,
				"class folderdata function queryData : queryData cursor is null");
			return null;
		}
		if (getDatas(cursor, fi, list) == 0)
		{
			Log.V(TAG,
				"class folderdata function queryData : function getDatas return RET_TYPE_OK");
		} else
		{
			Log.E(TAG,
				"class folderdata function queryData : function getDatas return RET_TYPE_FAILED");
		}
		// The cursor is closed here, after getDatas has finished reading it.
		cursor.close();
		return list;
	}

	// 返回 0 表示成功，1 表示失败；只保留数量不为 0 的文件夹
	private int getDatas(Cursor cursor, CloudFoldInfo fi, List<CloudFoldInfo> list)
	{
		if (cursor == null)
		{
			Log.E(TAG, "class folderdata function getDatas : cursor is null");
			return 1;
		}
		if (list == null)
		{
			Log.E(TAG, "class folderdata function getDatas : list is null");
			return 1;
		}
		try
		{
			cursor.moveToFirst();
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				// Each row gets a clone of the template fi, and importRecord fills that clone from
				// the current row. The template's settings, such as its device ID, are therefore
				// the starting point for every folder.
				CloudFoldInfo dbi = (CloudFoldInfo) fi.clone();
				dbi.importRecord(cursor);
				if (dbi.getSum() != 0)
				{
					list.add(dbi);
				}
				cursor.moveToNext();
			}
		} catch (Exception e)
		{
			Log.E(TAG, "class folderdata function getDatas : exception: " + e.getLocalizedMessage());
			return 1;
		}
		Log.D(TAG, "class folderdata function getDatas :  data list size:" + list.size());
		return 0;
	}

	 public String getFriendAccountName() {
		// null means own media. See the field for the effect on queries.
		return mFriendAccountName;
	}

	public void setFriendAccountName(String friendAccountName) {
		// Takes effect on the next getDataList or getSumOfDataList call. Passing null switches
		// back to own media.
		this.mFriendAccountName = friendAccountName;
	}
	 public List<MediaFileInfo> getImageDataListByPage(Context context, String folderId, int offset, int size){
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				return null;
			}

			ProjectionProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());
			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd = new DyadicData();
			// MEDIATYPE 8 is written into the SQL text. Only the folder filter below is bound.
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(8));
			listData.add(dd);

			Log.D(TAG,"getImage ===>getImageDataListByPage =====");
			String[] selectionArgs = null;
			// The SMALLIMGID filter is added only for a non-empty folderId. A null or empty ID
			// lists every type-8 image in the account's table.
			if((null != folderId) && (!folderId.equals(""))) {
				dd = new DyadicData();
				dd.setStrName("SMALLIMGID = ");
				dd.setStrValue(" ? ");
				listData.add(dd);
				selectionArgs = new String[]{folderId};
			}
			// A size of 0 means the default page of 198 rows. LIMIT and OFFSET are appended to the
			// sort text, so size 50 with offset 100 gives "MEDIAMODIFYTIME DESC limit 50 offset
			// 100", which returns rows 101 to 150, newest first.
			if(0 == size) {
				size = 198;
			}
			// 查询
			List<MediaFileInfo> dataList =
				queryData(context, dvi, dvi.getUri(context),
					null, dvi.getWhere(listData), selectionArgs,
					"MEDIAMODIFYTIME  DESC limit " + size  + " offset " + offset);
			Log.D(TAG, "getImageDataListByPage" + "---------dataList.size() =====" + (dataList == null ? 0 : dataList.size()));
			return dataList;
		}

	 public List<MemberFriend> getFriendMemberList(Context context, String groupId){
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				return null;
			}
	        Log.E(TAG, "in getFriendMemberList(), groupId==" + groupId);
	        // Reads the GroupFriends table for rows whose GROUPID equals the bound groupId.
	        // String.valueOf turns a null groupId into the text "null".
	        Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/GroupFriends");
			Cursor cursor = DataBaseUtil.query(context, uri,
				null, " GROUPID = ? ", new String[]{String.valueOf(groupId)},
				null);

			if (cursor == null)
			{
				Log.D(TAG,
					"ViewPager of CloudData getListMedia cursor == null");
				return null;
			}
			List<MemberFriend> dataList = new ArrayList<MemberFriend>();
			try {
				// Each row is copied column by column into a new MemberFriend, which is appended
				// in cursor order.
				cursor.moveToFirst();

				while(!cursor.isAfterLast())
				{
					MemberFriend friendsInfo = new MemberFriend();
					String friendId = cursor.getString(cursor.getColumnIndex("FRIENDID"));
					String faceUrl = cursor.getString(cursor.getColumnIndex("FACEURL"));
					String userName = cursor.getString(cursor.getColumnIndex("USERNAME"));
					String nikeName = cursor.getString(cursor.getColumnIndex("NICKNAME"));
					String aliasName = cursor.getString(cursor.getColumnIndex("ALIASNAME"));
					String mail = cursor.getString(cursor.getColumnIndex("MAIL"));
					String mobileNumber = cursor.getString(cursor.getColumnIndex("MOBILE"));
					String creationDate = cursor.getString(cursor.getColumnIndex("CREATIONDATE"));
					String modifyDate = cursor.getString(cursor.getColumnIndex("MODIFYDATE"));
					String facethumbLargeUrl = cursor.getString(cursor.getColumnIndex("FACETHUMBLARGEURL"));
					String facethumbSmallUrl = cursor.getString(cursor.getColumnIndex("FACETHUMBSMALLURL"));
					friendsInfo.setAliasName(aliasName);
					friendsInfo.setCreationDate(creationDate);
					friendsInfo.setFacethumbLargeUrl(facethumbLargeUrl);
					friendsInfo.setFacethumbSmallUrl(facethumbSmallUrl);
					friendsInfo.setFaceUrl(faceUrl);
					friendsInfo.setFriendId(friendId);
					friendsInfo.setMail(mail);
					friendsInfo.setModifyDate(modifyDate);
					friendsInfo.setMobileNumber(mobileNumber);
					friendsInfo.setNikeName(nikeName);
					friendsInfo.setUserName(userName);
					Log.D(TAG,"getMediaDataList---------friendId =" + friendId +",nikeName =" + nikeName + ",userName =" + userName +
							",mobileNumber =" + mobileNumber + "," +
							"mail=" + mail + ",creationDate =" + creationDate + ",faceUrl =" + faceUrl + "," +
							",facethumbLargeUrl =" + facethumbLargeUrl + ",,facethumbSmallUrl =" + facethumbSmallUrl);

					dataList.add(friendsInfo);
					cursor.moveToNext();
				}

				// The cursor is closed on both the normal path and the exception path. After an
				// exception, the friends read so far are still returned.
				cursor.close();
			} catch (Exception e) {
				Log.D(TAG, "getFriendMemberList()  query data exception!");
				cursor.close();
				e.printStackTrace();
			}
			Log.D(TAG, "getFriendMemberList" + "---------dataList.size() =====" + dataList.size());
			// null is returned only for a null context or a null cursor. Otherwise the list may be
			// empty.
			return dataList;
		}

		public boolean deleteFriend(Context context, String friendId) {
			boolean isDeleted;
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				isDeleted = false;
			} else {
				Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/GroupFriends");
				// Only a return of -1 from DataBaseUtil.delete counts as failure. Any other value,
				// including 0 deleted rows, reports true.
				if(DataBaseUtil.delete(context, uri, "FRIENDID = ?", new String[]{String.valueOf(friendId)}) == -1) {
					isDeleted = false;
				}else {
					isDeleted = true;
				}
			}
			return isDeleted;
		}

		public boolean addFriend(Context context, int groupId) {
			boolean isAdded = false;
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
			} else {
				Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/GroupFriends");
				ContentValues values = new ContentValues();
				// The int groupId is written to the FRIENDID column.
				values.put("FRIENDID", groupId);
				DataBaseUtil.addFriend(context, uri, values);
				// true is reported whenever the context is non-null. The result of
				// DataBaseUtil.addFriend is not checked.
				isAdded = true;
			}

			return isAdded;
		}


		public List<MediaFileInfo> getMediaDataList(Context context, String friendAccountName, int offset, int size) {
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				return null;
			}
			// Uses the common projection provider, not the image one. Rows are matched on
			// LARGIMGID equal to the friend account name.
			CommonProjectionProvider projectionProvider =
				new CommonProjectionProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());
			// A size of 0 defaults to 198 rows, applied through "limit size offset offset" on the
			// MEDIAMODIFYTIME DESC order.
			if(0 == size) {
				size = 198;
			}
			// 查询
			Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
					null, " LARGIMGID = ? ", new String[]{String.valueOf(friendAccountName)},
					"MEDIAMODIFYTIME  DESC limit " + size  + " offset " + offset);

			if (cursor == null) {
				Log.D(TAG,
					"ViewPager of CloudData getListMedia cursor == null");
				return null;
			}
			List<MediaFileInfo> dataList = new ArrayList<MediaFileInfo>();
			String uriThumb = null;
			String uri = null;
			String mediaType = null;
			String folderName = null;
			int mediaInfoId;
			long createTime;
			try {
				cursor.moveToFirst();

				while(!cursor.isAfterLast())
				{
					MediaFileInfo  mediaFile = new MediaFileInfo(projectionProvider);
					uriThumb = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL"));
					uri = cursor.getString(cursor.getColumnIndex("MEDIAURL"));
					mediaType = cursor.getString(cursor.getColumnIndex("MEDIATYPE"));
					mediaInfoId = cursor.getInt(cursor.getColumnIndex("MEDIAINFOID"));
					createTime = cursor.getLong(cursor.getColumnIndex("MEDIAMODIFYTIME"));
					folderName = cursor.getString(cursor.getColumnIndex("FOLDERNAME"));
					// MEDIAMODIFYTIME is divided by 1000 before the int cast. A stored value of
					// 1,500,000,000,000 becomes 1,500,000,000, which fits in an int.
					createTime = createTime/1000;
					mediaFile.setAlbumartUri(uriThumb);
					mediaFile.setData(uri);
					// MEDIATYPE is read as text and parsed. A null or non-numeric value throws,
					// which ends the loop through the catch below.
					mediaFile.setMediaType(Integer.parseInt(mediaType));
					mediaFile.setId(mediaInfoId);
					mediaFile.setDateAdded((int)createTime);
					// The folder ID field of each item receives the FOLDERNAME column.
					mediaFile.setFolderId(folderName);

					dataList.add(mediaFile);
					Log.I(TAG, "mediaCreateTime==" + createTime);
					cursor.moveToNext();
				}
				cursor.close();
			} catch (Exception e) {
				// On an exception, the cursor is closed and the rows read so far are returned.
				cursor.close();
				e.printStackTrace();

			}
			Log.D(TAG, "getMediaDataList" + "---------dataList.size() =====" + dataList.size());
			return dataList;
		}

		/**
		 * 分页获取某分享分组内的媒体数据。
		 * @param context
		 * @param friendAccountName
		 * @param offset
		 * @return  当前页图片的Meta信息。
		 */
		public List<MediaFileInfo> getMediaDataListByPageCount(Context context, String friendAccountName, int offset) {
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				return null;
			}

			ProjectionProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());

			// Returns a fixed page of 202 rows starting at offset, newest first, for one friend
			// account matched through LARGIMGID.
			List<MediaFileInfo> dataList =
					queryData(context, dvi, dvi.getUri(context),
					null, " LARGIMGID = ? ", new String[]{String.valueOf(friendAccountName)},
					"MEDIAMODIFYTIME  DESC limit 202 offset " + offset);
			return dataList;
		}
		public int getMediaSize(Context context, String friendAccountName) {
			int size = 0;
			// Has no null check on the context. The table comes from the current account, and
			// count(*) gives a single row whose column 0 is the total.
			String table = DataBaseUtil.getTableName(context, getDeviceId());
			Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + table);
			String[] projection = new String[]{"count(*)"};
			String where = "LARGIMGID = ?";
			Cursor cursor = DataBaseUtil.query(context, uri,
				projection, where, new String[]{String.valueOf(friendAccountName)}, null);
			// A null cursor leaves the size at 0. A count(*) query always has one row, so
			// moveToFirst puts column 0 in reach.
			if (cursor != null) {
				cursor.moveToFirst();
				size = cursor.getInt(0);
				cursor.close();
			}
			System.out.println("size = " + size);
			return size;
		}

		/**
		 * 获取指定日期内的所有图片。
		 * @param context
		 * @param day
		 * @param data
		 */
		public void getClickMedia(Context context, int day, long count,
			PhotoBrowserActivity.IInterfaceData data) {
			if (context == null)
			{
				Log.D(TAG,
					"ViewPager of CloudData getListMedia Context== null");
				return;
			}
			CloudImageProjectProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());
			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();

			Log.D(TAG,"getImage ===>getListMedia =====");
			dd = new DyadicData();
			// Two MEDIATYPE pairs, 8 and 16, are combined by getWhereOR and wrapped in parentheses
			// below, so that the date range applies to both types.
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(8));
			listData.add(dd);
			dd = new DyadicData();
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(16));
			listData.add(dd);
			List<MediaFileInfo> mfiList =
					new ArrayList<MediaFileInfo>();
			Calendar c = Calendar.getInstance();
			// day counts days since the epoch. day*24*60*60 is computed in int before the long
			// multiply, so day must stay below 24,856 for the product not to wrap.
			c.setTimeInMillis(day * 24 * 60 * 60 * 1000L);
			Calendar c2 = Calendar.getInstance();
			// d1 and d2 are the local midnights that start the calendar date of that instant and
			// the next date, in seconds. c2 keeps the current milliseconds, and /1000 drops them.
			// DAY_OF_MONTH+1 rolls over with the lenient calendar, so 31 January becomes 1
			// February.
			c2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			long d1 = c2.getTimeInMillis()/1000;
			c2 = Calendar.getInstance();
			c2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
			long d2 = c2.getTimeInMillis()/1000;

			// 查询
			Log.D(TAG, "ViewPager of CloudData getListMedia uri==" + dvi.getUri(context) + ",selection==(" + dvi.getWhereOR(listData) + ")"
					+ " and MEDIACREATETIME >= "
					+ d1 + " and MEDIACREATETIME"
					+ " < " + d2 + ",getDevice==:" + getDeviceId());
			// Rows come back MEDIACREATETIME DESC, and the loop below walks them from last to
			// first, so mfiList ends up oldest first.
			Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
					null, "(" + dvi.getWhereOR(listData) + ")" + " and MEDIACREATETIME >= "
							+ d1 + " and MEDIACREATETIME"
							+ " < " + d2,
					null, "MEDIACREATETIME DESC");
			if (cursor != null)
			{
				 // On an empty cursor, moveToLast fails and isBeforeFirst is true, so the loop
				 // does not run.
				 cursor.moveToLast();
				 while (!cursor.isBeforeFirst())
				 {
					 MediaFileInfo mediaFile = new MediaFileInfo(projectionProvider);
					 String uriThumb = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL"));
					 String uri = cursor.getString(cursor.getColumnIndex("MEDIAURL"));
					 Log.D(TAG,"ViewPager of CloudData getListMedia ==uriThumb:=" + uriThumb + "===url:" + uri);
					 mediaFile.setAlbumartUri(uriThumb);
					 mediaFile.setData(uri);
					 mfiList.add(mediaFile);
					 cursor.moveToPrevious();
				 }

				 cursor.close();
				// The callback is called only when at least one image was found. It is not called
				// for an empty result or a null cursor.
				if(mfiList.size() > 0){
					data.setData(mfiList);
				}
			}else{
				Log.D(TAG,
					"ViewPager of CloudData getListMedia cursor == null");
				return;
			}
		}

		/**
		 * 获取指定folderId下一页的图片数据
		 * @param context
		 * @param folderId
		 * @param offset
		 * @return List<MediaFileInfo>
		 */
		public List<MediaFileInfo> getImageDataListByPageCount(Context context, String folderId, int offset) {
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				return null;
			}

			ProjectionProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());
			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd = new DyadicData();
			// MEDIATYPE 8 is written into the SQL text. A non-empty folderId adds a bound
			// SMALLIMGID filter, and pages are fixed at 202 rows from offset.
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(8));
			listData.add(dd);

			Log.D(TAG,"getImage ===>getImageDataListByPage =====");
			String[] selectionArgs = null;
			if((null != folderId) && (!folderId.equals(""))) {
				dd = new DyadicData();
				dd.setStrName("SMALLIMGID = ");
				dd.setStrValue(" ? ");
				listData.add(dd);
				selectionArgs = new String[]{folderId};
			}
			// 查询
			List<MediaFileInfo> dataList =
				queryData(context, dvi, dvi.getUri(context),
					null, dvi.getWhere(listData), selectionArgs,
					"MEDIAMODIFYTIME  DESC limit 202 offset " + offset);
			return dataList;
		}

		/**
		 * 获取指定folderId下的图片数据和同级文件夹信息
		 * @param context
		 * @param folderId
		 * @param r_list
		 * @param offset
		 * @return 文件夹数量
		 */
		public
			int getFolderInfo(Context context, String folderId,
					List<MediaInfo> r_list, int offset) {
			// A null context or a null or empty folderId returns 0 without touching r_list.
			if(context == null || folderId == null || folderId.equals("")){
				Log.E(TAG,
						"class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
				return 0;
			}
			CloudFoldProjectProvider projectionProvider =
				new CloudFoldProjectProvider();
			CloudFoldInfo mfi = new CloudFoldInfo(projectionProvider);

			// 构造查询条件
			List<DyadicData> ldd = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			if (null != getDeviceId())
			{
				mfi.setDeviceId(getDeviceId());
				dd = new DyadicData();
				dd.setStrName("ACCOUNTID = ");
				dd.setStrValue(getDeviceId());
				ldd.add(dd);
			}
					// The placeholder on MEDIACOUNT receives folderId as its argument.
					dd = new DyadicData();
					dd.setStrName("MEDIACOUNT = ");
					dd.setStrValue(" ? ");
					ldd.add(dd);
			Log.D(TAG,"getImage ===>getFolderInfo =====");
			// 查询
			List<CloudFoldInfo> folder_list = null;
			// Folders are fetched only on the first page, offset 0. The CASE maps every dirtype
			// other than 'D' to 'Z', so "dirtype asc" puts 'D' folders first, each group ordered
			// newest CREATETIME first.
			if(0 == offset){
				folder_list =
					queryData(context, mfi,
						mfi.getUri(context), new String[]{" accountid,albumid,friendaccountname,hasnew," +
								"coverpath,case when dirtype <> \'D\' then 'Z' else dirtype end dirtype," +
						"mediacount,friendtype," +
						"createtime,displayname "},
						mfi.getWhere(ldd), new String[]{folderId}, " dirtype asc, CREATETIME  DESC");
			}

			// The image page is shortened by the folder count, so the first page holds 198 items
			// in total. Example: 5 folders leave room for 193 images. Later pages have no folders
			// and ask for 198 images, and offset counts images only.
			List<MediaFileInfo> image_list =
				getImageDataListByPage(context, folderId, offset, 198 - (folder_list != null ? folder_list.size() : 0));

			// Folders are appended before images. The returned folder count tells the caller where
			// the images start in r_list.
			if(folder_list != null && folder_list.size() > 0)
				r_list.addAll(folder_list);
			if(image_list != null && image_list.size() > 0)
				r_list.addAll(image_list);
			return folder_list == null ? 0 : folder_list.size();

		}

		public int getImageSize(Context context, String folder) {
			int size = 0;
			String table = DataBaseUtil.getTableName(context, getDeviceId());
			Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + table);
			String where = "MEDIATYPE = 8";
			String[] projection = new String[]{"count(*)"};
			String[] selectionArgs = null;
			// A null folder counts every type-8 image. Any non-null folder, even an empty string,
			// adds the SMALLIMGID filter, unlike getImageDataListByPage, which ignores empty IDs.
			if (folder != null) {
				where += " and " + "SMALLIMGID" + " = ?";
				selectionArgs = new String[]{folder};
			}
			Cursor cursor = DataBaseUtil.query(context, uri,
				projection, where, selectionArgs, null);
			if (cursor != null) {
				cursor.moveToFirst();
				size = cursor.getInt(0);
				cursor.close();
			}
			System.out.println("size = " + size);
			return size;
		}

		public List<DayObject> getDayList(Context context){
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getDataList: input-parameter context is null");
				return null;
			}
			ProjectionProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());

			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd = new DyadicData();
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(8));
			listData.add(dd);

			// The query groups type-8 images by MEDIACREATETIME/86400, an integer day number. For
			// example, 1,700,000,000 seconds falls on day 19675. MEDIAURL is the bare column, so
			// SQLite takes it from one row of each group.
			Log.D(TAG, "getImage ===>getFolderInfo =====");
			// 按天分组查询
			 Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
					new String[]{"MEDIACREATETIME/(86400)", "MEDIAURL"}, dvi.getWhere(listData) + " group by MEDIACREATETIME/(86400)" , null,
							"MEDIACREATETIME DESC");
			List<DayObject> list = null;
			if (cursor != null)
			{
				Log.I(TAG, "cursor != null....");
				list = new ArrayList<DayObject>();
				// The cursor starts before the first row. Each pass moves forward once and stops
				// after reading the last row. A count of 0 ends the loop at once, because isLast
				// is false on an empty cursor.
				while (!cursor.isLast() && cursor.getCount() != 0) {
					cursor.moveToNext();
					DayObject dayObject = new DayObject();
					dayObject.date = cursor.getInt(0);
					dayObject.imageUrl = cursor.getString(1);
					list.add(dayObject);
				}

				 cursor.close();
			}else{
				return null;
			}
			// list is non-null here, because a null cursor has already returned null.
			if(list.size() != 0){
				Log.I(TAG, "list != null....");
				// 统计每一天的图片数量
				for(int i = 0; i < list.size(); i++) {
					DayObject dayObject = list.get(i);
					Calendar c = Calendar.getInstance();
					// This uses the same day-to-local-midnight conversion and the same int
					// precondition as getClickMedia. The grouping above uses day numbers counted
					// from the epoch, while this count uses the local midnights of the matching
					// calendar date.
					c.setTimeInMillis(dayObject.date * 24 * 60 * 60 * 1000L);
					Calendar c2 = Calendar.getInstance();
					c2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					long d1 = c2.getTimeInMillis()/1000;
					c2 = Calendar.getInstance();
					c2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
					long d2 = c2.getTimeInMillis()/1000;
					// Each day runs its own count(*) query, so N days cost N+1 queries.
					cursor = DataBaseUtil.query(context, dvi.getUri(context),
							new String[]{"count(*)"}, dvi.getWhere(listData) + " and MEDIACREATETIME >= "
									+ d1 + " and MEDIACREATETIME"
									+ " < " + d2,
							null, null);
					// The new cursor starts before its single count(*) row, so isLast is false and
					// one moveToNext reaches the total.
					if(cursor != null && !cursor.isLast()){
						cursor.moveToNext();
						dayObject.count = cursor.getInt(0);
						cursor.close();
					}
				}
			}
			return list;
		}
		/**
		 * A shared holder for two kinds of entries. Day entries use date, count and imageUrl.
		 * Share-group entries use the MG_ fields, friendAccountName, mediatype, folderName and
		 * count. Each method fills only its own subset.
		 */
		public class DayObject{
			public int date;
			public int count;
			public String imageUrl;
			public String MG_id;
			public String friendAccountName;
			public String mediatype;
			public String folderName;
			public String MG_displayName;
		}

		/**
		 * 获取分享分组列表
		 * @param context
		 * @return List<DayObject>
		 */
		public List<DayObject> getShareGroupList(Context context){
			if (context == null)
			{
				Log.E(TAG,
					"class CloudData function getShareGroupList: input-parameter context is null");
				return null;
			}
			ProjectionProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());

			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd = new DyadicData();
			// MEDIATYPE 17 and 16 are joined through getWhereOR and end up in the inner select
			// below.
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(17));
			listData.add(dd);
			dd = new DyadicData();
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(16));
			listData.add(dd);
			// 查询
			 Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
					new String[]{"DISPLAYNAME, ID, MEDIAURL, FOLDERNAME, FRIENDACCOUNTNAME, mediatype, case when MEDIAURL is null then 0 else "
					+ "count(*) end from (select distinct MG.DISPLAYNAME, M.MEDIAURL, M.FOLDERNAME, M.FRIENDACCOUNTNAME, M.mediatype, MG.ID"
					+ " from MediaGroup MG left join (select "
					+ "LARGIMGID, MEDIAURL, FOLDERNAME, FRIENDACCOUNTNAME, mediatype "},
					dvi.getWhereOR(listData) + " ) M on MG.ID = M.LARGIMGID  ) group by ID ", null,
					null);
			List<DayObject> list = null;
			DayObject firstDay = null;
			if (cursor != null)
			{
				Log.I(TAG, "cursor != null....WoYunApplication.USERID==" + WoYunApplication.USERID);
				list = new ArrayList<DayObject>();
				while (!cursor.isLast() && cursor.getCount() != 0) {
					cursor.moveToNext();
					// A group whose name is "家庭" and whose friend account equals
					// WoYunApplication.USERID is held apart and inserted at index 0 after the
					// loop. If several rows match, only the last one is kept.
					if(("家庭".equals(cursor.getString(0))) && (WoYunApplication.USERID.equals(cursor.getString(4)))) {
						Log.D(TAG, "Cursor has family group...........!");
						firstDay = new DayObject();
						firstDay.MG_displayName = cursor.getString(0);
						firstDay.MG_id = cursor.getString(1);
						firstDay.imageUrl = cursor.getString(2);
						firstDay.folderName = cursor.getString(3);
						firstDay.friendAccountName = cursor.getString(4);
						firstDay.mediatype = cursor.getString(5);
						firstDay.count = cursor.getInt(6);
					}else {
						DayObject dayObject = new DayObject();
						dayObject.MG_displayName = cursor.getString(0);
						dayObject.MG_id = cursor.getString(1);
						dayObject.imageUrl = cursor.getString(2);
						dayObject.folderName = cursor.getString(3);
						dayObject.friendAccountName = cursor.getString(4);
						dayObject.mediatype = cursor.getString(5);
						dayObject.count = cursor.getInt(6);
						list.add(dayObject);
						Log.I(TAG, "dayObject.friendAccountName======" + dayObject.friendAccountName + "====imageUrl==" + dayObject.imageUrl);
					}
				}

				 cursor.close();
				 if(firstDay != null) {
					 //排序，为了将家庭分组放在第一个。
					 list.add(0, firstDay);
					 Log.I(TAG, "getShareGroupList first item's displayName at list is==" + list.get(0).MG_displayName);
				 }else {
					 Log.I(TAG, "getShareGroupList has no family item.......");
				 }
				 Log.I(TAG, "getShareGroupList list.size===" + list.size());
			}else{
				// A null cursor returns null. Otherwise the list may be empty.
				return null;
			}
			return list;
		}

		public
			String getUserIdByGroupId(Context context, String groupId)
		{
			if (context == null)
			{
				Log
					.E(TAG,
						"class CloudData function getUserIdByGroupId: input-parameter context is null");
				return null;
			}

			// Returns an empty string when no group matches, and null only for a null context.
			String userId = "";

			// 查询

			Cursor cursor =
				DataBaseUtil.query(context,
					Constant.CloudProvider.MEDIAGROUPURI,
					new String[]
					{ "USERID" },
					" ID =  ? ",
					new String[]
					{ String.valueOf(groupId) }, null);

			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					// Takes USERID from the first matching MediaGroup row.
					userId = cursor.getString(0);
				}
				cursor.close();
			}
			DebugLog.e(TAG,
				"in getUserIdByGroupId(), get userId==" + userId);
			return userId;
		}
		
		/**
		 * 查询分享分组列表
		 * @param context
		 */
		public List<DayObject> getShareGroupList2(Context context) 
		{

			if (context == null)
			{
				Log.E(TAG ,
					"class CloudData function getShareGroupList: input-parameter context is null");
				return null;
			}

			// 查询
			Cursor cursor =
				DataBaseUtil.query(context,
					Constant.CloudProvider.MEDIAGROUPURI,
					null,
					null, null, null);
			List<DayObject> list = null;
			DayObject firstDay = null;
			if (cursor != null)
			{
				Log.I(TAG, "cursor != null....WoYunApplication.USERID==" + WoYunApplication.USERID);
				list = new ArrayList<DayObject>();
				while (!cursor.isLast() && cursor.getCount() != 0) 
				{
					cursor.moveToNext();
					// Unlike getShareGroupList, this version compares the ID column, not the
					// friend account, with WoYunApplication.USERID. Only the friend account name
					// and the display name are filled in.
					if(("家庭".equals(cursor.getString(0))) && (WoYunApplication.USERID.equals(cursor.getString(cursor.getColumnIndex("ID")))))
					{
						Log.D(TAG, "Cursor has family group...........!");
						firstDay = new DayObject();
						firstDay.friendAccountName = cursor.getString(cursor.getColumnIndex("FRIENDACCOUNTNAME"));
						firstDay.MG_displayName = cursor.getString(cursor.getColumnIndex("DISPLAYNAME"));
					}else 
					{
						DayObject dayObject = new DayObject();
						dayObject.friendAccountName = cursor.getString(cursor.getColumnIndex("FRIENDACCOUNTNAME"));
						dayObject.MG_displayName = cursor.getString(cursor.getColumnIndex("DISPLAYNAME"));
						list.add(dayObject);
						Log.I(TAG, "dayObject.MG_displayName======" + dayObject.MG_displayName + "====FRIENDACCOUNTNAME==" + dayObject.friendAccountName);
					}
				}

				 cursor.close();
				 if(firstDay != null) 
				 {
					 //排序，为了将家庭分组放在第一个。
					 list.add(0, firstDay);
					 Log.I(TAG, "getShareGroupList first item's displayName at list is==" + list.get(0).MG_displayName);
				 }else 
				 {
					 Log.I(TAG, "getShareGroupList has no family item.......");
				 }
				 Log.I(TAG, "getShareGroupList list.size===" + list.size());
			}
			// A null cursor falls through and returns the still-null list.
			return list;
		}


	    public void getListMedia (Context context, int day, long count, PhotoBrowserActivity.IInterfaceData data) {
			if (context == null)
			{
				Log.D(TAG,
					"ViewPager of CloudData getListMedia Context== null");
				return;
			}
			CloudImageProjectProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());
			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();

			Log.D(TAG,"getImage ===>getListMedia =====");
			dd = new DyadicData();
			// Only type 8 is selected, through getWhere. The date range and the reverse walk work
			// as in getClickMedia.
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(8));
			listData.add(dd);

			List<MediaFileInfo> mfiList =
				new ArrayList<MediaFileInfo>();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(day * 24 * 60 * 60 * 1000L);
			Calendar c2 = Calendar.getInstance();
			c2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			long d1 = c2.getTimeInMillis()/1000;
			c2 = Calendar.getInstance();
			c2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
			long d2 = c2.getTimeInMillis()/1000;

			// 查询
			Log.D(TAG, "ViewPager of CloudData getListMedia uri==" + dvi.getUri(context) + ",selection==" + dvi.getWhere(listData)
					+ " and MEDIACREATETIME >= "
					+ d1 + " and MEDIACREATETIME"
					+ " < " + d2 + ",getDevice==:" + getDeviceId());
			Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
					null, dvi.getWhere(listData) + " and MEDIACREATETIME >= "
							+ d1 + " and MEDIACREATETIME"
							+ " < " + d2,
					null, "MEDIACREATETIME DESC");
			if (cursor != null)
			{
				 cursor.moveToLast();
				 while (!cursor.isBeforeFirst())
				 {
					 MediaFileInfo mediaFile = new MediaFileInfo(projectionProvider);
					 String uriThumb = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL"));
					 String uri = cursor.getString(cursor.getColumnIndex("MEDIAURL"));
					 Log.D(TAG,"ViewPager of CloudData getListMedia ==uriThumb:=" + uriThumb + "===url:" + uri);
					 mediaFile.setAlbumartUri(uriThumb);
					 mediaFile.setData(uri);
					 mfiList.add(mediaFile);
					 cursor.moveToPrevious();
				 }

				 cursor.close();
				if(mfiList.size() > 0){
					// Results reach the caller only through data.setData, and only when the list
					// is not empty.
					data.setData(mfiList);
				}
			}else{
				Log.D(TAG,
					"ViewPager of CloudData getListMedia cursor == null");
				return;
			}
		}
	    
	    
	    /**
		 * 获取指定分享分组内的媒体数据
		 */
	    public void getShareGroupListByOwnerId(Context context, String friendAccountName, PhotoBrowserActivity.IInterfaceData data) 
	    {
			if (context == null)
			{
				Log.D(TAG,
					"ViewPager of CloudData getShareGroupListByOwnerId Context== null");
				return;
			}
			CloudImageProjectProvider projectionProvider =
				new CloudImageProjectProvider();
			CloudMediaInfo dvi = new CloudMediaInfo(projectionProvider);
			dvi.setDeviceId(getDeviceId());

			// 构造查询条件
			List<DyadicData> listData = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd = new DyadicData();
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(17));
			listData.add(dd);
			dd = new DyadicData();
			dd.setStrName("MEDIATYPE = ");
			dd.setStrValue(String.valueOf(16));
			listData.add(dd);
			List<MediaFileInfo> mfiList =
					new ArrayList<MediaFileInfo>();
			Log.D(TAG, "friendAccountName===" + friendAccountName);
			// 查询
			Cursor cursor = DataBaseUtil.query(context, dvi.getUri(context),
					null, " LARGIMGID = ? ", new String[]{String.valueOf(friendAccountName)}, null);
			if (cursor != null) 
			{
				cursor.moveToLast();
				while (!cursor.isBeforeFirst()) 
				{
					MediaFileInfo mediaFile = new MediaFileInfo(projectionProvider);
					String uriThumb = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL"));
					String uri = cursor.getString(cursor.getColumnIndex("MEDIAURL"));
					String mediaType = cursor.getString(cursor.getColumnIndex("MEDIATYPE"));
					int mediaInfoId = cursor.getInt(cursor.getColumnIndex("MEDIAINFOID"));
					long mediaCreateTime = cursor.getLong(cursor.getColumnIndex("MEDIACREATETIME"));
					// MEDIACREATETIME is divided by 1000 before the int cast into setDateAdded,
					// the same conversion used in getMediaDataList.
					mediaCreateTime = mediaCreateTime / 1000;
					String folderName = cursor.getString(cursor.getColumnIndex("FOLDERNAME"));
					Log.D(TAG, "ViewPager of CloudData getListMedia ==uriThumb:=" + uriThumb + "===url:" + uri +
							"===mediaType:" + mediaType + "====mediaInfoId:" + mediaInfoId + "-----------createTime==" +
							cursor.getLong(cursor.getColumnIndex("MEDIACREATETIME")) + "====createTime/1000==" +
									cursor.getLong(cursor.getColumnIndex("MEDIACREATETIME")) / 1000);
					mediaFile.setAlbumartUri(uriThumb);
					mediaFile.setData(uri);
					// A MEDIATYPE that is null or not a number throws a NumberFormatException.
					// Nothing in this method catches it.
					mediaFile.setMediaType(Integer.parseInt(mediaType));
					mediaFile.setId(mediaInfoId);
					mediaFile.setDateAdded((int)mediaCreateTime);
					mediaFile.setFolderId(folderName);
					mfiList.add(mediaFile);
					Log.I(TAG, "mediaCreateTime==" + mediaCreateTime + "====folderName==" + folderName);
					cursor.moveToPrevious();
				}
				cursor.close();
				// The callback runs only for a non-empty list. An empty or null cursor leaves the
				// caller without a result.
				if(mfiList.size() > 0){
					data.setData(mfiList);
				}

			}else
			{
				Log.D(TAG,"ViewPager of CloudData getShareGroupListByOwnerId cursor == null");
				return;
			}
	    }
}
