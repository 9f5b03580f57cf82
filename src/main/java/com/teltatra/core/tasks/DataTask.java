/*
 * Two-stage task that waits on its source if there is one, then builds a ValuesHolder child,
 * copies that child's values and completes through onReady. With no source, the child is built
 * straight away.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.RecordList;

public abstract class DataTask extends SourceAction {
  public ValuesHolder child;

  public abstract ValuesHolder createChild();

  public final DataTask prepare(SourceBase owner, RecordList key) {
    super.setup(owner, key);

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    // When owner finishes, key is taken from its cursor, then a fresh child is built and awaited
    // for values.
    if (child == source) {

      sprite = source.cursor;

      this.child = createChild();

      this.child.attachTo(this);
    }

    else if ((this.child != null) && (child == this.child)) {

      // The identity check ignores finishes from any task other than the source or the current
      // child.
      values = this.child.values;

      onReady();
    }
  }

  @Override
  public void execute() {

    if (source == null) {

      child = createChild();

      child.attachTo(this);
    }

    else {

      // The source is non-null here, so SourceAction's own execute handles it.
      super.execute();
    }
  }

  @Override
  public void onReady() {
    // Completes as soon as the values arrive; subclasses override this to act on them first.
    complete();
  }
}
