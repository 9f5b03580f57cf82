package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap2.SoapEnvelope;

/**
 * One entry of the GetGhostStamps reply. Nothing in the client reads an entry's fields, so none
 * are kept: parsing walks the entry's elements and only the count of entries matters.
 */
public class ItemGhostStampModel
{
	public static ItemGhostStampModel create()
	{
		return new ItemGhostStampModel().initialize();
	}
	
	public static ItemGhostStampModel parse(SoapEnvelope env, SimpleXmlParser sxp)
	{
		final ItemGhostStampModel val = create();

		while( sxp.nextElement() )
		{
		}
		
		return val;
	}
	
	public final ItemGhostStampModel initialize()
	{
		return this;
	}
}
