package com.teltatra.a.k.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.TaskRingBuffer;
import com.teltatra.core.tasks.BaseResult;
import com.teltatra.core.tasks.BooleanStatusResult;
import com.teltatra.core.tasks.Task;
import com.teltatra.purchase.model.BaseHandler;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.purchase.model.Receipt;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.purchase.model.SignedReceipt;
import com.teltatra.rfnative.bridge.PurchaseBridge;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;

/**
 * A purchase is granted only after the server's verdict on its receipt says it is valid, and a
 * non-consumable is granted once.
 */
public class PurchaseVerificationTest {

	/** Answers every receipt with the verdict set here and counts the grants. */
	static class VerdictHandler extends BaseHandler {
		boolean valid;
		int granted;

		@Override
		public BaseResult buildResponse(Receipt receipt) {
			return BooleanStatusResult.create(valid, true, 0, "");
		}

		@Override
		public void onPurchase(PurchaseRequest macro, Receipt receipt) {
			granted++;
		}
	}

	VerdictHandler handler = new VerdictHandler();
	PurchaseRequest gems = request("gems", 0);
	PurchaseRequest noAds = request("noads", 1);

	static PurchaseRequest request(String key, int mode) {
		PurchaseRequest request = PurchaseRequest.create();
		request.productKey = key;
		request.mode = mode;
		return request;
	}

	static Receipt receipt(String key) {
		SignedReceipt receipt = new SignedReceipt();
		receipt.productKey = key;
		return receipt;
	}

	@Before
	public void setUp() {
		// Bootstrap.initAll prepares the purchase queue; Engine.tick marks the engine thread, on
		// which tasks run inline. StoreInit.install publishes the store.
		PurchaseTask.prepare();
		TaskRingBuffer.initEmpty();
		PurchaseTask.queue = null;
		TaskRunner.setEngineThread();
		ReceiptManager.instance = ReceiptManager.create(handler, new PurchaseRequest[] { gems, noAds });
	}

	@After
	public void tearDown() {
		ReceiptManager.instance = null;
		PurchaseTask.queue = null;
		PurchaseBridge.pay(null);
		TaskRunner.engineThread = null;
	}

	@Test
	public void aPurchaseIsGrantedOnlyWhenPaidAndVerified() {
		// Not paid: the store answers with code 5, nothing is verified or granted.
		int verified = PurchaseBridge.verifiedCount;
		Task purchase = gems.buildTask().start();
		assertTrue(purchase.isFinished());
		assertEquals(5, purchase.errorCode);
		assertEquals(verified, PurchaseBridge.verifiedCount);

		// Paid, but the server says the receipt is invalid: the purchase fails and stays unpaid.
		PurchaseBridge.pay(receipt("gems"));
		purchase = gems.buildTask().start();
		assertTrue(purchase.isFinished());
		assertFalse(purchase.isDeferredAndFinished());
		assertEquals(2, purchase.errorCode);
		assertFalse(PurchaseBridge.lastVerdict);
		assertEquals(0, handler.granted);

		// Paid and verified: granted once, and the purchase finishes so the next one can start.
		handler.valid = true;
		PurchaseBridge.pay(receipt("gems"));
		purchase = gems.buildTask().start();
		assertTrue(PurchaseBridge.lastVerdict);
		assertEquals(1, handler.granted);
		assertTrue(purchase.isDeferredAndFinished());
	}

	@Test
	public void aNonConsumableIsGrantedOnceAndCannotBeBoughtAgain() {
		ReceiptManager.instance.dispatch(receipt("noads"));
		ReceiptManager.instance.dispatch(receipt("noads"));
		assertEquals(1, handler.granted);
		assertTrue(noAds.delivered);

		// Owned already: refused with code 4 before the store is asked.
		PurchaseBridge.pay(receipt("noads"));
		Task purchase = SinglePurchase.create(noAds).start();
		assertTrue(purchase.isFinished());
		assertEquals(4, purchase.errorCode);
		assertEquals(1, handler.granted);

		// Consumables are never marked, so each verified receipt grants again.
		ReceiptManager.instance.dispatch(receipt("gems"));
		ReceiptManager.instance.dispatch(receipt("gems"));
		assertEquals(3, handler.granted);
		assertFalse(gems.delivered);
	}
}
