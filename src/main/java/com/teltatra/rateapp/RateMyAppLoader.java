/*
 * Loads the saved rating state named "RateMyApp" and installs it in RateMyApp.state. If the load
 * does not finish as deferred, it installs a default state instead: enabled, with a count of zero.
 */
package com.teltatra.rateapp;

import com.teltatra.collections.RefFactory;
import com.teltatra.core.tasks.BindingListener;
import com.teltatra.core.tasks.BindingMessage;
import com.teltatra.rfnative.NativeCast;

public class RateMyAppLoader implements BindingListener {
  public static RateMyAppLoader create() {
    return new RateMyAppLoader().initialize();
  }

  public final RateMyAppLoader initialize() {
    return this;
  }

  @Override
  public void onBound(BindingMessage message) {
    if (message.isDeferredAndFinished()) {
      RateMyApp.state = NativeCast.decode(RateMyAppState.class, message.mix);
    }
    else {
      RateMyApp.state = RateMyAppState.createDefault();
    }
  }

  public final void scheduleRating() {
    RefFactory.createNamedNode(0, "RateMyApp").bind(this, null).start();
  }
}
