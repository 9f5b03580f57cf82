/*
 * Static int-to-string table. initTable must run first; writeRecords then puts each record's key
 * and id into the table, and lookupString, getString and lookup all read it with null as the
 * default.
 */
package com.teltatra.collections;

public class StringTableAccess {
	public static void writeRecords(IdNameRecord[] records) {
		for (int i = 0; i < records.length; i++) {
			StringTableAccess.table.put(records[i].key, records[i].id);
		}
	}
	public static void initTable() {
		StringTableAccess.table = IntStringMap.create();
	}
	public static String lookupString(int hashKey) {
		return StringTableAccess.table.getOrDefault(hashKey, null);
	}

	public static String getString(int hashKey) {
		return lookupString(hashKey);
	}

	public static String lookup(int hashKey) {
		return lookupString(hashKey);
	}
	public static IntStringMap table;
}
