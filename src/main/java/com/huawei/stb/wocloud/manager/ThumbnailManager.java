/*
 * Loads thumbnails for media and folder entries in the background, hands them to listeners, and
 * caches each result as a PNG under the cache directory. requestThumbnail and the two cancel calls
 * post messages to a HandlerThread. That thread's callback queues requests in taskList and then
 * calls startTask, which starts a worker thread when state is idle. The worker repeatedly takes
 * the highest-level request, tries the disk cache, and otherwise decodes a local file or downloads
 * a URL into a temporary file. It then scales and saves the bitmap and notifies the request's
 * listener plus every queued request for the same data object. state is guarded by stateLock,
 * doingTask by doingTaskLock and the queue by its own monitor; suspend makes the worker stop
 * before its next request, and resume starts it again.
 */
package com.huawei.stb.wocloud.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;

import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudMediaInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.imageplayer.player.image.Utils;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.FileUtils;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Used as a lazy singleton through getInstance; the private constructor also starts the message
 * thread that every request and cancel call goes through.
 */
public class ThumbnailManager {
    /**
     * 中文注释：下载线程状态常量
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_BUSY = 1;
    private static final int STATE_PAUSE = 2;

    /**
     * 中文注释：缩略图下载任务标签
     */
    private static final String TAG = "ThumbnailManager";

    /**
     * 中文注释：缩略图下载任务消息队列常量
     */
    private static final int MSG_REQUEST_DOWNLOAD = 101;
    private static final int MSG_REQUEST_CANCEL = 102;
    private static final int MSG_REQUEST_CANCELALL = 103;

    /**
     * STB虚拟目录图标类型
     */
    public static final int FOLDER_ICONTYPE_EMPTY = 0;
    public static final int FOLDER_ICONTYPE_SUBFOLDER = 1;
    public static final int FOLDER_ICONTYPE_SUBFILE = 2;
    public static final int FOLDER_ICONTYPE_USB = 3;
    public static final int FOLDER_ICONTYPE_DLNA = 4;
    public static final int FOLDER_ICONTYPE_DATE = 5;
    public static final int FOLDER_ICONTYPE_CELLPHONE = 6;
    public static final int FOLDER_ICONTYPE_PAD = 7;
    public static final int FOLDER_ICONTYPE_STB = 8;
    public static final int FOLDER_ICONTYPE_Shared = 9;
    
    /**
     * 中文注释：缩略图请求通知级别，按从高向低排列
     */
    public static int LEVEL_HIGH = 3;
    public static int LEVEL_MID = 2;
    public static int LEVEL_LOW = 1;

    /**
     * 中文注释：接口定义
     */
    public interface ThumbnailChangedListener
    {
        /**
         * 中文注释：获取缩略图结束
         * @param data
         * @param bitmap
         */
        public void onFinished(MediaInfo data, Bitmap bitmap);
        
        /**
         * 中文注释：获取缩略图错误
         */
        public void onError();
        
        /**
         * 中文注释：返回通知级别
         * @return
         */
        public int getLevel();
    }

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building two instances.
     */
    private static ThumbnailManager mThumbnailManager = null;

    /**
     * Read and written only while holding stateLock, by startTask, the worker loop, suspend and
     * resume.
     */
    private int state;
    /**
     * Starts as STATE_IDLE and is otherwise reached only through its getter and setter, without
     * stateLock.
     */
    private int secondary_state;
    private Object stateLock;

    /**
     * Pending requests, guarded by synchronizing on the list itself; the message thread appends
     * and removes entries, and the worker removes the one it takes and drops canceled ones.
     */
    private List<ThumbnailTask> taskList;
    /**
     * The request the worker is processing; it is assigned under doingTaskLock so a cancel message
     * can mark it canceled while the worker is still decoding it.
     */
    private ThumbnailTask doingTask;
    private Object doingTaskLock;
    
    /**
     * Bound to mProcThread's looper, so every posted message runs on that thread one at a time, in
     * the order it was sent.
     */
    private Handler mHandler;
    private HandlerThread mProcThread;

    /** 下载缓存文件名 **/
    private static final String TEMP_FILENAME = "thumbnail_file";
    /**
     * download writes to the cache directory plus TEMP_FILENAME2 when its flag is true, else plus
     * TEMP_FILENAME, deleting any earlier file of that name first.
     */
    private static final String TEMP_FILENAME2 = "sacondary_thumbnail_file";

    /**
     * Runs only on mProcThread, so queue additions and cancels are applied strictly in the order
     * the public methods posted them.
     */
    private Handler.Callback mProcCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_REQUEST_DOWNLOAD:
                    if (msg != null)
                    {
                        ThumbnailTask task = (ThumbnailTask)msg.obj;
                        if (task != null) {
                            // A listener keeps at most one pending request, matched by reference.
                            // For example, queue [A(l1), B(l2)] plus new C(l1) gives [B, C]. A
                            // request the worker already took is not replaced here.
                            synchronized(taskList)
                            {
                                for (int i=0; i<taskList.size(); i++) {
                                    if (taskList.get(i).getChangedListener() == task.getChangedListener()) {
                                        Log.D(TAG, "remove same task........");
                                        taskList.remove(i);
                                        break;
                                    }
                                }
                                Log.D(TAG, "add one task........");
                                taskList.add(task);
                            }
                            // Called after releasing the queue lock; when the worker is already
                            // BUSY or PAUSE, startTask does nothing, and the running worker picks
                            // the new request up on its next loop.
                            startTask();
                        }
                    }
                    break;
                case MSG_REQUEST_CANCEL:
                    if (msg != null)
                    {
                        ThumbnailChangedListener callback = (ThumbnailChangedListener)msg.obj;
                        if (callback != null) {
                            synchronized(taskList)
                            {
                                // Removes the pending request for this listener; the replacement
                                // rule in the DOWNLOAD case leaves at most one.
                                for (int i=0; i<taskList.size(); i++) {
                                    if (taskList.get(i).getChangedListener() == callback) {
                                        Log.D(TAG, "remove one task........");
                                        taskList.remove(i);
                                        break;
                                    }
                                }
                            }
                            // A running request cannot be interrupted; setting CANCELED only stops
                            // the worker from calling this listener once the bitmap is ready.
                            synchronized (doingTaskLock) {
                                if ((doingTask != null) && (doingTask.getChangedListener() == callback)) {
                                    Log.D(TAG, "cancel doing task........");
                                    doingTask.setTaskState(ThumbnailTask.TASK_STATE_CANCELED);
                                }
                            }
                        }
                    }
                    break;
                case MSG_REQUEST_CANCELALL:
                    // Empties the queue first, then marks the running request so its listener is
                    // skipped; the worker then finds an empty queue and goes idle.
                    synchronized(taskList)
                    {
                        taskList.clear();
                    }
                    synchronized (doingTaskLock) {
                        if (doingTask != null) {
                            doingTask.setTaskState(ThumbnailTask.TASK_STATE_CANCELED);
                        }
                    }
                    break;
            }
            return true;
        }
        
    };
    
    /**
     * Starts the message thread and binds mHandler to its looper inside the constructor, so the
     * handler exists before any public method can post to it.
     */
    private ThumbnailManager()
    {
        state = STATE_IDLE;
        secondary_state = STATE_IDLE;
        stateLock = new Object();

        taskList = new ArrayList<ThumbnailTask>();
        doingTask = null;
        doingTaskLock = new Object();

        mHandler = null;
        mProcThread = new HandlerThread("ThumbnailManager", 1);
        mProcThread.start();
        mHandler = new Handler(mProcThread.getLooper(), mProcCallback);
    }

    public static synchronized ThumbnailManager getInstance() {
        if (mThumbnailManager == null) {
            mThumbnailManager = new ThumbnailManager();
        }

        return mThumbnailManager;
    }
    
    /**
     * 中文注释：请求缩略图
     * @param data 媒体数据信息
     * @param w 缩略图宽度
     * @param h 缩略图高度
     * @param listener 下载完成回调接口
     * @return 任务ID,以便取消正在处理的任务
     */
    public int requestThumbnail(MediaInfo data, int w, int h, ThumbnailChangedListener listener)
    {
        int ret = -1;
        ThumbnailTask task = new ThumbnailTask(data, listener);
        task.setBitmapSize(w, h);
        ret = task.getTaskId();
        mHandler.sendMessage(Message.obtain(mHandler, MSG_REQUEST_DOWNLOAD, task));

        return ret;
    }
    
    /**
     * 中文注释：请求缩略图
     * 从本地缓存加载缩略图，如果缓存图不存在，则返回null。
     * 此方法会阻塞当前线程
     * @param data 媒体数据信息
     * @param w 缩略图宽度
     * @param h 缩略图高度
     * @return bitmap
     */
    public Bitmap loadThumbnailFromCache(MediaInfo data, int w, int h)
    {
    	Log.D(TAG, " --->loadThumbnailFromCache ....");
        if (data != null) {
            Bitmap bitmap = null;
            String url = null;
            String thumFilePath;
            // For local items the cache key is the file path for MediaFileInfo and the album-art
            // URI for FolderInfo.
            if (MediaFileInfo.class.isInstance(data)) {
                thumFilePath = ((MediaFileInfo)data).getData();
                url = thumFilePath;
            } else if (FolderInfo.class.isInstance(data)) {
                thumFilePath = ((FolderInfo)data).getAlbumarturi();
                url = thumFilePath;
            }
            
            // Cloud items override that choice: a CloudMediaInfo uses its local thumbnail path if
            // it is non-empty and the file exists, else its album-art URI, and a CloudFoldInfo
            // uses its album-art URI.
            if (Constant.DeviceType.isCloudDevice(data.getDeviceType())) {
                // 如果是网盘类型，判断有没有下载缩略图
            	String localPathFile = "";
                if (CloudMediaInfo.class.isInstance(data)) {
                    localPathFile = ((CloudMediaInfo)data).getThumLocalPath();
                    if (StringUtils.isNotEmpty(localPathFile) && FileUtils.isExists(localPathFile)) {
                        thumFilePath = localPathFile;
                        url = thumFilePath;
                    } else {
                    	thumFilePath = ((CloudMediaInfo)data).getAlbumartUri();
                        url = thumFilePath;
                    }
                }
                if (CloudFoldInfo.class.isInstance(data)) {
                    thumFilePath = ((CloudFoldInfo)data).getAlbumarturi();
                    url = thumFilePath;
                }
            }
            
            // Any other MediaInfo type has no cache key, so the method returns null without
            // touching the disk.
            if (url == null) {
                return null;
            }
            Log.D(TAG, "----tag url---" + url);
            // The requested size is part of the key, so the same item cached at 120x106 and at
            // 300x300 gives two separate files.
            String cache_file_path = getCacheFilePath(url, w, h);
            File f = new File(cache_file_path);
            Log.D(TAG, " --->loadThumbnailFromCache ..file " + f.exists());
            Log.D(TAG, " --->loadThumbnailFromCache ..getAbsolutePath " + f.getAbsolutePath());
            Log.D(TAG, " --->loadThumbnailFromCache ..cache_file_path " + cache_file_path);
            if (f.exists()) {
	            // Decode failures, including OutOfMemoryError, leave bitmap null, so callers see
	            // the same result as a cache miss.
	            try {
	                bitmap = BitmapFactory.decodeFile(cache_file_path);
	                Log.D(TAG, "thumbnail_btimap = " + bitmap);
	            } catch (OutOfMemoryError e) {
	                e.printStackTrace();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
            }
            return bitmap;
        } else {
            return null;
        }
    }
    
    /**
     * 中文注释：取缓存缩略图路径
     * @param urlPath 缩略图或文件路径
     * @param w 缩略图宽度
     * @param h 缩略图高度
     * @return 缩略图本地时缓存路径
     */
    public static String getCacheFilePath(String urlPath, int w, int h) {
	    return new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir()))
		    	.append("mymedia_")
		    	.append(w)
		    	.append("x")
		    	.append(h)
		    	.append("_")
		    	.append(urlPath.hashCode())
		    	.append("_")
		    	.append(Utils.Crc64(urlPath))
		    	.toString();
    }

    /**
     * Picks the same URL that loadThumbnailFromCache uses as its cache key, or null.
     */
    private String getCacheUrl(MediaInfo data) {
        String url = null;
        if (MediaFileInfo.class.isInstance(data)) {
            url = ((MediaFileInfo)data).getData();
        } else if (FolderInfo.class.isInstance(data)) {
            url = ((FolderInfo)data).getAlbumarturi();
        }
        if (Constant.DeviceType.isCloudDevice(data.getDeviceType())) {
            if (CloudMediaInfo.class.isInstance(data)) {
                String localPathFile = ((CloudMediaInfo)data).getThumLocalPath();
                // The existence check runs again on each call, so the key follows whether the
                // local thumbnail file exists at that moment.
                url = (StringUtils.isNotEmpty(localPathFile) && FileUtils.isExists(localPathFile))
                        ? localPathFile : ((CloudMediaInfo)data).getAlbumartUri();
            }
            if (CloudFoldInfo.class.isInstance(data)) {
                url = ((CloudFoldInfo)data).getAlbumarturi();
            }
        }
        return url;
    }
    
    /**
     * 中文注释：请求取消
     * @param l 同步请求时的回调对象
     */
    public void cancelRequestThumbnail(ThumbnailChangedListener l)
    {        
        mHandler.sendMessage(Message.obtain(mHandler, MSG_REQUEST_CANCEL, l));
    }
    
    /**
     * 中文注释：请求取消所有的取消
     */
    public void cancelAllRequest()
    {
        mHandler.sendMessage(Message.obtain(mHandler, MSG_REQUEST_CANCELALL));
    }

    /**
     * 中文注释：内部类，用于线程间转换
     */
    private class ThumbnailTask
    {
        /** 任务状态常量 **/
        protected static final int TASK_STATE_NONE = 0;
        protected static final int TASK_STATE_FINISHED = 1;
        protected static final int TASK_STATE_DOING = 2;
        protected static final int TASK_STATE_CANCELED = 3;

        private MediaInfo dataInfo;
        private ThumbnailChangedListener changedListener;
        private int downloadTaskId;
        private int taskState;
        private int width;
        private int height;
        /**
         * Counts how many times a failed cloud image request has been re-posted; the worker copies
         * it into the retry task and stops re-posting at 3.
         */
        private int iretry;

        public ThumbnailTask(MediaInfo data, ThumbnailChangedListener listener)
        {
            iretry = 0;
            downloadTaskId = 0;
            // Width and height stay -1 until setBitmapSize; requestThumbnail sets them right after
            // construction.
            width = -1;
            height = -1;
            dataInfo = data;
            changedListener = listener;
            taskState = TASK_STATE_NONE;
        }
        
        public int getIretry() {
            return iretry;
        }

        public void setIretry(int iretry) {
            this.iretry = iretry;
        }

        /**
         * ThumbnailTask does not override hashCode, so this is the identity hash of the task
         * object.
         */
        public int getTaskId()
        {
            return hashCode();
        }
        
        public MediaInfo getDataInfo()
        {
            return dataInfo;
        }
        
        public void setDataInfo(MediaInfo data)
        {
            dataInfo = data;
        }
        
        public int getTaskState()
        {
            return taskState;
        }
        
        public void setTaskState(int state)
        {
            taskState = state;
        }

        public void setChangedListener(ThumbnailChangedListener l)
        {
            changedListener = l;
        }

        public ThumbnailChangedListener getChangedListener()
        {
            return changedListener;
        }

        public void setDownloadTaskId(int id)
        {
            downloadTaskId = id;
        }
        
        public int getDownloadTaskId()
        {
            return downloadTaskId;
        }
        
        public void setBitmapSize(int w, int h)
        {
        	width = w;
        	height = h;
        }
        
        public int getWidth()
        {
        	return width;
        }
        
        public int getHeight()
        {
        	return height;
        }
        
        public String getDataUri() {
            return dataInfo != null ? dataInfo.getData() : null;
        }
        
        /**
         * Only MediaFileInfo and FolderInfo carry an album-art URI here; for any other type this
         * returns null, which sends the worker to the data-URI branch.
         */
        public String getAlbumartUri() {
            if (dataInfo != null) {
                if (MediaFileInfo.class.isInstance(dataInfo)) {
                    return ((MediaFileInfo)dataInfo).getAlbumartUri();
                }
                else if (FolderInfo.class.isInstance(dataInfo)) {
                    return ((FolderInfo)dataInfo).getAlbumarturi();
                }
            }
            return null;
        }
        
    }

    /**
     * 中文注释：实际下载
     */
    private byte[] readBuffer = new byte[1024];
    /**
     * run is synchronized on this Runnable, so when startTask launches a new thread while an older
     * one is still finishing its exit steps, the new thread waits until the old run returns.
     */
    private Runnable mDownloadRunnable = new Runnable()
    {
        public synchronized void run()
        {
            // Holds the retry for a failed cloud image load, posted once the loop ends; a later
            // failure in the same run overwrites an earlier one, so at most one retry is posted
            // per run.
            boolean bNeedToDowLoadBig = false;
            Log.D(TAG, "thumbnail thread run ....");
            ThumbnailTask task_reDoBigFail = null;
            // 取一个
            while (true)
            {
                // Checked once per request, so suspend lets the request in progress finish and its
                // callbacks run before the loop breaks.
                synchronized (stateLock)
                {
                    if (getState() == STATE_PAUSE)
                    {
                        Log.D(TAG, "pause proc thumbnail task, return ....");
                        break;
                    }
                }
                
                synchronized (doingTaskLock)
                {
                    synchronized (taskList)
                    {
                        if (taskList.size() > 0)
                        {
                            // 优先级处理
                            int index = 0;
                            int level = LEVEL_LOW;
                            for (int i=0; i<taskList.size(); i++)
                            {
                                ThumbnailTask task = taskList.get(i);
                                if (task.getChangedListener() != null)
                                {
                                    if (task.getChangedListener().getLevel() == LEVEL_HIGH)
                                    {
                                        index = i;
                                        level = LEVEL_HIGH;
                                        break;
                                    }
                                    else if (task.getChangedListener().getLevel() == LEVEL_MID)
                                    {
                                        if (level == LEVEL_LOW)
                                        {
                                            index = i;
                                            level = LEVEL_MID;
                                        }
                                    }
                                }
                            }
                            // Both locks are held here, in the order doingTaskLock then taskList.
                            // The cancel handler takes them one after the other, never both at
                            // once, so it finds the request either still in the list or already in
                            // doingTask.
                            doingTask = taskList.remove(index);
                            if (doingTask != null)
                            {
                                doingTask.setTaskState(ThumbnailTask.TASK_STATE_DOING);
                            }
                        }
                        else
                        {
                            Log.D(TAG, "no task, exit ....");
                            // IDLE is set while the queue lock is still held, so a request queued
                            // after this check starts a fresh worker instead of being missed.
                            doingTask = null;
                            synchronized(stateLock)
                            {
                                setState(STATE_IDLE);
                            }
                            break;
                        }
                    }
                }
                
                // A request with null data is dropped without any callback.
                if (doingTask != null && doingTask.getDataInfo() != null)
                {
                    Log.D(TAG, "proc task...." + System.currentTimeMillis() + " name = " + doingTask.getDataInfo().getDisplayName());
                    int mediatype = doingTask.getDataInfo().getMediaType();
                    Bitmap thumbnail_bitmap = loadThumbnailFromCache(doingTask.getDataInfo(),doingTask.getWidth(), doingTask.getHeight());
                    if (thumbnail_bitmap == null)
                    {
                        Log.D(TAG, "load thumbnail from cache: failed!!! try download....");
                        
                        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and inScaled
                        // false stops density scaling. The same Options object is reused by every
                        // decode in this request.
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inScaled = false;
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        opt.inDither = true;
                        
                        String mAlbumartUri = doingTask.getAlbumartUri();
                        // When the album-art URI passes the isDropBoxURL check, the inner test
                        // fails too, so the request ends with no bitmap and its listener gets
                        // onError.
                        if ((mAlbumartUri == null) || StringUtils.isDropBoxURL(mAlbumartUri)) {
                            // 没有ALBUMART_URI时,继续取得原文件URL
                            if (doingTask.getDataUri() != null && !StringUtils.isDropBoxURL(mAlbumartUri)) {
                            	Log.D(TAG, "no thumbnail url, try load from data url.....");
                                // For a local data path, type 4 uses
                                // ThumbnailUtils.createVideoThumbnail at MINI_KIND size and type 8
                                // a sampled decode, neither cropped to w by h; other types get no
                                // bitmap. For a network data URI only type 8 is tried.
                                if (!StringUtils.isNetworkURI(doingTask.getDataUri()))
                                {
                                    // 文件名
                                    if (mediatype == 4)
                                    {
                                    	Log.D(TAG, "try create locale vidoe thumbnail:" + doingTask.getDataUri());
                                    	thumbnail_bitmap = ThumbnailUtils.createVideoThumbnail(doingTask.getDataUri(), Thumbnails.MINI_KIND);
                                    	Log.D(TAG, "create locale vidoe thumbnail ok:" + doingTask.getDataUri());
                                    }
                                    else if (mediatype == 8)
                                    {
                                    	Log.D(TAG, "try load locale big image:" + doingTask.getDataUri());
                                        if (doingTask.getDataUri() != null)
                                        {
                                            thumbnail_bitmap = createBitmapFromLocal(doingTask.getDataUri(), 
                                                opt, 
                                                doingTask.getWidth(), 
                                                doingTask.getHeight(), 
                                                false);
                                        }
                                    }
                                }
                                else
                                {
                                	if (mediatype == 8)
                                	{
                                		Log.D(TAG, "try load big image:" + doingTask.getDataUri());
	                                    thumbnail_bitmap = CreateBitmap(doingTask.getDataUri(), 
	                                        opt, 
	                                        doingTask.getWidth(), 
	                                        doingTask.getHeight(), 
	                                        false);
	                                    Log.D(TAG, "load big image ok:" + doingTask.getDataUri());
                                	}
                                }
                            } else {
                            	Log.D(TAG, "invalid url .........");
                            }
                        } else {
                        	Log.D(TAG, "load thumbnail:" + System.currentTimeMillis() + mAlbumartUri);
                            // The album-art URI goes through CreateBitmap, which downloads network
                            // URIs and crops and scales the result to the requested size.
                            thumbnail_bitmap = CreateBitmap(mAlbumartUri,
                                opt,
                                doingTask.getWidth(),
                                doingTask.getHeight(),
                                false); 
                            Log.D(TAG, "load thumbnail bit:" + thumbnail_bitmap);
                            Log.D(TAG, "load thumbnailE:" + System.currentTimeMillis());
                            // When album art fails for a type 8 item, cloud items are not retried
                            // inline but copied into a fresh task with the same data, listener and
                            // retry count. This request still reports onError now, and the retry
                            // may call onFinished later. Other items decode the data URI directly.
                            if (thumbnail_bitmap == null)
                            {
                                Log.D(TAG, "load thumbnail failed:" + doingTask.getAlbumartUri());
								if (mediatype == 8 && doingTask.getDataUri() != null) {
								    MediaInfo tmpMediaInfo = doingTask.getDataInfo();
								    if (Constant.DeviceType.isCloudDevice(tmpMediaInfo.getDeviceType())) {
								        Log.D(TAG, "load cloug big thumbnail failed:" + doingTask.getIretry());
                                        bNeedToDowLoadBig = true;
                                        task_reDoBigFail = new ThumbnailTask(doingTask.getDataInfo(), 
                                                doingTask.getChangedListener());
                                        task_reDoBigFail.setIretry(doingTask.getIretry());
								    } else {
								        Log.D(TAG, "load big thumbnail:" + System.currentTimeMillis());
								        Log.D(TAG, "try load big image :" + doingTask.getDataUri());
								        thumbnail_bitmap = CreateBitmap(doingTask.getDataUri(), 
									    opt, 
									    doingTask.getWidth(), 
									    doingTask.getHeight(), 
									    false);
									    Log.D(TAG, "load big thumbnail E:" + System.currentTimeMillis());
									    Log.D(TAG, "load big image  ok:" + doingTask.getDataUri());
								    }
								}
                             }
                        }
                        // The bitmap is saved even if the task was cancelled meanwhile. Without a
                        // cache URL there is no cache key, so nothing is saved.
                        String cache_url = getCacheUrl(doingTask.getDataInfo());
                        if (thumbnail_bitmap != null && cache_url != null) {
		                    Log.D(TAG, "try save to cached....");
		                    // The cache key is the URL chosen by getCacheUrl plus the requested size.
		                    // loadThumbnailFromCache rebuilds the key from the URL it selects, so
		                    // both must yield the same string for a later cache hit.
		                    String local_cache_path = getCacheFilePath(cache_url, doingTask.getWidth(), doingTask.getHeight());
		                    // A failed save is only logged; the bitmap is still delivered to the
		                    // listeners below.
		                    if (saveBitmap(thumbnail_bitmap, local_cache_path)) {
		                        Log.D(TAG, "save bitmap  ok:" + local_cache_path);
		                    } else {
		                    	Log.D(TAG, "save bitmap  failed:" + local_cache_path);
		                    }
                        }
                    } else {
                    	Log.D(TAG, "load thumbnail from cache: Ok !!!");
                    }
                    
                    // 回调，并且循环收缩其他的相同任务                    
                    Log.D(TAG, "begin callback....");
                    // Listener methods are called on the worker thread, not the main thread, so UI
                    // updates must be posted back by the listener.
                    if (doingTask.getTaskState() != ThumbnailTask.TASK_STATE_CANCELED
                        && doingTask.getChangedListener() != null)
                    {
                        if (thumbnail_bitmap != null)
                        {
                            doingTask.getChangedListener().onFinished(doingTask.getDataInfo(), thumbnail_bitmap);
                        }
                        else
                        {
                            doingTask.getChangedListener().onError();
                        }
                    }
                    Log.D(TAG, "end callback....");
                    
                    Log.D(TAG, "begin other callback....");
                    // Queued requests for the same MediaInfo object, compared by reference,
                    // receive the same Bitmap instance but stay queued and are processed again
                    // later, usually as a cache hit. Because the instance is shared, recycling it
                    // in one listener affects the others.
                    synchronized (taskList)
                    {
                        for (int i=0; i<taskList.size(); i++)
                        {
                            ThumbnailTask ts = taskList.get(i);
                            if (ts.getTaskState() != ThumbnailTask.TASK_STATE_CANCELED) 
                            {
                                if (ts.getDataInfo() == doingTask.getDataInfo()
                                    && ts.getChangedListener() != null)
                                {
                                    if (thumbnail_bitmap != null)
                                    {
                                        ts.getChangedListener().onFinished(ts.getDataInfo(), thumbnail_bitmap);
                                    }
                                    else
                                    {
                                        ts.getChangedListener().onError();
                                    }
                                }
                            }
                            else
                            {
                                // The decrement keeps the loop from skipping the element that
                                // shifts into slot i after the removal.
                                taskList.remove(i);
                                i--;
                            }
                        }
                    }
                    Log.D(TAG, "end other callback....");
                }
                // Gives other threads a turn between requests, since this low-priority thread
                // loops without sleeping.
                Thread.yield();
            }
            Log.D(TAG, "exit download thread........");
            // Both ways out of the loop end here with state IDLE. The retry is re-posted through
            // MSG_REQUEST_DOWNLOAD, which replaces any pending request from the same listener. The
            // counts run 0 to 1, 1 to 2 and 2 to 3, and a task already at 3 is not posted again.
            synchronized (stateLock) {
                setState(STATE_IDLE);
                if (bNeedToDowLoadBig && task_reDoBigFail != null) {
                    Log.D(TAG, "new a thumb task" + task_reDoBigFail.getDataInfo().getDisplayName());
                    int iRetry = task_reDoBigFail.getIretry();
                    Log.D(TAG, "new a thumb task" + task_reDoBigFail.getIretry());
                    if (iRetry < 3) {
                            task_reDoBigFail.setIretry(iRetry+1);
                            Log.D(TAG, "new a thumb task 1" + task_reDoBigFail.getIretry());
                            mHandler.sendMessage(Message.obtain(mHandler, MSG_REQUEST_DOWNLOAD, task_reDoBigFail));
                    }
                }
            }
        }
    };

    private Bitmap[] defaultBitmap_120x106 = null;
    private Bitmap[] defaultBitmap_170x150 = null;
    private Bitmap[] defaultBitmap_260x146 = null;
    private Bitmap[] defaultBitmap_300x300 = null;
    private Bitmap[] defaultBitmap_Folder = null;

    private Bitmap mImageDefaultThumb = null;
    private Bitmap mAudioDefaultThumb = null;
    private Bitmap mVideoDefaultThumb = null;
    private Bitmap mVideoDefaultThumb_260x146 = null;
    private Bitmap mImageDefaultThumbInfolder = null;
    private Bitmap mAudioDefaultThumbInfolder = null;
    private Bitmap mVideoDefaultThumbInfolder = null;

    /**
     * Fits the decoded image to w by h. If either side is smaller than the target, it is not
     * scaled and each larger side is center-cropped. For example, 100x300 into 120x106 gives x 0,
     * y (300-106)/2 = 97, and a 100x106 result.
     */
    public Bitmap CreateBitmap(String url, BitmapFactory.Options opt, int w, int h, boolean bSecondary)
    {
    	Log.D(TAG, "try create bitmap:w=" + w + ", h=" + h);
        Bitmap hBitmap = CreateBitmapFromFile(url, opt, w, h, bSecondary);
        Bitmap newBitmap;
        if (hBitmap != null)
        {
            int x,y,width,height;
            Matrix m;
            float wrate, hrate;
            width = hBitmap.getWidth();
            height = hBitmap.getHeight();
            if (width < w || height < h)
            {
                if (width < w) {
                    x = 0;
                }
                else {
                    x = (width - w) / 2;
                    width = w;
                }
                
                if (height < h) {
                    y = 0;
                }
                else {
                    y = (height - h) / 2;
                    height = h;
                }
                
                Log.D(TAG, "---------->(" + x + "," + y + "," + width + "," + height + ")"); 
                newBitmap = Bitmap.createBitmap(hBitmap, x, y, width, height, null, true);
            }
            else
            {
                // When both sides are at least the target, the image is scaled to fill and then
                // center-cropped. For example, 400x300 into 120x106 gives wrate 0.3 and hrate
                // 0.353, so it keeps the height, crops the width to (int)(120/0.353) = 339 at x
                // 30, and scales by 0.353 to about 120x106.
                wrate = (float)w / hBitmap.getWidth();
                hrate = (float)h / hBitmap.getHeight();
                // Rates within 0.01 of each other keep the whole image and scale each axis by its
                // own rate, stretching the result slightly.
                if (Math.abs(wrate - hrate) < 0.01F)
                {
                    x = 0;
                    y = 0;
                    width = hBitmap.getWidth();
                    height = hBitmap.getHeight();
                }
                else if ((wrate - hrate) > 0.0F)
                {
                    // The width ratio is larger, so it keeps the full width. For example, 300x400
                    // into 120x106 gives height (int)(106/0.4) = 265, y (400-265)/2 = 67, and
                    // scaling by 0.4 gives 120x106.
                    hrate = wrate;
                    width = hBitmap.getWidth();
                    height = (int)((float)h / wrate);
                    x = 0;
                    y = (hBitmap.getHeight() - height) / 2;
                    hrate = wrate;
                }
                else
                {
                    wrate = hrate;
                    height = hBitmap.getHeight();
                    width = (int)((float)w / hrate);
                    x = (hBitmap.getWidth() - width) / 2;
                    y = 0;
                }
                m = new Matrix();
                m.preScale(wrate, hrate);
                Log.D(TAG, "---------->(" + wrate + "," + hrate + ")(" + x + "," + y + "," + width + "," + height + ")"); 
                newBitmap = Bitmap.createBitmap(hBitmap, x, y, width, height, m, true);
            }
            // Bitmap.createBitmap can return the source itself when nothing changes, so the source
            // is recycled only when a new bitmap was made.
            if (newBitmap != hBitmap) {
            	if (!hBitmap.isRecycled()) {
            		hBitmap.recycle();
            	}
            }
        }
        else
        {
        	newBitmap = null;
        }
        
        return newBitmap;
    }
    
    /**
     * 中文注释：保存bitmap到本地文件
     * @param hBitmap
     * @param fileName
     * @return
     */
    public boolean saveBitmap(Bitmap hBitmap, String fileName)
    {
        if (hBitmap != null && (hBitmap == null || !hBitmap.isRecycled()))
        {
            File f = new File(fileName);
	        try {
	        	/**
	             * 中文注释：创建文件存储路径
	             */
	        	f.getParentFile().mkdirs();
	        	f.createNewFile();
	            FileOutputStream fOut = new FileOutputStream(f);
	            try {
	                hBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
	                fOut.flush();
	            } finally {
	                fOut.close();
	            }
	            return true;
	        } catch (IOException e1) {
	            e1.printStackTrace();
	        }
        }
        return false;
    }
    
    /**
     * Does an HTTP GET into the temporary file chosen by flag and returns true only after the
     * whole body was written. Any status other than 200, or a failure while connecting, returns
     * false.
     */
    private boolean download(String uri, boolean flag)
    {
        Log.D(TAG, "begin download: " + uri);
        URL url;
        HttpURLConnection conn;
        int respone = -1;

        try
        {
            url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Only on API levels below 14 is doOutput also set before the method is set to GET.
            int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            if (sdkVersion < 14) {
                conn.setDoOutput(true);
            }
            conn.setRequestMethod("GET");
            conn.connect();  
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        
        boolean bOK = false;
        try
        {
            // If reading the status throws, respone stays -1, so the non-200 branch logs the
            // failure and the finally block still disconnects.
            try {
            	respone = conn.getResponseCode();
            } catch (Exception e1) {
                Log.E("ThumbnailManager", "respone:" + respone);
            }
            if (respone == 200) 
            {
                File cache_file;
                FileOutputStream ops;
                int readed;

                if (flag)
                    cache_file = new File(new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir())).append(TEMP_FILENAME2).toString());
                else
                    cache_file = new File(new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir())).append(TEMP_FILENAME).toString());
                // An old temporary file is deleted and recreated; the parent directories are
                // created only when no file existed.
                if (cache_file.exists()) {
                    cache_file.delete();
                } else 
                {
                    cache_file.getParentFile().mkdirs();
                }
                cache_file.createNewFile();
                ops = new FileOutputStream(cache_file);
                
                InputStream inputstream_server;
                try {
                    inputstream_server = conn.getInputStream();
                    // The first read is done inside this try so that a failure while opening the
                    // stream still closes the file stream before rethrowing.
                    readed = inputstream_server.read(readBuffer);
                } catch (Exception e2) {
                    ops.close();
                    throw e2;
                }
                try
                {
                    while (readed != -1)
                    {
                        ops.write(readBuffer, 0, readed);
                        readed = inputstream_server.read(readBuffer);
                    }
                    inputstream_server.close();
                    ops.flush();
                    ops.close();
                    bOK = true;
                }catch (Exception e){
                    inputstream_server.close();
                    ops.flush();
                    ops.close();
                    cache_file.delete();
                    e.printStackTrace();
                }
            }
            else
            {
            	Log.E(TAG, "response Code:" + respone + " --- uri : " + uri);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            conn.disconnect();
        }
        Log.D(TAG, "download: " + uri + ", return " + bOK);
        return bOK;
    }

    /**
     * Network URIs are first downloaded into the temporary file chosen by flag; anything else is
     * treated as a local path. The image is decoded in two passes: a bounds-only pass picks
     * inSampleSize, then the real decode runs. The caller's Options object is modified along the
     * way.
     */
    public Bitmap CreateBitmapFromFile(String uri, BitmapFactory.Options opt, int width, int height, boolean flag)
    {
        Bitmap bitmap = null;
        String local_filename;
        
        if (StringUtils.isNetworkURI(uri))
        {
            boolean ret = download(uri, flag);
            if (!ret) return null;

            if (flag)
                local_filename = new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir())).append(TEMP_FILENAME2).toString();
            else 
                local_filename = new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir())).append(TEMP_FILENAME).toString();
        }
        else
        {
            local_filename = uri;
        }
        
        try 
        {	
            opt.inJustDecodeBounds = true; 
            // Reset to 1 because the worker passes the same Options to a second decode after a
            // failed album-art attempt, which would otherwise reuse the old sample size.
            opt.inSampleSize = 1;
            BitmapFactory.decodeFile(local_filename, opt);
            Log.D(TAG, "CreateBitmapFromFile--->local_filename---->" + local_filename);
            Log.D(TAG, "CreateBitmapFromFile--->decodeFile 1--->opt.inSampleSize1111===" + opt.inSampleSize);
            Log.D(TAG, "CreateBitmapFromFile--->opt.outWidth===" + opt.outWidth);
            Log.D(TAG, "CreateBitmapFromFile--->opt.outHeight===" + opt.outHeight);
            // The sample size is the larger integer ratio. For example, 2000x1500 into 120x106
            // gives ws 16 and hs 14, so 16, and the decoder may round down to a power of two. A
            // 130x100 image gives ws 1 and hs 0, so it is decoded at full size.
            if (opt.outWidth > width || opt.outHeight > height) 
            {
                int ws = opt.outWidth / width;
                int hs = opt.outHeight / height;
                if (ws > hs)
                    opt.inSampleSize = ws;
                else
                    opt.inSampleSize = hs;
            }

            opt.inJustDecodeBounds = false; 
            Log.D(TAG, "createBitmapFromLocal--->local_filename---->" + local_filename);
            Log.D(TAG, "createBitmapFromLocal--->decodeFile 1--->opt.inSampleSize2222===" + opt.inSampleSize);
            bitmap = BitmapFactory.decodeFile(local_filename, opt);
        } catch(OutOfMemoryError e) {
            if (bitmap != null && !bitmap.isRecycled()) 
            {
                bitmap.recycle();
                bitmap = null;
            }
            
            Log.W(TAG, "decode image failed 1:" + e.getLocalizedMessage());
            
            // After an OutOfMemoryError the sample size is doubled and one more decode is tried,
            // for example 16 to 32; if that also fails the method returns null.
            opt.inSampleSize *= 2;
            
            //将采样率加倍后再尝试解码一次
            try
            {
                Log.D(TAG, "try decode 2 inSampleSize--->" + opt.inSampleSize);
                bitmap = BitmapFactory.decodeFile(local_filename, opt);
            } 
            catch (OutOfMemoryError e1)
            {
                if (bitmap != null && !bitmap.isRecycled()) 
                {
                    bitmap.recycle();
                    bitmap = null;
                }
            } 
            catch (Exception e1)
            {
                Log.W(TAG, "decode image failed 2:" + e.getLocalizedMessage());
                bitmap = null;
            }
        } catch (Exception e) {
            Log.W(TAG, "decode image failed 3:" + e.getLocalizedMessage());
            bitmap = null;
        }
        
        return bitmap;
    }
    
    /**
     * Callers hold stateLock around getState and setState.
     */
    private int getState()
    {
        return state;
    }

    private void setState(int s)
    {
        state = s;
    }

    /**
     * Does not stop a thread; the worker sees PAUSE at the top of its next loop and exits after
     * finishing its current request.
     */
    public void suspend() {
        Log.D(TAG, "suspend ....");
        synchronized (stateLock)
        {
            setState(STATE_PAUSE);
        }
    }
    
    /**
     * Resets to IDLE and calls startTask, which starts a new worker if the queue still holds
     * requests. A worker started while an older one is still exiting waits on run's monitor.
     */
    public void resume() {
        Log.D(TAG, "resume ....");
        synchronized (stateLock)
        {
            setState(STATE_IDLE);
        }
        
        startTask();
    }

    /**
     * State becomes BUSY before the thread starts, so concurrent calls launch only one worker. The
     * thread runs at minimum priority under the name ThumbnailDownload.
     */
    private synchronized void startTask() {
        synchronized(stateLock)
        {
            Log.D(TAG, "getState() = " + getState());
            if (getState() == STATE_IDLE)
            {
                setState(STATE_BUSY);
                Thread t = new Thread(mDownloadRunnable);
                t.setPriority(Thread.MIN_PRIORITY);
                t.setName("ThumbnailDownload");
                t.start();
            }
        }
    }
    
    /**
     * 中文注释：从文件生成bitmap
     * @param url 文件URL或路径
     * @param opt bitmap参数
     * @param width bitmap宽度
     * @param height bitmap高度
     * @param flag 是否取作使用次要临时文件？是为true
     * @return 返回bitmap
     */
    protected Bitmap createBitmapFromLocal(String url, BitmapFactory.Options opt, int width, int height, boolean flag) 
    {
        Bitmap bitmap = null;
        String local_filename;
        if (StringUtils.isNetworkURI(url)) 
        {
            boolean ret = download(url, flag);
            if (!ret) return null;

            if (flag)
                local_filename = new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir())).append(TEMP_FILENAME2).toString();
            else 
                local_filename = new StringBuilder(String.valueOf(CacheManager.getInstance().getCacheDir())).append(TEMP_FILENAME).toString();
        } 
        else 
        {
            local_filename = url;
        }
        try {   
            opt.inJustDecodeBounds = true; 
            opt.inSampleSize = 1;
            BitmapFactory.decodeFile(local_filename, opt);
            
            Log.D(TAG, "createBitmapFromLocal--->local_filename---->" + local_filename);
            Log.D(TAG, "createBitmapFromLocal--->decodeFile 1--->opt.inSampleSize1111===" + opt.inSampleSize);
            Log.D(TAG, "createBitmapFromLocal--->opt.outWidth===" + opt.outWidth);
            Log.D(TAG, "createBitmapFromLocal--->opt.outHeight===" + opt.outHeight);
            
            // The larger integer ratio becomes the sample size. For example, 3000x2000 into
            // 300x300 gives ws 10 and hs 6, so 10.
            if (opt.outWidth > width || opt.outHeight > height) {
                int ws = opt.outWidth / width;
                int hs = opt.outHeight / height;
                if (ws > hs)
                    opt.inSampleSize = ws;
                else
                    opt.inSampleSize = hs;
            }
            
            opt.inJustDecodeBounds = false; 
            
            Log.D(TAG, "createBitmapFromLocal--->local_filename---->" + local_filename);
            Log.D(TAG, "createBitmapFromLocal--->decodeFile 1--->opt.inSampleSize2222===" + opt.inSampleSize);
            bitmap = BitmapFactory.decodeFile(local_filename, opt);
            Log.D(TAG, "createBitmapFromLocal--->width--->" + width);
            Log.D(TAG, "createBitmapFromLocal--->height--->" + height);
            Log.D(TAG, "createBitmapFromLocal--->bitmap.getWidth()--->" + bitmap.getWidth());
            Log.D(TAG, "createBitmapFromLocal--->bitmap.getHeight()--->" + bitmap.getHeight());
            
        } catch(OutOfMemoryError e) {
            if (bitmap != null && !bitmap.isRecycled()) 
            {
                bitmap.recycle();
                bitmap = null;
            }
            e.printStackTrace();
            Log.W(TAG, "decode image failed 1:" + e.getLocalizedMessage());
            
            opt.inSampleSize *= 2;
            Log.D(TAG, "decodeFile 2--->opt.inSampleSize===" + opt.inSampleSize);
            //将采样率加倍后再尝试解码一次
            try {
                Log.D(TAG, "try decode inSampleSize" + opt.inSampleSize);
                bitmap = BitmapFactory.decodeFile(local_filename, opt);
            } catch (OutOfMemoryError e1) {
                e.printStackTrace();
                if (bitmap != null && !bitmap.isRecycled()) 
                {
                    bitmap.recycle();
                    bitmap = null;
                }
            } catch (Exception e1) {
                Log.W(TAG, "decode image failed 2:" + e.getLocalizedMessage());
                bitmap = null;
            }
        } catch (Exception e) {
            Log.W(TAG, "decode image failed 3:" + e.getLocalizedMessage());
            bitmap = null;
        }
        
        return bitmap;
    }

    /**
     * The index wraps by absolute value modulo the array length, so idx 7 with three entries
     * returns slot 1 and idx -4 returns slot 1 as well; context is not used.
     */
    public Bitmap getDefaultThumbnail_120x106(Context context, int idx) {
  		return defaultBitmap_120x106[Math.abs(idx) % defaultBitmap_120x106.length];
    }

    public Bitmap getDefaultThumbnail_170x150(Context context, int idx) {
		return defaultBitmap_170x150[Math.abs(idx) % defaultBitmap_170x150.length];
    }

    /**
     * The 150x150, 170x170 and 350x330 getters all return entries from the 300x300 set.
     */
    public Bitmap getDefaultThumbnail_150x150(Context context, int idx) {
		return getDefaultThumbnail_300x300(context, idx);
    }
    
    public Bitmap getDefaultThumbnail_260x146(Context context, int idx) {
		return defaultBitmap_260x146[Math.abs(idx) % defaultBitmap_260x146.length];
    }
    
    public Bitmap getDefaultThumbnail_170x170(Context context, int idx) {
		return getDefaultThumbnail_300x300(context, idx);
    }
    
    public Bitmap getDefaultThumbnail_300x300(Context context, int idx) {
		return defaultBitmap_300x300[Math.abs(idx) % defaultBitmap_300x300.length];
    }
    
    public Bitmap getDefaultThumbnail_350x330(Context context, int idx) {
		return getDefaultThumbnail_300x300(context, idx);
    }

    /**
     * Unlike the size getters, idx is used directly without wrapping, so it must be a valid index
     * into defaultBitmap_Folder.
     */
    public Bitmap getDefaultFolder(final Context context, final int idx) {
   		return defaultBitmap_Folder[idx];
    }
    
    public Bitmap getImageDefaultThumb(final Context context){
        return mImageDefaultThumb;
    }
    
    public Bitmap getAudioDefaultThumb(final Context context){
        return mAudioDefaultThumb;
    }
    
    public Bitmap getVideoDefaultThumb(final Context context){
        return mVideoDefaultThumb;
    }
    
    public Bitmap getVideoDefaultThumb260x146(Context context){
        return mVideoDefaultThumb_260x146;
    }
    
    public Bitmap getImageDefaultThumbInfolder(final Context context){
        return mImageDefaultThumbInfolder;
    }
    
    public Bitmap getAudioDefaultThumbInfolder(final Context context){
        return mAudioDefaultThumbInfolder;
    }
    
    public Bitmap getVideoDefaultThumbInfolder(final Context context){
        return mVideoDefaultThumbInfolder;
    }

    /**
     * Plain accessors that do not take stateLock, unlike those for state.
     */
    public int getSecondary_state() {
        return secondary_state;
    }

    public void setSecondary_state(int secondary_state) {
        this.secondary_state = secondary_state;
    }
}
