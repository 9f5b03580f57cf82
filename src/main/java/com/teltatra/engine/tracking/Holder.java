/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.teltatra.engine.tracking;

public class Holder {

  public Holder() {
  }

}
