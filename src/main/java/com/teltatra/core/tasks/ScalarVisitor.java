/*
 * Callback type that BindingHolderB.bind pairs with a StringMessageC, which visitScalar accepts.
 */
package com.teltatra.core.tasks;

public interface ScalarVisitor {

    void visitScalar(StringMessageC message);

}
