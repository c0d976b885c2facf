package com.huawei.homecloud.sdk.servicemanager;

import android.util.Log;

import com.huawei.homecloud.sdk.service.ServiceParam;

/**
 * RequestFilter class filters the requests added to the request queue.
 *  
 */
public class RequestFilter {

	private String TAG = "RequestFilter";

	/**
	 * The FilterRequest() will be called when add request to the queue.
	 * @param requestQueue
	 */
	public void FilterRequest(ServiceParam serviceParam,
			RequestQueue requestQueue) {
		if ((serviceParam == null) || (requestQueue == null)) {
			Log.e(TAG, "serviceParam == null || requestQueue == null.");
			return;
		}
		// log in / log out request types
		if ((serviceParam.getRequestType() == 11112)
				|| (serviceParam.getRequestType() == 11113)) {
			Log.d(TAG, "Log IN/OUT, remove all msg in requestqueue.");
			// Runs before exec adds the request, so a log in or log out request drops everything
			// queued earlier but is itself still queued.
			requestQueue.removeAll();
		}

	}
}
