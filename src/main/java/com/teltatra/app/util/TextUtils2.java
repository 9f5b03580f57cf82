package com.teltatra.app.util;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.StringList;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Some helpful static functions for text processing (including placholder replacement)
 */
public class TextUtils2 {
	
    /**
     * Returns the last index of ch in sz, or -1 if it does not occur.
     */
    public static int indexOfChar(
        String sz,
        char ch )
    {
        // Scanning from the end makes the first hit the last occurrence; an empty sz skips the
        // loop and gives -1.
        for( int i=sz.length()-1; i >= 0; i-- )
            if ( sz.charAt(i) == ch )
                return i;
        return -1;
    }

    /**
     * Copies chx one char at a time into a builder sized to chx.length, so the result has exactly
     * chx.length chars.
     */
    public static String fromChars(
        char [] chx )
    {
        CharBuilder sb = CharBuilder.createWithCapacity( chx.length );
        for ( int i=0; i < chx.length; i++ )
            sb.append( chx[ i ] );
        return sb.build();
    }

    /**
     * Compares two strings char by char; a shorter prefix sorts first.
     * @return -1, 0 or 1
     */
    public static int compareStrings(
        String szA,
        String szB )
    {
        // Only the common prefix is compared char by char, and the first differing char decides,
        // e.g. "abd" against "abc" gives 1.
        int len = MathUtil.minInt( szA.length(), szB.length() );
        for ( int i=0; i < len; i++ )
        {
            if ( szA.charAt( i ) != szB.charAt( i ) )
            {
                if ( szA.charAt( i ) < szB.charAt( i ) )
                    return -1;
                else
                if ( szA.charAt( i ) > szB.charAt( i ) )
                    return 1;
            }
        }
        
        // Equal prefixes fall back to length, so "ab" sorts before "abc" (-1) and only identical
        // strings give 0.
        if ( szA.length() < szB.length() )
            return -1;
        else
        if ( szA.length() > szB.length() )
            return 1;
        else
            return 0;
    }
    
    /**
     * Replaces the %%1 marker in szBase with fillWith.
     * Calls into StringUtils.replace() to handle the details
     */
    public static String fillPlaceholder(
        String szBase,
        String fillWith )
    {
    	// Only the %%1 marker is passed in; %%2 and any other markers are left untouched.
    	return StringUtils.replace(
                szBase,
                "%%1",
                fillWith );
    }
    
    /**
     * Breaks up a string that uses a special character-string as a delimiter, and returns the strings
     * contained between the delimiter.  Note: If the delimiter appears consecutively, no string is
     * returned for that pair of delimeters.
     * 
     * @param szString
     * @param szDelim
     * @return The array of Strings between the delimiter string
     */
    public static String [] splitByDelimiter(
        String                  szString,
        String                  szDelim )
    {
        StringList  sx          = StringList.withCapacity( szString.length()/2 );
        int         cI          = 0;
        int         i0          = 0;
        int         dI          = 0;
        // Both szString and szDelim must be non-empty, because the do-while reads charAt(0) of
        // each before any length test.
        do
        {
            // cI counts how many delimiter chars have matched in a row; a mismatch resets it to 0.
            if ( szString.charAt( i0 ) == szDelim.charAt( cI ) )
            {
                i0++;
                cI++;
                if ( cI == szDelim.length() )
                {
                    // A piece is added only when text lies between the previous delimiter end dI
                    // and this delimiter's start, so a leading delimiter or two back-to-back
                    // delimiters add nothing.
                    if ( i0 - szDelim.length() != dI )
                        sx.add( StringUtils.substring( szString, dI, (i0 - szDelim.length()) - dI ) );
                    cI = 0;
                    // dI now points just past the delimiter, where the next piece starts.
                    dI = i0;
                }
            }
            else
            {
                i0 = i0 - cI + 1;
                cI = 0;
            }
        } while ( i0 != szString.length() );
        // The tail after the last delimiter is always added, even when empty: "a,b," split by ","
        // gives "a", "b" and "".
        sx.add( StringUtils.substring( szString, dI, i0 - dI ) );
        return sx.toArray();
    }
    
    /**
     * Find subString in szString. begins looking at region from indexStart.
     * 
     * @param szString
     * @param szSubString
     * @param indexStart The starting position in szString to start the search
     * @return The index into szString that szSubString begins at
     */
    public static int indexOfFrom(
            String szString,
            String szSubString,
            int indexStart )
    {
        // subIndex counts how many chars of szSubString have matched so far.
        int subIndex            = 0;
        int len                 = szString.length();
        for( int i=indexStart; i < len; i++ )
        {
            if ( szString.charAt( i ) == szSubString.charAt( subIndex ) )
            {
                subIndex++;
                // On the last matching char, i points at the end of the match, so the start is i -
                // length + 1; finding "cd" in "abcd" ends at i=3 and returns 2.
                if ( subIndex >= szSubString.length() )
                    return i-szSubString.length()+1;
            }
            else
            {
                i = i - subIndex;
                subIndex = 0;
            }
        }
        // Also -1 when indexStart is at or past the end of szString.
        return -1;
    }    

    /**
     * Converts the ASCII letters a-z to upper case, leaving all other chars as they are.
     */
    public static String toUpperAscii(
        String                  szString )
    {
        char [] chx     = toCharArray( szString );
        for ( int i=0; i < szString.length(); i++ )
        {
            // second is the offset from 'a'; chars below 'a' go negative and chars above 'z' give
            // 26 or more, so only a-z pass, e.g. 'c' gives 2 and becomes 'C'.
            int second      = (szString.charAt( i ) - 'a');
            if ( second >= 0 && second < 26 )
                chx[ i ] = (char) ('A' + second);
        }
        return TextUtils2.fromChars( chx );
    }

    public static char [] toCharArray(
        String                  szString )
    {
        char [] chx = new char[ szString.length() ];
        for ( int i=0; i < szString.length(); i++ )
            chx[ i ] = szString.charAt( i );
        return chx;
    }
    
    /**
     * Parse a string for a hex number in the format 0x0012EE.
     * Returns 0 if the string does not start with "0x" or "0X".
     * 
     * @param szString
     * @return The decoded hex value
     */
    public static int parseHex(
            String                  szString )
    {
        szString            = StringUtils.normalize(szString);
        
        // Strings shorter than 2 chars or without a 0x/0X prefix yield 0, the same value as "0x0".
        if ( szString.length() < 2 || (szString.charAt(0) != '0' || ((szString.charAt(1) != 'X') && (szString.charAt(1) != 'x'))) )
            return 0;
        
        int                     hex             = 0;
        int                     count           = 0;
        // Digits are read from the right, so count is the place exponent of the current digit.
        for( int i=szString.length()-1; i >= 2; i-- )
        {
            int                 val             = 0;
            // A char that is not a hex digit leaves val at 0 but still uses up a place.
            if ( szString.charAt(i) >= '0' && szString.charAt(i) <= '9' )
                val = szString.charAt(i) - '0';
            else if ( szString.charAt(i) >= 'A' && szString.charAt(i) <= 'F' )
                val = szString.charAt(i) + 10 - 'A';
            else if ( szString.charAt(i) >= 'a' && szString.charAt(i) <= 'f' )
                val = szString.charAt(i) + 10 - 'a';
            
            // Each digit adds val * 16^count; "0x1A" gives 10*1 + 1*16 = 26.
            hex += val * (int) MathUtil.pow( 16.0F, count );

            count++;
            if ( count == 6 )   //only the last six places are read
                break;
        }
        return hex;
    }
    
    /**
     * Replaces the %%1 and %%2 markers in szBase.
     * Calls into StringUtils.replace() to handle the details
     */
    public static String fillTwoPlaceholders(
        String szBase,
        String fillWith1,
        String fillWith2 )
    {
        // %%1 is replaced first, so a %%2 inside fillWith1 is also replaced by fillWith2.
        return StringUtils.replace(
                StringUtils.replace(
                    szBase,
                    "%%1",
                    fillWith1 ),
                "%%2",
                fillWith2 );
    }
        
    
    /**
     * fills in values for 2 place holders
     */
    public static String fillTwoInts(
        String szBase,
        int first,
        int second )
    {
        // Both ints go through NumberFormat.format before replacement, and %%1 is filled before
        // %%2.
        return StringUtils.replace(
                StringUtils.replace(
                    szBase,
                    "%%1",
                    StringUtils.concat("",NumberFormat.format(first))),
                "%%2",
                StringUtils.concat("",NumberFormat.format(second))
                );
    }
    
    /**
     * fills in a replacement in a string base format of one integer
     */
    public static String fillInt(
        String szBase,
        int value )
    {
        return StringUtils.replace(
                szBase,
                "%%1",
                StringUtils.concat("",NumberFormat.format(value)));
    }
    
}
