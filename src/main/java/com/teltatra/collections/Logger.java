package com.teltatra.collections;

import com.teltatra.rfnative.rflib.GameLog;
import com.teltatra.rfnative.rflib.SystemInfo;

public class Logger {

    /**
     * GameLog takes the message before the tag. Debug uses level 0; the other methods here use 1.
     */
    public static void logDebug( String tag, String message ) {
        GameLog.log( message, 0, tag );
    }

    public static void logInfo( String tag, String message ) {
        GameLog.log( message, 1, tag );
    }

    /**
     * For an exception or other object in the second place; a plain null still picks the
     * String form above.
     */
    public static void logInfo( String tag, Object error ) {
        logInfo( tag, error == null ? null : error.toString() );
    }

    public static void logWarn( String tag, String message ) {
        GameLog.log( message, 1, tag );
    }


    public static void logError( String title, String message ) {
        GameLog.log( message, 1, title );
    }

    /**
     * Goes to SystemInfo.fail, not GameLog.
     */
    public static void logNative( String message ) {
        SystemInfo.fail( message );
    }

}
