/*
 * Stores byte arrays by integer id as app-private files named "Mutable" plus the id, and keeps a
 * copy in memory only when writing the file fails. The memory copies live in a linked list of
 * CacheEntry nodes starting at head, with at most one node per id. readFile prefers the file and
 * falls back to that list, and delete clears both. All state is static and shared, and every
 * method relies on MainActivity.instance being set.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.rfnative.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCache
{
	/**
	 * Newest node first; null when nothing is held in memory.
	 */
	static CacheEntry head;

	public static void writeFile(int id, byte[] data)
	{
		String fileName = "Mutable"+id;

		MainActivity.instance.deleteFile(fileName);

		FileOutputStream fos = null;
		try
		{
			fos = MainActivity.instance.openFileOutput(fileName,0);
			fos.write(data);
		}
		catch(Exception ignored)
		{
			// Any failure while opening or writing drops the file and keeps the data in memory instead.
			MainActivity.instance.deleteFile(fileName);
			cacheInMemory(id,data);
		}
		finally
		{
			if(fos!=null)
				try { fos.close();} catch(Exception ignored){}
		}
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes to it show through. Replaces
	 * the data of an existing node with the same id, which keeps ids unique; otherwise it prepends
	 * a new node.
	 */
	private static void cacheInMemory(int id, byte[] data)
	{
		CacheEntry e = head;
		while(e!=null)
		{
			if(e.id==id)
			{
				e.data = data;
				return;
			}
			e = e.next;
		}

		CacheEntry n = new CacheEntry();
		n.id = id;
		n.data = data;

		n.next = head;
		head = n;
	}

	public static void delete(int id)
	{
		String fileName = "Mutable"+id;

		MainActivity.instance.deleteFile(fileName);
		// The memory entry is dropped whether or not a file was deleted.
		removeFromMemory(id);
	}

	public static byte[] readFile(int id)
	{
		String fileName = "Mutable"+id;

		byte[] result = null;
		InputStream fis = null;

		// Opens the file only if an exact name match is listed, so a missing file goes straight to
		// the memory fallback.
		String[] files = MainActivity.instance.fileList();
		for(String file:files)
		{
			if(file.equals(fileName))
			{
				try
				{
					// Reads in 64 KiB chunks until read returns -1 at end of stream; a 150000-byte
					// file takes three reads of 65536, 65536 and 18928 bytes.
					byte[] data = new byte[65536];
					ByteArrayOutputStream bos = new ByteArrayOutputStream(65536);
					fis = MainActivity.instance.openFileInput(fileName);
					int nRead;
					while ((nRead = fis.read(data, 0, data.length)) > 0)
						bos.write(data, 0, nRead);
					result = bos.toByteArray();
				}
				catch (Exception e)
				{
					// fall back to the in-memory cache below
				}
				finally
				{
					if (fis!=null)
						try {fis.close();}catch(Exception e2){}
				}
			}
		}

		// Null here means the file was missing or failed to read; the result stays null if memory
		// has no entry either.
		if(result==null)
		{
			result = findInMemory(id);
		}

		return result;
	}

	private static byte[] findInMemory(int id)
	{
		CacheEntry e = head;
		while(e!=null)
		{
			if(e.id==id)
			{
				return e.data;
			}
			e = e.next;
		}

		return null;
	}

	/**
	 * Unlinks only the first node with this id, which is the only one because cacheInMemory never
	 * adds duplicates. It walks with e.next so the predecessor can be relinked; an empty list or
	 * an absent id changes nothing.
	 */
	private static void removeFromMemory(int id)
	{
		if(head!=null) {
			if (head.id != id) {
				CacheEntry e = head;
				while (e.next != null) {
					if (e.next.id == id) {
						e.next = e.next.next;
						return;
					}
					e = e.next;
				}
			} else {
				head = head.next;
			}
		}
	}

}
