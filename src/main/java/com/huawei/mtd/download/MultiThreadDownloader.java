package com.huawei.mtd.download;

import android.util.Log;

import com.huawei.mtd.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads url into target over several connections. The file is split into up to THREAD_NUM
 * ranges, each fetched by a RangeDownloader on its own thread into a part file in the temp
 * directory, and the parts are merged into target. A server that ignores Range sends the whole
 * file as one part. download() blocks until the end and then reports once through
 * MultiDownloadListener.onError: MDC_ERRCODE_SUCCESSFULL, MDC_ERRCODE_MANUAL_STOPED after stop(),
 * or MDC_ERRCODE_EXCEPTION with the cause.
 */
public class MultiThreadDownloader implements IDownloadFileTwo, RangeDownloadListener,
		RangeDownloadCompleteListener {

	private static final String TAG = "MultiThreadDownloader";

	private static final int THREAD_NUM = 3;

	private static final int TIME_OUT = 18 * 1000;

	private final URL url;

	private final File target;

	/**
	 * Directory of the part files; null means the directory of target.
	 */
	private String tempDir;

	private MultiDownloadListener mListener;

	/**
	 * Header fields sent with every request (the size probe and each range).
	 */
	private Map<String, String> requestProperties = Collections.emptyMap();

	private final List<RangeDownloader> ranges = new ArrayList<RangeDownloader>();

	private CountDownLatch running;

	private volatile boolean stopped = false;

	private int finishedParts = 0;

	private Object error;

	public MultiThreadDownloader(final URL url, final File target) {
		this.url = url;
		this.target = target;
	}

	public void setTempDir(final String dir) {
		this.tempDir = dir;
	}

	public void setMListener(final MultiDownloadListener listener) {
		this.mListener = listener;
	}

	public void setRequestProperties(final Map<String, String> properties) {
		this.requestProperties = properties;
	}

	@Override
	public void download() {
		final List<File> parts = new ArrayList<File>();
		int result = MultiDownloadListener.MDC_ERRCODE_EXCEPTION;
		try {
			final long size = getRangeSize();
			final File dir = tempDir != null ? new File(tempDir) : target.getAbsoluteFile().getParentFile();
			dir.mkdirs();
			// Ceiling division, so the ranges cover the whole file.
			final long partLength = size < 0 ? -1 : Math.max(1, (size + THREAD_NUM - 1) / THREAD_NUM);
			final int count = size < 0 ? 1 : (int) ((size + partLength - 1) / partLength);
			synchronized (this) {
				for (int i = 0; i < count && !stopped; i++) {
					final File part = new File(dir, target.getName() + ".part" + i);
					parts.add(part);
					final long offset = i * partLength;
					final long length = size < 0 ? -1 : Math.min(partLength, size - offset);
					ranges.add(new RangeDownloader(url, requestProperties, part, target, offset, length, this, this));
				}
				running = new CountDownLatch(ranges.size());
			}
			for (int i = 0; i < ranges.size(); i++) {
				new Thread(ranges.get(i), TAG + "-" + i).start();
			}
			running.await();
			if (stopped) {
				result = MultiDownloadListener.MDC_ERRCODE_MANUAL_STOPED;
			} else if (finishedParts == count) {
				FileUtil.combineFilePartsAndDelete(target, parts);
				if (size < 0 || target.length() == size) {
					result = MultiDownloadListener.MDC_ERRCODE_SUCCESSFULL;
				} else {
					error = "merged " + target.length() + " of " + size + " bytes";
				}
			}
		} catch (InterruptedException e) {
			stop();
			result = MultiDownloadListener.MDC_ERRCODE_MANUAL_STOPED;
			// Let the range threads close their part files before the parts are deleted.
			while (running.getCount() > 0) {
				try {
					running.await();
				} catch (InterruptedException ignored) {
					// Keep waiting; the interrupt status is restored below.
				}
			}
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// IOException of the size request, a bad Content-Range, or a failed merge.
			error = e;
		} finally {
			// Parts left over from a failed or stopped download; a merge has already deleted them.
			for (File part : parts) {
				part.delete();
			}
		}
		Log.d(TAG, "download " + url + " result " + result + " " + error);
		if (mListener != null) {
			mListener.onError(this, result, error);
		}
	}

	@Override
	public synchronized void stop() {
		stopped = true;
		for (RangeDownloader range : ranges) {
			range.stop();
		}
	}

	/**
	 * Asks for the first byte only. A 206 gives the file size from Content-Range
	 * ("bytes 0-0/12345"); a 200 means the server ignores Range, and gives -1.
	 */
	private long getRangeSize() throws IOException {
		final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			RangeDownloader.setRequestProperties(conn, requestProperties);
			conn.setRequestProperty("Range", "bytes=0-0");
			final int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				final String range = conn.getHeaderField("Content-Range");
				return Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
			}
			if (code == HttpURLConnection.HTTP_OK) {
				return -1;
			}
			throw new IOException("HTTP " + code + " for " + url);
		} finally {
			conn.disconnect();
		}
	}

	@Override
	public synchronized void onComplete(final String tempFileName, final String targetFileName,
			final long fileOffset, final long fileLength) {
		finishedParts++;
	}

	/**
	 * A failed range fails the whole download, so the other ranges are stopped.
	 */
	@Override
	public synchronized void onError(final int status, final Object detail) {
		if (status == RangeDownloadListener.RDC_ERRCODE_MANUAL_STOPED) {
			return;
		}
		if (error == null) {
			error = detail;
		}
		for (RangeDownloader range : ranges) {
			range.stop();
		}
	}

	@Override
	public void onComplete(final RangeDownloader downloader) {
		running.countDown();
	}
}
