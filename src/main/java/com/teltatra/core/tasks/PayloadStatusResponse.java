package com.teltatra.core.tasks;

/**
 * Abstract ByteArrayTask whose withPayload binds a BytesHolder and a byte array through the
 * parent's bind and returns this. After onResolved, it completes when isSuccess() holds and
 * otherwise fails with the stored failure code and message.
 */
public abstract class PayloadStatusResponse extends ByteArrayTask
{
	public abstract boolean isSuccess();

	public final PayloadStatusResponse withPayload(BytesHolder holder, byte[] payload)
	{
		super.bind(holder, payload);
		return this;
	}
	
	@Override
	public void onChildFinished(Task child)
	{
		super.onChildFinished(child);
	}

	@Override
	public void onResolved()
	{
		// isSuccess() comes first so any failure details it records reach fail().
		if(isSuccess())
		{
			complete();
		}
		else fail(failureCode, failureMessage);
	}
	
	@Override
	public void execute()
	{
		super.execute();
	}

	@Override
	public void detachFromParent()
	{
		super.detachFromParent();
	}
}
