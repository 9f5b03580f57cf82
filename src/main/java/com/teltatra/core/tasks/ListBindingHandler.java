package com.teltatra.core.tasks;

/**
 * The StructCellVisitor callback under the name some listeners use.
 */
public interface ListBindingHandler extends StructCellVisitor {
}
