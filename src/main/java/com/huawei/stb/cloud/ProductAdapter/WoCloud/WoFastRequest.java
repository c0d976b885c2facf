/*
 * Issues the incremental group and shared-group sync requests through one shared WoServiceFacade.
 * getInstance keeps the first facade and context it receives. setSessionId must be called before
 * doGetWoCloud. doGetWoCloud advances a stored sync timestamp through ConstantUtils and sends both
 * requests only when the stored time and the session id are non-empty. The two private time
 * helpers parse a stored 17-digit time string in GMT+8 and shift it by 15 seconds times the shared
 * static counter n.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.content.Context;
import android.util.Log;

import com.huawei.homecloud.sdk.service.wo.WoServiceFacade;
import com.huawei.homecloud.sdk.service.wo.param.GroupFastSyncParam;
import com.huawei.homecloud.sdk.service.wo.param.GroupSharedFastSyncParam;
import com.huawei.stb.cloud.Util.ConstantUtils;
import com.huawei.stb.cloud.Util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class WoFastRequest implements WoCloudRequst {
	private static final String TAG = "WoFastRequest";
	/**
	 * Created lazily on the first getInstance call; arguments passed to later calls are ignored.
	 */
	public static WoFastRequest fastRequest;
	private WoServiceFacade woService = null;
	// 请求时间
	private static Calendar calendar = Calendar.getInstance();
	/**
	 * Instance calendar used only by checkTimeSimple; it keeps whatever time was last set into it.
	 */
	public Calendar c = Calendar.getInstance();

	private Context mContext = null;
	private String sessionId;
	/**
	 * Set to false by checkTimeSimple; nothing in this class reads it.
	 */
	public static boolean isMillion = true;
	/**
	 * Last clock time recorded by checkTime, shared across instances; 0 means not yet set.
	 */
	private static long fastRequestTime = 0;

	private WoFastRequest(WoServiceFacade wo, Context context) {
		woService = wo;
		mContext = context;
	}

	public static WoFastRequest getInstance(WoServiceFacade wo, Context context) {
		if (fastRequest == null) {
			fastRequest = new WoFastRequest(wo, context);
		}
		return fastRequest;
	}

	@Override
	public void doGetWoCloud() {
		// 服务器返回的时间戳加上经过的系统时间，作为新的时间戳
		String requestTime = ConstantUtils.getData(mContext);
		long currentTime = System.currentTimeMillis();
		// cha is the time since the previous run. After more than ten minutes it is measured from
		// the stored request time instead, so fastTime becomes the current time.
		long cha = currentTime - WoCloudProduct.startSlowTime;
		if (cha > 10 * 60 * 1000) { // 如果间隔10分钟以上的
			cha = currentTime - Long.parseLong(requestTime);
		}
		// For example, a stored 1000000 with the last run 60000 ms ago gives 1060000. requestTime
		// is parsed here before the emptiness check below, so an empty or non-numeric stored value
		// throws NumberFormatException.
		long fastTime = Long.parseLong(requestTime) + cha;
		ConstantUtils.setData2(mContext, fastTime + "");
		// Updating startSlowTime makes the next call measure its gap from now.
		WoCloudProduct.startSlowTime = currentTime;
		
		String getId = getSessionId();
		// Both requests send the original requestTime, not the fastTime just stored.
		if (!StringUtils.isEmpty(requestTime) && !StringUtils.isEmpty(getId)) {
			Log.i(TAG, "!requestTime:" + requestTime + "," + ",getId" + getId);
			// 查询共享资源增量
			GroupSharedFastSyncParam shared = new GroupSharedFastSyncParam();
			shared.setSessionId(getId);
			shared.setFromData(requestTime);
			woService.doService(11137, shared, 5);

			// 查询群组增量
			GroupFastSyncParam groupFast = new GroupFastSyncParam();
			groupFast.setFromData(requestTime);
			groupFast.setSessionId(getId);
			woService.doService(11141,groupFast, 10);
		}
	}

	// 解析服务器返回时间，并按重试次数累加 n*15 秒
	private String checkTimeSimple() {
		// Expects the stored string as yyyyMMddHHmmssSSS, 17 digits; a shorter value throws
		// StringIndexOutOfBoundsException. Each call clears the stored value, and the shift grows
		// with n: 15 s on the first call, 30 s on the second.
		String getRequestTime = ConstantUtils.getData(mContext);
		long time = WoCloudProduct.getSlowDuration();
		Log.i(TAG, "get Responsetime is:" + getRequestTime + " slowDuration==" + time);
		
		String timeString;
		if (!StringUtils.isEmpty(getRequestTime)) {
			//首先解析服务器返回时间
			c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			c.set(Calendar.YEAR, Integer.parseInt(getRequestTime.substring(0, 4)));
			c.set(Calendar.MONTH, Integer.parseInt(getRequestTime.substring(4, 6)) - 1);
			c.set(Calendar.DATE, Integer.parseInt(getRequestTime.substring(6, 8)));
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(getRequestTime.substring(8, 10)));
			c.set(Calendar.MINUTE, Integer.parseInt(getRequestTime.substring(10, 12)));
			c.set(Calendar.SECOND, Integer.parseInt(getRequestTime.substring(12, 14)));
			c.set(Calendar.MILLISECOND, Integer.parseInt(getRequestTime.substring(14, 17)));

			// 强行+15
			isMillion = false;
			c.add(Calendar.SECOND, (15) * n);
			
			long DateTime = c.getTimeInMillis();
			n++;
			ConstantUtils.setData(mContext, "");
			timeString = String.valueOf(DateTime);
		} else {
			// With nothing stored, c's current value is returned: its creation time or the last
			// time parsed into it.
			long currentTime = c.getTimeInMillis();
			timeString = String.valueOf(currentTime);
		}
		
		return timeString;
	}
	
	/**
	 * Counter shared by both time helpers and all instances. It starts at 1, and both helpers
	 * increase it.
	 */
	public static int n = 1;

	/**
	 * Must be primed first. A call that finds a stored time loads it into the static calendar,
	 * clears it and returns null. Later calls with nothing stored return the shifted calendar
	 * time.
	 */
	private String checkTime() {
		String getRequestTime = ConstantUtils.getData(mContext);
		String timeString;
		if (StringUtils.isEmpty(getRequestTime)) {
			// 获取response的时间 + n*15
			calendar.add(Calendar.SECOND, (15) * n);
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
			Log.i(TAG, "checkTime calendar.getTime()" + calendar.getTimeInMillis());
			String time = dateformat.format(calendar.getTimeInMillis());
			Log.i(TAG, "checkTime is before :" + time);

			long DateTime = calendar.getTimeInMillis();
			Calendar calendarCurrent = Calendar.getInstance();
			calendarCurrent.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			long currentTime = calendarCurrent.getTimeInMillis();

			// When the shifted time is ahead of the clock it is returned without raising n, so the
			// next call adds the same step again.
			if (currentTime < DateTime) {
				Log.e(TAG, "System Time is wrong, please check it.");
				Log.i(TAG, "fasttime = responseTime + n*15 = " + DateTime + "; CurrentTime = " + currentTime);
				timeString = String.valueOf(DateTime);
			} else {
				if (fastRequestTime <= 0) {
					fastRequestTime = DateTime;
				}

				Log.i(TAG, "fasttime = last CurrentTime = " + fastRequestTime + "; responseTime + n*15 = " + DateTime);
				timeString = String.valueOf(fastRequestTime);
				// fastRequestTime only carries the current time into the next call's log; the
				// value returned is the shifted calendar time.
				fastRequestTime = currentTime;
				n ++;
				timeString = String.valueOf(DateTime);
			}
		} else {
			Log.d(TAG, "checkTime===>befor" + getRequestTime);
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			calendar.set(Calendar.YEAR, Integer.parseInt(getRequestTime.substring(0, 4)));
			calendar.set(Calendar.MONTH, Integer.parseInt(getRequestTime.substring(4, 6)) - 1);
			calendar.set(Calendar.DATE, Integer.parseInt(getRequestTime.substring(6, 8)));
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(getRequestTime.substring(8, 10)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(getRequestTime.substring(10, 12)));
			calendar.set(Calendar.SECOND, Integer.parseInt(getRequestTime.substring(12, 14)));
			calendar.set(Calendar.MILLISECOND, Integer.parseInt(getRequestTime.substring(14, 17)));
			ConstantUtils.setData(mContext, "");
			Log.d(TAG, "checkTime===>after" + getRequestTime);
			timeString = null;
		}
		
		return timeString;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * doGetWoCloud sends nothing while this is null or empty.
	 */
	public void setSessionId(String sessionId) {
		Log.i(TAG, "set Session id" + sessionId);
		this.sessionId = sessionId;
	}

}
