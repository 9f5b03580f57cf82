/*
 * Holds a paging setting of page size and page number, both ints. parse reads the PageSize and
 * Page child elements as integers and ignores other elements. A field stays 0 when its element is
 * absent.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap2.SoapEnvelope;

public class PageOption
{
	public int pageSize;
	public int page;
	
	public static PageOption create()
	{
		return new PageOption().initialize();
	}
	
	public static PageOption parse(SoapEnvelope env, SimpleXmlParser sxp)
	{
		final PageOption val = create();

		while( sxp.nextElement() )
		{
			String sName = sxp.getElementName();
			
			if( StringUtils.isEqual(sName, "PageSize") )
				val.pageSize = StringUtil.parseInt(sxp.getText(0));
			else if( StringUtils.isEqual(sName, "Page") )
				val.page = StringUtil.parseInt(sxp.getText(0));
		}	
		
		return val;
	}
	
	public final PageOption initialize()
	{
		return this;
	}
}
