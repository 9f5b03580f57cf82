/*
 * Turns a count of seconds into readable duration text, with every unit word looked up from the
 * string table by number. splitSecondsInto and splitSecondsToText each peel off days, hours,
 * minutes and whole seconds by floor division, carrying the remainder down and filling a four-slot
 * array. formatParts builds on the numeric split and formatShort on the text split; each keeps a
 * limited number of units, starting from the largest one present. formatSeconds is formatShort
 * with two units. formatElapsed picks a single unit, from seconds up to years, and fills its count
 * into a %%1 template. Callers must pass arrays with at least four slots.
 */
package com.teltatra.app.util;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Handles formatting a time value (seconds remaining) in a variety of
 * formats.
 */
public class DurationFormat {

    /**
     * Keeps at most two units. For example, 3725 seconds splits into 1 hour, 2 minutes and 5
     * seconds, so the result is the hour text and the minute text, and the 5 seconds are dropped.
     */
    public static String formatSeconds( double val ) {
        return formatShort( val, 2 );
    }
    
    /**
     * Splits val seconds into days, hours, minutes and seconds.
     * @return the index of the first non-zero part, or -1 if none
     */
    public static int splitSecondsInto(
            double val,
            double [] parts )
    {
        // partSize ends as the slot of the largest non-zero unit, from 0 for days to 3 for
        // seconds. It is set only the first time a unit is found, so smaller units never move it.
        int partSize = -1;
        // All four slots are cleared first, so zero units read 0 instead of keeping values from an
        // earlier call on the same array.
        parts[ 0 ] = parts[ 1 ] = parts[ 2 ] = parts[ 3 ] = 0;

        // Below one second nothing is filled and -1 is returned; this includes zero and negative
        // input.
        if ( val >= 1 )
        {
            // A day is 86400 seconds and the remainder carries down to hours. Example: 90061 gives
            // 1 day and leaves 3661.
            double fDays = MathUtil.floor( val / (24.0f * 60f * 60f) );
            if ( fDays > 0 )
            {
                val -= fDays * (24.0f * 60f * 60f);
                partSize = 0;
                parts[ 0 ] = (int)fDays;
            }
            // Continuing the example, 3661 gives 1 hour and leaves 61, which then gives 1 minute
            // and 1 second. parts ends as {1,1,1,1} and 0 is returned.
            double fHours = MathUtil.floor( val / (60.0f * 60f) );
            if ( fHours > 0 )
            {
                val -= fHours * (60.0f * 60f);
                if ( partSize == -1 )
                    partSize = 1;
                parts[ 1 ] = (int)fHours;
            }
            double fMinutes = MathUtil.floor( val / 60.0f );
            if ( fMinutes > 0 )
            {
                val -= fMinutes * 60.0f;
                if ( partSize == -1 )
                    partSize = 2;
                parts[ 2 ] = (int)fMinutes;
            }
            // Flooring drops any fraction, so 59.9 left over counts as 59 seconds.
            double fSeconds = MathUtil.floor( val / 1.0f );
            if ( fSeconds > 0 )
            {
                if ( partSize == -1 )
                    partSize = 3;
                parts[ 3 ] = (int)fSeconds;
            }
        }
        else
        {
            partSize = -1;
        }
        return partSize;
    }

    /**
     * Fills parts with the texts for days, hours, minutes and seconds.
     * @return the number of filled parts
     */
    public static int splitSecondsToText(
            double val,
            String [] parts )
    {
        int partSize = -1;
        parts[ 0 ] = parts[ 1 ] = parts[ 2 ] = parts[ 3 ] = null;

        if ( val >= 1 )
        {
            // Unlike splitSecondsInto, partSize here counts filled slots. It starts at 0 once val
            // is at least one second and grows by one for each non-zero unit.
            partSize = 0;

            // Each unit's text is the number, a space, and one of two table strings chosen by
            // whether the count is exactly 1 or larger.
            int iDays = MathUtil.floor( val / (24 * 60 * 60) );
            if ( iDays > 0 )
            {
                val -= iDays * (24 * 60 * 60);
                parts[ 0 ] = StringUtil.intToString( iDays );
                if ( iDays > 1 )
                    parts[ 0 ] = StringUtils.concat(parts[ 0 ], StringUtils.concat(" ",StringTableAccess.lookupString( 805509425 )) );
                else
                    parts[ 0 ] = StringUtils.concat(parts[ 0 ], StringUtils.concat(" ",StringTableAccess.lookupString( -1181964102 )) );

                partSize = 1;
            }

            int iHours = MathUtil.floor( val / (60 * 60) );
            if ( iHours > 0 )
            {
                val -= iHours * (60 * 60);
                parts[ 1 ] = StringUtil.intToString( MathUtil.floorFloat( iHours ) );
                if ( iHours > 1 )
                    parts[ 1 ] = StringUtils.concat(parts[ 1 ], StringUtils.concat(" ",StringTableAccess.lookupString( 2144247359 )) );
                else
                    parts[ 1 ] = StringUtils.concat(parts[ 1 ], StringUtils.concat(" ",StringTableAccess.lookupString( -1409682407 )) );

                partSize++;
            }

            int iMinutes = MathUtil.floor( val / 60.0f );
            if ( iMinutes > 0 )
            {
                val -= iMinutes * 60.0f;
                parts[ 2 ] = StringUtil.intToString( MathUtil.floorFloat( iMinutes ) );
                if ( iMinutes > 1 )
                    parts[ 2 ] = StringUtils.concat(parts[ 2 ],StringUtils.concat(" ",StringTableAccess.lookupString( -721485249 )) );
                else
                    parts[ 2 ] = StringUtils.concat(parts[ 2 ],StringUtils.concat(" ",StringTableAccess.lookupString( 1264102710 )) );

                partSize++;
            }

            int iSeconds = MathUtil.floor( val / 1.0f );
            if ( iSeconds > 0 )
            {
                parts[ 3 ] = StringUtil.intToString( MathUtil.floorFloat( iSeconds ) );
                if ( iSeconds > 1 )
                    parts[ 3 ] = StringUtils.concat(parts[ 3 ],StringUtils.concat(" ",StringTableAccess.lookupString( 1531068794 )) );
                else
                    parts[ 3 ] = StringUtils.concat(parts[ 3 ],StringUtils.concat(" ",StringTableAccess.lookupString( -1819994134 )) );

                partSize++;
            }
        }
        else
        {
            // Under one second, only the seconds slot is filled, with a text starting with "0 ",
            // and the count returned is 1.
            parts[ 0 ] = parts[ 1 ] = parts[ 2 ] = null;
            parts[ 3 ] = StringUtils.concat("0 ",StringTableAccess.lookupString( -820723257 ));

            partSize = 1;
        }
        return partSize;
    }
    
    /**
     * Formats val (rounded up) with at most atMost non-zero units,
     * starting from the largest one.
     */
    public static String formatParts(
        double                      val,
        int                         atMost )
    {
        double []               parts;
        parts                   = new double[ 4 ];
        int                     partSize;
        // val is rounded up first, so 0.2 becomes 1 second and shows as one second rather than
        // nothing.
        partSize                = splitSecondsInto( MathUtil.ceil(val), parts );
        // When there is nothing to show, the result is the bare text "0" with no unit word.
        if ( partSize == -1 )
            return StringUtils.concat( "", "0" );

        String                  szRet = "";
        // The loop starts at the slot of the largest unit and walks down to smaller ones. i counts
        // only units actually written, so zero units in between do not use up atMost. Example:
        // 3601 with atMost 2 gives 1 hour and 1 second, because minutes are 0.
        for( int i=0, cnt=0; i < atMost && partSize < parts.length; partSize++ )
        {
            if ( parts[ partSize ] > 0 )
            {
                if ( cnt > 0 )
                    szRet                   = StringUtils.concat( szRet, " " );

                // Unlike splitSecondsToText, no space is inserted between the number and the unit
                // word.
                szRet = StringUtils.concat( szRet, StringUtil.intToString( (int)parts[ partSize ] ) );
                switch( partSize )
                {
                    case 0:
                    {
                        // The slot and whether the count is exactly 1 decide which table string
                        // follows the number.
                        if ( parts[ partSize ] == 1 )
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( -1181964102 ));
                        else
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( 805509425 ));
                        break;
                    }
                    case 1:
                    {
                        if ( parts[ partSize ] == 1 )
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( -1409682407 ));
                        else
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( 2144247359 ));
                        break;
                    }
                    case 2:
                    {
                        if ( parts[ partSize ] == 1 )
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( 1264102710 ));
                        else
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( -721485249 ));
                        break;
                    }
                    case 3:
                    {
                        if ( parts[ partSize ] == 1 )
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( -1819994134 ));
                        else
                            szRet = StringUtils.concat(szRet,StringTableAccess.lookupString( 1531068794 ));
                        break;
                    }
                }

                cnt++;
                i++;
            }
        }
        return szRet;
    }

    /**
     * Joins at most atMost of the texts from splitSecondsToText with spaces.
     */
    public static String formatShort(
        double                      val,
        int                         atMost )
    {
        String []               parts               = new String[ 4 ];
        int                     partSize            = splitSecondsToText( val, parts );
        String                  szRet               = "";
        // Non-null texts are joined with single spaces. The loop stops after taking every filled
        // text or atMost of them, whichever comes first, so no trailing space is left.
        for( int i=0, cnt=0; i < parts.length; i++ )
        {
            if ( !StringUtils.areEqual(parts[ i ], null) )
            {
                szRet               = StringUtils.concat(szRet,parts[ i ]);
                if ( ++cnt >= partSize )
                    break;
                if ( cnt >= atMost )
                    break;
                szRet               = StringUtils.concat(szRet," ");
            }
        }
        return szRet;
    }

    /**
     * Fills the %%1 marker of the text for the largest unit that fits val seconds.
     */
    public static String formatElapsed(
        int                         val )
    {
        // Zero and negative values are shown as one second.
        String                  szShot = "";
        if ( val <= 0 )
            val = 1;
        // Each band uses the largest unit that fits, and integer division rounds down: 7200
        // becomes 2 hours, and 86399 is still 23 hours.
        if ( val < 60 )
        {
            // In every band, a count of exactly 1 picks a different template from larger counts.
            if ( val == 1 )
                szShot = StringTableAccess.lookupString( 1166809488 );
            else
                szShot = StringTableAccess.lookupString( 1367215209 );
        }
        else
        if ( val < 60 * 60 )
        {
            val = val / 60;
            if ( val == 1 )
                szShot = StringTableAccess.lookupString( 660028743 );
            else
                szShot = StringTableAccess.lookupString( 1235980346 );
        }
        else
        if ( val < 60 * 60 * 24 )
        {
            val     = val / (60 * 60);
            if ( val == 1 )
                szShot = StringTableAccess.lookupString( -554809063 );
            else
                szShot = StringTableAccess.lookupString( -981379651 );
        }
        else
        if ( val < 60 * 60 * 24 * 7 )
        {
            val     = val / (60 * 60 * 24);
            if ( val == 1 )
                szShot = StringTableAccess.lookupString( 867253721 );
            else
                szShot = StringTableAccess.lookupString( 1577633913 );
        }
        else
        if ( val < 60 * 60 * 24 * 30 )
        {
            // Weeks cover anything below 30 days, so 29 days gives 4 weeks. A month here is 30
            // days and a year is 365.
            val     = val / (60 * 60 * 24 * 7);
            if ( val == 1 )
                szShot = StringTableAccess.lookupString( -1559098929 );
            else
                szShot = StringTableAccess.lookupString( -1437802980 );
        }
        else
        if ( val < 60 * 60 * 24 * 365 )
        {
            val     = val / (60 * 60 * 24 * 30);

            if ( val == 1 )
                szShot = StringTableAccess.lookupString( -332886849 );
            else
                szShot = StringTableAccess.lookupString( -100231771 );
        }
        else
        {
            val     = val / (60 * 60 * 24 * 365);

            if ( val == 1 )
                szShot = StringTableAccess.lookupString( 733793351 );
            else
                szShot = StringTableAccess.lookupString( 1235712971 );
        }
        // The unit count, formatted by NumberFormat, replaces %%1 in the chosen template.
        return StringUtils.replace( szShot, "%%1", StringUtils.concat("",NumberFormat.format( val )));
    }
}
