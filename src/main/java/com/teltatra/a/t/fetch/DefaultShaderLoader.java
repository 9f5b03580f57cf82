/*
 * Publishes the loaded payload as UniformManager.defaultInstance whenever isSuccess is called, and
 * that call always reports true.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.ContainerRecord;
import com.teltatra.core.tasks.ContextStatusResponseD;
import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.MixHolder;

public class DefaultShaderLoader
extends ContextStatusResponseD {
  public static DefaultShaderLoader of(MixHolder holder, CountHolder counterHolder, BaseMessage baseMessage, int code) {
    return new DefaultShaderLoader().init(holder, counterHolder, baseMessage, code);
  }

  public final DefaultShaderLoader init(MixHolder holder, CountHolder counterHolder, BaseMessage baseMessage, int code) {
    super.withContext(holder, counterHolder, baseMessage, code);
    return this;
  }

  @Override
  public boolean isSuccess() {
    // UniformManager.of runs rebuild at once, so the native lookup happens inside isSuccess; a
    // value that is not a ContainerRecord throws ClassCastException here.
    UniformManager.defaultInstance = UniformManager.of((ContainerRecord)this.value);
    return true;
  }
}
