/*
 * Keeps one shared static AllianceRankingCronJobCommand array, which initSlots sets to a new empty
 * array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.AllianceRankingCronJobCommand;

public class AllianceRankingCronJobCommandHolder {

	public static void initSlots() {

		slots = new AllianceRankingCronJobCommand[0];
	}

	public static AllianceRankingCronJobCommand[] slots;
}
