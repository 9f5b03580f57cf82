/*
 * Loads one object asset for an ItemTask. The task's count is looked up in
 * DataRegistry.stringStore to get the numeric id that names the file, and the object read from
 * that file is stored in mix before complete is called. An IOException calls fail with code 404
 * instead.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.ItemTask;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;
import java.io.InputStream;

final class LoadObjectTask implements Runnable {

	final ItemTask target;

	LoadObjectTask(ItemTask target) {
		this.target = target;
	}

	@Override
	public void run() {
		try {
			int id = DataRegistry.stringStore.get(target.count);
			String fileName = FileLoader.getObjectFileName(id);
			InputStream is = MainActivity.instance.openAssetStream(fileName);
			try {
				DataReader reader = new DataReader(is);
				target.mix = reader.readObject();
			}
			finally {
				is.close();
			}

			target.complete();
		}
		catch (IOException ex) {
			target.fail(404, "RFFileNative.LoadObject: Failed to load: " + ex.getMessage());
		}
	}
}
