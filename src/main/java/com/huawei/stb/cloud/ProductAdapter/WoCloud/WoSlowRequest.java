/*
 * Sends slow-sync listing requests for photos, albums, videos, groups and shared groups through
 * WoServiceFacade, with the constructor's type choosing which of them go out. Photos are fetched
 * in pages of 200 on a background thread. That thread coordinates with other code through the
 * static getPictureOffset and isSave fields, which all instances share. It sends the next page
 * only after isSave becomes true again and keeps looping until the offset is reset to 0. The other
 * requests are single calls with a limit of 3000.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.util.Log;

import com.huawei.homecloud.sdk.service.wo.WoServiceFacade;
import com.huawei.homecloud.sdk.service.wo.param.DirSlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.GroupSharedSlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.GroupSlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.PhotoSlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.SlowSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.VideoSlowSyncParam;

public class WoSlowRequest implements WoCloudRequst {

	private static final String TAG = "WoSlowRequest";
	private WoServiceFacade woService = null;
	private String sessionId = "";
	private String accessToken = "";
	/**
	 * Handled values are 0, 1, 10 and the codes 11115, 11117, 11116 and 11136. The switch in
	 * doGetWoCloud has no default, so any other value sends nothing.
	 */
	private int type;

	private static final int GET_FIRST_MEDIA = 0;

	private static final int GET_FIRST_TJUNICOM_MEDIA = 1;

	private static final int GET_MESSAGE_COUNT = 3000;

	private static final int GET_FAST_MEDIA = 10;

	public static final int GET_PHOTO_COUNT = 200;
	/**
	 * Holds a page index, not an item offset. The request offset is the index times
	 * GET_PHOTO_COUNT, so index 3 asks for items starting at 600.
	 */
	public static volatile int getPictureOffset = 0;// 图片请求索引
	/**
	 * The paging thread clears this flag after each page it sends. It waits until the flag is true
	 * again before sending the next page.
	 */
	public static volatile boolean isSave = true; // 设置 图片请求 同步请求

	public WoSlowRequest(WoServiceFacade woService, String sessionId,
			int type, String accessToken) {
		super();
		this.woService = woService;
		this.sessionId = sessionId;
		this.accessToken = accessToken;
		this.type = type;
	}

	/**
	 * Leaves woService null, both strings empty and type 0.
	 */
	public WoSlowRequest() {
		super();
	}

	public int getGetPictureOffset() {
		return getPictureOffset;
	}

	/**
	 * Writes under the class lock that the paging thread also holds, so a reset cannot interleave
	 * with the thread's send-and-increment step.
	 */
	public void setGetPictureOffset(int getPictureOffset) {
		synchronized (WoSlowRequest.class) {
			WoSlowRequest.getPictureOffset = getPictureOffset;
		}
	}

	private void doWoCloudPhoto(SlowSyncParam param) {// 照片请求
		param = new PhotoSlowSyncParam();
		param.setSessionId(sessionId);
		param.setLimit(GET_MESSAGE_COUNT);

		Log.d(TAG, "slowPhotoTime==Reqeust=>" + System.currentTimeMillis()
				+ ",index:" + getGetPictureOffset());
		woService.doService(11115, param, 5);

	}

	/**
	 * The argument is replaced at once, which is why callers can pass null.
	 */
	private void doWoCloudForPhoto(SlowSyncParam param) {// 照片分页请求
		param = new PhotoSlowSyncParam();
		param.setSessionId(sessionId);
		param.setLimit(GET_PHOTO_COUNT);

		Log.d(TAG, "slowPhotoTime==Reqeust=>" + System.currentTimeMillis()
				+ ",index:" + getGetPictureOffset());

		// For example, page index 2 gives offset 2 × 200 = 400.
		param.setOffset(getGetPictureOffset() * GET_PHOTO_COUNT);

		woService.doService(11115, param, 5);

	}

	private void doPhotoGet(final SlowSyncParam param) {
		// 每当上一页保存完成 (isSave) 就请求下一页
		new Thread(new Runnable() {
			public void run() {
				// Re-checks the flag in a loop without sleeping. If isSave is false and the offset
				// is already 0 at start, the loop ends without sending anything.
				do {
					synchronized (WoSlowRequest.class) {
						if (isSave) {
							doWoCloudForPhoto(param);
							// The index is incremented only after the request is built, so the
							// first page uses offset 0 and the loop condition becomes true for
							// later passes.
							getPictureOffset++;
							isSave = false;
						}
					}
				} while (getGetPictureOffset() != 0);
			}
		}, "slow_photo_thread!").start();

	}

	private void doWoCloudDir(SlowSyncParam param) {// 相册
		param = new DirSlowSyncParam();
		param.setSessionId(sessionId);
		param.setLimit(GET_MESSAGE_COUNT);
		woService.doService(11117, param, 5);

	}

	private void doWoCloudVideo(SlowSyncParam param) {// 视频
		param = new VideoSlowSyncParam();
		param.setSessionId(sessionId);
		param.setLimit(GET_MESSAGE_COUNT);
		woService.doService(11116, param, 5);

	}

	private void doWoSharedList(SlowSyncParam param) { // 共享组请求;
		Log.i(TAG,"doWoSharedList().............");
		param = new GroupSharedSlowSyncParam();
		param.setLimit(GET_MESSAGE_COUNT);
		param.setOffset(0);
		param.setSessionId(sessionId);
		param.setSessionId(accessToken);
		woService.doService(11136, param, 10);// 共享组

	}

	private void doWoGroupList(SlowSyncParam param) {
		Log.i(TAG,"doWoGroupList().............");
		param = new GroupSlowSyncParam();
		param.setLimit(GET_MESSAGE_COUNT);
		param.setSessionId(sessionId);
		woService.doService(11140, param, 10);
	}

	@Override
	public void doGetWoCloud() {
		
		Log.d(TAG, "do Get WoCloud!!    request type==" + type);
		SlowSyncParam param = null;
		switch (type) {
		case GET_FIRST_MEDIA:
			Log.i(TAG, "doGetWoCloud() GET_FIRST_MEDIA....!");
			// doPhotoGet returns as soon as its thread starts, so the group, album, video and
			// shared requests go out without waiting for any photo page.
			doPhotoGet(param);// 图片
			doWoGroupList(param); // 请求相册列表
			doWoCloudDir(param); // 相册
			doWoCloudVideo(param);// video
			doWoSharedList(param); // sharedList items
			break;

		case GET_FAST_MEDIA:
			Log.d(TAG, "FastData===>快同步发送请求是==》时间是 ："
					+ System.currentTimeMillis());
			doWoCloudForPhoto(param); // 图片
			doWoCloudDir(param); // 相册
			doWoCloudVideo(param);// video
			break;
		
		case GET_FIRST_TJUNICOM_MEDIA:
			Log.i(TAG, "doGetWoCloud() GET_FIRST_TJUNICOM_MEDIA....!");
			doWoGroupList(param); // 相册列表
			doWoSharedList(param); // sharedList items
			break;

		case 11115:// 图片
			Log.i(TAG, "doGetWoCloud() GET_PHOTO_SLOW....!");
			doPhotoGet(param);
			break;

		case 11117:// 相册
			Log.i(TAG, "doGetWoCloud() GET_DIR_SLOW....!");
			doWoCloudDir(param);
			break;

		case 11116:// video
			Log.i(TAG, "doGetWoCloud() GET_VIDEO_SLOW....!");
			doWoCloudVideo(param);
			break;

		case 11136:// sharedList items
			Log.d(TAG, "doGetWoCloud() GET_GROUP_SHARED....!");
			doWoSharedList(param);
			break;

		}

	}
}
