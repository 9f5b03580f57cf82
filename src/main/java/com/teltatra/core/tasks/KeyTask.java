package com.teltatra.core.tasks;

import com.teltatra.collections.RecordList;

/**
 * key from bind is kept only when owner is null; otherwise it is replaced by owner.cursor.
 */
public abstract class KeyTask extends Task  {
  public RecordList key;
  public SourceBase owner;

  public abstract void onResolved();

  public final KeyTask bind(SourceBase owner, RecordList key) {
    reset();

    this.key = key;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // Any other finish copies the child's result and never calls onResolved.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    key = owner.cursor;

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
