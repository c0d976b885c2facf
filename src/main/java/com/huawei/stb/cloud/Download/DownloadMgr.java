/*
 * Queues media downloads in three priority lists: high for thumbnails, middle for originals and
 * retries, and low. A dispatcher loop takes them in that order and hands each to a cached thread
 * pool while a running-thread count stays within MAX_THREAD_NUM. Submissions run on a background
 * thread that drops queued duplicates, skips URLs already downloading, reuses complete cached
 * files and wraps the rest in a DownloadFile chosen by product type and resume support. Tasks
 * report back through downloadState, which frees a slot, updates the database, re-queues failures
 * up to three times and notifies the registered ICloudCallListener. The queues are guarded by the
 * DownloadMgr.class lock and the active list by the DownloadFile.class lock, and nothing queued is
 * dispatched until startThread has launched the loop.
 */
package com.huawei.stb.cloud.Download;

import android.os.Message;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.PreCache.IPreCachePolicy;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.Provider.ENUMPREVILEGE;
import com.huawei.stb.cloud.Util.ClearUtil;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.DownLoadParam;
import com.huawei.stb.cloud.Util.FileBuilderUtil;
import com.huawei.stb.cloud.Util.HttpUtils;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends Thread only so that run() can serve as the dispatcher body; startThread wraps the
 * singleton in a fresh Thread each time. The listener interface lets every DownloadFile this class
 * builds report its state back here.
 */
public class DownloadMgr extends Thread implements DownLoadStateListener
{
	private static final String TAG = "DownloadMgr";

	/**
	 * Created lazily by getSingleton with no locking; every other entry point reaches the queues
	 * through this one instance.
	 */
	private static DownloadMgr mDownloadMgr = null;

	/**
	 * Thumbnail queue. add inserts at the head and the dispatcher takes index 0, so the most
	 * recently inserted entry runs first.
	 */
	public LinkedList<DownloadFile> mHDownloadFileList = new LinkedList<DownloadFile>();
	
	/**
	 * Queue for original images, and the queue that add_v2 retries are pushed onto from
	 * downloadState.
	 */
	public LinkedList<DownloadFile> mWDownloadFileList = new LinkedList<DownloadFile>();

	/**
	 * Low queue; no path in this class chooses LOW as a priority, so entries only arrive when a
	 * caller passes this list to add directly, or through the MCLOUD external-video branch of add.
	 */
	public LinkedList<DownloadFile> mLDownloadFileList = new LinkedList<DownloadFile>();

	/**
	 * Tasks handed to the pool and not yet removed by downloadState. getCanDownLoadItem and
	 * getDownloadFileByName search it by URL, and every access here holds the DownloadFile.class
	 * lock.
	 */
	public ArrayList<DownloadFile> mDownLoadingList = new ArrayList<DownloadFile>();

	private final HashMap<String, Integer> mExceptionDownload = new HashMap<String, Integer>();

	/**
	 * Volatile because the dispatcher thread reads it on each loop pass while cancel and pause
	 * clear it from other threads; clearing it ends the loop after the current pass.
	 */
	private volatile boolean bDownLoading = false;

	/**
	 * Thread currently executing run(); startThread checks isAlive on it so that a second
	 * dispatcher is not started beside a live one.
	 */
	private Thread mDispatchThread = null;

	private IPreCachePolicy mPreCachePolicy;

	/**
	 * 全局下载总线程数
	 */
	private int mTotalDowndingThreadNum = 0;
	/**
	 * A task is dispatched only when mTotalDowndingThreadNum plus the threads it needs stays at or
	 * below this cap. With the default 1, one single-thread task runs at a time, and
	 * setMaxThreadNum changes it for the whole process because the field is static.
	 */
	public static int MAX_THREAD_NUM = 1;

	/**
	 * 最小下载线程数
	 */
	public static int MIN_THREAD_NUM = 1;

	/**
	 * Single callback target. Each download(list, iccl) or downloadThum call replaces it, so only
	 * the latest caller receives completion callbacks.
	 */
	private ICloudCallListener mIccl;
	
	/**
	 * Public and replaceable, so getExecutorService recreates a pool if the field has been set to
	 * null.
	 */
	public ExecutorService pool = Executors.newCachedThreadPool();

	/**
	 * Counts state-0 reports for non-thumbnail files; the thumbnail-complete callback fires only
	 * on the report that brings it to 1.
	 */
	private int isAllSceenComplete = 0; // 完全下载的标志
	
	/**
	 * Lazily rebuilds the pool if the field was nulled; the dispatcher always goes through this
	 * method rather than the field.
	 */
	public ExecutorService getExecutorService() {
		if(pool == null){
			pool = Executors.newCachedThreadPool();
		}
		return pool;
	}
	
	public void setMaxThreadNum(int threadnum) {
		MAX_THREAD_NUM = threadnum;
	}
	/**
	 * Swaps the list reference under the same lock that readers of mDownLoadingList hold, so a
	 * reader never sees the reference change mid-iteration.
	 */
	public void setDownLoadingList(ArrayList<DownloadFile> mDownLoadingList) {
		synchronized (DownloadFile.class)
		{
			this.mDownLoadingList = mDownLoadingList;
		}
	}
	
	//  0 - low
	//  1 - middle
	//  2 - high 
	public LinkedList<DownloadFile> getDownloadFileList(int priority){
		// 0, 1 and 2 map to the low, middle and high queues; any other value leaves this null.
		// downloadState uses 2 and 1 to check whether the thumbnail and original queues have
		// drained.
		LinkedList<DownloadFile> priorityList = null;
		switch(priority){
			case 0: priorityList = mLDownloadFileList;
				break;
			case 1: Log.D(TAG, "mWDownloadFileList");
				priorityList  = mWDownloadFileList;
				break;
			case 2: priorityList  = mHDownloadFileList;
				break;
		}
		return priorityList;
	}
	

	/**
	 * Private so that instances come only from getSingleton.
	 */
	private DownloadMgr()
	{
	}

	/**
	 * Returns the live list itself; callers that iterate it should hold the DownloadFile.class
	 * lock as this class does.
	 */
	public ArrayList<DownloadFile> getDownLoadingList()
	{
		return mDownLoadingList;
	}

	/**
	 * 根据MediaInfo列表,取消下载列表中的LinkedList(所有优先级的列表)下载任务 *
	 * 
	 * @param mediaInfoList
	 */
	public void cancelFromDownloadList(List<MediaInfo> mediaInfoList)
	{
		Log.I(TAG, "cancel  list");
		
		if (mediaInfoList != null)
		{
			// Size is read once. If another thread shrinks the list, get throws
			// IndexOutOfBoundsException and the loop stops rather than propagating it.
			int count = mediaInfoList.size();

			Log.I(TAG, "cancel list  count==" + count);

			for (int i = 0; i < count; i++)
			{
				try
				{
					MediaInfo mediaInfo = mediaInfoList.get(i);
					cancelFromDownloadList(mediaInfo);
				}
				catch (IndexOutOfBoundsException e)
				{
					Log.D(TAG, "IndexOutOfBoundsException");
					break;
				}
			}
		}
	}

	/**
	 * 
	 * 根据MediaInfo,取消下载列表中的LinkedList(所有优先级的列表)下载任务 *
	 * 
	 * @param mediaInfo
	 */
	public void cancelFromDownloadList(MediaInfo mediaInfo)
	{
		Log.I(TAG, "cancel  mediainfo");
		if (mediaInfo != null)
		{
			// The stored priority is read and discarded; the queue is chosen below from isThumb
			// alone.
			mediaInfo.getPriority();

			/** 根据是否为缩略图改变下载的优先级 **/
			ENUMPREVILEGE priority = ENUMPREVILEGE.MIDDIE;
			// A thumbnail is searched for in the high queue and anything else in the middle queue,
			// matching the rule addDownLoadList uses, so the LOW case is never taken here.
			if (mediaInfo.isThumb())
			{
				priority = ENUMPREVILEGE.HIGH;
			}
			else
			{
				priority = ENUMPREVILEGE.MIDDIE;
			}
			// Overwrites the caller's MediaInfo priority as a side effect of cancelling.
			mediaInfo.setPriority(priority);

			switch (priority)
			{
			case LOW:
				/**
				 * 取消低优先级队列的
				 */
				cancelFromDownloadList(mLDownloadFileList, mediaInfo);
				break;
			case MIDDIE:

				/**
				 * 取消中优先级队列的
				 */
				cancelFromDownloadList(mWDownloadFileList, mediaInfo);
				break;
			case HIGH:

				/**
				 * 取消高优先级队列的
				 */
				cancelFromDownloadList(mHDownloadFileList, mediaInfo);
				break;

			default:
				break;
			}// end of swich
		}// end of outter if
	}

	/**
	 * 取消指定的下载项由MediaInfo制定 *
	 * 
	 * @param vDownloadFile
	 * @param mediaInfo
	 */
	public void cancelFromDownloadList(LinkedList<DownloadFile> vDownloadFile, MediaInfo mediaInfo)
	{

		Log.I(TAG, "cancel  LinkedList vDownloadFile");

		if (mediaInfo != null)
		{
			if (vDownloadFile != null)
			{
				int downloadSize = vDownloadFile.size();

				Log.E(TAG, "cancel  LinkedList vDownloadFile count==" + downloadSize);

				// Removes only the first entry whose URL equals the MediaInfo URL and then stops,
				// so the index shift caused by the removal does not matter; entries with a null
				// URL are skipped. After download or downloadThum the URL compared may already be
				// the thumbnail URL.
				for (int j = 0; j < downloadSize; j++)
				{
					DownloadFile downloadFile = vDownloadFile.get(j);
					String url = downloadFile.getMediaUrl();

					if (url != null)
					{
						if (url.equals(mediaInfo.getMediaUrl()))
						{
							Log.E(TAG, "remove downloadlist");
							vDownloadFile.remove(j);
							break;
						}
					}
				}
			}
			else
			{
				Log.E(TAG, "cancel  LinkedList vDownloadFile null");
			}

		}
	}

	/**
	 * 取消指定用户的下载项 *
	 * 
	 * @param accountInfo
	 */
	public void cancelFromDownloadList(AccountInfo accountInfo)
	{
		Log.I(TAG, "cancel  AccountInfo");
		
		if (accountInfo == null)
		{
			Log.I(TAG, "accountInfo is null");
		}
		else
		{
			// Clears matching entries from all three queues. Tasks already in mDownLoadingList
			// keep running.
			removeItem(mHDownloadFileList, accountInfo);
			removeItem(mWDownloadFileList, accountInfo);
			removeItem(mLDownloadFileList, accountInfo);
		}
	}

	public void removeItem(LinkedList<DownloadFile> vDownloadFile, AccountInfo accountInfo)
	{
		if (vDownloadFile == null)
		{
			Log.I(TAG, "removeItem  list is null");
		}
		else
		{
			if (accountInfo == null)
			{
				Log.I(TAG, "AccountInfo  list is null");
			}
			else
			{
				int accountId = accountInfo.getAccountId();

				int downloadSize = vDownloadFile.size();

				// After a removal both the bound and the index are decremented, so the element
				// that shifts into slot i is checked next. Example with account 1 and [A1, A1,
				// B2]: i=0 removes, giving [A1, B2] with size 2 and i back to 0; it removes again,
				// giving [B2]; B2 is kept.
				for (int i = 0; i < downloadSize; i++)
				{
					DownloadFile downloadFile = vDownloadFile.get(i);

					int accountTemp = downloadFile.getAccountId();
					if (accountId == accountTemp)
					{
						Log.I(TAG, "remove account");
						vDownloadFile.remove(i);
						downloadSize--;
						i--;
					}
				}
			}
		}
	}

	/**
	 * 把即时下载任务的meidaInfo从mDownLoadingList中被取消下载，这样在再次被提交下载时就不会被过滤掉
	 * 
	 * @param mediaUrl
	 */
	public void removeItemByUrl(String mediaUrl)
	{
		Log.I(TAG, "removeItem  list mediaUrl ==" + mediaUrl);
		
		if (mDownLoadingList == null)
		{
			Log.W(TAG, "removeItem  list id null");
		}
		else
		{
			if (mediaUrl == null)
			{
				Log.W(TAG, "removeItem  mediaUrl id null");
			}
			else
			{
				// Same lock as every other reader of mDownLoadingList. Only the first entry with
				// this URL is removed, which lets the URL pass getCanDownLoadItem on a later
				// submission.
				synchronized (DownloadFile.class)
				{
					int downloadSize = mDownLoadingList.size();

					for (int i = 0; i < downloadSize; i++)
					{
						DownloadFile downloadFile = mDownLoadingList.get(i);

						String mediaUrlTemp = downloadFile.getMediaUrl();

						if (mediaUrl.equals(mediaUrlTemp))
						{
							Log.D(TAG, "mDownLoadingList is exist this url");
							mDownLoadingList.remove(i);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 提交下载列表. @
	 * 
	 * @param mediaInfoList
	 */
	public void download(List<MediaInfo> mediaInfoList)
	{
		if (mediaInfoList != null)
		{
			// Starts the dispatcher before queuing; addDownLoadList's later add calls also call
			// startThread.
			startThread();
			Log.E("B download-list size:"+mediaInfoList.size());
			// count is captured before any clones are appended, so appended clones are not
			// revisited by this loop. Each of the first 20 entries is cloned before its URL is
			// replaced, so the clone keeps the original media URL and, when that URL is non-empty,
			// is marked non-thumbnail. Example: 30 items on a non-phone device give 30 thumbnail
			// entries plus 20 originals, 50 in total; on a phone the clones are discarded and only
			// the 30 thumbnails remain.
			int count = mediaInfoList.size();
			for (int i = 0; i < count; i++)
			{
				try
				{
					 // 如果是手机就不用创建clone对象
					MediaInfo info = mediaInfoList.get(i);
					if(i < 20){
						MediaInfo tmp = (MediaInfo)mediaInfoList.get(i).clone();
						if(!StringUtils.isEmpty(tmp.getMediaUrl()))
						{
							tmp.setbThumb(false);
						}
						if(!AccountMgr.isPhone()){
							mediaInfoList.add(tmp);
						}
					}	

					// 下载的时候,用缩略图的下载地址来下载
					if(!StringUtils.isEmpty(info.getMediaThumbUrl()))
					{
						// Every original entry becomes a thumbnail request: its URL becomes the
						// thumbnail URL when one exists, and it is flagged as a thumbnail so it
						// lands in the high queue.
						info.setMediaUrl(info.getMediaThumbUrl());
					}
					
					info.setbThumb(true);
				}
				catch (CloneNotSupportedException e)
				{
					e.printStackTrace();
				}
			}	
			Log.E("E download-list size:"+mediaInfoList.size()); 
			addDownLoadList(mediaInfoList);
		}
	}

	/**
	 * 提交下载列表 @
	 * 
	 * @param mediaInfoList
	 */
	public void download(List<MediaInfo> mediaInfoList, ICloudCallListener iccl)
	{
		// Queues the items unchanged, so each item's own isThumb flag decides between the high and
		// middle queues.
		Log.D(TAG, "1 download(List<MediaInfo> list, ICloudCallListener iccl)");
		setCurrentICCL(iccl);
		addDownLoadList(mediaInfoList);
		Log.D(TAG, "3 download(List<MediaInfo> list, ICloudCallListener iccl)");
	}

	/**
	 * Marks every entry as a thumbnail and swaps in its thumbnail URL when present. The duplicate
	 * checks and cache-path lookups downstream then use that URL; the caller's MediaInfo objects
	 * are modified in place.
	 */
	public void downloadThum(List<MediaInfo> mediaInfoList, ICloudCallListener iccl)
	{
		setCurrentICCL(iccl);

		int count = mediaInfoList.size();

		Log.D(TAG, "downloadThum in");

		for (int i = 0; i < count; i++)
		{
			MediaInfo info = mediaInfoList.get(i);

			if (info != null)
			{
				info.setbThumb(true);

				Log.D(TAG, "info name = " + info.getMediaName() + " --  info.isThumb() = " + info.isThumb());
			}
			
			// 下载的时候,用缩略图的下载地址来下载
			if(info != null && !StringUtils.isEmpty(info.getMediaThumbUrl()))
			{
				info.setMediaUrl(info.getMediaThumbUrl());
			}
		}
		addDownLoadList(mediaInfoList);
	}

	public void setCurrentICCL(ICloudCallListener iccl)
	{
		mIccl = iccl;
	}

	public ICloudCallListener getCurrentICCL()
	{
		return mIccl;
	}

	public static DownloadMgr getSingleton()
	{
		// Lazy creation without synchronisation; concurrent first calls could each construct an
		// instance.
		if (mDownloadMgr == null)
		{
			mDownloadMgr = new DownloadMgr();
			return mDownloadMgr;
		}
		else
		{
			return mDownloadMgr;
		}
	}

	/** 取消当前所有任务 */
	public void cancel()
	{
		// Clears the run flag so the dispatcher exits after its current pass, then cancels each
		// active task. Queued entries stay in their queues, and removal from mDownLoadingList is
		// left to the downloadState callbacks.
		setbDownLoading(false);
		if (mDownLoadingList != null)
		{
			synchronized (DownloadFile.class)
			{
				int size = mDownLoadingList.size();
				Log.I(TAG, "cancel  downing list" + size);
				if (size > 0)
				{
					for (int i = 0; i < size; i++)
					{
						DownloadFile df = mDownLoadingList.get(i);
						if (df != null)
						{
							df.cancel();
						}
					}
				}
			}
		}

	}

	/** 暂停所有任务 */
	public void pause()
	{
		// Same steps as cancel, but it assumes mDownLoadingList is non-null and every entry in it
		// is non-null.
		setbDownLoading(false);

		synchronized (DownloadFile.class)
		{
			int size = mDownLoadingList.size();
			Log.I(TAG, "cancel downing list" + size);
			if (size > 0)
			{
				for (int i = 0; i < size; i++)
				{
					DownloadFile df = mDownLoadingList.get(i);
					df.cancel();
				}
			}
		}
	}

	public void setPreCachePolicy(IPreCachePolicy preCachePolicy)
	{
		mPreCachePolicy = preCachePolicy;
	}

	public IPreCachePolicy getPreCachePolicy()
	{
		return mPreCachePolicy;
	}

	/**
	 * 将新的MediaInfo列表加入下载队列中
	 * 
	 * @param list
	 */
	private void addDownLoadList(final List<MediaInfo> list)
	{
		// Runs on a new thread so the caller is not blocked by file checks and HTTP size lookups.
		// The DownloadMgr.class lock serialises this work with the dispatcher loop and with other
		// submissions.
		new Thread(){
			public void run(){
				synchronized (DownloadMgr.class)
				{
					Log.I(TAG, "addDownLoadList --" + mWDownloadFileList.size());

					if (list != null)
					{
						Log.I(TAG, "addDownLoadList cancel before count==" + list.size());

						// First drops queued entries with the same URLs, so a resubmitted list
						// replaces its earlier queue entries instead of duplicating them.
						cancelFromDownloadList(list);

						Log.I(TAG, "addDownLoadList cancel after count==" + list.size());

						// 翻转顺序来下载
						int count = list.size() - 1;

						Log.I(TAG, "addDownLoadList count==" + count);
						
						// Walking from the last element while add inserts each at the head leaves
						// the queue in list order. Example: [A, B, C] gives [C], then [B, C], then
						// [A, B, C], and the dispatcher takes A first.
						for (int i = count; i >= 0; i--)
						{
							try
							{

								MediaInfo info = list.get(i);
								if (info == null)
								{
									continue;
								}

								
								Log.I(TAG, "addDownLoadList info uuu" + info.getMediaUrl()
										+ "--isthunb : " + info.isThumb());
								

								Log.I(TAG, "info uri ==" + info.getMediaName());

								//判断是否能下载
								if (getCanDownLoadItem(info))
								{
									long current = System.currentTimeMillis();
									info.setModifyTime(current);
									
									// Checks whether a cached copy already exists before queuing
									// anything.
									String localPath = DownLoadFileMgr.getCachePath(info, info.isThumb());
									if (FileBuilderUtil.isFileExists(localPath))
									{
										if (info.isThumb())
										{
											//对于缩略图而言,只要存在且非空,设置给MediaInfo,内存和数据库各一份
											File file = new File(localPath);
											long size = file.length();
											// A thumbnail is accepted if non-empty and recorded
											// both on the MediaInfo and in the database; a
											// zero-length file is deleted and downloaded again.
											if (size > 0)
											{
												info.setMediaThumburlLocal(localPath);
												Log.I(TAG, "thumbnail is exist");
												DatabaseUtil.updateUrlLocalInDB(info, info.isThumb());
												continue;
											}
											else
											{
												Log.E("TSS", "delete mediaLocalUrl:" + localPath);
												file.delete();
											}
										}
										else
										{
											//原图的话,完整性要校验
											long mediaSize = 0;
											// An original must match its expected size. The size
											// comes from MediaInfo, or from an HTTP lookup when
											// that is missing or not positive.
											if(!StringUtils.isEmpty(info.getMediaSize()))
											{
												mediaSize = Long.parseLong(info.getMediaSize());
											}

											if(mediaSize <= 0)
											{
												Log.D(TAG, "size <= 0");
												mediaSize = HttpUtils.getFileSize(info.getMediaUrl());
											}

											File file = new File(localPath);
											long size = file.length();
											// If no size can be found the item is skipped
											// entirely. An exact match is reused, and any other
											// length is deleted and re-queued; for example, an
											// expected 2048 bytes against a 1024-byte file leads
											// to deletion.
											if(mediaSize <= 0)
											{
												continue;
											}
											else if(mediaSize == size)
											{
												info.setMediaUrlLocal(localPath);
												Log.I(TAG, "origonal is exist");
												DatabaseUtil.updateUrlLocalInDB(info, info.isThumb());
												continue;
											}
											else
											{
												Log.E("TSS", "2 delete mediaLocalUrl:" + localPath);
												file.delete();
											}
										}

									}
									
									info.getPriority();

									// 根据是否为缩略图改变下载的优先级
									ENUMPREVILEGE priority = ENUMPREVILEGE.MIDDIE;
									// Same priority rule as cancelFromDownloadList(MediaInfo), so
									// an entry queued here is the one that method finds.
									if (info.isThumb())
									{
										priority = ENUMPREVILEGE.HIGH;
									}
									else
									{
										priority = ENUMPREVILEGE.MIDDIE;
									}
									info.setPriority(priority);

									switch (priority)
									{
									case LOW:
										/**
										 * 加入低优先级队列
										 */
										add(mLDownloadFileList, info);
										break;
									case MIDDIE:
										/**
										 * 加入中优先级队列
										 */
										add(mWDownloadFileList, info);
										break;
									case HIGH:
										/**
										 * 加入高优先级队列
										 */
										add(mHDownloadFileList, info);
										break;

									default:
										break;
									}// end of swich

								}
								
							}
							catch (IndexOutOfBoundsException e)
							{
								Log.D(TAG, "add list meet IndexOutOfBoundsException !");
								break;
							}
						}
					}
					else
					{
						Log.I(TAG, "addDownLoadList list is null");
					}
				}
			}
		}.start();

	}
	
	/**
	 * 将信的MediaInfo加入下载队列,这时候它未必能下载,需要进行过滤 @
	 * 
	 * @param downloadList
	 * @param info
	 */
	public void add(LinkedList<DownloadFile> downloadList, MediaInfo info)
	{
		Log.I(TAG, "add");

		if (info == null)
		{
			Log.I(TAG, "add info is null");
		}
		else if (info.getMediaUrl() == null)
		{
			Log.I(TAG, "add info getMediaUrl is null");
		}
		else if (downloadList == null)
		{
			Log.I(TAG, "add list is null");
		}
		else
		{
			// The DownloadFile type is chosen by media kind, resume support and product type. A
			// return before the end leaves nothing queued and does not start the dispatcher.
			DownloadFile bDownload = null;

			/**
			 * 视频： DropBox、Netrix只缓存视频缩略图 MCloud
			 * 只缓存外接存储器下的视频文件
			 */
			DownLoadParam param = new DownLoadParam(info, info.isThumb());

			// For DROPBOX and NETRIX videos only thumbnails get a NormalDownload and originals
			// return unqueued; videos of product types other than DROPBOX, NETRIX and MCLOUD
			// return unqueued in every case.
			if (FileBuilderUtil.checkIsVideo(info.getMediaName()))
			{
				Log.D(TAG, "checkIsVideo == true");
				
				switch (info.getProductType())
				{
				case DROPBOX:
				case NETRIX:
					
					// 只支持下载视频缩略图
					if (info.isThumb())
					{
						bDownload = new NormalDownload(info.isThumb(), info);
						bDownload.registerDownLoadState(this);
					}
					else
					{
						Log.D(TAG, "Not thumb ! No need to download video !");
						return;
					}
					break;
				case MCLOUD:
					
					// MCLOUD video thumbnails get a NormalDownload; full MCLOUD videos are
					// considered only when the cache path is on external storage.
					if (info.isThumb())
					{
						bDownload = new NormalDownload(info.isThumb(), info);
						bDownload.registerDownLoadState(this);
					}
					else
					{
						if (!FileBuilderUtil.isCachePathExternal())
						{
							Log.D(TAG, "Not external storage ! No need to download video !");
							return;
						}
						else
						{
							Log.D(TAG, " new McloudDownload video uri = " + info.getMediaUrl());
							bDownload.registerDownLoadState(this);
							
							Log.I(TAG, "add  MCLOUD video download url " + bDownload.getMediaUrl());
							mLDownloadFileList.addFirst(bDownload);	
							
							Log.I(TAG, "add  MCLOUD video w url " + mWDownloadFileList.size());
							Log.I(TAG, "add  MCLOUD video size==" + downloadList.size());
							Log.I("chp", "MCLOUD video  isDownLoading()  = " + isDownLoading() + "  --- !isAlive()) " + isAlive());
							startThread();
							return;
						}
					}
					break;
					
				default:
					Log.D(TAG, "Other product, no need to download thumbnail for video !");
					return; // 不需要继续下面操作
				}
			}
			//判断是否支持续传
			else if (DownloadInfo.isSupportContinueDownload() && !AccountMgr.isPhone())
			{
				String mediaurl = info.getMediaUrl();
				Log.I(TAG, "add support: " + mediaurl);
				if(info.isThumb())
				{
					if (ENUMPRODUCTTYPE.DROPBOX != info.getProductType())
					{
						bDownload = new NormalDownload(info.isThumb(), info);
						bDownload.registerDownLoadState(this);
					}
				}
				else
				{				
					//生成本地文件存放的路径, 判断是否执行多线程下载
					String localPath = DownLoadFileMgr.getCachePath(info, info.isThumb());
					// 该文件已存在
					if (FileBuilderUtil.isFileExists(localPath))
					{
						Log.D(TAG, "File existed:" + localPath);
						return;
					}
					else
					{
						// 非MCloud走多线程下载
						if (ENUMPRODUCTTYPE.MCLOUD != info.getProductType())
						{	
							Log.D(TAG, " new MultiThreadDownload uri = " + info.getMediaUrl());
							bDownload = new MultiThreadDownload(param);
							bDownload.registerDownLoadState(this);
						}
					} // end of else
				} // end of else
			}
			else
			{
				Log.I(TAG, "add  not support");
				
				if (ENUMPRODUCTTYPE.MCLOUD == info.getProductType())
				{
					Log.D(TAG, " new McloudDownload uri = " + info.getMediaUrl());
					bDownload.registerDownLoadState(this);
				}
				else
				{
					// Without resume support, non-MCLOUD items use a single-stream NormalDownload
					// with the item's own thumbnail flag.
					bDownload = new NormalDownload(info.isThumb(), info);
					bDownload.registerDownLoadState(this);
				}
			}

			Log.I(TAG, "add  download url " + bDownload.getMediaUrl());
			// Inserted at the head of the given queue; combined with the reverse walk in
			// addDownLoadList, this keeps submission order.
			downloadList.addFirst(bDownload);	
			
			Log.I(TAG, "add  w url " + mWDownloadFileList.size());
			Log.I(TAG, "add  size==" + downloadList.size());
			Log.I("chp", "isDownLoading()  = " + isDownLoading() + "  --- !isAlive()) " + isAlive());
			// Ensures a dispatcher is running; it does nothing if one is already live.
			startThread();
		}
	}

	/**
	 * 将信的MediaInfo加入下载队列,这时候它未必能下载,需要进行过滤 @
	 * 
	 * @param downloadList
	 * @param info
	 */
	public void add_v2(LinkedList<DownloadFile> downloadList, MediaInfo info)
	{
		Log.I(TAG, "add_v2");

		if (info == null)
		{
			Log.I(TAG, "add_v2 info is null");
		}
		else if (info.getMediaUrl() == null)
		{
			Log.I(TAG, "add_v2 info getMediaUrl is null");
		}
		else if (downloadList == null)
		{
			Log.I(TAG, "add_v2 list is null");
		}
		else
		{
			// Retry variant used by downloadState. Full videos return unqueued; under resume
			// support every original that is not cached becomes a MultiThreadDownload regardless
			// of product. Unlike add, it does not call startThread and relies on a dispatcher that
			// is already running.
			DownloadFile bDownload = null;

			/**
			 * 视频只下载缩略图
			 */
			DownLoadParam param = new DownLoadParam(info, info.isThumb());

			if (FileBuilderUtil.checkIsVideo(info.getMediaName()))
			{
				Log.D(TAG, "checkIsVideo(info.getMediaName()) == true");
				if (ENUMPRODUCTTYPE.DROPBOX == info.getProductType() )
				{	
					Log.D(TAG, "add_v2 DROPBOX download thumbnail for video !");
					bDownload.registerDownLoadState(this);
				}
				if (!info.isThumb())
				{
					Log.D(TAG, "No need to download video !");
					return; // 不需要继续下面操作
				}
			}
			
			//判断是否支持续传
			if (DownloadInfo.isSupportContinueDownload() && !AccountMgr.isPhone())
			{
				Log.I(TAG, "add_v2 add  support" + info.getMediaUrl());
				if(info.isThumb())
				{
					if (ENUMPRODUCTTYPE.DROPBOX == info.getProductType() )
					{
						bDownload.registerDownLoadState(this);
					}
					else
					{
						bDownload = new NormalDownload(info.isThumb(), info);
						bDownload.registerDownLoadState(this);
					}
				}
				else
				{				
					//生成本地文件存放的路径, 判断是否执行多线程下载
					String localPath = DownLoadFileMgr.getCachePath(info, info.isThumb());
					// 该文件已存在
					if (FileBuilderUtil.isFileExists(localPath))
					{
						Log.D(TAG, "add_v2 File existed:" + localPath);
						return;
					}
					else
					{
							bDownload = new MultiThreadDownload(param);
							
							bDownload.registerDownLoadState(this);						
					} // end of else
				} // end of else
			}
			else
			{
				Log.I(TAG, "add_v2 add  not support");
				
				// Without resume support the task is built as a non-thumbnail NormalDownload
				// whatever isThumb says.
				bDownload = new NormalDownload(false, param.getMediaInfo());
				bDownload.registerDownLoadState(this);
			}

			Log.I(TAG, "add_v2 add  download url " + bDownload.getMediaUrl());
			downloadList.addFirst(bDownload);	
			
			Log.I(TAG, "add_v2 add  size==" + downloadList.size());
		}
	}	
	
	
	public void add(List<DownloadFile> downloadList)
	{
	}

	/**
	 * 下载主线程,按优先级从队列中取出任务执行
	 */
	@Override
	public void run()
	{
		
		Log.I(TAG, "run start---" + bDownLoading);
		// Each pass dispatches at most one task under the DownloadMgr.class lock, then sleeps 300
		// ms while any queue still holds work and 1000 ms otherwise. The loop runs until
		// bDownLoading is cleared.
		while (bDownLoading)
		{
			DownloadFile df = null;
			
			synchronized (DownloadMgr.class)
			{

				// High-priority tasks count as one thread each. A task is removed only when a slot
				// is free; otherwise it stays at the head for the next pass.
				if (mHDownloadFileList.size() > 0)
				{
					/**
					 * 第一优先级处理
					 */
					if (mTotalDowndingThreadNum + 1 <= MAX_THREAD_NUM)
					{
						Log.I(TAG, "START A NEW WORKTHREAD ");
						df = mHDownloadFileList.remove(0);
					}
					else
					{
						df = null;
					}

					// A dispatched task is executed on the pool, counted against the cap and
					// recorded in mDownLoadingList, which is what the duplicate check and
					// getDownloadFileByName search.
					if (df != null && !df.isAlive()){
						Log.I(TAG, "run df =start=");
						
						//取出线程并执行
						getExecutorService().execute(df);
						
						//取出线程就增加其线程数
						mTotalDowndingThreadNum += 1;
						Log.I(TAG, "run mHDownloadFileListm remove =="
								+ mHDownloadFileList.size() + "--" + mTotalDowndingThreadNum);
						
						//启动线程后将这个线程记录下来
						synchronized (DownloadFile.class)
						{
							mDownLoadingList.add(df);
						}
					}
				}
				else if (mWDownloadFileList.size() > 0)
				{
					/**
					 * 第二优先级处理
					 */
					df = mWDownloadFileList.get(0);

					int nNeedThreadsNum = df.getThreadNum();
					if(nNeedThreadsNum <= 0)
					{
						nNeedThreadsNum = 1;
					}
					
					if (mTotalDowndingThreadNum + nNeedThreadsNum <= MAX_THREAD_NUM)
					{
						// 删除图片缓存
						boolean isCan = ClearUtil.clearRomOnNoStorageSpace(ContextUtil.getSingleton()
								.getContext());
						Log.D(TAG, "isCan ==" + isCan);
						if (isCan)
						{
							// 如果有足够空间，那么该下载任务的拿出
							mWDownloadFileList.remove(0);
						}
						else
						{
							df = null;
						}
						Log.I(TAG, "get next download task from mWDownloadFileList :" + df);
					}
					else
					{
						df = null;
					}

					if (df != null && !df.isAlive())
					{
						String localpath = DownLoadFileMgr.getCachePath(df.getMediaInfo(), df
								.getMediaInfo().isThumb());
						
						// 创建父目录并设置权限
						FileBuilderUtil.makeDirAndChmod(localpath.substring(0, localpath.lastIndexOf("/")), "777");

						// 取出线程并执行
						getExecutorService().execute(df);
						Log.I(TAG, "run mWDownloadFileListm remove =="
								+ mWDownloadFileList.size());
						mTotalDowndingThreadNum += 1;
						
						//启动线程后将这个线程记录下来
						synchronized (DownloadFile.class)
						{
							Log.D(TAG, "-------downloading --url== " + df);
							mDownLoadingList.add(df);
						}
					}
				}
				else if (mLDownloadFileList.size() > 0)
				{
					/**
					 * 第三优先级处理
					 */

					df = mLDownloadFileList.get(0);
					// Low-priority tasks raise only a negative getThreadNum to 1, and they add
					// their full thread count to the running total.
					int nNeedThreadsNum = df.getThreadNum();
					if(nNeedThreadsNum < 0)
					{
						nNeedThreadsNum = 1;
					}
					
					if (mTotalDowndingThreadNum + nNeedThreadsNum <= MAX_THREAD_NUM)
					{
						mLDownloadFileList.remove(0);
					}
					else
					{
						df = null;
					}

					if (df != null && !df.isAlive())
					{
						getExecutorService().execute(df);
						mTotalDowndingThreadNum += nNeedThreadsNum;
						//启动线程后将这个线程记录下来
						synchronized (DownloadFile.class)
						{
							mDownLoadingList.add(df);
						}
					}
				}
			}

			// Queue sizes are read outside the lock; they only choose the sleep length.
			if (mHDownloadFileList.size() > 0 || mWDownloadFileList.size() > 0
					|| mLDownloadFileList.size() > 0)
			{
				try
				{
					Thread.sleep(300);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			else
			{

				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}

		Log.I(TAG, "run start---" + bDownLoading);

		// Leaves the flag false after the loop exits so a later startThread can launch a new
		// dispatcher.
		setbDownLoading(false);

		Log.I(TAG, "run start---" + bDownLoading);

	}

	/**
	 * 该接口为下载任务状态更新接口,用于更新所有下载对象的下载状态
	 * 
	 * @param state
	 *            当前下载状态
	 * @param reason
	 *            下载状态消息
	 * @param mediaInfo
	 *            下载所对应的MediaInfo对象
	 * @param isThum
	 *            该下载对象是否为缩略图
	 * 
	 */
	@Override
	public void downloadState(int state, int reason, MediaInfo mediaInfo, boolean isThum)
	{
		Log.I(TAG, "downloadState ==" + state + ":" + reason + ":" + mediaInfo.getMediaName()
				+ " productType : " + mediaInfo.getProductType());

		Log.I(TAG, "time end ==" + mediaInfo.getLargeIMGId() + "---"
				+ System.currentTimeMillis() + isThum);

		// State 0 handles reasons 2 and 3, which the log lines describe as completions; state 1
		// handles reason 4, logged as cancel, and reason 5, logged as a connection error. Other
		// combinations only fall through to the counters below.
		switch (state)
		{
		case 0:
		{
			if (2 == reason)
			{
				// Frees one dispatch slot and removes the URL from the active list, so the same
				// URL can be submitted again.
				decTotalThreadNum();

				String uri = mediaInfo.getMediaUrl();

				removeItemByUrl(uri); // 从正在下载列表中删除该Item
				
				Log.I(TAG, "downloadState  mTotleThreadNum==" + mTotalDowndingThreadNum);

				File file = null;
				if (!StringUtils.isEmpty(mediaInfo.getMediaUrlLocal()))
				{
					file = new File(mediaInfo.getMediaUrlLocal());
				}

				long mediaSize = 0;
				
				// A thumbnail is recorded in the database without a size check. An original needs
				// its local file to exist and to match the expected size, or to be non-empty when
				// no size is known; example: expected 0, an HTTP lookup of 0 and a 500-byte file
				// is accepted.
				if (isThum)  // 对于缩略图而言,只要成功就行了
				{
					DatabaseUtil.updateUrlLocalInDB(mediaInfo, isThum);
				}
				else if (file != null && file.exists())
				{
					if(!StringUtils.isEmpty(mediaInfo.getMediaSize()))
					{
						mediaSize = Long.parseLong(mediaInfo.getMediaSize());
					}

					if(mediaSize <= 0)
					{
						Log.D(TAG, "size <= 0");
						mediaSize = HttpUtils.getFileSize(mediaInfo.getMediaUrl());
					}

					// 校验文件大小(文件的完整性),取不到大小时只要文件非空即可
					if (file.length() == mediaSize || mediaSize <= 0 && file.length() > 0)
					{
						Log.I(TAG, "downloadState download successfully & file is integrity");
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = mediaInfo;
						DatabaseUtil.updateUrlLocalInDB(mediaInfo, isThum);
					}
				}
				else
				{
					// 文件不存在: 更新下载计数,判断下载是否应该重试
					mediaInfo.setRetryTime(mediaInfo.getRetryTime() + 1);

					if(mediaInfo.getRetryTime() > 3)
					{
						Log.I(TAG,"downloadState download successfully & file is partial, wannt retry, but trytime:"
								+mediaInfo.getRetryTime()+ " >  UP:3");
					}
					else
					{
						Log.I(TAG,"downloadState download successfully & file is partial, start to retry, trytime:"
								+mediaInfo.getRetryTime() );
						
						synchronized (DownloadMgr.class)
						{
							add_v2(mWDownloadFileList, mediaInfo);
						}
					}
				}
			}
			else if (3 == reason)
			{
				// Reason 3 only frees a slot; it does not remove the URL from the active list.
				decTotalThreadNum();
				Log.I(TAG, "mDownLoadingList  SINGLE_DOWNLOADED" + mTotalDowndingThreadNum);
			}

			// Counts every state-0 report for an original, whatever the reason.
			if (!isThum)
			{
				isAllSceenComplete++;
			}

			/** 每次一下载一张原图都要检测该账户下的是否全部下完成 ***/

			if (getCurrentICCL() != null)
			{
				if (!isThum)
				{
					// The thumbnail-complete callback fires only on the first original's report
					// and only if the high queue is empty. The counter is not reset in this class,
					// so this fires at most once per instance.
					if (isAllSceenComplete == 1)
					{
						if (getDownloadFileList(2).size() <= 0)
						{
							try
							{
								getCurrentICCL().onDownloadThumbComplete(mediaInfo.getAccountId());
							}
							catch (RemoteException e)
							{
								e.printStackTrace();
							}
						}
					}
					/** 判断是否全部下完 **/
					if (getDownloadFileList(1).size() <= 0
							&& getDownLoadingList().size() == 0)
					{
						
						try
						{
							getCurrentICCL().onDownloadSceenComplete(mediaInfo.getAccountId());
						}
						catch (RemoteException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			break;

		}

		case 1:
		{
			// Cancel: frees the slot, deletes any partial cache file, then re-queues with the same
			// limit of three retries as a missing file.
			if (4 == reason)
			{
				Log.D(TAG, "Constant.DownLoadState.REASON_CANCEL");

				String uri = mediaInfo.getMediaUrl();

				removeItemByUrl(uri); // 从正在下载列表中删除该Item

				decTotalThreadNum();

				String localpath = DownLoadFileMgr.getCachePath(mediaInfo,
						isThum);

				Log.D(TAG, "Constant.DownLoadState cancel localpath==" + localpath);

				// 判断是否存在该文件

				if (FileBuilderUtil.isFileExists(localpath))
				{
					Log.D(TAG, "Constant.DownLoadState deletefile==");
					File delFile = new File(localpath);
					delFile.delete();
				}

				// 更新下载计数,判断下载是否应该重试．
				mediaInfo.setRetryTime(mediaInfo.getRetryTime() + 1);

				if(mediaInfo.getRetryTime() > 3)
				{
					Log.I(TAG,"downloadState download successfully & file is partial, wannt retry, but trytime:"
							+mediaInfo.getRetryTime()+ " >  UP:3");
				}
				else
				{
					Log.I(TAG,"downloadState download successfully & file is partial, start to retry, trytime:"
							+mediaInfo.getRetryTime() );
					
					synchronized (DownloadMgr.class)
					{
						add_v2(mWDownloadFileList, mediaInfo);
					}
				}
			}

			if (5 == reason)
			{

				Log.D(TAG, "Constant.DownLoadState.REASON_CONNECTION");

				// Connection error: the slot is freed either way, and only DROPBOX thumbnails are
				// re-queued to the high queue, with no retry counter. The cached file found from
				// the MediaInfo's own isThumb flag is then deleted.
				if (isThum)
				{
					String uri = mediaInfo.getMediaUrl();

					// 从正在下载列表中删除该Item
					removeItemByUrl(uri);

					decTotalThreadNum();

					/*
					 * 对于DropBox，如果下载缩略图出现连接错误， 则再次尝试重加入队列
					 */
					if (ENUMPRODUCTTYPE.DROPBOX == mediaInfo.getProductType())
					{
						synchronized (DownloadMgr.class)
						{
							Log.D(TAG, "DropBox add again");
							add(mHDownloadFileList, mediaInfo);
						}
					}
				}
				else
				{
					String uri = mediaInfo.getMediaUrl();

					// 从正在下载列表中删除该Item
					removeItemByUrl(uri);

					decTotalThreadNum();
				}

				String localpath = DownLoadFileMgr.getCachePath(mediaInfo,
						mediaInfo.isThumb());

				Log.D(TAG, "Constant.DownLoadState cancel localpath==" + localpath);

				// 判断是否存在该文件

				if (FileBuilderUtil.isFileExists(localpath))
				{
					Log.D(TAG, "Constant.DownLoadState deletefile==");
					File delFile = new File(localpath);
					delFile.delete();
				}
			}

			break;
		}
		default:
			break;
		} // *** switch end

	}

	private void decTotalThreadNum()
	{
		// Same lock the dispatcher holds when it reads and raises the counter, so increments and
		// decrements do not interleave.
		synchronized (DownloadMgr.class)
		{
			mTotalDowndingThreadNum--;
		}
	}

	/**
	 * 启动下载框架主线程
	 */
	public synchronized void startThread()
	{
		// Starts only when the flag is false and no earlier dispatcher is alive. While an earlier
		// dispatcher is still alive nothing starts, even if the flag is already false.
		if (!isDownLoading() && (mDispatchThread == null || !mDispatchThread.isAlive()))
		{
			Log.E(TAG, "----start");
			setbDownLoading(true);
			
			try
			{
				// Each start runs run() on a new Thread, so the dispatcher can be started
				// again after an earlier run has ended.
				mDispatchThread = new Thread(mDownloadMgr);
				mDispatchThread.start();
			}
			catch (IllegalThreadStateException e)
			{
				Log.E(TAG, "----start" + "IllegalThreadStateException");
			}
		}
	}

	public boolean isDownLoading()
	{
		return bDownLoading;
	}

	/**
	 * Every change is logged, which traces dispatcher start and stop.
	 */
	public void setbDownLoading(boolean bDownLoading)
	{
		Log.E(TAG, "bDownLoading = " + bDownLoading);
		this.bDownLoading = bDownLoading;
	}

	public DownloadFile getDownloadFileByName(String mediaUrl)
	{
		// Looks up an active task by exact URL despite the method name; it returns null when the
		// URL is absent or mediaUrl is null.
		DownloadFile ret = null;

		// 为避免线程冲突,查找时先进行上锁
		synchronized (DownloadFile.class)
		{
			int size = mDownLoadingList.size();
			for (int i = 0; i < size; i++)
			{
				String url = mDownLoadingList.get(i).getMediaUrl();
				if (url != null)
				{
					if (url.equals(mediaUrl))
					{
						ret = mDownLoadingList.get(i);
						break;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 是否能下载该MediaInfo中封装的数据
	 * 
	 * @param mediaInfo
	 * @return
	 */
	public boolean getCanDownLoadItem(MediaInfo mediaInfo)
	{
		// Returns false for null info, an empty URL, or a URL already in mDownLoadingList. Queued
		// entries are not checked here because addDownLoadList has already removed them.
		boolean isCanDownload = true;

		Log.I(TAG, "getCanDownLoadItem  List");
		
		if (mediaInfo == null)
		{
			Log.I(TAG, "getCanDownLoadItem  info is null");

			isCanDownload = false;
		}
		else
		{
			Log.I(TAG, "getCanDownLoadItem  info");

			// 为避免线程冲突,查找时先进行上锁
			synchronized (DownloadFile.class)
			{
				// 判断当前下载列表中是否有item
				int downloadSize = mDownLoadingList.size();

				Log.I(TAG, "mDownLoadingList  info size ==" + downloadSize);

				if (!StringUtils.isEmpty(mediaInfo.getMediaUrl()))
				{
					for (int j = 0; j < downloadSize; j++)
					{
						if (mediaInfo.getMediaUrl().equals(mDownLoadingList.get(j).getMediaUrl()))
						{
							Log.I(TAG, "mDownLoadingList  mediaInfoList add");
							isCanDownload = false;
							break;
						}
					}
				}
				else
				{
					Log.I(TAG, "getCanDownLoadItem  info.getMediaUrl() is null");
					isCanDownload = false;
				}
			}
		}

		return isCanDownload;
	}

	public void cancelAll()
	{
		// Empties the three queues only; running tasks, mDownLoadingList and the dispatcher are
		// left alone, and cancel() is what stops active tasks.
		Log.D(TAG, "cancelAll ");

		if (mHDownloadFileList != null)
		{
			Log.D(TAG, "mHDownloadFileList " + mHDownloadFileList.size());
			mHDownloadFileList.clear();
		}

		if (mWDownloadFileList != null)
		{
			Log.D(TAG, "mWDownloadFileList " + mHDownloadFileList.size());
			mWDownloadFileList.clear();
		}

		if (mLDownloadFileList != null)
		{
			Log.D(TAG, "mWDownloadFileList " + mHDownloadFileList.size());
			mLDownloadFileList.clear();
		}
	}

}
