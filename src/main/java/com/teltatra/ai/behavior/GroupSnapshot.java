/*
 * Keeps four lists of id/value entries and round-trips them through a flat int array. toInts walks
 * the lists in column order 0 to 3 and writes each entry as its object's id followed by its value.
 * load reads that array back, turning each id into an object through PersistentDataScreen before
 * appending it with its value to the matching list. The lists are null until reset runs, so a
 * snapshot must come from create or fromInts before it is loaded, written or queried. load appends
 * to what the lists already hold.
 */
package com.teltatra.ai.behavior;

import com.teltatra.collections.IntArrayList;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.unit.Unit;

/**
 * Holds four columns of (record, value) entries and converts them to and from
 * a flat int array.
 *
 * <h3>Serialization</h3>
 * {@link #toInts()} and {@link #fromInts(int[])} use the layout
 * [header, (column, N, id1, val1, id2, val2, ...) ..., end marker]
 * where N is the count of entries times 2.
 */
public class GroupSnapshot {

	// columns 0 and 3
	public SkillList unitSlots, heroSlots;
	
	// column 1
	public PerkList upgradeSlots;
	
	// column 2
	public ItemList spellSlots;
	
	public static GroupSnapshot create() { return new GroupSnapshot().reset(); }
	public static GroupSnapshot fromInts(int[] data) {GroupSnapshot pd = GroupSnapshot.create(); pd.load(data); return pd;}

	public final int[] toInts() {
		int i;
		IntArrayList
		arr = IntArrayList.create();
		
		// header
		arr.add(1);

		//-------------------------------------------
		
		// column 0
		arr.add(0);
		// N counts ints, not entries: three entries write 6 here, and load steps through them two
		// at a time.
		arr.add(2 * unitSlots.size());
		
		for (i = 0; i < unitSlots.size(); ++i) {
			arr.add(unitSlots.get(i).skill.id);
			arr.add(unitSlots.get(i).getValue());
		}
		
		//---------------------------------------------------//
		
		// column 1
		arr.add(1);
		arr.add(2 * upgradeSlots.size());
		for (i = 0; i < upgradeSlots.size(); ++i) {
			arr.add(upgradeSlots.get(i).perk.id);
			arr.add(upgradeSlots.get(i).getValue());
		}

		//---------------------------------------------------------//
		
		// column 2
		arr.add(2);
		arr.add(2 * spellSlots.size());
		for (i = 0; i < spellSlots.size(); ++i) {
			arr.add(spellSlots.get(i).item.id);
			arr.add(spellSlots.get(i).getValue());
		}
		
		//----------------------------------------------
		
		// column 3
		arr.add(3);
		arr.add(2 * heroSlots.size());
		for (i = 0; i < heroSlots.size(); ++i) {
			arr.add(heroSlots.get(i).skill.id);
			arr.add(heroSlots.get(i).getValue());
		}
		
		// end marker
		arr.add(233495534);
		
		// An empty snapshot gives ten ints: the header, four (column, 0) pairs and the end marker;
		// each entry adds two more.
		return arr.toArray();
	}
	
	public final GroupSnapshot reset() {
				
		unitSlots = SkillList.create();
		
		upgradeSlots = PerkList.create();
		
		spellSlots = ItemList.create();
		
		heroSlots = SkillList.create();
		
		return this;
	}

	/**
	 * Returns the value of the entry at {@code index} in the given column;
	 * column 3 yields its entry count instead.
	 */
	public final int getEntryValue (int category, int index) {
		switch (category) {
		case 0:
			return unitSlots.find(index).getValue();
		case 1:
			return upgradeSlots.find(index).getValue();
		case 2:
			return spellSlots.find(index).getValue();
		case 3:
			return heroSlots.size();
		default:
			return 0;
		}
	}
	
	/**
	 * Sums getValue over the column's entries, e.g. values 2 and 5 give 7; an empty column or an
	 * unknown category gives 0.
	 */
	public final int totalOf(int category) {
		int total = 0;
		int i;
		
		switch (category) {
		case 0:
			for (i = 0; i < unitSlots.size(); ++i) {
				total += unitSlots.get(i).getValue();
			}
			return total;
		case 1:
			for (i = 0; i < upgradeSlots.size(); ++i) {
				total += upgradeSlots.get(i).getValue();
			}
			return total;
		case 2:
			for (i = 0; i < spellSlots.size(); ++i) {
				total += spellSlots.get(i).getValue();
			}
			return total;
		case 3:
			for (i = 0; i < heroSlots.size(); ++i) {
				total += heroSlots.get(i).getValue();
			}
			return total;
		default:
			return 0;
		}
	}
	
	/**
	 * Empties the existing lists in place, whereas reset assigns each field a list from create.
	 */
	public final void clear() {
		unitSlots.clear();
		
		upgradeSlots.clear();
		
		spellSlots.clear();
		
		heroSlots.clear();
	};
	
	public final void load(int data []) {
		int pos = 1;
		int version = data[0];
		// Stopping at data.length - 1 keeps the trailing end marker from being read as a column;
		// in the ten-int empty layout the last column pair ends at index 8 and pos stops at 9.
		while (pos < data.length - 1) {
			int col = data[pos++];
			int len = data[pos++];
			if (col >= 0 && col < 4) {
				// len counts ints, so i advances by 2 per id/value pair, and pos moves past each
				// pair at the bottom of the loop.
				for (int i = 0; i < len; i += 2) {
					int id = data[pos + 0];
					int val = data[pos + 1];
					switch (col) {
					case 0:
						// Ids resolve through PersistentDataScreen's store for columns 0 and 3 and
						// its active save state for columns 1 and 2, so both must be ready before
						// load runs.
						unitSlots.add((Unit) PersistentDataScreen.getInstance().store.findObject(id), val);
						break;
					case 1:
						upgradeSlots.add(PersistentDataScreen.getActive().getSaveState().getPerk(id), val);
						break;
					case 2:
						spellSlots.add(PersistentDataScreen.getActive().getSaveState().linkById(id), val);
						break;
					case 3:
						heroSlots.add((Unit) PersistentDataScreen.getInstance().store.findObject(id), val);
						break;
					}
					pos += 2;
				}
			} else {
				// skip unknown column types
				pos += len;
			}
		}
		int ending = data[pos];
	}
}
