package com.teltatra.layout;

/**
 * Base class for arguments passed to view definitions
 */
public abstract class ArgsHolder {
  public String[] args;
  /**
   * Stays null until init runs. Before that, withArgs leaves args null.
   */
  public static String[] defaultArgs;

  public static void init() {
    defaultArgs = new String[0];
  }

  public final ArgsHolder withArgs() {
    // Every holder shares the same empty array.
    this.args = defaultArgs;
    return this;
  }
}
