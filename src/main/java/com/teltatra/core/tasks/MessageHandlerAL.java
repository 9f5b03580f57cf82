package com.teltatra.core.tasks;

/**
 * A MessageHandler under the name some listeners use.
 */
public interface MessageHandlerAL extends MessageHandler {
}
