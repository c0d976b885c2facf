/*
 * Starts and stops a fixed pool of RequestThread workers that pull from the shared request queue.
 * startThreadPool creates threadNum workers and keeps them in requestThreadList; stopThreadPool
 * sets the static quit flag, asks each worker to quit, keeps waking the queue until every worker
 * reports quitStatus or a wait budget runs out, then shuts the executor down. The static
 * isThreadQuit flag is shared with RequestQueue and ServiceManager, which turn it into -2 requests
 * that end the workers' loops.
 */
package com.huawei.homecloud.sdk.servicemanager;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * RequestThreadPoolManager class is wrapping logic.
 *  
 */
public class RequestThreadPoolManager {

	private final String TAG = "RequestThreadPoolManager";
	/**
	 * Read by startThreadPool and by stopThreadPool's wait budget; changing it does not resize a
	 * pool that is already running.
	 */
	private int threadNum = 5;
	/**
	 * Static so RequestQueue and ServiceManager can check it without a manager instance.
	 */
	private static boolean isThreadQuit = false;
	private ExecutorService fixedThreadPool = null;
	private final String THREAD_NAME = "RequestThread";
	private RequestThread[] requestThreadList = null;

	public RequestThreadPoolManager() {
	}

	public void startThreadPool() {
		Log.d(TAG, "start to create thread pool.");
		// Zero or negative counts create no pool, leaving requestThreadList null so stopThreadPool
		// skips its quit loop.
		if (threadNum > 0) {
			requestThreadList = new RequestThread[threadNum];
			fixedThreadPool = Executors.newFixedThreadPool(threadNum);
			for (int i = 0; i < threadNum; i++) {
				RequestThread thread = new RequestThread(THREAD_NAME + (i + 1));
				fixedThreadPool.execute(thread);
				requestThreadList[i] = thread;
			}
			// Clears a flag left set by an earlier stopThreadPool.
			isThreadQuit = false;
			Log.d(TAG, "end to create thread pool.");
		} else {
			Log.e(TAG, "thread num can not set to negative number.");
		}
	}

	public void shutDownThreadPoolHttp() {
		Log.d(TAG, "start to shutDown thread pool Http.");
		// Only shuts down each worker's HTTP client; the workers themselves keep running.
		if ((requestThreadList != null) && (requestThreadList.length != 0)) {
			for (int i = 0; i < requestThreadList.length; i++) {
				if (requestThreadList[i] != null) {
					requestThreadList[i].shutDownHttp();
				}
			}
		}
		Log.d(TAG, "stop shutDown thread pool Http.");
	}

	public void stopThreadPool() {
		Log.d(TAG, "start to stop thread pool.");

		if ((requestThreadList != null) && (requestThreadList.length != 0)) {
			// The flag is set before makeQuit so a worker woken in getQueueItem returns a -2
			// request instead of waiting again.
			setThreadQuit(true);
			for (int i = 0; i < requestThreadList.length; i++) {
				if (requestThreadList[i] != null) {
					requestThreadList[i].makeQuit();
				}
			}
		}
		Log.d(TAG, "start to notify to quite thread pool.");
		ServiceManager.getSMInstance().notifyOther();
		Log.d(TAG, "start to wait thread pool.");
		// wait for the threads to quit, at most 2 * threadNum rounds of 200 ms
		int waitCount = 2 * threadNum;
		// Loops while some worker has not quit; with threadNum 5 this is at most 10 rounds of 200
		// ms, about 2 seconds. Each round notifies again in case a worker began waiting after the
		// earlier notify.
		while (checkIfAllThreadQuit()) {
			if(waitCount <= 0){
				break;
			}
			Log.d(TAG, "start in wait thread pool." + "check = "
					+ checkIfAllThreadQuit() + "waitCount = " + waitCount);
			waitCount--;
			ServiceManager.getSMInstance().notifyOther();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {

				Log.d(TAG, "Thread.sleep(200) error.");
			}

		}
		// Cleared before the executor shuts down, so a later stop or HTTP shutdown finds no
		// workers to loop over.
		requestThreadList = null;
		if(fixedThreadPool != null){
			Log.d(TAG, "start fixedThreadPool.shutdown().");
			fixedThreadPool.shutdown();

			try {
				// Gives the workers up to 10 seconds to end, then shutdownNow interrupts any still
				// running.
				if (!fixedThreadPool.awaitTermination(10, TimeUnit.SECONDS)) {
					fixedThreadPool.shutdownNow();
				}
			} catch (InterruptedException e) {
				fixedThreadPool.shutdownNow();
			}
			Log.d(TAG, "end fixedThreadPool.shutdown().");
		}
		Log.d(TAG, "stop thread pool.");
	}

	/**
	 * @return true if some thread has not quit yet
	 */
	private boolean checkIfAllThreadQuit() {
		// Returns true while at least one worker has not quit; null slots count as quit. Example:
		// 5 workers with 3 finished gives quitNum 3, and 3 < 5 returns true.
		int quitNum = 0;
		boolean check = false;
		if (requestThreadList != null) {
			for (int i = 0; i < requestThreadList.length; i++) {
				if ((requestThreadList[i] != null)
						&& requestThreadList[i].getQuitStatus()) {
					quitNum++;
				} else if (requestThreadList[i] == null) {
					quitNum++;
				}
				
			}
			Log.d(TAG, "checkIfAllThreadQuit, quitNum == " + quitNum
					+ " threadNum = " + requestThreadList.length);
			if (quitNum < requestThreadList.length) {
				Log.d(TAG, "checkIfAllThreadQuit, quitNum == " + quitNum
						+ " threadNum = " + requestThreadList.length);
				check = true;

			}
			return check;
		} else {
			Log.d(TAG, "checkIfAllThreadQuit, requestThreadList == null.");
			return check;
		}
	}

	public void setThreadNum(int num) {
		this.threadNum = num;
	}

	public static boolean isThreadQuit() {
		return isThreadQuit;
	}

	public static void setThreadQuit(boolean isThreadQuit) {
		RequestThreadPoolManager.isThreadQuit = isThreadQuit;
	}

}
