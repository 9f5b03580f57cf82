/*
 * Task base that carries a VerifyResult; prepare calls reset and returns this so calls can chain.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.VerifyResult;

public abstract class AliasBase extends Task{
	public VerifyResult verify;
	
	public final AliasBase prepare() {
		reset();
		return this;
	}
}
