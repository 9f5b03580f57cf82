/*
 * Task base exposing an OsaoSession, which TokenAction copies when a child finishes deferred.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.OsaoSession;

public abstract class TokenBase extends Task{
	public OsaoSession session;
}
