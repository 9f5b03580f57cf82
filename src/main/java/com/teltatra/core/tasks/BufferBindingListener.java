package com.teltatra.core.tasks;

/**
 * The MessageHandlerAJ callback under the name some listeners use.
 */
public interface BufferBindingListener extends MessageHandlerAJ {
}
