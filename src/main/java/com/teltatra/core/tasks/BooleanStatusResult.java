/*
 * Concrete boolean result built through create/initialize. isSuccess() reports the stored success
 * flag. When that flag is false, it first copies errorCode and errorMessage into the inherited
 * failure fields, which execute then passes to fail().
 */
package com.teltatra.core.tasks;

public class BooleanStatusResult extends BooleanBaseResponse
{
	public boolean success;

	public int errorCode;

	public String errorMessage;
	
	public static BooleanStatusResult create(boolean value, boolean success, int errorCode, String errorMessage)
	{
		return new BooleanStatusResult().initialize(value, success, errorCode, errorMessage);
	}
	
	public final BooleanStatusResult initialize(boolean value, boolean success, int errorCode, String errorMessage)
	{
		super.prepare3();
		this.success = success;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		// The value argument goes into the inherited ready flag, apart from success. For example,
		// create(true, false, 7, "x") gives ready true, yet execute fails with code 7 and message
		// "x".
		this.ready = value;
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
