package com.teltatra.core.tasks;

/**
 * Concrete count result built on StatusResponse. initialize() runs prepare(), sets the status
 * fields and stores count in the inherited field. isSuccess() returns success, and when it is
 * false it first copies errorCode and errorMessage into the failure fields so that execute fails
 * with them.
 */
public class IntStatusResult extends StatusResponse
{
	public boolean success;

	public int errorCode;

	public String errorMessage;
	
	public static IntStatusResult create(int count, boolean success, int errorCode, String errorMessage)
	{
		return new IntStatusResult().initialize(count, success, errorCode, errorMessage);
	}
	
	public final IntStatusResult initialize(int count, boolean success, int errorCode, String errorMessage)
	{
		super.prepare();
		this.success = success;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		// For example, create(5, false, 2, "x") holds count 5, yet execute fails with code 2 and
		// message "x".
		this.count = count;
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
