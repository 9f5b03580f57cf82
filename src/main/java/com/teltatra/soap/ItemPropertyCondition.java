package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap2.SoapEnvelope;

/**
 * One property condition of a select: a property name, a condition code and the value to compare
 * with, read from a SOAP response.
 */
public class ItemPropertyCondition
{
	public String propertyName;
	public int condition;
	public String propertyValue;
	
	public static ItemPropertyCondition create()
	{
		return new ItemPropertyCondition().initialize();
	}
	
	public static ItemPropertyCondition parse(SoapEnvelope env, SimpleXmlParser sxp)
	{
		final ItemPropertyCondition val = create();

		// Unknown elements are skipped, and a missing field keeps null or 0.
		while( sxp.nextElement() )
		{
			String sName = sxp.getElementName();
			
			if( sName.equals("PropertyName") )
				val.propertyName = sxp.getText(0);
			else if( sName.equals("Condition") )
				val.condition = Conditions.parseCondition(sxp.getSourceText());
			else if( sName.equals("PropertyValue") )
				val.propertyValue = sxp.getText(0);
		}	
		
		return val;
	}
	
	public final ItemPropertyCondition initialize()
	{
		return this;
	}
}
