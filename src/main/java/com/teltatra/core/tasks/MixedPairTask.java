/*
 * Extends MixedTask with an optional CountHolder. execute tries the mix holder, then the count
 * holder, then resolves directly. Each finished holder overwrites its field before the task moves
 * on.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

public abstract class MixedPairTask extends MixedTask {
  public CountHolder second;
  public int count;

  public final MixedPairTask bindPair(MixHolder owner, CountHolder second, BaseMessage value, int count) {
    // super.bind stores owner and value and calls reset() before the pair fields are set.
    super.bind(owner, value);

    this.count = count;

    this.second = second;

    return this;
  }

  // Waits for the mix holder first, then for the count holder if there is one.
  @Override
  public void onChildFinished(Task child) {

    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    if (child == owner) {

      // The mix value is taken first, so it is already set when onResolved runs after the count
      // arrives.
      value = owner.mix;

      if (second != null) {

        second.attachTo(this);
      }

      else {

        onResolved();
      }
    }

    else if (child == second) {

      count = second.count;

      onResolved();
    }
  }

  @Override
  public void execute() {

    if (owner != null) {

      owner.attachTo(this);
    }

    else if (second != null) {

      // With no mix holder, the bound value stays as given and only the count is fetched.
      second.attachTo(this);
    }

    else {

      onResolved();
    }
  }
}
