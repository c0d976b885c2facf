/*
 * Single shared entry point that connects the request queue, filter, checker, worker pool and
 * result listener. exec filters and enqueues a request; the worker threads started in init take
 * requests through selectServiceParam and return results through feedback to the registered
 * ActionListener. The same instance and its queue are shared by every caller and every worker
 * thread.
 */
package com.huawei.homecloud.sdk.servicemanager;

import android.util.Log;

import com.huawei.homecloud.sdk.resultlistener.ActionListener;
import com.huawei.homecloud.sdk.service.ServiceParam;

/**
 * ServiceManager class manages the request queue and the request threads.
 *  
 */
public class ServiceManager {

	private static final String TAG = "ServiceManager";

	/**
	 * Created lazily by getSMInstance under Lock_Flag.
	 */
	private static ServiceManager serviceManager = null;

	private static final Object Lock_Flag = new Object();

	private RequestQueue requestQueue = null;

	private RequestChecker requestChecker = null;

	private RequestFilter requestFilter = null;

	private RequestThreadPoolManager poolManager = null;


	private ActionListener actionListener = null;
	/**
	 * Private constructor for singleton implemented
	 */

	private ServiceManager() {
		// init starts worker threads that call getSMInstance; they wait on Lock_Flag until this
		// constructor returns and the instance is stored.
		init();
	}
	/**
	 * init the ServiceManager
	 */
	private void init() {
		unregister();
		// init is only called from the constructor, so every field is still null here and each
		// branch creates its object.
		if (requestQueue == null) {
			Log.d(TAG, "init requestQueue");
			requestQueue = new RequestQueue();
		} else {
			Log.e(TAG, "RequestQueue is allready exsit.");
		}
		if (requestChecker == null) {
			Log.d(TAG, "init requestChecker");
			requestChecker = new RequestChecker();
		} else {
			Log.e(TAG, "requestChecker is allready exsit.");
		}

		if (requestFilter == null) {
			Log.d(TAG, "init requestFilter");
			requestFilter = new RequestFilter();
		} else {
			Log.e(TAG, "requestFilter is allready exsit.");
		}

		if (poolManager == null) {
			Log.d(TAG, "init poolManager");
			poolManager = new RequestThreadPoolManager();
			// Starting the pool here means workers are already waiting when the first exec
			// arrives.
			poolManager.startThreadPool();
		} else {
			Log.e(TAG, "poolManager is allready exsit.");
		}
	}

	public static ServiceManager getSMInstance() {
		synchronized (Lock_Flag) {
			if (serviceManager == null) {
				serviceManager = new ServiceManager();
			}
		}
		return serviceManager;
	}
	/**
	 * Puts the request into the queue.
	 * @param  requestParam
	 * @return null
	 */
	public String exec(ServiceParam requestParam) {
		// Filtering runs before the add, so a log in or log out request empties the queue but is
		// itself kept.
		requestFilter.FilterRequest(requestParam, requestQueue);
		requestQueue.addQueueItem(requestParam);
		requestChecker.checkRequest(requestQueue);
		return null;//just return null and put data to queue

	}
	
	public ServiceParam selectServiceParam() {
		ServiceParam serviceParam = null;
		// Checking the flag first returns a -2 request without blocking on the queue.
		if (RequestThreadPoolManager.isThreadQuit()) {
			Log.e(TAG, "Thread is ready to quit.");
			serviceParam = new ServiceParam();
			// invalid request type
			serviceParam.setRequestType(-2);
		} else {
			serviceParam = requestQueue.getQueueItem();
			// A rejected item becomes null, which RequestThread skips.
			if (requestChecker.checkServiceParam(serviceParam)) {
				return serviceParam;
			} else {
				return null;
			}
		}
		return serviceParam;
	}
	/**
	 * registerCallback
	 */
	public void registerCallback() {

	}
	/**
	 * unregisterCallback
	 */
	public void unregisterCallback() {
		// Drops pending requests and closes the workers' HTTP clients; the worker threads keep
		// running.
		if (requestQueue != null) {
			Log.d(TAG, "unregisterCallback requestQueue removeAll()");
			requestQueue.removeAll();
		}
		if (poolManager != null) {
			Log.d(TAG, " unregisterCallback shutDownThreadPoolHttp");
			poolManager.shutDownThreadPoolHttp();
		}
	}
	/**
	 * unregister
	 */
	private void unregister() {

	}
	/**
	 * uninstall
	 */
	public static void uninstall() {
	}
	/**
	 * getRequestQueue
	 * @return requestQueue
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
	/**
	 * setThreadNum
	 * @param num
	 */
	public void setThreadNum(int num) {
		// The pool is already started in init, so the new count applies at the next
		// startThreadPool and to stopThreadPool's wait budget.
		poolManager.setThreadNum(num);
	}

	public void setActionListener(ActionListener actionListener) {  
		Log.d(TAG, "register the ActionListener.");
		this.actionListener = actionListener;
	}
	/**
	 * feedback
	 * @return response
	 */
	public String feedback(int serviceType, final String response,
			final ServiceParam requestParam) {
		// With no listener the result is discarded and null returned.
		if (actionListener == null) {
			return null;
		}
		String actionResponse = actionListener.doResult(serviceType, response,
				requestParam);
		return actionResponse;
	}
	/**
	 * notifyOther
	 */
	public void notifyOther() {
		// Wakes every thread waiting in RequestQueue.getQueueItem.
		if (requestQueue != null) {
			Log.d(TAG, "requestQueue.notifyOther()");
			requestQueue.notifyOther();
		}
	}

}
