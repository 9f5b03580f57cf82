/*
 * Builds the XML body for one record: a root element named by recordName wraps the child tags
 * appended through appendTag, appendIntTag and appendIntArrayTag, followed by a RecordId element.
 * Child tags accumulate in xmlBuilder, and appendXml copies them into the caller's builder, so
 * every tag must be added before appendXml runs. Only appendTag escapes its value; tag names and
 * recordName are written exactly as given.
 */
package com.teltatra.soap;

import com.teltatra.collections.CharBuilder;
import com.teltatra.rfnative.rflib.StringUtil;

public class RecordLoader extends Record
{
    public String      recordName;
    /**
     * Holds the child tags in the order they were appended; appendXml places them ahead of the
     * RecordId element.
     */
    public CharBuilder xmlBuilder = CharBuilder.create();

    public static RecordLoader create( String itemType, int itemId )
    {
        return new RecordLoader().init( itemType, itemId );
    }

    public final RecordLoader appendIntTag( String name, int value )
    {
        xmlBuilder.appendString( "<" );
        xmlBuilder.appendString( name );
        xmlBuilder.appendString( ">" );
        // For example, appendIntTag("Qty", 5) adds <Qty>5</Qty>.
        xmlBuilder.appendString( StringUtil.intToString( value ));
        xmlBuilder.appendString( "</" );
        xmlBuilder.appendString( name );
        xmlBuilder.appendString( ">" );
        return this;
    }

    public final RecordLoader appendIntArrayTag( String name, int[] values )
    {
        xmlBuilder.appendString( "<" );
        xmlBuilder.appendString( name );
        xmlBuilder.appendString( ">" );
        // The array's text form comes from IntArrayCodec and is inserted without escaping.
        xmlBuilder.appendString( IntArrayCodec.intArrayToString( values ));
        xmlBuilder.appendString( "</" );
        xmlBuilder.appendString( name );
        xmlBuilder.appendString( ">" );
        return this;
    }

    @Override
    public void appendXml( CharBuilder xml )
    {
        xml.appendString( "<" );
        xml.appendString( recordName );
        xml.appendString( ">" );
        xml.appendString( xmlBuilder.getString() );
        // RecordId reads recordId at the moment of writing, so an id set after the tags were
        // appended still appears.
        xml.appendString( "<RecordId>" );
        xml.appendString( StringUtil.intToString( recordId ));
        xml.appendString( "</RecordId>" );
        xml.appendString( "</" );
        xml.appendString( recordName );
        xml.appendString( ">" );
    }

    public final RecordLoader appendTag( String tagName, String value )
    {
        xmlBuilder.appendString( "<" );
        xmlBuilder.appendString( tagName );
        xmlBuilder.appendString( ">" );
        // Text values are escaped; for example, "a<b & c" becomes "a&lt;b &amp; c".
        xmlBuilder.appendString( escapeText( value ));
        xmlBuilder.appendString( "</" );
        xmlBuilder.appendString( tagName );
        xmlBuilder.appendString( ">" );
        return this;
    }

    private static String escapeText( String value )
    {
        // A null value yields null, which appendTag then passes straight to appendString.
        if( value == null )
            return null;
        StringBuilder sb = new StringBuilder( value.length() );
        for( int i = 0; i < value.length(); ++i ) {
            char c = value.charAt( i );
            switch( c ) {
                case '&':  sb.append( "&amp;" );  break;
                case '<':  sb.append( "&lt;" );   break;
                case '>':  sb.append( "&gt;" );   break;
                // Quotes and apostrophes are escaped as well, so the output also fits inside
                // attribute values.
                case '"':  sb.append( "&quot;" ); break;
                case '\'': sb.append( "&apos;" ); break;
                default:   sb.append( c );        break;
            }
        }
        return sb.toString();
    }

    public final RecordLoader init( String itemType, int itemId )
    {
        // reset runs first so that flags returns to zero before recordId is set from itemId.
        reset();
        recordName = itemType;
        recordId = itemId;
        return this;
    }
}
