package com.teltatra.core.tasks;

/**
 * The MessageHandlerAI callback under the name some listeners use.
 */
public interface StreamBindingListener extends MessageHandlerAI {
}
