package com.huawei.homecloud.sdk.servicemanager;

import com.huawei.homecloud.sdk.service.ServiceParam;

/**
 *  RequestChecker class checks the requests of the request queue.
 *  
 */

public class RequestChecker {
	
	/**
	 * The checkRequest() will be called when add request to the queue.
	 * @param requestQueue
	 */
	public void checkRequest(RequestQueue requestQueue){
		
	}

	/**
	 * The checkServiceParam() will be called when get request item from the queue.
	 * @param serviceParam
	 * @return true or false
	 */
	public boolean checkServiceParam(ServiceParam serviceParam) {
		// Accepts every item; returning false would make selectServiceParam return null, and
		// RequestThread then simply loops for the next item.
		return true;
	}

}
