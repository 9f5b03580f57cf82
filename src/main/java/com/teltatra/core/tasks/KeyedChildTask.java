/*
 * Waits on its SourceBase owner if there is one, then creates a child task and completes once that
 * child finishes. With no owner, the child is created immediately.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.RecordList;

public abstract class KeyedChildTask extends KeyTask {
  public Task child;

  public abstract Task createChild();

  public final KeyedChildTask prepare(SourceBase owner, RecordList key) {
    super.bind(owner, key);

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    // Unlike KeyTask, key is not refreshed from owner.cursor; a created child is awaited instead.
    if (child == owner) {

      this.child = createChild();

      this.child.attachTo(this);
    }

    else if ((this.child != null) && (child == this.child)) {

      // This is reached only for the child this task created; other finishing tasks are ignored.
      onResolved();
    }
  }

  @Override
  public void execute() {

    if (owner == null) {

      child = createChild();

      child.attachTo(this);
    }

    else {

      // KeyTask's execute attaches this task to the non-null owner.
      super.execute();
    }
  }

  @Override
  public void onResolved() {
    // Replaces KeyTask's abstract hook, so reaching the final branch completes the task.
    complete();
  }
}
