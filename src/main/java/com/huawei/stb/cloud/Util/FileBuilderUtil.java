/*
 * Static helpers for local file handling: existence and type checks, name extraction from paths
 * and URLs, recursive deletion, directory creation, storage detection, and permission changes made
 * by running the external chmod command as a child process. makeDir calls chmod and
 * makeDirAndChmod calls chmod_V2, so creating a directory also sets its permissions. The chmod and
 * makeDir methods are static synchronized and share the class lock, so concurrent calls to any of
 * them run one at a time. Most methods return false, null or "" for an empty path instead of
 * throwing.
 */
package com.huawei.stb.cloud.Util;

import android.os.Environment;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;

import java.io.File;
import java.io.IOException;

public final class FileBuilderUtil {
    private static final String TAG = "FileBuilderUtil";
    /**
     * True for both files and directories, unlike isFileExists, which rejects directories.
     */
    public static final boolean exists(String path) {
        if (StringUtils.isEmpty(path)) {
        	return false;
        }
        File file = new File(path);
        return file.exists();
    }
    
    public static String getExternalStoragePath() {
    	// List order sets priority: the first entry that exists on disk wins, and null is returned
    	// when none exist.
    	String[] dirs = ConstanCache.getCacheDirList();
    	for (int i = 0; i < dirs.length; i++) {
    		File dir = new File(dirs[i]);
    		if (dir.exists()) {
    			android.util.Log.d(TAG, "select dir:"+dirs[i]+" as cache dir");
    			return dirs[i];
    		}
    	}
    	android.util.Log.e(TAG, "there is no validate cache dir");
        return null;
    }
    
    public static boolean isCachePathExternal() {
    	// Paths under /data, /mnt/sdcard or /mnt/nand count as internal (false); any other prefix,
    	// e.g. "/mnt/sda/sda1/cache", counts as external (true).
    	String mediaDir = DownLoadFileMgr.mMediaDir;
    	if ( mediaDir.startsWith("/data")
    		|| mediaDir.startsWith("/mnt/sdcard")
    		|| mediaDir.startsWith("/mnt/nand")) {
    		return false;
    	}else {
    		return true;
    	}
    }

    public static final String getFileName(String path) {
    	if (StringUtils.isEmpty(path)) {
    		return "";
    	}
        String fileName = "";
        // Returns the text between the last "/" and the last ".", e.g. "/a/b/movie.mp4" gives
        // "movie", and with no slash "movie.mp4" gives "movie" because -1 + 1 is 0.
        int lastIndex = path.lastIndexOf("/");
        int beginIndex = path.lastIndexOf(".");
        android.util.Log.i("getFileName：", fileName + "");
        try {
            fileName = path.substring(lastIndex + 1, beginIndex);
        } catch (Exception e) {
            fileName = path;
        }
        return fileName;
    }
    // 根据URL的解析
    public static final String getDisplayName(String path) {
    	if (StringUtils.isEmpty(path)) {
    		return null;
    	}
        int pos = path.lastIndexOf("/");
        return path.substring(pos + 1);
    }

    /**
     * Removes a file or a whole directory tree; delete results are only logged, so failure is
     * silent to the caller.
     */
    public static final void deleteFile(String path) {

		if (StringUtils.isEmpty(path)) {
			return;
		}
		android.util.Log.d(TAG, "deleteFile ");
		File apkfile = new File(path);
		if (apkfile == null || !apkfile.exists())  {
            return;
        }
        if (apkfile.isFile()) {
        	
        	android.util.Log.d(TAG, "deleteFile name ==" + apkfile.getName());
        	boolean fd = apkfile.delete();
        	android.util.Log.d(TAG, "deleteFile sN ==" + fd);
        } else if (apkfile.isDirectory()) {
            String[] filelist = apkfile.list();
            
            if (filelist != null && filelist.length > 0) {

                    for (int i = 0; i < filelist.length; i++) {    // 递归删除文件夹
                    	android.util.Log.d(TAG, "deleteFile " + path+"/"+filelist[i]);
                        deleteFile(path+"/"+filelist[i]);
                    }			
            }
            // Runs after the children are removed because File.delete fails on a non-empty
            // directory.
            boolean dirdelete = apkfile.delete();
            android.util.Log.d(TAG, "deletedri "  + dirdelete);
        }        
    }
	public static final String getPackageName(String path) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		String result = null;
		int h_index = path.indexOf("://");
		String header = "";
		String body = path;
		if (h_index > 0) {
			header = path.substring(0, h_index + 3);
			android.util.Log.d(TAG, "getPackageName header:" + header);
			body = path.substring(h_index + 3);
			android.util.Log.d(TAG, "getPackageName body:" + body);
		}
		else {
			android.util.Log.d(TAG, "getPackageName body:" + body);
		}
		   body = body.replace("/", ".");
		result = body;
		android.util.Log.d(TAG, "getPackageName after body:" + body);
		android.util.Log.d(TAG, "getPackageName result:" + result);
		return result;		
	}
	
	public static final boolean isFileExists(String path) {
		boolean b = false;
		if (StringUtils.isEmpty(path)) {
			return b;
		}
		File file = new File(path);
		if (file != null && file.exists()) {
			// Only an existing non-directory counts.
			if(!file.isDirectory()) {
				b = true;
			}
		}
		return b;
	}
	public static  final synchronized boolean chmod(String path, String mode, boolean bRecurise) {
		{
			// Always runs "chmod 755"; the mode argument is not passed to the command.
			Runtime runtime = Runtime.getRuntime();
			if (bRecurise) {
				android.util.Log.d(TAG, "chmod --path 0==" + path);
				String[] pathArray = path.split("/");
				String pathTmp = "/";
				// Builds each prefix of the path from the root: "/data/x/y" splits to ["", "data",
				// "x", "y"] and yields "/data/", "/data/x/", then "/data/x/y"; each prefix is
				// changed only if it starts with "/data".
				for (int i = 1; i < pathArray.length; i++) {
					pathTmp +=  pathArray[i]; 
					if ( i != pathArray.length - 1) { // not the last one
						pathTmp += "/";
					}
					android.util.Log.i(TAG, path + " -PATH:-" +pathTmp);
					try {
						if (isInternalDataStorage(pathTmp)) {
					        String[] cmdArray = new String[] { "chmod", "755", pathTmp };
					        Process proc = runtime.exec(cmdArray);
							android.util.Log.i(TAG, "proc waitFor0--" + path);
					        // The ProcThread is started on the process before blocking in waitFor
					        // and is marked over once the process exits.
					        ProcThread pt = new ProcThread(proc);
					        pt.start();
					        int exitValue = proc.waitFor();
					        pt.setOver(true);
					        proc.destroy();
					        android.util.Log.d(TAG, "CHMOD 755 exitValue0:" + exitValue);
						}
						}
					catch (IOException e) {
						android.util.Log.e(TAG, e.toString());
						e.printStackTrace();
						// An IOException from exec ends the walk and returns false, while an
						// interruption is only printed and the loop goes on; a nonzero exit value
						// is just logged, so the method can still return true.
						return false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}//for(int i...)ending
		
			}//if(bRecurise) ending
			else {
				// Without recursion only the path itself is changed, and only when it lies under
				// /data; an IOException here is swallowed and true is still returned.
				if (isInternalDataStorage(path)) {
					android.util.Log.d(TAG, "chmod --path 1==" + path);
			        String[] cmdArray = new String[] { "chmod", "755", path };
					try {
						Process proc = runtime.exec(cmdArray);
						android.util.Log.i(TAG, "proc waitFor1--" + path);
					
						ProcThread pt = new ProcThread(proc);
						pt.start();
						int exitValue = proc.waitFor();
						pt.setOver(true);
						proc.destroy();
						android.util.Log.d(TAG, "CHMOD 755 exitValue1:" + exitValue);
		
					}catch (IOException e) {
		        	
		        	e.printStackTrace();
		        	
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			        
				}
			}
		}
		android.util.Log.d(TAG, "chmod end");
		return true;
	}
	
	/**
	 * Returns the same path string it was given, even when empty; the path must have a parent
	 * component, as getParentFile is dereferenced directly.
	 */
	public static  synchronized String makeDir(String path) {
        if (!StringUtils.isEmpty(path)) {    	 
            File file = new File(path);
            android.util.Log.i(TAG, "makeDir synchronized == ");
            if (!file.getParentFile().exists()) {
                boolean bmk = file.getParentFile().mkdirs();
                if (bmk) {
                	// This equals the parent directory, e.g. "/data/a/b/c" gives "/data/a/b",
                	// whose prefixes then get chmod 755 each.
                	String dir = path.substring(0, path.lastIndexOf("/"));
            		android.util.Log.d(TAG, "makeDir last parent path ==" + dir);
                	chmod(dir, "755", true);
                }
            }
            android.util.Log.i(TAG, "makeDir file =exists ");
            // A regular file at the target is deleted so that mkdirs can create a directory in its
            // place.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
 
                chmod(path, "755", false);
 
            } else{
            	android.util.Log.i(TAG, "makeDir not dir ,file :" + path + "!");
            }
        }
        return path;
    }
	
	/**
	 * Creates the directory tree only; unlike makeDir it changes no permissions and returns
	 * nothing.
	 */
	public static  synchronized void makeDir_V2(String path) {
        if (!StringUtils.isEmpty(path)) {    	 
            File file = new File(path);
            if (!file.exists()) {
                boolean bmk = file.mkdirs();
                if (bmk) {
                	android.util.Log.d(TAG, "makeDir_V2 deal makeDir :" + path);      		
                }
            }
            else {
            	android.util.Log.i(TAG, "makeDir_V2 makeDir file exists: " + path);
            } 
        }
    }
	
	public static  synchronized void makeDirAndChmod(String dir, String mode) {
		if (!StringUtils.isEmpty(dir)) {			
			// The first five split entries are dropped and replaced by the fixed cache root:
			// "/data/data/com.huawei.iptv.stb.cloud/cache/a/b" splits to ["", "data", "data",
			// "com.huawei.iptv.stb.cloud", "cache", "a", "b"], so only "a" then "b" are appended.
			String[] dirs = dir.split("/");
			String strStart = "/data/data/com.huawei.iptv.stb.cloud/cache";
			for (int i = 0; i < dirs.length; i++) {
				android.util.Log.d(TAG, "Dir Array :" + dirs[i]);
			}
			android.util.Log.d(TAG, "makeDir :" + dir);	
		    for(int i = 5; i < dirs.length; i++){
		    	strStart = strStart+"/"+dirs[i]; 
		        File file = new File(strStart); 
		        if(!file.exists()){ 
		            // mkdir creates one level at a time, and only levels it created get chmod_V2
		            // with the caller's mode; levels that already exist are left unchanged.
		            boolean bmk = file.mkdir(); 
		            android.util.Log.d(TAG, "START TO makeDir :" + strStart);
		            if (bmk) {
		                	android.util.Log.d(TAG, "deal makeDir :" + strStart);
		                	boolean bRet = chmod_V2(strStart, mode, false);
		            	android.util.Log.d(TAG, "deal makeDir :" + strStart+" bRet:"+bRet);
		            }
		            else {
		            	android.util.Log.d(TAG, "filed makeDir :" + strStart);
		            }
		        }else{ 
		        	android.util.Log.i(TAG, "makeDir file exists: " + strStart);
		        } 
		    }
		}
    }
	
	/**
	 * Uses the caller's mode and adds "-R" when isD is set; it returns false only if exec throws
	 * or the wait is interrupted, since the exit code is only logged, and unlike chmod it applies
	 * no /data check and does not destroy the process.
	 */
	public static final synchronized boolean chmod_V2(String path, String mode, boolean isD) {
		boolean bool = true;
		Runtime runtime = Runtime.getRuntime();
		String[] cmdArray = null;
        if (isD) {
        	cmdArray = new String[] { "chmod", mode, path, "-R" };
		}else{
			 cmdArray = new String[] { "chmod", mode, path };
		}
 
		try {
			Process proc = runtime.exec(cmdArray);        
			android.util.Log.i(TAG, "chmod_V2 proc waitFor--" + path);
			ProcThread pt = new ProcThread(proc);
			pt.start();
			int exitValue = proc.waitFor();
			android.util.Log.i(TAG, "chmod_V2 proc waitFor--" + path+" exitCode:"+exitValue);
			pt.setOver(true);			
		} catch (IOException e) {				
			e.printStackTrace();
			bool = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			bool = false;
		}
        return bool;
	}
	
    /**
     * 检查文件是否已经存在并完整
     * @return 是否已经存在,即检查文件是否完整性
     */
    public static boolean isWholeLocalFile(String downloadURL, String localFilePath) {
        if (StringUtils.isEmpty(downloadURL) || StringUtils.isEmpty(localFilePath)) {
        	return false;
        }
        boolean result = false;
        long netWorkFileSize = HttpUtils.getFileSize(downloadURL);
        File file = new File(localFilePath);
        long localFileSize = 0;
        if (file.exists()) {
            localFileSize = file.length();
        }
        // Size equality is the only check; a remote size of zero or less, or an empty local file,
        // always gives false.
        if (netWorkFileSize > 0 && localFileSize > 0 && netWorkFileSize == localFileSize) {
            result = true;
        }
        return result;
    }
	
    /**
     * The prefix filter applies only when path itself is a file: a home-page file starting "ori"
     * is kept, otherwise a file starting "th" is kept; a directory is emptied through deleteFile,
     * so every file inside is removed.
     */
    public static final void deleteOriCacheFile(String path, boolean isHomePage) {
    	if (null == path) {
    		return;
    	}
		
		android.util.Log.d(TAG, "deleteFile ");
		File apkfile = new File(path);
		if (apkfile == null || !apkfile.exists())  {
            return;
        }
        if (apkfile.isFile()) {
        	if (isHomePage) {
        		if (!apkfile.getName().startsWith("ori")) {
        			android.util.Log.d(TAG, "deleteFile name ==" + apkfile.getName());
                	boolean fd = apkfile.delete();
                	android.util.Log.d(TAG, "deleteFile sN ==" + fd);
        			
        		}

        	}
        	else {
        		if (!apkfile.getName().startsWith("th")) {
        			android.util.Log.d(TAG, "deleteFile name ==" + apkfile.getName());
                	boolean fd = apkfile.delete();
                	android.util.Log.d(TAG, "deleteFile sN ==" + fd);        			
        		}
        	}
        } else if (apkfile.isDirectory()) {
            String[] filelist = apkfile.list();
            
            if (filelist != null && filelist.length > 0) {

                    for (int i = 0; i < filelist.length; i++) {    // 递归删除文件夹
                    	android.util.Log.d(TAG, "deleteFile " + path+"/"+filelist[i]);
                        deleteFile(path+"/"+filelist[i]);
                    }			
            }
            boolean dirdelete = apkfile.delete();
            android.util.Log.d(TAG, "deletedri "  + dirdelete);
        }        
    }
    
    public static String getUploadCmpPath(String fileLocalPath) {
    	if (StringUtils.isEmpty(fileLocalPath)) {
    		return null;
    	}
		// split drops trailing empty strings, so "/mnt/sda/sda1/pic.jpg" and "/x/pic.jpg/" both
		// yield "pic.jpg" and map to "/data/data/com.huawei.multi_screen/pic.jpg".
		String[] path = fileLocalPath.toString().split("/");
		String uploadName = null;
		if (null != path) {
			android.util.Log.d(TAG, "null != path");
			uploadName  = path[path.length - 1];
		}
		
		return "/data/data/com.huawei.multi_screen/"+uploadName;
    }
    /** 
     * 判断是否为媒体文件 
     */ 
    public static  boolean checkIsVideo(String filename) { 
    	//(?i)忽略大小写,    	
    	return filename
                .matches("^.*?\\.(?i)(mp4|3gp|3g2|wmv|ts|mkv|flv|avi|mov|rmvb)(?-i)$"); 
    } 
      
    /** 
     * 判断是否为图片 
     */ 
    public static boolean checkIsImage(String filename) { 
    	if (filename != null)  {
                // (?i) makes the extension case-insensitive, so "A.JPG" matches, but the name must
                // end with it, so "a.jpg.tmp" does not.
                return filename
                        .matches("^.*?\\.(?i)(jpg|png|gif|bmp|jpeg)(?-i)$"); 
    	}
    	return false;
    } 
    public static boolean isSDCardAvailable() {
        
        String sdState = Environment.getExternalStorageState();
         
        // A read-only mount reports a different state, so it gives false.
        return Environment.MEDIA_MOUNTED.equals(sdState);
    }
    public static boolean isUSBStorageAvailable() {
        int usb = getUSBStorageState();
    	if (usb == 0) {
    		return false;
    	}
    	else {
    		
    		return true;
    	}
    	
    }
    
    /**
     * USB 1/2/3
     * @return 0: no USB Storage 1:USB1 StorageN  2:USB2 3:USB3
     */
    private static int  getUSBStorageState() {
    	// Mount points are probed in a fixed order and the first present wins, so with both sda1
    	// and sdb1 present the result is 1.
    	File usb1 = new File("/mnt/sda/sda1");
    	File usb2 = new File("/mnt/sdb/sdb1");
    	File usb3 = new File("/mnt/sdc/sdc1");
    	int state = 0;
    	if (usb1.exists()) {
    		state = 1;
    	} else if (usb2.exists()) {
    		state = 2;
    	} else if (usb3.exists()) {
    		state = 3;
    	}
    	
		return state;
    	
    }
    
    
    public static boolean isInternalDataStorage(String fileLocalPath) {
		boolean result = false;
        if (StringUtils.isEmpty(fileLocalPath)) {
        	android.util.Log.d(TAG, " isInternalDataStorage path is null !");
        }
        else {
    		// A plain prefix test, so "/database/x" also counts as internal.
    		if (fileLocalPath.startsWith("/data")) {
    			result = true;
    		}
        }
		return result;
	}
}
