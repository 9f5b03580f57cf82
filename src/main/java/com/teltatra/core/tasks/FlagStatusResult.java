/*
 * Concrete flag result built by create/initialize. isSuccess() returns the stored success flag,
 * but before returning false it copies errorCode and errorMessage into the inherited failure
 * fields.
 */
package com.teltatra.core.tasks;

public class FlagStatusResult extends FlagBaseResponse
{
	public boolean success;

	public int errorCode;

	public String errorMessage;
	
	public static FlagStatusResult create(boolean value, int errorCode, String errorMessage)
	{
		// The value argument becomes success, so create(false, 3, "x") makes execute fail with
		// code 3 and message "x".
		return new FlagStatusResult().initialize(value, errorCode, errorMessage);
	}
	
	public final FlagStatusResult initialize(boolean success, int errorCode, String errorMessage)
	{
		super.prepare();
		this.success = success;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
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
