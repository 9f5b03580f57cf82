/*
 * Holds a log file path and a lazily created shared instance. getInstance builds that instance
 * once, from a fixed relative prefix, the integer 23 as text and a .log suffix. forPath and
 * setPath store a path and return the logger for chaining.
 */
package com.teltatra.spriter;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class GameLogger {
    public static GameLogger instance;
    
    public String path;
    public GameMarker marker;
    
    public static GameLogger forPath(String path) {
    	return new GameLogger().setPath(path);
    }
    
    public static void reset() {
    }
    
    public static GameLogger getInstance() {
        if(instance == null) {
            instance =  GameLogger.forPath(StringUtils.concat(StringUtils.concat("..\\..\\GameLog v", StringUtil.intToString(23)), ".log"));
        }
        return instance;
    }
    
	public final GameLogger setPath(String str2) {
        this.path = str2;

        return this;
    }
}
