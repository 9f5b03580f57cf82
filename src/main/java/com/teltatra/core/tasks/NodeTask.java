/*
 * IntTask variant that waits on its CountHolder if there is one, then creates a child task and
 * completes when that child finishes. The count is not copied into value.
 */
package com.teltatra.core.tasks;

public abstract class NodeTask extends IntTask {
  public Task child;

  public abstract Task createChild();

  public final NodeTask prepare(CountHolder owner, int value) {
    super.bind(owner, value);

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    if (child == owner) {

      this.child = createChild();

      this.child.attachTo(this);
    }

    else if ((this.child != null) && (child == this.child)) {

      // Only the child this task created can reach here; any other finishing task is ignored.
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

      // IntTask's execute attaches this task to the non-null owner.
      super.execute();
    }
  }

  @Override
  public void onResolved() {
    // Fills IntTask's abstract hook, so either final branch ends the task.
    complete();
  }
}
