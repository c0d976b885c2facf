package com.huawei.iptv.stb.dlna.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * log interface, support log level mechanism
 * 
 */
public final class Log {
	/**
	 * log tag
	 */
	private static final String Log_TAG = "DLNAAPP";

	/**
	 * dlna app base path
	 */
	private static final String DlnaAppBasePath = "com.huawei.iptv.stb.dlna";

	/**
	 * log file path
	 */
	private static final String Log_PATH = "/data/data/"
			+ DlnaAppBasePath + "/log.txt";

	/**
	 * value of logstatus item key in log.properties
	 */
	private static final String LOG_STATUS_KEY = "logStatus";

	/**
	 * value of loglevel item key in log.properties
	 */
	private static final String Log_LEVEL_KEY = "logLevel";

	/**
	 * value of DLNA_DB_STORE_MODE item key in log.properties
	 */
	private static final String DLNA_DB_STORE_MODE = "DLNADataBaseStoreMode";

	/**
	 * switch of log 1 - open 0 - close
	 */
	private static int LOG_STATUS_VALUE = 1;

	/**
	 * log level threshold, higher values enable more log methods
	 */
	private static int Log_LEVEL_VALUE = 3;

	/**
	 * recreate the log file on class load
	 */
	static {
		// Runs on class load, so log.txt starts empty in every process and F has a file to append
		// to.
		createLogFile();
	}

	/**
	 * construct method
	 */
	private Log() {
		// nothing to do
	}

	/**
	 * init log status
	 */
	public static void init() {

		// Values from log.properties override the defaults; a missing key keeps the default. A
		// non-numeric status stops parsing and leaves both values unchanged, a non-numeric level
		// leaves only the level unchanged.
		android.util.Log.d(Log_TAG, "Logger.init start");
		String mLogStatus = loadLogProperty(LOG_STATUS_KEY);
		String mLogLevel = loadLogProperty(Log_LEVEL_KEY);
		// The result is not used; the call makes sure the store mode key is written to the file,
		// with default "0" if absent.
		loadLogProperty(DLNA_DB_STORE_MODE);
		try {
			if (mLogStatus != null) {
				LOG_STATUS_VALUE = Integer.valueOf(mLogStatus).intValue();
			}
			if (mLogLevel != null) {
				Log_LEVEL_VALUE = Integer.valueOf(mLogLevel).intValue();
			}
			android.util.Log.d(Log_TAG, "Logger.init end");
		} catch (Exception e) {
			android.util.Log.e(Log_TAG, "Logger.init exception", e);
		}
	}

	/**
	 * get value of property of text by key
	 * 
	 * @param key
	 *            String
	 * @return String
	 */
	private static String loadLogProperty(final String key) {

		// Creates an empty log.properties if absent. When the key is missing, its current default
		// is added, the whole property set is written back, and null is returned so the caller
		// keeps that default.
		StringBuffer path = new StringBuffer();
		path.append(Environment.getDataDirectory().getAbsolutePath())
				.append("/data/").append(DlnaAppBasePath) // set base path
				.append("/log.properties");

		String value = null;

		File file = new File(path.toString());

		FileInputStream fis = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			fis = new FileInputStream(file);
			Properties prop = new Properties();
			prop.load(fis);
			value = prop.getProperty(key);

			if (value == null) {
				if (key.equals(LOG_STATUS_KEY)) {
					prop.setProperty(LOG_STATUS_KEY,
							String.valueOf(LOG_STATUS_VALUE));
				}
				if (key.equals(Log_LEVEL_KEY)) {
					prop.setProperty(Log_LEVEL_KEY,
							String.valueOf(Log_LEVEL_VALUE));
				}
				if (key.equals(DLNA_DB_STORE_MODE)) {
					prop.setProperty(DLNA_DB_STORE_MODE, "0");
				}
				FileOutputStream fos = new FileOutputStream(file);
				try {
					prop.store(fos,
							"logStatus: 0- close 1- open ;logLevel: 0- ERROR 1- INFO 2- TRACE;DLNADataBaseStoreMode: 1 - Local 0 - Memory");
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			android.util.Log.e(Log_TAG, "Logger.loadLogProperty exception", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	/**
	 * error log mehtod with tag
	 * 
	 * @param msg
	 *            String
	 * @param tr
	 *            Throwable
	 */
	public static void E(String msg, Throwable tr) {
		// Each method has its own level threshold: I(tag, msg) and E need 0, V 1, D 2, W 4, and
		// all of them also need status 1. With the default level 3 everything but W is printed.
		if ((LOG_STATUS_VALUE == 1) && (Log_LEVEL_VALUE >= 0)) {
			android.util.Log.e(Log_TAG, msg, tr);
		}
	}

	/**
	 * error log mehtod with tag
	 * 
	 * @param msg
	 *            String
	 */
	public static void E(String msg) {
		// Resolves to E(String, String) with the fixed tag, not to the Throwable overload.
		E(Log_TAG, msg);
	}

	/**
	 * debug log mehtod with tag
	 * 
	 * @param msg
	 *            String
	 */
	public static void D(String msg) {
		D(Log_TAG, msg);
	}

	/**
	 * error log mehtod
	 * 
	 * @param tag
	 *            String
	 * @param msg
	 *            String
	 */
	public static void E(String tag, String msg) {
		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 0) {
			android.util.Log.e(tag, msg);
		}

	}

	/**
	 * debug log method
	 * 
	 * @param tag
	 *            String
	 * @param msg
	 *            String
	 */
	public static void D(String tag, String msg) {

		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 2) {
			android.util.Log.d(tag, msg);
		}
	}

	/**
	 * warn log method
	 * 
	 * @param msg
	 *            String
	 */
	public static void W(String msg) {
		W(Log_TAG, msg);
	}

	/**
	 * warn log method
	 * 
	 * @param tag
	 *            String
	 * @param msg
	 *            String
	 */
	public static void W(String tag, String msg) {

		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 4) {
			android.util.Log.w(tag, msg);
		}
	}

	/**
	 * warn log method
	 * 
	 * @param tag
	 *            String
	 * @param msg
	 *            String
	 * @param tr
	 *            try catched exception
	 */
	public static void W(String tag, String msg, Throwable tr) {

		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 4) {
			android.util.Log.w(tag, msg, tr);
		}
	}

	/**
	 * warn log method
	 * 
	 * @param tag
	 *            String
	 * @param tr
	 *            try catched exception
	 */
	public static void W(String tag, Throwable tr) {

		// tr must not be null.
		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 4) {
			android.util.Log.w(tag, tr.toString());
		}

	}

	/**
	 * info log method
	 * 
	 * @param msg
	 *            msg
	 */
	public static void I(String msg) {
		// Logs always, ignoring both status and level.
		android.util.Log.i(Log_TAG, msg);
	}

	/**
	 * info log method with tag
	 * 
	 * @param msg
	 * @param tag
	 * 
	 */
	public static void I(String tag, String msg) {

		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 0) {
			android.util.Log.i(tag, msg);
		}
	}

	/**
	 * verbose log method
	 * 
	 * @param msg
	 *            msg
	 */
	public static void V(String msg) {
		V(Log_TAG, msg);
	}

	/**
	 * verbose log method with tag
	 * 
	 * @param msg
	 * @param tag
	 * 
	 */
	public static void V(String tag, String msg) {

		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 1) {
			android.util.Log.v(tag, msg);
		}
	}

	/**
	 * verbose log method
	 * 
	 * @param msg
	 *            msg
	 */
	public static void V(String msg, Throwable tr) {

		if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= 1) {
			android.util.Log.v(Log_TAG, msg, tr);
		}
	}

	/**
	 * log mehtod, appends the message to the log file if it exists
	 * 
	 * @param message
	 * 
	 */
	public static void F(String message) {

		// Appends one line per call. If log.txt does not exist, nothing is written and no file is
		// created. Bytes use the platform default charset.
		FileOutputStream fos = null;
		try {
			File f = new File(Log_PATH);

			if (f.exists()) { // if exists

				fos = new FileOutputStream(f, true);
				fos.write((message + "\n").getBytes());

			}
		} catch (Exception e) {
			android.util.Log.v(Log_TAG, "", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * recreate the file that stores all log
	 */
	private static void createLogFile() {
		// Deleting before creating drops whatever a previous run left in the file.
		File f = new File(Log_PATH);
		try {
			if (f.exists()) { // if exists
				f.delete();
			}
			f.createNewFile(); // create new file
		} catch (Exception e) {
			// not process
			android.util.Log.d(Log_TAG, "", e);
		}
	}
}
