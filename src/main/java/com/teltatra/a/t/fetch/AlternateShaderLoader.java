/*
 * Publishes the loaded payload as UniformManager.alternateInstance whenever isSuccess is called,
 * and that call always reports true.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.ContainerRecord;
import com.teltatra.core.tasks.ContextStatusResponseD;
import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.MixHolder;

public class AlternateShaderLoader
extends ContextStatusResponseD {
  public static AlternateShaderLoader of(MixHolder holder, CountHolder counterHolder, BaseMessage baseMessage, int code) {
    return new AlternateShaderLoader().init(holder, counterHolder, baseMessage, code);
  }

  public final AlternateShaderLoader init(MixHolder holder, CountHolder counterHolder, BaseMessage baseMessage, int code) {
    super.withContext(holder, counterHolder, baseMessage, code);
    return this;
  }

  @Override
  public boolean isSuccess() {
    // UniformManager.of runs rebuild at once, so the native lookup happens inside isSuccess; a
    // value that is not a ContainerRecord throws ClassCastException here.
    UniformManager.alternateInstance = UniformManager.of((ContainerRecord)this.value);
    return true;
  }
}
