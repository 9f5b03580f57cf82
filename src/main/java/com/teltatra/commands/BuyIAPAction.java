/*
 * Starts an in-app purchase for a product id and reacts to its result as the MessageHandler.
 * layout sets HUD state 0x2a and starts the product's task with this object as listener. handle
 * later closes page 0x2a and reports failures. purchaseKey and productKey build the
 * BuyIAP(productId) command string, and purchaseKey also stores reward details on the product.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.TaskError;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.purchase.model.ProductInfo;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.hugo.ServerMessages;
import com.teltatra.state.StateBroadcaster;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BuyIAPAction extends ViewDefinition  implements MessageHandler {
	public static String commandName;

	public static void initCommandName()
	{
		BuyIAPAction.commandName = "BuyIAP";
	}

	public static BuyIAPAction create()
	{
		return new BuyIAPAction().initialize();
	}

	/**
	 * As a side effect, copies the reward amount, the resource and the message id from messages
	 * onto the product's ProductInfo. When the cast yields null nothing is copied, and the same
	 * key is still returned.
	 */
	public static String purchaseKey(int productId, ServerMessages messages)
	{
		ProductInfo productInfo = NativeCast.cast(ProductInfo.class, ReceiptManager.getInstance().findById(productId).gameData);

		if (productInfo != null)
		{
			productInfo.amount = messages.messageRewardAmount;
			productInfo.itemIndex = messages.messageRewardResource;
			productInfo.itemId = messages.messageId;
		}

		return ( StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.format(productId)), ")") );
	}

	public static String productKey(int productId)
	{
		// Yields the same string as purchaseKey but leaves the product untouched.
		return ( StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.format(productId)), ")") );
	}

	public final BuyIAPAction initialize() 
	{
		super.self();

		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		int productId = StringUtil.parseInt(args.args[0]);

		// Sets state 0x2a before the task starts. handle closes the page with that id when the
		// task reports back.
		GameScreen.getInstance().hud.setState(0x2a, -1);

		// Wrapping with this object as listener routes completion to handle.
		ReceiptManager.getInstance().findById(productId).buildTask().wrapWithListener(this, null).start();

		GameScreen.getInstance().skipNextIdle = true;
	}

	@Override
	public void handle(CallbackTask wrapperTask)
	{
		// Nothing happens for a deferred task that has finished. Otherwise page 0x2a closes, and
		// any error other than the two cancellation texts is reported.
		if (!wrapperTask.isDeferredAndFinished())
		{
			GameScreen.getInstance().hud.closePage(GameScreen.getInstance().hud.getPageById(0x2a));
			if (!StringUtils.contains(wrapperTask.errorMessage, "User cancelled purchase") && !StringUtils.contains(wrapperTask.errorMessage, "Error HRESULT E_FAIL has been returned from a call to a COM component."))
			{
				// When StateBroadcaster is unavailable, nothing is shown. The error is stored as
				// the task queue's lastError instead.
				if (StateBroadcaster.isAvailable())
				{
					GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(267571163) , StringUtils.concat(StringTableAccess.lookupString(1701230883), wrapperTask.errorMessage));

				}
				else
				{
					GameScreen.taskQueue.lastError = TaskError.create(null, null, "IAP Error");

				}

			}

		}

	}

	@Override
	public String getKey() 
	{ 
		return commandName; 
	}
}
