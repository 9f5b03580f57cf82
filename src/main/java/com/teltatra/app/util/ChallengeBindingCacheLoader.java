/*
 * Returns the ChallengeBinding stored in StyleRegistry under the style name, creating and
 * registering one on a miss so later calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.ChallengeBinding;

public class ChallengeBindingCacheLoader
{
	public static ChallengeBinding getChallengeBindingCached(String style_name)
	{
		ChallengeBinding tr = (ChallengeBinding) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = ChallengeBinding.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
