/*
 * CountStep that also carries a name. init binds it to a CountHolder slot through the superclass,
 * onReady asks SaveStorage to load that slot, and getQualifiedName formats the inherited count
 * with the name.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.CountStep;
import com.teltatra.rfnative.rflib.SaveStorage;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NamedLookup extends CountStep {
	public static NamedLookup create(String name, CountHolder storage, int offset) {
		NamedLookup _this = new NamedLookup();
		return _this.init(name, storage, offset);
	}
	@Override
	public void onReady() {
		SaveStorage.loadSlot(this);
	}
	public final NamedLookup init(String scopeName, CountHolder store, int slot) {
		super.bind(store, slot);
		this.name = scopeName;
		return this;
	}
	// Returns the count, prefixed with "<name>_" when a name is set.
	public final String getQualifiedName() {
		if (StringUtils.isEqual(this.name, null)) {
			return StringUtil.intToString(this.count);
		}
		// With name "lvl" and count 3 this gives "lvl_3"; a name that isEqual matches to null
		// gives just "3".
		return StringUtils.concat(StringUtils.concat(this.name, "_"), StringUtil.intToString(this.count));
	}
	public String name;
}
