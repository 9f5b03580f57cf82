/*
 * Builds SOAP request envelopes for item operations and decodes the complex types found in
 * responses. Each request method fills a CharBuilder, starting with the inherited envelopeHead and
 * adding only the parameters that are set. It then closes the body and envelope and passes the
 * text to createRequest; selectItemInstances and addItemInstance wrap that request in a call that
 * reads a named result element. The two parseValue overrides map a type name to a decoder, one for
 * arrays and one for single values. Endpoints are set through the inherited configure, by
 * initDefaults or setEndpoints.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.ValuesHolder;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.soap2.SoapIntArrayCall;
import com.teltatra.soap2.SoapStringCall;

public class ItemService extends SoapEnvelope
{
	//create ItemService with defaults
	public static ItemService createDefault()
	{
		return new ItemService().initDefaults();
	}

	//create an empty ItemService and call setEndpoints(path, baseService, webnode)
	public static ItemService create(String sPath, String sBaseService, String sWebnode)
	{
		return new ItemService().setEndpoints(sPath, sBaseService, sWebnode);
	}

	//SelectItemInstances(sessionId, query, ignoreCache)
	//returns null when the item is already cached and no property conditions are given
	public final NameBase selectItemInstances(
		final OsaoSession session, QueryBuilder query, boolean ignoreCache)
	{
		// Stays null unless bContinue survives the cache check below.
		SoapStringCall aTask = null;

		// The initial capacity is the head length plus the closing tags plus 1024 characters of
		// room for the parameters.
		CharBuilder sw = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);

		sw.appendString( envelopeHead );
		sw.appendString( "<rf:SelectItemInstances>" );

		// A null session leaves out sessionID and also turns off the cache check below.
		if( session != null )
		{
			sw.appendString("<rf:sessionID>");
			appendXmlText( sw, session.getSessionId() );
			sw.appendString("</rf:sessionID>");
		}

		//itemName
		sw.appendString("<rf:itemName>");
		// query is dereferenced here, so a null query throws NullPointerException.
		appendXmlText(sw, query.propertyName);
		sw.appendString("</rf:itemName>");

		//itemPropertiesReturned
		if( query.stringBuffer != null )
		{
			sw.appendString("<rf:itemPropertiesReturned>");
			// The buffer content is appended as is, without escaping, so the buffer is expected to
			// hold ready-made XML.
			sw.appendString(query.stringBuffer.getContent());
			sw.appendString("</rf:itemPropertiesReturned>");
		}

		// Cleared only when there are no conditions, ignoreCache is false, a session exists and
		// its cache already holds the item name. For example, a second call for a cached item with
		// no conditions returns null and builds no task.
		boolean bContinue = true;

		//propertyConditions
		if( query.conditionBuffer != null )
		{
			sw.appendString("<rf:propertyConditions>");
			sw.appendString(query.conditionBuffer.getContent());
			sw.appendString("</rf:propertyConditions>");
		}
		else if( !ignoreCache )
		{
			if( session != null && session.cache.contains( query.propertyName ) )
				bContinue = false;
		}

		if(bContinue)
		{
			//conditionOperation
			if( query.limit != 0 )
			{
				sw.appendString("<rf:conditionOperation>");
				sw.appendString(ConditionOperations.formatOperation(query.limit));
				sw.appendString("</rf:conditionOperation>");
			}
			
			//pageOption
			if( query.startIndex != 0 )
			{
				sw.appendString("<rf:pageOption>");
				sw.appendString("<rf:PageSize>");
				sw.appendString(StringUtil.intToString(query.startIndex));
				sw.appendString("</rf:PageSize>");
				sw.appendString("<rf:Page>");
				sw.appendString(StringUtil.intToString(query.endIndex));
				sw.appendString("</rf:Page>");
				sw.appendString("</rf:pageOption>");
			}

			//sortOption
			if( !StringUtils.isEqual(query.fieldName, null) )
			{
				sw.appendString("<rf:sortOption>");
				sw.appendString("<rf:SortBy>");
				appendXmlText(sw, query.fieldName);
				sw.appendString("</rf:SortBy>");
				sw.appendString("<rf:SortOrder>");
				// A condition of 0 is sent as order code 1, so an unset order falls back to 1; any
				// other value is formatted as given.
				sw.appendString(SortOrders.formatOrder( (query.condition == 0) ? 1 : query.condition));
				sw.appendString("</rf:SortOrder>");
				sw.appendString("</rf:sortOption>");
			}

			sw.appendString( "</rf:SelectItemInstances>" );
			sw.appendString( "</s:Body></s:Envelope>" );

			// Reached only when the request was built; the call reads the string-typed
			// SelectItemInstancesResult element.
			aTask = SoapStringCall.create(
				this,
				"string", "SelectItemInstancesResult", 0, 
				createRequest( sw ) );
		}

		return aTask;
	}

	//DeleteItemInstance(sessionId, recordId, itemName)
	public final Task deleteItemInstance(
			final String sessionId,
			final int recordId,
			final String itemName )
	{
		CharBuilder sw = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);

		sw.appendString( envelopeHead );
		sw.appendString( "<rf:DeleteItemInstance>" );

		// Every parameter is optional: a null sessionId or itemName, or a recordId of 0, is left
		// out of the body.
		if( !StringUtils.isEqual(sessionId, null) )
		{
			sw.appendString("<rf:sessionID>");
			appendXmlText( sw, sessionId );
			sw.appendString("</rf:sessionID>");
		}

		if( recordId != 0 )
		{
			sw.appendString("<rf:recordId>");
			sw.appendString(StringUtil.intToString(recordId) );
			sw.appendString("</rf:recordId>");
		}

		if( !StringUtils.isEqual(itemName, null) )
		{
			sw.appendString("<rf:itemName>");
			appendXmlText(sw, itemName);
			sw.appendString("</rf:itemName>");
		}
		sw.appendString( "</rf:DeleteItemInstance>" );
		sw.appendString( "</s:Body></s:Envelope>" );

		// The request is returned without a typed result reader, unlike selectItemInstances and
		// addItemInstance.
		return createRequest( sw );
	}

	/* (non-Javadoc)
	 * @see com.teltatra.soap2.SoapEnvelope#parseValue(int, java.lang.String, com.teltatra.chat.io.SimpleXmlParser)
	 */
	@Override
	public Object parseValue(int depth, String sType, SimpleXmlParser sxp)
	{
		// sType names the element type and depth the number of array dimensions, 1 to 3; any other
		// depth or type name returns null.
		Object oResult = null;
	
		if( StringUtils.isEqual(sType,"ItemPropertyCondition") )
		{
			switch( depth )
			{
			case 1:
				{
					// A null parser yields an empty array of the requested dimension, not null.
					if( sxp == null )
					{
						oResult = new ItemPropertyCondition[0];
					}
					else 
					{
						// Each child element fills one slot; at depth 1 it goes to the
						// single-value parseValue.
						SimpleXmlParser[] rg = sxp.getChildren();
						ItemPropertyCondition[] aVal = new ItemPropertyCondition[rg.length];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (ItemPropertyCondition)parseValue(sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 2:
				{
					if( sxp == null )
					{
						oResult = new ItemPropertyCondition[0][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						ItemPropertyCondition[][] aVal = new ItemPropertyCondition[rg.length][];

						for( int i = 0; i < rg.length; i++ )
						{
							// Higher depths recurse with depth-1 on each child, so depth 3 builds
							// a jagged array three levels deep.
							aVal[i] = (ItemPropertyCondition[])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 3:
				{
					if( sxp == null )
					{
						oResult = new ItemPropertyCondition[0][][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						ItemPropertyCondition[][][] aVal = new ItemPropertyCondition[rg.length][][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (ItemPropertyCondition[][])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;
			}
		}
		else if( StringUtils.isEqual(sType,"PageOption") )
		{
			switch( depth )
			{
			case 1:
				{
					if( sxp == null )
					{
						oResult = new PageOption[0];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						PageOption[] aVal = new PageOption[rg.length];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (PageOption)parseValue(sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 2:
				{
					if( sxp == null )
					{
						oResult = new PageOption[0][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						PageOption[][] aVal = new PageOption[rg.length][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (PageOption[])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 3:
				{
					if( sxp == null )
					{
						oResult = new PageOption[0][][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						PageOption[][][] aVal = new PageOption[rg.length][][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (PageOption[][])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					} 
				}
				break;
			}
		}
		else if( StringUtils.isEqual(sType,"SortOption") )
		{
			// The wire type SortOption is decoded into SortParams objects.
			switch( depth )
			{
			case 1:
				{
					if( sxp == null )
					{
						oResult = new SortParams[0];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						SortParams[] aVal = new SortParams[rg.length];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (SortParams)parseValue(sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 2:
				{
					if( sxp == null )
					{
						oResult = new SortParams[0][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						SortParams[][] aVal = new SortParams[rg.length][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (SortParams[])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 3:
				{
					if( sxp == null )
					{
						oResult = new SortParams[0][][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						SortParams[][][] aVal = new SortParams[rg.length][][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (SortParams[][])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;
			}
		}
		else if( StringUtils.isEqual(sType,"Condition") )
		{
			switch( depth )
			{
			case 1:
				{
					if( sxp == null )
					{
						oResult = new int[0];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[] aVal = new int[rg.length];

						for( int i = 0; i < rg.length; i++ )
						{
							// Enum-like types are read from each child's source text and turned
							// into int codes by their helper, not by the single-value parseValue.
							aVal[i] = Conditions.parseCondition(rg[i].getSourceText());
						}

						oResult = aVal;
					}
				}
				break;

			case 2:
				{
					if( sxp == null )
					{
						oResult = new int[0][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[][] aVal = new int[rg.length][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (int[])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 3:
				{
					if( sxp == null )
					{
						oResult = new int[0][][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[][][] aVal = new int[rg.length][][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (int[][])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;
			}
		}
		else if( StringUtils.isEqual(sType,"ConditionOperation") )
		{
			switch( depth )
			{
			case 1:
				{
					if( sxp == null )
					{
						oResult = new int[0];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[] aVal = new int[rg.length];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = ConditionOperations.parseOperation(rg[i].getSourceText());
						}

						oResult = aVal;
					}
				}
				break;

			case 2:
				{
					if( sxp == null )
					{
						oResult = new int[0][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[][] aVal = new int[rg.length][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (int[])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 3:
				{
					if( sxp == null )
					{
						oResult = new int[0][][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[][][] aVal = new int[rg.length][][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (int[][])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					} 
				}
				break;
			}
		}
		else if( StringUtils.isEqual(sType,"SortOrder") )
		{
			switch( depth )
			{
			case 1:
				{
					if( sxp == null )
					{
						oResult = new int[0];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[] aVal = new int[rg.length];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = SortOrders.parseOrder(rg[i].getSourceText());
						}

						oResult = aVal;
					} 
				}
				break;

			case 2:
				{
					if( sxp == null )
					{
						oResult = new int[0][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[][] aVal = new int[rg.length][];

						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (int[])parseValue(depth-1, sType, rg[i]);
						}

						oResult = aVal;
					}
				}
				break;

			case 3:
				{
					if( sxp == null )
					{
						oResult = new int[0][][];
					}
					else 
					{
						SimpleXmlParser[] rg = sxp.getChildren();
						int[][][] aVal = new int[rg.length][][];
	
						for( int i = 0; i < rg.length; i++ )
						{
							aVal[i] = (int[][])parseValue(depth-1, sType, rg[i]);
						}
	
						oResult = aVal;
					}
				}
				break;
			}
		}

		return oResult;
	}

	/* (non-Javadoc)
	 * @see com.teltatra.soap2.SoapEnvelope#parseValue(java.lang.String, com.teltatra.chat.io.SimpleXmlParser)
	 */
	@Override
	public Object parseValue(String sType, SimpleXmlParser sxp)
	{
		// Decodes one element through the matching type's static parse, passing this envelope.
		// Condition, ConditionOperation, SortOrder and unknown names return null here.
		Object oResult = null;
	
		if( StringUtils.isEqual(sType,"ItemPropertyCondition") )
		{
			oResult = ItemPropertyCondition.parse(this, sxp);
		}
		else if( StringUtils.isEqual(sType,"PageOption") )
		{
			oResult = PageOption.parse(this, sxp);
		}
		else if( StringUtils.isEqual(sType,"SortOption") )
		{
			oResult = SortParams.parseSortParams(this, sxp);
		}

		return oResult;
	}

	//initDefaults
	public final ItemService initDefaults()
	{
		// Sets the items.asmx path with the built-in base service and webnode addresses.
		return setEndpoints(
			"items.asmx",
			"http://live.host.example/",
			"http://webnode01.service.example/" );
	}
	
	//AddItemInstance(sessionId, xmlString)
	public final ValuesHolder addItemInstance( 
			final String sessionId,
			final String xmlString )
	{
		CharBuilder sw = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);

		sw.appendString( envelopeHead );
		sw.appendString( "<rf:AddItemInstance>" );

		if( !StringUtils.isEqual(sessionId, null) )
		{
			sw.appendString("<rf:sessionID>");
			appendXmlText( sw, sessionId );
			sw.appendString("</rf:sessionID>");
		}

		if( !StringUtils.isEqual(xmlString, null) )
		{
			sw.appendString("<rf:xmlString>");
			// The payload goes inside CDATA, so its markup is sent as text without entity
			// escaping.
			sw.appendString("<![CDATA[");
			appendCDataContent(sw, xmlString);
			sw.appendString("]]>");
			sw.appendString("</rf:xmlString>");
		}

		sw.appendString( "</rf:AddItemInstance>" );
		sw.appendString( "</s:Body></s:Envelope>" );

		// Wrapped as an int-array call that reads the AddItemInstanceResult element.
		return SoapIntArrayCall.create(
			this,
			"int", "AddItemInstanceResult", 1,
			createRequest( sw ) );
	}
	
	//UpdateItemInstance(sessionId, xmlString)
	public final Task updateItemInstance(
			final String sessionId,
			final String xmlString )
	{
		// Builds the same body layout as addItemInstance under UpdateItemInstance, but returns the
		// raw request.
		CharBuilder sw = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);

		sw.appendString( envelopeHead );
		sw.appendString( "<rf:UpdateItemInstance>" );

		if( !StringUtils.isEqual(sessionId, null) )
		{
			sw.appendString("<rf:sessionID>");
			appendXmlText( sw, sessionId );
			sw.appendString("</rf:sessionID>");
		}

		if( !StringUtils.isEqual(xmlString, null) )
		{
			sw.appendString("<rf:xmlString>");
			sw.appendString("<![CDATA[");
			appendCDataContent(sw, xmlString);
			sw.appendString("]]>");
			sw.appendString("</rf:xmlString>");
		}

		sw.appendString( "</rf:UpdateItemInstance>" );
		sw.appendString( "</s:Body></s:Envelope>" );

		return createRequest( sw );
	}
	
	//setEndpoints( path, baseService, webnode )
	public final ItemService setEndpoints(
			final String sPath,
			final String sBaseService,
			final String sWebnode)
	{
		// configure receives the three endpoint parts; returning this lets create and initDefaults
		// chain the call.
		super.configure(sPath, sBaseService, sWebnode);
		return this;
	}

	//append text content with XML special characters escaped
	private static void appendXmlText(CharBuilder sw, String s)
	{
		// null is handed to appendString unchanged instead of being scanned.
		if( s == null )
		{
			sw.appendString( s );
			return;
		}

		// start marks the first char not yet copied, and runs between special chars are copied in
		// one substring. For example, "a<b" becomes "a&lt;b".
		int start = 0;
		for( int i = 0; i < s.length(); i++ )
		{
			// rep stays null for ordinary characters, which stay in the run still to be copied.
			String rep = null;
			switch( s.charAt(i) )
			{
			case '&': rep = "&amp;"; break;
			case '<': rep = "&lt;"; break;
			case '>': rep = "&gt;"; break;
			case '"': rep = "&quot;"; break;
			case '\'': rep = "&apos;"; break;
			}

			if( rep != null )
			{
				sw.appendString( s.substring(start, i) );
				sw.appendString( rep );
				start = i + 1;
			}
		}
		// Copies the tail after the last special character, or the whole string when none was
		// found.
		sw.appendString( s.substring(start) );
	}

	//append content inside a CDATA section, splitting any "]]>" sequence
	private static void appendCDataContent(CharBuilder sw, String s)
	{
		// Each ]]> becomes ]]]]><![CDATA[>, which closes the current section after ]] and opens a
		// new one starting with >. A reader joins the sections back into the original ]]>, so the
		// payload cannot end the section early.
		sw.appendString( s.replace("]]>", "]]]]><![CDATA[>") );
	}
}
