/*
 * Turns store receipts into receipt tasks and applies delivered purchases to the game.
 * buildResponse picks a token, message and identifier based on the receipt's subtype, flags the
 * HUD for each matching request in ReceiptManager, and wraps the task queue's receipt task in a
 * ReceiptTask. onPurchase reads the request's gameData: consumables grant coins through
 * ClientState, while other purchase records change a saved resource when the scene is a
 * CampGameState. Both paths then close purchase dialogs.
 */
package com.teltatra.purchase.model;

import com.teltatra.app.state.CampGameState;
import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.Logger;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.DismissMessageCommand;
import com.teltatra.core.tasks.BaseResult;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.unit.ResourceRef;
import com.teltatra.game.hugo.ClientState;

public class PurchaseHandler extends BaseHandler {

    public static PurchaseHandler create() {
        return new PurchaseHandler().resetHandler();
    }

    public final PurchaseHandler resetHandler() {
        this.reset();
        return this;
    }

    @Override
    public BaseResult buildResponse(Receipt receipt) {
        String identifier = "";
        String productKey = (receipt).productKey;
        // Default token for a receipt that matches none of the subtypes below; the message and
        // identifier then stay empty.
        String token = "Error: Unhandled receipt type";
        String message = "";

        if(receipt instanceof SignedReceipt) {
            SignedReceipt target = (SignedReceipt)receipt;
            // Signed receipts are the only kind that set the identifier, and their token is the
            // payload in Base64.
            token = Base64Codec.encode(target.payload);
            identifier = target.signature;
        }

        else if(receipt instanceof ErrorReceipt) {

            ErrorReceipt target = (ErrorReceipt)receipt;
            token = target.code;
            message = target.message;
        }

        else if(receipt instanceof PlatformReceipt) {

            PlatformReceipt target = (PlatformReceipt)receipt;
            token = target.reason;
            message = target.detail;
        }

        else if(receipt instanceof TransactionReceipt) {

            TransactionReceipt target = (TransactionReceipt)receipt;
            token = target.error;
        }

        else if(receipt instanceof FailureReceipt) {

            FailureReceipt target = (FailureReceipt)receipt;
            token = target.cause;
        }

        else if(receipt instanceof PaymentReceipt) {

            PaymentReceipt target = (PaymentReceipt)receipt;
            token = target.status;
            message = target.detail;
        }

        int i = 0;
        // Scans every request instead of stopping at the first match. Each request with the
        // receipt's productKey sets HUD state 43 to -1, but only while a HUD exists and
        // hasState(43, 0) is false.
        while (i < ReceiptManager.getInstance().requests.length) {
            if(StringUtils.areEqual(ReceiptManager.getInstance().requests[i].productKey, receipt.productKey)) {
                if(GameScreen.getInstance().hud != null && !GameScreen.getInstance().hud.hasState(43, 0)) {
                    GameScreen.getInstance().hud.setState(43,-1);
                }
            }
            i++;
        }

        // productKey is read from the receipt before the type checks, so it is passed on for every
        // subtype.
        return ReceiptTask.of(GameScreen.taskQueue.createReceiptTask(identifier, productKey, token, message, null));
    }

    @Override
    public void onPurchase(PurchaseRequest macro, Receipt receipt) {
        // A null gameData is only logged: both instanceof tests below fail on null, so nothing is
        // applied and no dialog is closed.
        if(macro.gameData == null) {
            Logger.logError("PurchaseCompleted Product is missing GameData! Purchase won't be applied!", null);
        }
        // This test must come before the PurchaseRecord test, since ConsumableProduct extends
        // PurchaseRecord and would otherwise take the resource path.
        if(macro.gameData instanceof ConsumableProduct) {
            if(ClientState.getInstance() != null) {
                ConsumableProduct coinPack = (NativeCast.cast(ConsumableProduct.class, macro.gameData));
                ClientState.getInstance().addCampaignUnlock(coinPack.coins);
                GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-286585328),StringTableAccess.lookupString(-286585328));
            }
            // Runs even without a ClientState, so skipNextIdle is cleared and dialogs 42 and 39
            // close whether or not coins were granted.
            GameScreen.getInstance().skipNextIdle = false;

            GameScreen.getInstance().hud.closeDialog(GameScreen.getInstance().hud.getDialog(42));
            GameScreen.getInstance().hud.closeDialog(GameScreen.getInstance().hud.getDialog(39));
        }
        else if(macro.gameData instanceof PurchaseRecord) {
            PurchaseRecord regulation = ((PurchaseRecord)macro.gameData);
            // ProductInfo and ProductBundle also reach this branch, as subclasses of
            // PurchaseRecord.
            int resourceId = (int) (regulation).itemIndex;
            int sign = (int) (regulation).amount;
            int limit = 1;
            // Example: amount -5 gives sign 5 and limit -1, amount 3 gives sign 3 and limit 1, and
            // zero keeps limit 1.
            if(sign < 0) {
                sign = sign * -1;
                limit = -1;
            }
            // Outside a CampGameState the resource change and the message are skipped. skipNextIdle
            // and dialog 42 are still reset below.
            if(GameScreen.getInstance() != null && GameScreen.getInstance().currentScene != null && GameScreen.getInstance().currentScene instanceof CampGameState) {
                BattleScene state = HudScreen.getInstance().getState();
                ResourceRef checkpoint = PersistentDataScreen.getInstance().getSaveState().findItem(resourceId);
                state.getPrimaryLayer().getOverlay().eventContext.computeOffset(checkpoint, sign, limit, false);
                String dirtyLine = StringTableAccess.lookupString(415524903);
                // %%1 is filled with the formatted amount for the found item, and %%2 is replaced
                // with an empty string.
                dirtyLine = StringUtils.replace(dirtyLine, "%%1", StringUtils.concat("", GameScreen.getInstance().hud.formatAmount(null, sign, checkpoint.id,-1)));
                dirtyLine = StringUtils.replace(dirtyLine, "%%2", "");
                if (macro.gameData instanceof ProductInfo) {
                    ProductInfo product = (ProductInfo) macro.gameData;
                    int i = 0;
                    // Stops at the first message whose id equals itemId; when no message matches,
                    // nothing is shown for a ProductInfo.
                    while (i < MessageMenu.instance.messages.size()) {
                        if(MessageMenu.instance.messages.get(i).messageId == product.itemId) {
                            // Messages with bit 16 set get a dialog whose key comes from the
                            // message's index i, and then dialog 59 is closed.
                            if((MessageMenu.instance.messages.get(i).flags & 16) != 0) {
                                GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(-286585328),dirtyLine,StringTableAccess.lookupString(-1260909864),DismissMessageCommand.describeKey(i),null, null, true, 0,false, null);
                                GameScreen.getInstance().hud.closeDialog(GameScreen.getInstance().hud.getDialog(59));
                            } else {
                                GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-286585328),dirtyLine);
                            }
                            break;
                        }
                        i++;
                    }
                } else {
                    GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-286585328),dirtyLine);
                }
            }
            GameScreen.getInstance().skipNextIdle = false;

            GameScreen.getInstance().hud.closeDialog(GameScreen.getInstance().hud.getDialog(42));
        }
    }
}
