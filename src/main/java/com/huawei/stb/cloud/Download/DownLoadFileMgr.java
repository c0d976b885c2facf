/*
 * Maps a MediaInfo to local thumbnail, screen and temp file paths under the device storage path,
 * and creates those files or their folders on demand. The static directory fields are shared
 * state. refreshCacheDir, getCacheDir and getScreenPath recompute them from FileBuilderUtil, and
 * getCachePath reads its folder through those getters, so each cache path reflects the storage
 * check made at that call. Every path built by getCachePath or getTempFilePath must pass
 * isInsideDir before it is returned. getPreCacheFile and getLocalPathbyRemotePath lock on the
 * single instance while creating parent folders.
 */
package com.huawei.stb.cloud.Download;

import android.content.Context;
import android.util.Log;

import com.huawei.stb.cloud.Util.FileBuilderUtil;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadFileMgr implements IFileSave
{
    /**
     * Created eagerly; besides getInstance, it is the monitor that serializes parent-folder
     * creation.
     */
    private static DownLoadFileMgr mDownLoadFileMgr = new DownLoadFileMgr();
    
    public static String mMediaDir = FileBuilderUtil.getExternalStoragePath();
    
    /**
     * Starts as the media dir itself; getCacheDir and refreshCacheDir replace it with a /files or
     * /thumb subfolder.
     */
    public static String mCacheDir = mMediaDir;
    
    public static String mSCreenMediaDir = mMediaDir;
    
    public static String mPhotoShareDir = mMediaDir + "/cache";
    
    /**
     * Base for getTempFilePath; while it is empty, isInsideDir checks temp paths against "/".
     */
    public static String mTempFileDir = "";
    
    public static String mPreCacheFileDir = mCacheDir;
    
    private static String TAG = "DownLoadFileMgr";
    
    private static String THUMBNAILDIRINDICATE = "th";
    
    private static String ORIGINALDIRINDICATE = "ori";
    
    /**
     * Recomputes and stores mCacheDir on every call, so a folder set through setPreCacheFileDir
     * lasts only until the next call.
     */
    public static String getCacheDir()
    {
        if (FileBuilderUtil.isInternalDataStorage(mMediaDir))
        {
            mCacheDir = mMediaDir + "/files";
        }
        else
        {
            mCacheDir = mMediaDir + "/thumb";
        }

        return mCacheDir;
    }
    
    /**
     * Same storage check as getCacheDir, but the non-internal case uses /cache instead of /thumb.
     */
    public static String getScreenPath()
    {
        if (FileBuilderUtil.isInternalDataStorage(mMediaDir))
        {
            mSCreenMediaDir = mMediaDir + "/files";
        }
        else
        {
            mSCreenMediaDir = mMediaDir + "/cache";
        }
        return mSCreenMediaDir;
    }

    public boolean deleteFile(File file) { return file.delete(); }

    /**
     * Returns the media's existing temp file, or null if no path is built or the file is absent;
     * parent folders are created whenever a path is built, without taking the instance lock.
     */
    public static File getInterim(MediaInfo mediaInfo)
    {
        String strFilePath = null;
        strFilePath = getTempFilePath(mediaInfo);

        if (strFilePath == null)
        {
            return null;
        }

        File file = new File(strFilePath);
        File parentFile = file.getParentFile();

        if (parentFile != null && !parentFile.exists())
        {
            parentFile.mkdirs();
        }
        if (!file.exists())
        {
            file = null;
        }
        return file;
    }

    public void setTempFileDir(String strFileDir)
    {
        mTempFileDir = strFileDir;
    }
    
    /**
     * Rereads the storage path and rederives every directory except mTempFileDir; mPreCacheFileDir
     * follows the new mCacheDir.
     */
    public static void refreshCacheDir()
    {
        mMediaDir = FileBuilderUtil.getExternalStoragePath();
        if (FileBuilderUtil.isInternalDataStorage(mMediaDir))
        {
            mCacheDir = mMediaDir + "/files";
            mSCreenMediaDir = mMediaDir + "/files";
        }
        else
        {
            mCacheDir = mMediaDir + "/thumb";
            mSCreenMediaDir = mMediaDir + "/cache";
        }
        
        mPhotoShareDir = mMediaDir + "/cache";
        
        mPreCacheFileDir = mCacheDir;
    }
    
    public void setPreCacheFileDir(String strFileDir)
    {
        mCacheDir = strFileDir;
        mPreCacheFileDir = strFileDir;
    }
    
    /**
     * Returns null only for a null mi or an empty path. Otherwise it creates missing parent
     * folders (chmod 777) and an empty file; a failed createNewFile is logged and the File is
     * still returned.
     */
    public static File getPreCacheFile(MediaInfo mi, boolean bThum)
    {
        File preCacheFile = null;

        if (mi != null)
        {
            final String path = getCachePath(mi, bThum);

            if (StringUtils.isEmpty(path))
            {
                return preCacheFile;
            }
            
            preCacheFile = new File(path);
            
            // Same monitor as getLocalPathbyRemotePath, so concurrent callers do not both run
            // mkdirs and chmod.
            synchronized (DownLoadFileMgr.getInstance())
            {
                if (!preCacheFile.getParentFile().exists())
                {
                    final boolean bMk = preCacheFile.getParentFile().mkdirs();
                    
                    FileBuilderUtil.chmod(preCacheFile.getParentFile().getPath(), "777", true);
                    Log.i(TAG, "getPreCacheFile :"+bMk);
                }
            }

            if (!preCacheFile.exists())
            {
                try
                {
                    preCacheFile.createNewFile();
                }
                catch (IOException e)
                {
                    Log.e(TAG, e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }

        return preCacheFile;
    }
    
    /**
     * Builds <dir>/<th|ori>_<hash>_<accountId>_[<folder>_]<name>. Example: thumbnail, small image
     * id hash 123, account 7, folder "f", name " p.jpg " gives <cacheDir>/th_123_7_f_p.jpg after
     * trimming. A negative hash gives names like th_-5_7_f_p.jpg.
     */
    public static String getCachePath(final MediaInfo mi, boolean bThum)
    {
        String path = null;
        
        if(null == mi)
        {
            return path;
        }
        
        String localRelativePath = "";
        if(bThum)
        {
            path = getCacheDir();
            localRelativePath = THUMBNAILDIRINDICATE + "_" + mi.getSmallIMGId().hashCode();
        }
        else
        {
            path = getScreenPath();
            localRelativePath = ORIGINALDIRINDICATE + "_" + mi.getLargeIMGId().hashCode();
        }
        final String baseDir = path;
        
        String fileName = mi.getMediaName();

        if (null == fileName)
        {
            Log.e(TAG, "getPreCacheFile getCachePath fileName.is null");
            return null;    
        }
        fileName = fileName.trim();
        fileName.replace(" ", "");

        String folderName = mi.getFolderName() == null ? "" : mi.getFolderName();
        
        folderName = folderName.trim();
        folderName.replace(" ", "");
        // A null folder name drops the folder segment rather than leaving an empty one.
        if (mi.getFolderName() == null)
        {
            Log.e(TAG, "getPreCacheFile getCachePath getFolderName is null");
            path += "/" + localRelativePath + "_" + mi.getAccountId() + "_" + fileName;
            return isInsideDir(baseDir, path) ? path : null;
        }

        path += "/" + localRelativePath + "_" + mi.getAccountId() + "_" + folderName + "_" + fileName;

        // Rejects results whose canonical form leaves baseDir, such as a name containing "../".
        if (!isInsideDir(baseDir, path))
        {
            Log.e(TAG, "getPreCacheFile getCachePath path is outside cache dir");
            return null;
        }

        Log.d(TAG, "getPreCacheFile getCachePath path==" + path + " -- is th --" + mi.isThumb());
        
        return path;
    }
    
    /**
     * Builds <mTempFileDir>/<accountId>/[<folder>/]<stem>temp, where stem is the name up to its
     * first dot, so "a.b.jpg" becomes "atemp". Returns null for a null media or name, or for a
     * result outside mTempFileDir.
     */
    public static String getTempFilePath(MediaInfo mediaInfo)
    {
        String strFilePath = null;
        
        if(null == mediaInfo)
        {
            return strFilePath;
        }
        
        strFilePath = mTempFileDir;

        String fileName = mediaInfo.getMediaName();
        if (null != fileName)
        {
            fileName = fileName.indexOf(".") >= 0 ? fileName.substring(0, fileName.indexOf(".")) : fileName;
            fileName = fileName + "temp";

            if (mediaInfo.getFolderName() == null)
            {
                strFilePath += "/" + mediaInfo.getAccountId() + "/" + fileName;
            }
            else
            {
                strFilePath += "/" + mediaInfo.getAccountId() + "/" + mediaInfo.getFolderName() + "/" + fileName;
            }
        }
        else
        {
            return null;
        }

        if (!isInsideDir(mTempFileDir, strFilePath))
        {
            Log.e(TAG, "getTempFilePath path is outside temp dir");
            return null;
        }

        return strFilePath;
    }

    /**
     * Compares canonical paths. An empty base counts as "/", and the separator appended to the
     * base means "/x/thumb" does not accept "/x/thumbs/a". An IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String filePath)
    {
        try
        {
            String base = new File(StringUtils.isEmpty(baseDir) ? "/" : baseDir).getCanonicalPath();
            if (!base.endsWith(File.separator))
            {
                base += File.separator;
            }
            return new File(filePath).getCanonicalPath().startsWith(base);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Like getPreCacheFile but returns the path string, holding both the class lock and the
     * singleton lock. The parent folder is chmoded only when mkdirs succeeded, and a newly created
     * file is also set to 777. The path is returned even if creation fails.
     */
    public static synchronized String getLocalPathbyRemotePath(MediaInfo mi, boolean bThum)
    {
        if (null == mi)
        {
            return null;
        }
        
        String localPath = getCachePath(mi, bThum);
        
        if (StringUtils.isEmpty(localPath))
        {
            return localPath;
        }
            
        final File preCacheFile = new File(localPath);
        
        synchronized (DownLoadFileMgr.getInstance())
        {
        	Log.i(TAG, "getPreCacheFile synchronized == ");
        
        	if (!preCacheFile.getParentFile().exists())
    		{        		
        		final boolean bmk = preCacheFile.getParentFile().mkdirs();
        		if(bmk)
	    		{
	    			final String lastParentPath = localPath.substring(0, localPath.lastIndexOf("/"));
	    			Log.d(TAG, "last parent path ==" + lastParentPath);
	    			FileBuilderUtil.chmod(lastParentPath, "777", true);
	    		}
    		}
        }
        
        if (!preCacheFile.exists())
        {
            Log.i(TAG, "getPreCacheFile file doesn't exists ");
            
            try
            {
            	preCacheFile.createNewFile();
                final boolean bRet = FileBuilderUtil.chmod(localPath, "777", false);
                Log.d(TAG, "CHMOD 777 localpath:"+localPath+" - ret:"+bRet);
            }
            catch (IOException e)
            {
                Log.e(TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        else
        {
            Log.i(TAG, "file:"+localPath+" has existed!");
        }
        
        return localPath;
    }
    
    /**
     * Opens a stream named after the cache path's last segment inside the Context's own files
     * folder, not at the cache path itself; the caller must close it. Returns null when mi is
     * null, no path is built, or openFileOutput throws.
     */
    public static FileOutputStream getDataCachePath(MediaInfo mi, boolean bThum,Context context)
    {
        if(null == mi)
        {
            return null;
        }
        // Reassigns two shared folders to a fixed application path; getCachePath still recomputes
        // its folder through getCacheDir or getScreenPath.
        if(FileBuilderUtil.isInternalDataStorage(FileBuilderUtil.getExternalStoragePath()))
        {
            mPreCacheFileDir = "/data/data/com.huawei.iptv.stb.cloud/files";
            mSCreenMediaDir = "/data/data/com.huawei.iptv.stb.cloud/files";
        }
        FileOutputStream fos = null;
        final String path = getCachePath(mi, bThum);
        if (path == null)
        {
            return null;
        }
        String[] p = path.split("/");
        String name = p[p.length-1];
        try
        {
            fos = context.openFileOutput(name,Context.MODE_WORLD_READABLE|Context.MODE_WORLD_WRITEABLE);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return fos;
        
    }
    
    private DownLoadFileMgr()
    {
    }

    public static DownLoadFileMgr getInstance()
    {
        return mDownLoadFileMgr;
    }
}
