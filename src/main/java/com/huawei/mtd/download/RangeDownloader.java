package com.huawei.mtd.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches bytes [offset, offset + length) of url with one ranged GET into tempFile. The result goes
 * to the RangeDownloadListener (onComplete, or onError with an RDC_ERRCODE_*), then the
 * RangeDownloadCompleteListener is told that this range has finished either way.
 */
public class RangeDownloader implements Runnable {

	private static final int TIME_OUT = 18 * 1000;

	private final URL url;
	private final Map<String, String> requestProperties;
	private final File tempFile;
	private final File targetFile;
	private final long offset;
	private final long length;
	private final RangeDownloadListener listener;
	private final RangeDownloadCompleteListener completeListener;

	private volatile boolean stopped = false;

	/**
	 * A negative length means the whole file from offset 0, fetched without a Range header.
	 */
	public RangeDownloader(final URL url, final Map<String, String> requestProperties, final File tempFile, final File targetFile,
			final long offset, final long length, final RangeDownloadListener listener,
			final RangeDownloadCompleteListener completeListener) {
		this.url = url;
		this.requestProperties = requestProperties;
		this.tempFile = tempFile;
		this.targetFile = targetFile;
		this.offset = offset;
		this.length = length;
		this.listener = listener;
		this.completeListener = completeListener;
	}

	static void setRequestProperties(final HttpURLConnection conn, final Map<String, String> properties) {
		for (Map.Entry<String, String> property : properties.entrySet()) {
			conn.setRequestProperty(property.getKey(), property.getValue());
		}
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			setRequestProperties(conn, requestProperties);
			if (length >= 0) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-" + (offset + length - 1));
			}
			final int code = conn.getResponseCode();
			// A 200 carries the file from its first byte, which holds this range only when the
			// range starts at 0; the read below then stops after length bytes.
			if (code != HttpURLConnection.HTTP_PARTIAL
					&& !(code == HttpURLConnection.HTTP_OK && offset == 0)) {
				listener.onError(RangeDownloadListener.RDC_ERRCODE_EXCEPTION, "HTTP " + code
						+ " for range at " + offset);
				return;
			}
			in = conn.getInputStream();
			out = new BufferedOutputStream(new FileOutputStream(tempFile));
			final byte[] buffer = new byte[4096];
			long done = 0;
			while (!stopped && (length < 0 || done < length)) {
				final int want = length < 0 ? buffer.length : (int) Math.min(buffer.length, length - done);
				final int n = in.read(buffer, 0, want);
				if (n == -1) {
					break;
				}
				out.write(buffer, 0, n);
				done += n;
			}
			out.close();
			out = null;
			if (stopped) {
				listener.onError(RangeDownloadListener.RDC_ERRCODE_MANUAL_STOPED, null);
			} else if (length >= 0 && done != length) {
				listener.onError(RangeDownloadListener.RDC_ERRCODE_EXCEPTION, "range at " + offset
						+ " ended after " + done + " of " + length + " bytes");
			} else {
				listener.onComplete(tempFile.getPath(), targetFile.getPath(), offset, done);
			}
		} catch (IOException e) {
			listener.onError(RangeDownloadListener.RDC_ERRCODE_EXCEPTION, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			completeListener.onComplete(this);
		}
	}
}
