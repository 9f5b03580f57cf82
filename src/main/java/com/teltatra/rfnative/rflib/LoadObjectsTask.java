/*
 * Loads several object assets into a fresh list in target.mesh, one per entry of target.values and
 * in that order. Each entry is mapped through DataRegistry.stringStore to the id that names its
 * file. An empty values array completes with an empty list.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.ArrayTask;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.BaseMessageList;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;
import java.io.InputStream;

final class LoadObjectsTask implements Runnable {

	final ArrayTask target;

	LoadObjectsTask(ArrayTask target) {
		this.target = target;
	}

	@Override
	public void run() {
		target.mesh = BaseMessageList.create();
		// The first IOException stops the loop and calls fail, leaving the objects read so far in
		// the list.
		try {
			for (int i = 0; i < target.values.length; i++) {
				int id = DataRegistry.stringStore.get(target.values[i]);
				String fileName = FileLoader.getObjectFileName(id);
				InputStream is = MainActivity.instance.openAssetStream(fileName);
				try {
					DataReader reader = new DataReader(is);
					target.mesh.add(reader.readObject());
				}
				finally {
					is.close();
				}
			}

			target.complete();
		}
		catch (IOException ex) {
			target.fail(404, "RFFileNative.LoadObject: Failed to load: " + ex.getMessage());
		}
	}
}
