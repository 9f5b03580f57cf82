/*
 * Abstract task that yields a LoginResponse: with no owner it resolves at once with the bound
 * list, otherwise it waits on the AliasHolder and copies its login field.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.LoginResponse;

public abstract class ListTask extends Task  {
  public LoginResponse list;
  public AliasHolder owner;

  public abstract void onResolved();

  public final ListTask bind(AliasHolder owner, LoginResponse list) {
    reset();

    this.list = list;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // A child that is not deferred-and-finished only has its result copied; onResolved is not
    // called.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    list = owner.login;

    onResolved();
  }

  @Override
  public void execute() {

    if (owner != null) {

      owner.attachTo(this);
    }

    else {

      onResolved();
    }
  }

  public void delegate(Task child) {
    copyResultFrom( child);
  }
}
