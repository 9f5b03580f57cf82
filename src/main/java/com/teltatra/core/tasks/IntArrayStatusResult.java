/*
 * Concrete int-array result. initialize() runs prepare(), stores the status fields and places the
 * array in the inherited values field. isSuccess() returns success and, when success is false,
 * first copies errorCode and errorMessage into the failure fields used by execute.
 */
package com.teltatra.core.tasks;

public class IntArrayStatusResult extends IntArrayBaseResponse
{
	public boolean success;

	public int errorCode;

	public String errorMessage;
	
	public static IntArrayStatusResult create(int[] ints, boolean success, int errorCode, String errorMessage)
	{
		return new IntArrayStatusResult().initialize(ints, success, errorCode, errorMessage);
	}
	
	public final IntArrayStatusResult initialize(int[] ints, boolean success, int errorCode, String errorMessage)
	{
		super.prepare();
		this.success = success;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		// Only the reference is kept, so later changes the caller makes to the array are visible
		// here.
		this.values = ints;
		return this;
	}
	
	@Override
	public boolean isSuccess()
	{
		if(!success)
		{
			super.failureMessage = this.errorMessage;
			super.failureCode = this.errorCode;
		}
		return success;
	}
}
