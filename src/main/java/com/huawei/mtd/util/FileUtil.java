/*
 * Joins a list of files, in list order, into one destination file, and adds a variant that then
 * logs sizes and deletes the parts.
 */
package com.huawei.mtd.util;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

public class FileUtil {

	/**
	 * Combine files into one;
	 */
	public static void combineFileParts(final File destionation, final List<File> parts) {

		RandomAccessFile outfile = null;
		try {
			outfile = new RandomAccessFile(destionation, "rw");
			// Truncating drops any earlier content, so the destination holds only the parts'
			// bytes.
			outfile.setLength(0);
			byte[] filedata;
			filedata = new byte[1024];
			RandomAccessFile tempfile;
			// An empty list leaves an empty destination file.
			for (File f : parts) {
				tempfile = new RandomAccessFile(f, "r");
				try {
					int readnum = tempfile.read(filedata);
					while (readnum != -1) {
						// Only readnum bytes are written, because the last chunk may fill less of
						// the 1024-byte buffer.
						outfile.write(filedata, 0, readnum);
						readnum = tempfile.read(filedata);
					}
				} finally {
					tempfile.close();
				}
			}
		} catch (Exception e) {
			// Any I/O failure, such as a missing part, is rethrown unchecked, and the destination
			// may already hold some bytes.
			throw new RuntimeException(e);
		} finally {
			try {
				if (outfile != null) {
					outfile.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	public static void combineFilePartsAndDelete(final File destionation, final List<File> parts) {
		combineFileParts(destionation, parts);
		Log.d("TSS","FIEL SIZE = " + destionation.length());
		for (File f : parts) {
			Log.d("TSS"," -- SIZE " + f.length());
			// Parts are deleted only after combining returned, since a failure there throws first.
			f.delete();
		}
	}
}
