/*
 * Holds one notification queue row as three ints: entry id, message id and user id. parse walks
 * the child elements of a SOAP response element and parses Id, MessageId and UserId as integers.
 * Queued, Sent and unknown elements are not stored, and absent elements leave 0.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap2.SoapEnvelope;

public class NotificationQueueEntry
{
	public int id;
	public int messageId;
	public int userId;
	
	public static NotificationQueueEntry create()
	{
		return new NotificationQueueEntry().initialize();
	}
	
	public static NotificationQueueEntry parse(SoapEnvelope env, SimpleXmlParser sxp)
	{
		final NotificationQueueEntry val = create();

		while( sxp.nextElement() )
		{
			String sName = sxp.getElementName();
			
			if( StringUtils.isEqual(sName, "Id") )
				val.id =  StringUtil.parseInt( sxp.getText(0) );
			else if( StringUtils.isEqual(sName, "MessageId") )
				val.messageId =  StringUtil.parseInt( sxp.getText(0) );
			else if( StringUtils.isEqual(sName, "UserId") )
				val.userId =  StringUtil.parseInt( sxp.getText(0) );
			else if( StringUtils.isEqual(sName, "Queued") )
				{}
			else if( StringUtils.isEqual(sName, "Sent") )
				{}
		}	
		
		return val;
	}
	
	public final NotificationQueueEntry initialize()
	{
		return this;
	}
}
