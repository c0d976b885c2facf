package com.huawei.stb.cloud.Util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class Log {
	private static final String CloudAppBasePath = "com.huawei.iptv.stb.cloud";
	private static final String Log_TAG = "CLOUDAPP";
	private static final String Log_LEVEL_KEY = "logLevel";
	private static final String LOG_STATUS_KEY = "logStatus";
	/**
	 * With the default 3, E, I, V and D print but W stays silent.
	 */
	private static int Log_LEVEL_VALUE = 3;
	private static int LOG_STATUS_VALUE = 1;// 默认开启
    private static final String Log_PATH = "/data/data/com.huawei.iptv.stb.cloud/log.txt";
	private Log() {}
    private static final String DLNA_DB_STORE_MODE = "DLNADataBaseStoreMode";
	
	static{
	     // Runs on class load, so log.txt is truncated even when init is never called.
	     createLogFile();
	}
	public static void init() {
		android.util.Log.d(Log_TAG,"Logger.init start");
		
		String mLogStatus = loadLogProperty(LOG_STATUS_KEY);
		String mLogLevel = loadLogProperty(Log_LEVEL_KEY);
		try {
			if (mLogStatus != null) {
				// Status is parsed before level, so a bad level value after a good status leaves
				// the new status and the old level.
				LOG_STATUS_VALUE = Integer.valueOf(mLogStatus);
			}
			if (mLogLevel != null) {
				Log_LEVEL_VALUE = Integer.valueOf(mLogLevel);
			}
			android.util.Log.d(Log_TAG,"Logger.init end");
		} catch (Exception ex) {
			android.util.Log.e(Log_TAG,"Logger.init exception",ex);
		}
	}

	private static String loadLogProperty(String key) {
		// The file lives under the data directory at
		// "/data/com.huawei.iptv.stb.cloud/log.properties" and is created empty when missing.
		String filename = Environment.getDataDirectory().getAbsolutePath()
				+ "/data/" + CloudAppBasePath+ "/log.properties";
		File file = new File(filename);
		String value = null;
		try  {
			if(!file.exists()){
				file.createNewFile();
			}
			FileInputStream fis = new FileInputStream(file);
			Properties prop = new Properties();
			prop.load(fis);
			fis.close();
			value = prop.getProperty(key);
			// A missing key gets the current static value, or "0" for the DLNA key, and the whole
			// file is rewritten with the loaded entries plus that one; null is still returned, so
			// init keeps the default.
			if(value == null){
				if (key.equals(LOG_STATUS_KEY)) {
					prop.setProperty(LOG_STATUS_KEY,String.valueOf(LOG_STATUS_VALUE));
				}
				if(key.equals(Log_LEVEL_KEY)) {	
				    prop.setProperty(Log_LEVEL_KEY,String.valueOf(Log_LEVEL_VALUE));
				}
				if(key.equals(DLNA_DB_STORE_MODE)){
				    prop.setProperty(DLNA_DB_STORE_MODE, "0");
				}
				
				FileOutputStream fos = new FileOutputStream(file);
				prop.store(fos, "logStatus: 0- close 1- open ;" +
				               "logLevel: 0- ERROR 1- INFO 2- TRACE;" +
				               "DLNADataBaseStoreMode: 1 - Local 0 - Memory");
				fos.close();
			}
		} catch (Exception e) {
			android.util.Log.e(Log_TAG,"Logger.loadLogProperty exception",e);
		}
		return value;
	}

	public static void D(String msg) {
	    D(Log_TAG, msg);
	}
	
	public static void E(String msg,Throwable e) {
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=0){
			android.util.Log.e(Log_TAG, msg,e);
		}
	}

	public static void V(String msg,Throwable e) {
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=1){
			android.util.Log.v(Log_TAG, msg,e);
		}
	}
	public static void V(String tag, String msg) {
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=1){
			android.util.Log.v(tag, msg);
		}
	}

	public static void V(String msg) {
	    V(Log_TAG, msg);
	}
	
	public static void I(String tag, String msg) {
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=0){
			android.util.Log.i(tag, msg);
		}
	}
	
	public static void I(String msg) {
	    // Not gated: prints even when logging is switched off.
	    android.util.Log.i(Log_TAG, msg);
	}
	public static void E(String msg) {
	    E(Log_TAG, msg);
	}
	public static void D(String tab, String msg) {
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=2){
			android.util.Log.d(tab, msg);
		}
	}
	public static void E(String tag, String msg) {
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=0){
			android.util.Log.e(tag, msg);
		}
	}

	public static void W(String tag, String msg){
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=4){
			android.util.Log.w(tag, msg);
		}
	}
	public static void W(String tag, String msg , Throwable thr){
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=4){
			android.util.Log.w(tag, msg, thr);
		}
	}
	public static void W(String tag, Throwable thr){
		if(LOG_STATUS_VALUE==1 && Log_LEVEL_VALUE>=4){
			// Logs only thr.toString(), without the stack trace.
			android.util.Log.w(tag, thr.toString());
		}
	}
	public static void W(String msg){
	      W(Log_TAG, msg);
	}
	
	// write log to file
	public static void F(String message) {  
	       
	        try 
	        {  
	        	 File f = new File(Log_PATH);
	             // Appends only when log.txt exists; this method never creates it and relies on
	             // createLogFile.
	             if(f.exists()){
	                 FileOutputStream fos = new FileOutputStream(f, true);
	                 String date = message + "\n";
	                 fos.write(date.getBytes());
	                 fos.close();
	              }
	         
	        } catch (Exception e) 
	        {  
              android.util.Log.v(Log_TAG, "", e);
	        }  
	} 
	
	private static void createLogFile(){
	    File f = new File(Log_PATH);
	    try{
            if( f.exists()){
                f.delete();
            }
            f.createNewFile();
	    }catch(Exception e){
	        android.util.Log.d(Log_TAG, "",e);
	    }
	}
}
