/*
 * Callback type that TargetHolder.bind pairs with a StringMessageD, which visitRef accepts.
 */
package com.teltatra.core.tasks;

public interface RefVisitor {

    void visitRef(StringMessageD message);

}
