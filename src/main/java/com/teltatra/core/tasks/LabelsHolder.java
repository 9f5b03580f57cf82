/*
 * Task base holding PurchaseRequest labels; markLabels calls getSelf and returns this.
 */
package com.teltatra.core.tasks;

public abstract class LabelsHolder extends Task {

    public com.teltatra.purchase.model.PurchaseRequest[] labels;

    public final LabelsHolder markLabels() {
        this.getSelf();
        return this;
    }

}
