package com.teltatra.request;

/**
 * Holds the one ResultListener that a RequestController reports to; get() gives null while none
 * is stored.
 */
public class ListenerHolder {
  public ResultListener value;

  public static ListenerHolder create(ResultListener value) {
    ListenerHolder holder = new ListenerHolder();
    holder.value = value;
    return holder;
  }

  public final void store(ResultListener value) {
    this.value = value;
  }

  public final ResultListener get() {
    return value;
  }
}
