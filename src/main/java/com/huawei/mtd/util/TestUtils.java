/*
 * Checks whether two byte streams, or two files, hold identical content by comparing them one byte
 * at a time.
 */
package com.huawei.mtd.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TestUtils {

	public static boolean contentEquals(final InputStream input1, final InputStream input2) throws IOException {

		InputStream is1 = input1;
		InputStream is2 = input2;
		// Single-byte reads are costly on a raw stream, so each input is wrapped unless it is
		// already buffered.
		if (!(is1 instanceof BufferedInputStream)) {
			is1 = new BufferedInputStream(is1);
		}
		if (!(is2 instanceof BufferedInputStream)) {
			is2 = new BufferedInputStream(is2);
		}
		int ch = is1.read();
		// The loop stops at the end of the first stream, and a mismatch returns false, including
		// when the second stream ends early (-1 against a byte).
		while (-1 != ch) {
			final int ch2 = is2.read();
			if (ch != ch2) {
				return false;
			}
			ch = is1.read();
		}

		// The inputs are equal only if the second stream is also exhausted, so "ab" against "abc"
		// returns false here.
		final int ch2 = is2.read();
		return ch2 == -1;
	}
	
	public static boolean contentEquals(final File main, final File downloaded) {

		FileInputStream fisMain = null;
		FileInputStream fisDownloaded = null;
		try {
			fisMain = new FileInputStream(main);
			fisDownloaded = new FileInputStream(downloaded);
			// The finally block closes both files even on this return.
			return contentEquals(fisMain, fisDownloaded);
		} catch (Exception e) {
			// Errors such as a missing file are rethrown as unchecked exceptions.
			throw new RuntimeException(e);
		} finally {
			try {
				if (fisMain != null) {
					fisMain.close();
				}
				if (fisDownloaded != null) {
					fisDownloaded.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			} 
		}
	}
}
