/*
 * Keeps one shared static DamageReportFeedback array, which initSlots resets to a zero-length
 * array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.DamageReportFeedback;

public class DamageReportFeedbackHolder {

	public static void initSlots() {

		slots = new DamageReportFeedback[0];
	}

	public static DamageReportFeedback[] slots;
}
