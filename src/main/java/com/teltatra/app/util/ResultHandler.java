/*
 * Callback that receives a Link and a name string and returns nothing.
 */
package com.teltatra.app.util;

import com.teltatra.unit.Link;

public interface ResultHandler
{
	void handle(Link stats, String name);
}
