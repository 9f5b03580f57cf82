/*
 * Plain record holding a name and an int id; init only returns itself.
 */
package com.teltatra.app.util;

public class DispatchEntry
{

	public String name;
	public int id;

	public static DispatchEntry create()
	{
		return (new DispatchEntry()).init();
	}

	public final DispatchEntry init()
	{
		return this;
	}

	public DispatchEntry()
	{
	}
}
