/*
 * Queues header and object loads on a background thread and offers a synchronous helper that reads
 * a whole asset into memory. The executor has a single thread, so submitted load tasks run one at
 * a time in submission order, never concurrently.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.ArrayTask;
import com.teltatra.collections.ItemTask;
import com.teltatra.collections.Logger;
import com.teltatra.collections.ManagedTask;
import com.teltatra.rfnative.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLoader {

	public static ExecutorService executor = Executors.newSingleThreadExecutor();

	static public void loadHeader(ManagedTask target) {
		executor.submit(new LoadHeaderTask(target));
	}

	static public void loadObject(ItemTask target) {
		executor.submit(new LoadObjectTask(target));
	}

	static public void loadObjects(ArrayTask target) {
		executor.submit(new LoadObjectsTask(target));
	}

	public static String getFilePath(String path) {
		return "files/" + path;
	}

	/**
	 * Reads in 64 KiB chunks until read reports no more data. Returns null when the asset can't be
	 * opened or read, so callers must check for null.
	 */
	public static byte[] readFileBytes(String fileName) {
		byte[] bytes = null;
		try {
			byte[] temp = new byte[65536];
			ByteArrayOutputStream buf = new ByteArrayOutputStream(65536);
			InputStream is = MainActivity.instance.openAssetStream(fileName);
			try {
				while (true) {
					int read = is.read(temp, 0, 65536);
					if (read <= 0) {
						break;
					}
					buf.write(temp, 0, read);
				}
			}
			finally {
				is.close();
			}

			bytes = buf.toByteArray();
		}
		catch (IOException ex) {
			Logger.logError("Failed to open external file: " + fileName, "RFLib.RFFileNative.LoadFileSync");
		}
		return bytes;
	}

	static String getObjectFileName(int id) {
		// The id is printed as eight lowercase hex digits, e.g. 255 gives "000000ff.rfo" and -1
		// gives "ffffffff.rfo".
		return String.format("%08x.rfo", id);
	}
}
