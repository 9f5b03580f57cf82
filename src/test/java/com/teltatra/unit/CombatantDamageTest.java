package com.teltatra.unit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CombatantDamageTest {

	@Test
	public void hitsQueueUntilTheStepEndsLessArmorAndHealingStopsAtMaxHealth() {
		Combatant knight = Combatant.createDefault();
		knight.health = 50;
		knight.maxHealth = 50;
		knight.armor = 0.25f;

		// Two hits in one step: 10 - 2 and 7 - 1 (armor share truncated), applied together when the
		// step ends (ActionStepper.finish calls onReset).
		knight.applyDamage(10);
		knight.applyDamage(7);
		assertEquals(50, knight.health);
		knight.onReset();
		assertEquals(36, knight.health);
		assertEquals(50, knight.prevHealth);

		// The queue was emptied: a quiet step changes nothing.
		knight.onReset();
		assertEquals(36, knight.health);

		knight.applyDamage(-30);
		knight.onReset();
		assertEquals(50, knight.health);
	}
}
