/*
 * MixedPairTask that carries a name. init binds a MixHolder, a CountHolder, a target BaseMessage
 * and a slot through bindPair. onResolved hands the task to SaveStorage.saveSlot, and
 * getQualifiedName formats the inherited count with the name.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.MixHolder;
import com.teltatra.core.tasks.MixedPairTask;
import com.teltatra.rfnative.rflib.SaveStorage;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NamedLookupRef extends MixedPairTask {
	public static NamedLookupRef create(String name, MixHolder mixStore, CountHolder storage, BaseMessage target, int offset) {
		NamedLookupRef _this = new NamedLookupRef();
		return _this.init(name, mixStore, storage, target, offset);
	}
	@Override
	public void onResolved() {
		SaveStorage.saveSlot(this);
	}
	public final NamedLookupRef init(String scopeName, MixHolder mixBase, CountHolder store, BaseMessage target, int slot) {
		super.bindPair(mixBase, store, target, slot);
		this.name = scopeName;
		return this;
	}
	// Returns the count, prefixed with "<name>_" when a name is set.
	public final String getQualifiedName() {
		if (StringUtils.isEqual(this.name, null)) {
			return StringUtil.intToString(this.count);
		}
		// With name "lvl" and count 3 this yields "lvl_3"; a name that isEqual matches to null
		// yields just "3".
		return StringUtils.concat(StringUtils.concat(this.name, "_"), StringUtil.intToString(this.count));
	}
	public String name;
}
