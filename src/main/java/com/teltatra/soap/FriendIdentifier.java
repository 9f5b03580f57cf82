/*
 * Holds one friend identifier record: an int friend id, an identifier string and an int identifier
 * type. Instances come from create, from withValues, or from parse, which walks the child elements
 * of a SOAP response element and fills whichever of FriendId, Identifier and IdentifierType it
 * finds, leaving absent fields at 0 or null.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap2.SoapEnvelope;

public class FriendIdentifier
{
	public int friendId;
	public String identifier;
	public int identifierType;
	
	public static FriendIdentifier create()
	{
		return new FriendIdentifier().initialize();
	}
	
	public static FriendIdentifier withValues(int friendId, String identifier, int identifierType)
	{
		return new FriendIdentifier().setValues( friendId, identifier, identifierType );
	}

	public static FriendIdentifier parse(SoapEnvelope env, SimpleXmlParser sxp)
	{
		final FriendIdentifier val = create();

		// Unknown element names are stepped over, and a repeated element overwrites the value read
		// earlier.
		while( sxp.nextElement() )
		{
			String sName = sxp.getElementName();
			
			if( StringUtils.isEqual(sName, "FriendId") )
				val.friendId = StringUtil.parseInt(sxp.getText(0));
			else if( StringUtils.isEqual(sName, "Identifier") )
				val.identifier = sxp.getText(0);
			else if( StringUtils.isEqual(sName, "IdentifierType") )
				val.identifierType = StringUtil.parseInt(sxp.getText(0));
		}	
		
		return val;
	}
	
	public final FriendIdentifier setValues(int friendId, String identifier, int identifierType)
	{
		this.friendId = friendId;
		this.identifier = identifier;
		this.identifierType = identifierType;
		return this;
	}

	public final FriendIdentifier initialize()
	{
		return this;
	}
}
