package com.teltatra.soap;

/**
 * The name most callers give the session: it is ServiceSession (LiveTaskQueue extends it).
 */
public class OsaoSession extends ServiceSession
{
}
