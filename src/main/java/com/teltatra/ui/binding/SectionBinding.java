/*
 * Wraps one SectionData for layouts; setSection calls chain() before storing it, and matches swaps
 * in any SectionData message.
 */
package com.teltatra.ui.binding;

import com.teltatra.app.data.model.SectionData;
import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.ValueResolver;

/**
 * Binds a SectionData. ViewFactory builds one for each SectionData it is given.
 */
public class SectionBinding extends ValueResolver {
	public SectionData section;

	public static SectionBinding create(final SectionData section) {
		return new SectionBinding().setSection(section);
	}
	public final SectionBinding setSection(final SectionData section) {
		chain();
		this.section = section;
		return this;
	}

	@Override public boolean matches(final BaseMessage message) {
		boolean match;
		// Assigning inside the test keeps the result, so a message of any other type returns false
		// and leaves section unchanged.
		if (match = (message instanceof SectionData))
			this.section = (SectionData)message;
		return match;
	}
}
