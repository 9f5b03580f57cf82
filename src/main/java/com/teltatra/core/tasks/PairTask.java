/*
 * Sequences two tasks as children. Finishing the first attaches the second, and any later
 * deferred-and-finished child completes the pair.
 */
package com.teltatra.core.tasks;

// Runs the first task, then the second, and completes once the second has finished.
public class PairTask extends Task  {
  public Task second;
  public Task first;

  public static PairTask of(Task first, Task second) {
    return new PairTask().bind(first, second);
  }

  public final PairTask bind(Task first, Task second) {
    reset();

    this.second = second;

    this.first = first;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    if (!child.isDeferredAndFinished()) {

      // A child that is not deferred-and-finished only has its result copied; the pair neither
      // advances nor completes.
      copyResultFrom( child);

      return;
    }

    if (child == first) {

      second.attachTo(this);
    }

    else {

      complete();

      return;
    }
  }

  @Override
  public void execute() {
    // A null first task throws here; second is attached only after first finishes.
    first.attachTo(this);
  }
}
