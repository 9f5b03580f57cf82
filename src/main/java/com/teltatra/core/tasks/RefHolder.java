/*
 * Task base holding a ReceiptManager; markRef calls getSelf and returns this.
 */
package com.teltatra.core.tasks;

public abstract class RefHolder extends Task {

    public com.teltatra.purchase.model.ReceiptManager ref;

    public final RefHolder markRef() {
        this.getSelf();
        return this;
    }

}
