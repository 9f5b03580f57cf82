package com.teltatra.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.app.util.StateTrackerList;
import com.teltatra.collections.ResourceAmountList;
import com.teltatra.collections.GrowableStateTrackerArray;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.TextureList;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.ResourceAmount;
import com.teltatra.unit.PlacedUnit;

public class ScriptEventContextTest {

	private ResourceRef gold;
	private ResourceRef elixir;

	@Before
	public void setUp() {
		// Bootstrap.initAll sets up the shared empty arrays of these lists.
		ResourceAmountList.initShared();
		PlacedUnitList.initShared();
		GrowableStateTrackerArray.initEmptyArray();
		TextureList.initEmptyArray();
		gold = ResourceRef.newInstance();
		gold.id = 1;
		elixir = ResourceRef.newInstance();
		elixir.id = 2;
	}

	/** A storage unit as PlacedUnit.initialize links it: one cursor per resource, X held, Y capacity. */
	private PlacedUnit storage(int id, ResourceRef res, int held, int capacity) {
		PlacedUnit unit = PlacedUnit.createEmpty();
		unit.id = id;
		unit.components = StateTrackerList.create();
		unit.slots = ResourceAmountList.create();
		ResourceAmount cursor = ResourceAmount.newInstance();
		cursor.setValueY(capacity);
		cursor.setValueX(held);
		cursor.source = res;
		unit.slots.add(cursor);
		return unit;
	}

	@Test
	public void storagesAreTotalledPerResourceAndPaymentsDrainThemInOrder() {
		// As VillageScreen.resetState and WorldPersistor: one tracker as source 0, storages join it.
		ScriptEventContext context = new ScriptEventContext().init(new WorldModel());
		context.addSource(StateTracker.create());
		PlacedUnit first = storage(11, gold, 4, 10);
		PlacedUnit second = storage(12, gold, 2, 6);
		PlacedUnit tank = storage(13, elixir, 1, 5);
		context.getSource(0).addNode(first);
		context.getSource(0).addNode(second);
		context.getSource(0).addNode(tank);
		context.rebuild();

		assertEquals(6, context.getEntryValue(gold.id));
		assertEquals(16, context.getEntryEnd(gold.id));
		assertEquals(1, context.getEntryValue(elixir.id));
		// With the flag set nothing is spent: -1 gives the shortfall, 1 the overflow past capacity.
		assertEquals(4, context.computeOffset(gold, 10, -1, true));
		assertEquals(0, context.computeOffset(gold, 6, -1, true));
		assertEquals(2, context.computeOffset(gold, 12, 1, true));

		// Paying 5 empties the first storage and takes the rest from the second; the totals follow.
		assertEquals(0, context.computeOffset(gold, 5, -1, false));
		assertEquals(0, first.slots.get(0).getValueX());
		assertEquals(1, second.slots.get(0).getValueX());
		assertEquals(1, context.getEntryValue(gold.id));
		assertEquals(1, context.getEntryValue(elixir.id));
	}
}
