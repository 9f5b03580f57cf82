/*
 * Stateless Token implementation; create and init only return the instance.
 */
package com.teltatra.spriter;

import com.teltatra.engine.tracking.Token;

public class GameHelper implements Token {

   	public static GameHelper create() {
    	return new GameHelper().init();
    }
   	
   	public final GameHelper init() {
		return this;
	}
}
