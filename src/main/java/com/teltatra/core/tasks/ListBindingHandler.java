package com.teltatra.core.tasks;

/**
 * The NodeVisitor17 callback under the name some listeners use.
 */
public interface ListBindingHandler extends NodeVisitor17 {
}
