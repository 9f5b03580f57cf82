package com.teltatra.core.tasks;

/**
 * Concrete string result built by create/initialize. isSuccess() returns the stored success flag,
 * copying errorCode and errorMessage into the inherited failure fields when it is false.
 */
public class StringStatusResult extends StringBaseResponse
{
	public boolean success;

	public int errorCode;

	public String errorMessage;

	public static StringStatusResult create(String value, boolean success, int errorCode, String errorMessage)
	{
		return new StringStatusResult().initialize(value, success, errorCode, errorMessage);
	}

	public final StringStatusResult initialize(String value, boolean success, int errorCode, String errorMessage)
	{
		super.prepare2();
		this.success = success;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		// The value lands in the inherited name field. Because this class is a NameBase, an
		// instance used as a Deferred task's owner supplies this string as ownerValue.
		this.name = value;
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
