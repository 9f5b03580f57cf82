/*
 * Builds the alliance ruby store list each time the panel's tab trigger fires. init creates that
 * trigger, attaches it to the attach signal and makes the page modal; accept reacts only to
 * messages from it by selecting the stored tab layer and calling buildRubyStore. buildRubyStore
 * fills the cached "RubyStore" style set with the receipt manager's non-repeatable bundle
 * products, sorted by compare, then adds six refill offers for the first two registry resources
 * and resumes the set.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.game.ResourceStore;
import com.teltatra.layout.StyleSet;
import com.teltatra.game.client.Client;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.game.client.items.TimerItem;
import com.teltatra.game.client.items.TimerItems;
import com.teltatra.scene.buildingsprite.SelectorGroup;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.game.client.ui.shared.ResourceIcons;
import com.teltatra.app.util.KeySorter;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.PurchaseRequestBubbleSorter;
import com.teltatra.events.Message;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.app.collections.PurchaseRequestList;
import com.teltatra.commands.BuyIAPAction;
import com.teltatra.game.layout.rows.StoreRow;
import com.teltatra.purchase.model.ProductBundle;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.rfnative.Types;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.Numbers;
import com.teltatra.rfnative.rflib.text.Strings;

/**
* Panel of the alliance ruby store.
*/
public class RubyStorePanel extends Page implements KeySorter {

    /**
     * Name of the SelectorGroup child whose tab is selected when the trigger fires.
     */
    public String tabControlName = "TabControl";
    /**
     * Trigger created in init; a message whose source is this object rebuilds the store.
     */
    public EventTriggerCommand tabButton;
    /**
     * Constructs Alliance Ruby Store
     * @param dialogStyle
     */
    public static RubyStorePanel create(final String dialogStyle) {
        return new RubyStorePanel().init(dialogStyle);
          }

    @Override
    public boolean accept(final Message e) {
        //Tab Button pressed
        if(e.source == tabButton) {
            final SelectorGroup tabContainer = (SelectorGroup)pageContent.find(tabControlName);
            // A layer of -1 leaves the tab selection alone, but the store is still rebuilt.
            if(layer != -1) {
                tabContainer.selectIndex(layer);
            }
            buildRubyStore();
        }
        // Every message, handled here or not, is also passed to the base page.
        return super.accept(e);
    }

    public final void buildRubyStore() {
        final ClientState battle = ClientState.getInstance();
        final StyleSet element = StyleSetCacheLoader.getStyleSetCached("RubyStore", true);
        // One background color for every row, chosen by faction: one value for faction 0, another
        // for any other faction.
        int bkColor = 1160038486;
        if(battle.faction != 0) {
            bkColor = -677558284;
        }
        PurchaseRequestList skuList = null;
        // Created before the checks, so a null receipt manager or null requests leave it empty and
        // only the offers are shown.
        skuList = PurchaseRequestList.create();
        // Only non-repeatable ProductBundle products are listed. Null products, null content and
        // non-bundle content are counted in skipped.
        if(ReceiptManager.getInstance() != null) {
            if(ReceiptManager.getInstance().requests != null) {
                int skipped = 0;
                // A request is kept only when it is non-null, has non-null gameData, and that
                // gameData is a non-repeatable ProductBundle.
                for (int skus = 0; skus < ReceiptManager.getInstance().requests.length; skus++) {
                    if((ReceiptManager.getInstance().requests[skus] != null)) {
                        if(ReceiptManager.getInstance().requests[skus].gameData != null) {
                            if(ReceiptManager.getInstance().requests[skus].gameData instanceof ProductBundle) {
                                if(Types.cast(ProductBundle.class, ReceiptManager.getInstance().requests[skus].gameData).repeatable == false) {
                                    skuList.add(ReceiptManager.getInstance().requests[skus]);
                                }
                            }
                            else ++skipped;
                        }
                        else ++skipped;
                    }
                    else ++skipped;
                }
                // Sorts the kept products with this panel's compare, by ascending fourthCount.
                PurchaseRequestBubbleSorter.sort(skuList, this);
            }
        }
        // Old rows are cleared only after the product list is ready.
        element.clear();
        for (int i = 0; i < skuList.size(); i++) {
            final PurchaseRequest gle_sku = skuList.get(i);
            final ProductBundle bundle = Types.cast(ProductBundle.class, gle_sku.gameData);
            int backColor = 0;
            // A bundle is shown only when its thirdCount equals the player's faction; its color is
            // firstCount for faction 0 or secondCount otherwise, with a fixed fallback when that
            // is 0.
            if(bundle.thirdCount == battle.faction) {
                if(battle.faction == 0) backColor = bundle.firstCount;
                else backColor = bundle.secondCount;
                if(backColor == 0) backColor = 845681195;
                element.add(ViewFactory.create(StoreRow.create(StringTableAccess.lookupString(gle_sku.nameId), gle_sku.currency,
                        BuyIAPAction.productKey(gle_sku.requestId), backColor, 0, 0xFFFFFF, bundle.featured, false, bkColor)));
            }
        }
        // A fresh store is updated to read the current capacity and amount of the first two
        // registry resources.
        final ResourceStore wait = new ResourceStore();
        final Registry reg = PersistentDataScreen.getInstance().getSaveState();
        wait.update();
        final int availArena = wait.getCapacity(reg.getResource(0).id);
        final int availMines = wait.getAmount(reg.getResource(0).id);
        final int arenaHighlight = wait.getCapacity(reg.getResource(1).id);
        final int minesHighlight = wait.getAmount(reg.getResource(1).id);
        // Offers of 10%, 50% and all of the missing amount of the first two resources
        final TimerItem[] timers = new TimerItem[]{
                                    TimerItems.create(1),
                                    TimerItems.create(1),
                                    TimerItems.create(1),
                                    TimerItems.create(2),
                                    TimerItems.create(2),
                                    TimerItems.create(2)
                                    };
        timers[0].label = StringTableAccess.lookupString(-20707131);
        // The 10% offer is capped by the missing amount: capacity 1000 and amount 950 give
        // min(100, 50) = 50.
        timers[0].amount = MathUtil.min((int)(0.1f * availArena), availArena - availMines);
        // Price comes from the client pricing for this amount of resource 1.
        timers[0].cost = Client.getInstance().pricing.getCost(null, timers[0].amount, 1, 1);
        timers[0].icon = ResourceIcons.get(1, 0.1f, false);
        timers[0].color = 1767048260;
        timers[0].backColor = bkColor;
        timers[0].selected = false;

        timers[1].label = StringTableAccess.lookupString(-1700213311);
        // The 50% offer follows the same cap: capacity 1000 and amount 300 give min(500, 700) =
        // 500.
        timers[1].amount = MathUtil.min((int)(0.5f * availArena), availArena - availMines);
        timers[1].cost = Client.getInstance().pricing.getCost(null, timers[1].amount, 1, 1);
        timers[1].icon = ResourceIcons.get(1, 0.5f, false);
        timers[1].color = 1767048260;
        timers[1].backColor = bkColor;
        timers[1].selected = false;

        timers[2].label = StringTableAccess.lookupString(122911397);
        // The full offer is the whole missing amount, so it is 0 when the resource is at capacity.
        timers[2].amount = availArena - availMines;
        timers[2].cost = Client.getInstance().pricing.getCost(null, timers[2].amount, 1, 1);
        timers[2].icon = ResourceIcons.get(1, 1.0f, false);
        timers[2].color = 1767048260;
        timers[2].backColor = bkColor;
        timers[2].selected = false;

        // Offers 3 to 5 repeat the pattern for the second resource, with its own color and pricing
        // for resource 2.
        timers[3].label = StringTableAccess.lookupString(-20707131);
        timers[3].amount = MathUtil.min((int)(0.1f * arenaHighlight), arenaHighlight - minesHighlight);
        timers[3].cost = Client.getInstance().pricing.getCost(null, timers[3].amount, 2, 1);
        timers[3].icon = ResourceIcons.get(2, 0.1f, false);
        timers[3].color = -1026322350;
        timers[3].backColor = bkColor;
        timers[3].selected = false;

        timers[4].label = StringTableAccess.lookupString(-1700213311);
        timers[4].amount = MathUtil.min((int)(0.5f * arenaHighlight), arenaHighlight - minesHighlight);
        timers[4].cost = Client.getInstance().pricing.getCost(null, timers[4].amount, 2, 1);
        timers[4].icon = ResourceIcons.get(2, 0.5f, false);
        timers[4].color = -1026322350;
        timers[4].backColor = bkColor;
        timers[4].selected = false;

        timers[5].label = StringTableAccess.lookupString(122911397);
        timers[5].amount = arenaHighlight - minesHighlight;
        timers[5].cost = Client.getInstance().pricing.getCost(null, timers[5].amount, 2, 1);
        timers[5].icon = ResourceIcons.get(2, 1.0f, false);
        timers[5].color = -1026322350;
        timers[5].backColor = bkColor;
        timers[5].selected = false;
        // Offers are appended after the product rows.
        for (int i = 0; i < timers.length; i++ ){
            element.add(timers[i]);
         }
        element.resume(0);
    }

    /**
     * Orders store products by ascending fourthCount of their bundles.
     */
    @Override
    public int compare(final PurchaseRequest skuA, final PurchaseRequest skuB) {
        // Returns 1, -1 or 0 by fourthCount, for example 5 against 3 gives 1; both requests must
        // carry ProductBundle gameData, which buildRubyStore ensures before sorting.
        int sortVal = 0;
        final ProductBundle altBundleA = Types.cast(ProductBundle.class, skuA.gameData);
        final ProductBundle altBundleB = Types.cast(ProductBundle.class, skuB.gameData);
        if (altBundleA.fourthCount > altBundleB.fourthCount) {
            sortVal = 1;
        }
        else if (altBundleA.fourthCount < altBundleB.fourthCount) {
            sortVal = -1;
        }
        return sortVal;
    }
    /**
     * Constructs Alliance Ruby Store
     * @param dialogStyle
     */
    public final RubyStorePanel init(final String dialogStyle) {
        // Sets the page id and dialog style, creates the trigger bound to this page, makes it
        // modal and attaches the trigger to the attach signal so its messages reach accept.
        super.init(1297118290, dialogStyle, null, null);
        tabButton = EventTriggerCommand.of(this);
        modal = true;
        signals.get(attachSignal).attach(this, tabButton);
        return this;
    }
    /**
     * Builds Item ID
     * @param itemId
     */
    public static String buildMenuItemId(final int itemId) {
        // The fixed prefix followed by the formatted id.
        return Strings.concat("BuildMenuItem_rId:", Numbers.format(itemId));
    }

    public static String buildMenuItemKey(final int itemId) {
        // Returns the same string as buildMenuItemId.
        return buildMenuItemId(itemId);
    }
}
