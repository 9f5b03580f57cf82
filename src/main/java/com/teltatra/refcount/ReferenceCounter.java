/*
 * Keeps per-id reference counts for tiles, objects and effects as flat int arrays of (id, count)
 * pairs, plus lists of unique and pending ids. Each release looks up or creates the id's count
 * slot and decrements it. It then reports the use to BattleUsage with category 0 for tiles, 2 for
 * objects and 1 for effects. collectReferencedIds separately gathers the target and facing of the
 * menu scene's static agents.
 */
package com.teltatra.refcount;

import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.IntArrayList;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.panel.ProductionSlot;
import com.teltatra.hugo.BattleUsage;
import com.teltatra.unit.BannerLoader;
import com.teltatra.unit.Mover;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;

public class ReferenceCounter {
	public int[] objectRefs;
	public int[] tileRefs;
	public int[] effectRefs;
	public IntArrayList pendingIdsA;
	public IntArrayList pendingIdsB;
	public IntArrayList uniqueIds;

	public static ReferenceCounter create() {
		return new ReferenceCounter().reset();
	}

	public final ReferenceCounter reset() {
		// reset leaves empty arrays rather than null, so appendPair's null branch is reached only
		// if a field is set to null elsewhere.
		tileRefs = new int[0];
		effectRefs = new int[0];
		objectRefs = new int[0];
		uniqueIds = IntArrayList.create();
		pendingIdsA = IntArrayList.create();
		pendingIdsB = IntArrayList.create();
		return this;
	}

	public final int[] collectReferencedIds() {
		PlacedUnitList agents = HudScreen.getInstance().getMenu().worldAgents;
		IntArrayList ids = IntArrayList.create();
		for (int i = 0; i < agents.getSize(); i += 1) {
			if (!(agents.get(i) instanceof StaticUnitVariant) && !(agents.get(i) instanceof Mover)
			      && !(agents.get(i) instanceof BannerLoader) && !(agents.get(i) instanceof ProductionSlot)) {
				// Each kept agent adds two values, its model target and then its facing, so the
				// array holds twice as many values as kept agents. Every agent that passes the
				// filter is cast to StaticUnit.
				ids.add(((StaticUnit) agents.get(i)).model.target);
				ids.add(((StaticUnit) agents.get(i)).getFacing());
			}
		}
		return ids.toArray();
	}

	public final void addTileRef(int id, int count) {
		tileRefs = appendPair(tileRefs, id, count);
	}

	public final void addObjectRef(int id, int count) {
		objectRefs = appendPair(objectRefs, id, count);
	}

	public final void addEffectRef(ResourceRecord record, int count) {
		effectRefs = appendPair(effectRefs, record.getRootId(), count);
	}

	// The reference arrays hold (id, count) pairs side by side.
	public final int[] appendPair(int[] pairs, int id, int count) {
		int[] result;
		int i;
		if (pairs == null) {
			result = new int[2];
			result[0] = id;
			result[1] = count;
		} else {
			i = 0;
			// Each append allocates a new array two longer and copies the old pairs, so callers
			// must store the returned array.
			result = new int[(pairs.length + 2)];
			for (i = 0; i < pairs.length; i += 1) {
				result[i] = pairs[i];
			}
			result[pairs.length] = id;
			result[(pairs.length + 1)] = count;
		}
		return result;
	}

	// Returns the index of the count for the id, adding a zero entry when missing.
	public final int findTileRefSlot(int id) {
		int result;
		int i;
		result = 0;
		i = 0;
		if (tileRefs != null) {
			for (i = 0; i < tileRefs.length; i += 2) {
				if (tileRefs[i] == id) {
					// Example: with tileRefs {7, 2}, id 7 returns 1, while id 9 appends to give
					// {7, 2, 9, 0} and the second lookup returns 3.
					result = (i + 1);
					return result;
				}
			}
		}
		addTileRef(id, 0);
		// The recursive call finds the pair just appended, so it recurses only once.
		result = findTileRefSlot(id);
		return result;
	}

	public final int findObjectRefSlot(int id) {
		int result;
		result = 0;
		int i;
		i = 0;
		if (objectRefs != null) {
			for (i = 0; i < objectRefs.length; i += 2) {
				if (objectRefs[i] == id) {
					result = (i + 1);
					return result;
				}
			}
		}
		addObjectRef(id, 0);
		result = findObjectRefSlot(id);
		return result;
	}

	public final void addUniqueId(int id) {
		for (int i = 0; i < uniqueIds.getSize(); i += 1) {
			// A linear scan keeps uniqueIds free of duplicates, at a cost that grows with the
			// list.
			if (uniqueIds.get(i) == id) {
				return;
			}
		}
		uniqueIds.add(id);
	}

	public final void releaseTile(int id) {
		int slot = findTileRefSlot(id);
		// An id released before any add starts at 0 and so drops to -1.
		tileRefs[slot] = (tileRefs[slot] - 1);
		BattleUsage.recordUsage(id, 0, null);
	}

	public final void releaseObject(int id) {
		int slot = findObjectRefSlot(id);
		objectRefs[slot] = (objectRefs[slot] - 1);
		BattleUsage.recordUsage(id, 2, null);
	}

	public final int findEffectSlot(ResourceRecord record) {
		int result;
		result = 0;
		int iD;
		// Effects are keyed by their record's root id, not by the record object.
		iD = record.getRootId();
		int i;
		i = 0;
		if (effectRefs != null) {
			for (i = 0; i < effectRefs.length; i += 2) {
				if (effectRefs[i] == iD) {
					result = (i + 1);
					return result;
				}
			}
		}
		addEffectRef(record, 0);
		result = findEffectSlot(record);
		return result;
	}

	public final void releaseEffect(ResourceRecord record) {
		int slot = findEffectSlot(record);
		effectRefs[slot] = (effectRefs[slot] - 1);
		BattleUsage.recordUsage(record.getRootId(), 1, null);
	}

	public final void addPending(int first, int second) {
		// The two lists stay parallel, so entry i of A pairs with entry i of B.
		pendingIdsA.add(first);
		pendingIdsB.add(second);
	}
}
