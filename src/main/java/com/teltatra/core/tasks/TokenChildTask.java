package com.teltatra.core.tasks;

import com.teltatra.soap.OsaoSession;

public abstract class TokenChildTask extends TokenAction {
  public NameBase child;

  public abstract NameBase createChild();

  public final TokenChildTask prepare(TokenBase owner, OsaoSession key) {
    super.setup(owner, key);

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    // When owner finishes, key is taken from owner.key, then a fresh child is built and awaited
    // for its name (the reply text).
    if (child == token) {

      session = token.session;

      this.child = createChild();

      this.child.attachTo(this);
    }

    else if ((this.child != null) && (child == this.child)) {

      name = this.child.name;

      onReady();
    }
  }

  @Override
  public void execute() {

    // Without an owner, the child is built at once and key keeps its bound value.
    if (token == null) {

      child = createChild();

      child.attachTo(this);
    }

    else {

      super.execute();
    }
  }

  @Override
  public void onReady() {
    complete();
  }
}
