/*
 * Base for purchase handlers: subclasses must apply a completed purchase in onPurchase, and
 * buildResponse by default returns a fixed boolean status result built from true, true, 0 and an
 * empty string.
 */
package com.teltatra.purchase.model;

import com.teltatra.core.tasks.BaseResult;
import com.teltatra.core.tasks.BooleanStatusResult;

public abstract class BaseHandler {

    public BaseResult buildResponse(Receipt receipt) {
        return BooleanStatusResult.create(true, true, 0, "");
    }

    public final BaseHandler reset() {
        return this;
    }

    public abstract void onPurchase(PurchaseRequest macro, Receipt receipt);
}
