/*
 * Runs one worker loop: it repeatedly takes the next request through
 * ServiceManager.selectServiceParam, which blocks on the shared RequestQueue, performs it and
 * hands the result to ServiceManager.feedback. Positive request types are sent over HTTP with a
 * fresh HttpClient, while other types pass their otherParams string through as the response. The
 * loop ends on a request of type -2, which the queue and manager produce once the pool's static
 * quit flag is set. makeQuit is called from the pool manager's thread, and quitStatus reports back
 * when run has finished.
 */
package com.huawei.homecloud.sdk.servicemanager;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpClient;
import com.huawei.homecloud.sdk.service.ServiceParam;

/**
 *  RequestThread class is wrapping logic.
 *  
 */

public class RequestThread implements Runnable {

	private final String TAG = "RequestThread";
	private String name = null;
	/**
	 * Cleared by makeQuit; it is only checked between requests, so a thread blocked in the queue
	 * must also be woken.
	 */
	private boolean isNotQuit = true;
	/**
	 * Set as the last step of run; the pool manager polls it to see which threads have ended.
	 */
	private boolean quitStatus = false;

	/**
	 * Keeps the client of the latest HTTP request so that makeQuit or shutDownHttp, called from
	 * another thread, can shut it down.
	 */
	private HttpClient httpClient = null;

	public RequestThread(String name) {
		this.name = name;
	}

	@Override
	/**
	 * The override method for Run 
	 */
	public void run() {
		Thread.currentThread().setName(this.name);
		Log.d(TAG, this.name + ": start to run.");
		while (isNotQuit) {
			ServiceParam serviceParam = ServiceManager.getSMInstance()
					.selectServiceParam();
			// Null means RequestChecker rejected the item; the thread goes back to the queue for
			// the next one.
			if (serviceParam == null) {
				Log.d(TAG, this.name + ": isNotQuit = ."+isNotQuit +" wait.......");
				continue;
			}
			// invalid request type
			if (serviceParam.getRequestType() == -2) {
				// Type -2 comes from selectServiceParam or getQueueItem after
				// RequestThreadPoolManager.setThreadQuit(true).
				Log.d(TAG, this.name + ": RequestType.INVALID, quit.");
				break;
			}
			Log.d(TAG,
					this.name + ": start to http request. serviceParam = "
							+ serviceParam.getRequestType());
			String httpResponse = null;
			// Zero or negative types (other than -2) make no network call; their otherParams are
			// fed back as the response.
			if (serviceParam.getRequestType() > 0) {
				httpClient = new HttpClient();
				httpResponse = httpClient.sendHttpRequest(serviceParam
						.getHttpParam());
			} else {
				httpResponse = serviceParam.getOtherParams();
			}
			Log.d(TAG, this.name + ": http request end.");
			ServiceManager.getSMInstance().feedback(
					serviceParam.getRequestType(), httpResponse, serviceParam);
		}//while
		Log.d(TAG, this.name + ": stop run.");
		// Lets checkIfAllThreadQuit count this thread as finished.
		quitStatus = true;

	}
	/**
	 * To Quit the thread pool
	 */
	public void makeQuit() {
		Log.d(TAG, this.name + ": start makeQuit.");
		isNotQuit = false;
		Log.d(TAG, this.name + ": shutdown httpClient start.");
		if (httpClient != null) {
			httpClient.shutdownHttpClient();
		}
		Log.d(TAG, this.name + ": shutdown httpClient end.");
		// Wakes threads waiting in getQueueItem so they can see the quit flag and return a -2
		// request.
		ServiceManager.getSMInstance().notifyOther();
		Log.d(TAG, this.name + ": stop makeQuit.");
	}
	/**
	 * To shutdown Http if required
	 */
	public void shutDownHttp() {
		Log.d(TAG, this.name + ": shutdown httpClient start.");
		if (httpClient != null) {
			httpClient.shutdownHttpClient();
		}
		Log.d(TAG, this.name + ": shutdown httpClient end.");
	}
	/**
	 * The getQuitStatus get the quit status of the thread
	 * @return if the thread has quit
	 */
	public boolean getQuitStatus() {
		return quitStatus;
	}
}
