/*
 * A page that carries a progress binding: init gives the base page only the id, stores the binding
 * and registers it as the page's pending data.
 */
package com.teltatra.cache;

import com.teltatra.ui.binding.ProgressBinding;
import com.teltatra.hugo.page.Page;

public class PageTask extends Page
{
	public ProgressBinding target;

	public static PageTask create(int id, ProgressBinding target)
	{
		return new PageTask().init(id, target);
	}

	public final ProgressBinding getTarget()
	{
		return target;
	}

	public final PageTask init(int id, ProgressBinding target)
	{
		super.init(id, null, null, null);

		this.target = target;

		setPendingData(this.target);

		return this;
	}
}
