/*
 * Keeps one shared static CountryCodeList array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CountryCodeList;

public class CountryCodeListHolder {

	public static void initSlots() {

		slots = new CountryCodeList[0];
	}

	public static CountryCodeList[] slots;
}
