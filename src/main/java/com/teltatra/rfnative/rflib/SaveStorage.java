/*
 * Loads and saves a slot's object as an app-private file named "RFSaveData" plus the slot's
 * qualified name and ".rfo". Both tasks run on FileLoader.executor, and each closes its stream
 * before reporting through the slot's complete or fail. An IOException is logged and reported as
 * status 404 on load or 500 on save.
 */
package com.teltatra.rfnative.rflib;

import android.util.Log;

import com.teltatra.collections.NamedLookup;
import com.teltatra.collections.NamedLookupRef;
import com.teltatra.rfnative.MainActivity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveStorage
{
	public static void loadSlot(final NamedLookup slot)
	{
		FileLoader.executor.submit(new Runnable()
		{
			public void run()
			{
				try
				{
					InputStream is = MainActivity.instance.openFileInput("RFSaveData"+slot.getQualifiedName()+".rfo");

					try
					{
						DataReader dataReader = new DataReader(is);
						// The decoded object is stored in slot.mix before complete is called.
						slot.mix = dataReader.readObject();
					}
					finally
					{
						is.close();
					}
					slot.complete();
				}
				catch(IOException e)
				{
					Log.e("RFLib", "Could not load slot " + slot.count, e);
					slot.fail(404, "RFStorageLoadTask: Failed to load: " + e.getMessage());
				}
			}
		});

	}



	public static void saveSlot(final NamedLookupRef slot) {
		FileLoader.executor.submit(new Runnable()
		{
			public void run()
			{
				try
				{
					// Mode 0 is private and replaces any existing file for this slot.
					DataOutputStream os = new DataOutputStream(MainActivity.instance.openFileOutput("RFSaveData"+slot.getQualifiedName()+".rfo", 0));

					try
					{
						BinaryWriter w = new BinaryWriter(os);
						w.writeObject(slot.value);
					}
					finally
					{
						os.close();
					}

					slot.complete();

				}
				catch(IOException e)
				{
					Log.e("RFLib", "Could not save slot " + slot.count, e);
					slot.fail(500, "Failed to save: " + e.getMessage());
				}
			}
		});
	}
}
