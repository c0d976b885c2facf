package com.huawei.homecloud.sdk.servicemanager;

import android.util.Log;

import com.huawei.homecloud.sdk.service.ServiceParam;

import java.util.LinkedList;

/**
 * RequestQueue class is wrapping logic.
 *  
 */
public class RequestQueue {
	
	/**
	 * Static, so every RequestQueue instance shares this one list and lock.
	 */
	private static final LinkedList<ServiceParam> requestList = new LinkedList<ServiceParam>();
	
	private static final Object obj = new Object();
	
	private final String TAG = "RequestQueue";

	public RequestQueue() {
		
	}
	/**
	 * addQueueItem() to add RequestParam item to the queue.
	 * @param requestParam
	 */
	public void addQueueItem(ServiceParam requestParam){
		synchronized(obj){
			requestList.addLast(requestParam);
			//this object notifyAll
			obj.notifyAll();
		}
		Log.d(TAG, " addQueueItem, requestList.size = " + requestList.size());
	}
	/**
	 * getQueueItem() to take the first RequestParam item from the queue,
	 * waiting while the queue is empty.
	 * @return service param object
	 */
	public ServiceParam getQueueItem(){
		Log.d(TAG, "ServiceParam getQueueItem()");
		ServiceParam serviceParam = null;
		synchronized (obj) {
			while (true) {
				if (!requestList.isEmpty()) {
					serviceParam = requestList.getFirst();
					requestList.removeFirst();
					break;
				} else {
					try {
						Log.d(TAG, "thread is wait.");
						// Woken by addQueueItem or notifyOther; the loop then rechecks the list.
						obj.wait();
						Log.d(TAG, "thread is wakeup.");
					} catch (InterruptedException e) {
						Log.e(TAG,
								"java file scan occur a error when called wait()",
								e);
					}// try
				}// else

				// Reached only after a wait, so a thread that finds an item takes it even while
				// quitting; the -2 request makes RequestThread leave its loop.
				if (RequestThreadPoolManager.isThreadQuit()) {
					Log.e(TAG, "Thread is ready to quit.");
					serviceParam = new ServiceParam();
					// invalid request type
					serviceParam.setRequestType(-2);
					break;
				}
			}// while
			return serviceParam;
		}// lock

	}
	/**
	 * notifyOther() to wake up the threads waiting on the queue.
	 */
	public void notifyOther(){
		synchronized(obj){
			Log.d(TAG, "requestqueue requestList.notifyAll()");
			obj.notifyAll();
		}
	}
	/**
	 * removeAll() to remove all item.
	 */
	public void removeAll(){
		synchronized(obj){
			while(!requestList.isEmpty()){
				requestList.removeFirst();
			}
		}
	}

}
