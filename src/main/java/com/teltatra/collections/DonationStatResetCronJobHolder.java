/*
 * Keeps one shared static DonationStatResetCronJob array, which initSlots replaces with a
 * zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.DonationStatResetCronJob;

public class DonationStatResetCronJobHolder {

	public static void initSlots() {

		slots = new DonationStatResetCronJob[0];
	}

	public static DonationStatResetCronJob[] slots;
}
