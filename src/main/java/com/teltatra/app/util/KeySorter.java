/*
 * Callback that compares two PurchaseRequest values and returns an int.
 */
package com.teltatra.app.util;

import com.teltatra.purchase.model.PurchaseRequest;

public interface KeySorter
{
	int compare(PurchaseRequest k1, PurchaseRequest k2);
}
