/*
 * Runs on the loader thread and reads the first object from the header asset as an EngineConfig
 * into the task's source, then reports completion. Only an IOException is turned into fail with
 * code 404. The stream is closed before complete is called.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.EngineConfig;
import com.teltatra.collections.ManagedTask;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;
import java.io.InputStream;

final class LoadHeaderTask implements Runnable {

	final ManagedTask target;

	LoadHeaderTask(ManagedTask target) {
		this.target = target;
	}

	@Override
	public void run() {
		try {
			// The file name comes from ConfigValues.headerNumber. For example, 3 gives "head_3.rfo".
			InputStream is = MainActivity.instance.openAssetStream("head_" + ConfigValues.headerNumber + ".rfo");
			try {
				DataReader reader = new DataReader(is);
				target.source = (EngineConfig)reader.readObject();
			}
			finally {
				is.close();
			}

			target.complete();
		}
		catch (IOException ex) {
			target.fail(404, "RFFileNative.LoadHeader: Failed to load: " + ex.getMessage());
		}
	}
}
