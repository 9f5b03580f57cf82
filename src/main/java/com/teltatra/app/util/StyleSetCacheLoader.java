/*
 * Returns the StyleSet registered under the style name, creating and registering one on a miss.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;

public class StyleSetCacheLoader
{
	public static StyleSet getStyleSetCached(String style_name, boolean rewrite)
	{
		StyleSet sg = StyleRegistry.findStyle(style_name);
		if (sg == null)
		{
			sg = StyleSet.create();
			StyleRegistry.putStyle(style_name, sg);
		}
		else if (rewrite)
		{
			// With rewrite set, the existing set is emptied in place between suspend and
			// resume(0).
			sg.suspend();
			sg.clear();
			sg.resume(0);
		}
		return sg;
	}
	
	
}
