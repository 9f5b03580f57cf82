/*
 * Task base that carries a LoginResponse; prepare calls reset and returns this so calls can chain.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.LoginResponse;

public abstract class AliasHolder extends Task{
	public LoginResponse login;
	
	public final AliasHolder prepare() {
		reset();
		return this;
	}
}
