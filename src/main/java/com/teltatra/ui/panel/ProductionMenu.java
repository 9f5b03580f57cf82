/*
 * Drives a unit's production-queue panel. setup creates the status labels, the progress bar and
 * two style sets. attach registers them in StyleRegistry, builds and refreshes the slots and
 * subscribes to the queue's update timer, and removeListeners undoes each of those steps. Add and
 * remove requests pass through tryEnqueue or adjust into enqueue, which checks the cooldown, count
 * and per-resource caps before changing the queue held by the Walker's controller. updateBars and
 * updateStatusPanel read that same queue to show progress, counts, remaining time and the skip
 * cost, while confirmProduction and setActive run the skip flow.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.binding.QueueLabels;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.commands.ModifyProductionQueueCommand;
import com.teltatra.a.j.t.command.queue.SkipProductionQueueCommand;
import com.teltatra.a.j.t.command.queue.TrySkipProductionQueueCommand;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.cache.Bundle;
import com.teltatra.cache.PageCache;
import com.teltatra.cache.PageTask;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.MathUtils;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.collections.ClearableArrayListF;
import com.teltatra.collections.RemovableArrayListE;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.model.ProductMenu;
import com.teltatra.model.ProgressBarStyle;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.unit.Spec;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public abstract class ProductionMenu extends UnitView {
  /**
   * Created in setup and registered as the "ProductionMenu" resolver in attach, so setup must run
   * before attach or updateStatusPanel.
   */
  public QueueLabels statusPanel;
  public PageTask progressPanel;
  public StyleSet productTypes;
  public StyleSet queueItems;
  /**
   * Set by attach and cleared by removeListeners; it is not otherwise read in this class.
   */
  public ProductionMenuItem callback;

  @Override
  public void updateBars() {
    super.updateBars();
    if (PlayerOptions.getInstance().delayB == -1) {
      // The bar is enabled only while the queue holds entries and the Walker's state is not 2.
      progressPanel.setEnabled(getQueue().getEntryCount() > 0 && getContext().state != 2);
      progressPanel.getTarget().setLabel(getSubtitle());
      progressPanel.getTarget().setIcon(getPostOffset());
      if (getQueue().countEntries() > 0) {
        // Progress is one minus the remaining time over the first entry's price, clamped to 0..1;
        // for example, 30 remaining on a price of 120 gives 1 - 0.25 = 0.75, shown as 75.
        double percent =
            MathUtils.clamp(1f - (float) (getQueue().getRemaining(TimeOffset.instance.getTime()) / getQueue().getEntry(0).bundle.getPrice()), 0f, 1f);
        progressPanel.getTarget().setProgress((int) (percent * 100.0));
      }
    }

  }

  public int getPostOffset() {
    return 0;
  }

  public String getSubtitle() {
    return "";
  }

  public abstract int getProductIndex();

  public String getMissingResourcesText() {
    return "<NOT ENOUGH POST RESOURCES>";
  }

  public abstract void buildSlots();

  public abstract void refreshSlots();

  /**
   * The quantity's sign picks the branch in enqueue: positive adds to the queue, zero or negative
   * returns items and removes them.
   */
  public final boolean tryEnqueue(int index, int quantity) {
    return enqueue(getContext().getBundle(index), quantity);
  }

  public final boolean adjust(int index, int quantity) {
    return tryEnqueue(index, quantity);
  }

  /**
   * Reverses attach: it drops the three StyleRegistry keys and unsubscribes from the same timer
   * slot that attach listened on, so the two must stay paired.
   */
  public void removeListeners() {
    StyleRegistry.removeKey("ProductionMenu");
    StyleRegistry.removeKey("ProductionMenu_ProductTypes");
    StyleRegistry.removeKey("ProductionMenu_QueueItems");
    getQueue().timers.get(getQueue().updateSlot).removeListener(this, idleEvent);
    callback = null;
  }

  public final Walker getContext() {
    // Casts the viewed sprite, so this view only works on a Walker; other sprite types throw
    // ClassCastException.
    return (Walker) getSprite();
  }

  public final Spec getProductionData() {
    return (Spec)
        getSprite().parent;
  }

  public final PageCache getQueue() {
    return getContext().getController();
  }

  public void refresh() {
    updateStatusPanel();
  }

  public void updateStatusPanel() {
    String localQueue = null;
    // The per-product "used/limit" form is chosen only when there is a product index and exactly
    // one extras limit; otherwise the queue total is shown against the count cap, where -1 means
    // no cap and no text.
    if ((getProductIndex() != -1 && getProductionData().extras != null && getProductionData().extras.length == 1)) {
      localQueue = "";
      localQueue = StringUtils.concat(localQueue, NumberFormat.format(getContext().sumWeighted(getProductIndex())));
      localQueue = StringUtils.concat(localQueue, "/");
      localQueue = StringUtils.concat(localQueue, NumberFormat.format(getProductionData().extras[0]));
      // For example, 3 weighted items against a limit of 10 give "3/10".
      localQueue = StringUtils.concat(localQueue, "");
    } else if (getProductionData().count != -1) {
      localQueue = StringUtils.concat(StringUtils.concat(NumberFormat.format(getQueue().getTotalCount()), "/"),
          NumberFormat.format(getProductionData().count));
    }

    String postEquipment = null;
    // Example: an entry value of 5, an end of 8 and a bonus of 4 pass 5 and 5 - 8 + 4 = 1, which
    // postCostStatus prints as "<POSTCOSTSTATUS: 1/5 >".
    if (HudScreen.getInstance().getMenu().eventContext.hasEntry(getProductIndex())) {
      int lMax = HudScreen.getInstance().getMenu().eventContext.getEntryEnd(getProductIndex());
      int lCount = HudScreen.getInstance().getMenu().eventContext.getEntryValue(getProductIndex());
      postEquipment = postCostStatus(lCount, lCount - lMax + HudScreen.getInstance().getMenu().sumBonusFor(getProductIndex()));
    }

    statusPanel.setTitle(getTitle());
    // A null text leaves the label's previous value in place rather than clearing it.
    if (!StringUtils.isEqual(localQueue, null)) {
      statusPanel.setLocalQueue(StringUtils.concat("", localQueue));
    }
    if (!StringUtils.isEqual(postEquipment, null)) {
      statusPanel.setPostEquipment(StringUtils.concat("", postEquipment));
    }
    statusPanel.setStatus(getStatusText(getQueue().hasRewards(), getQueue().countEntries()));
    statusPanel.setSkipProductionFN(SkipProductionQueueCommand.commandText(getSprite().id));
    // The skip button is hidden when nothing is queued or rewards are pending, and its cost is
    // computed only while it is visible.
    statusPanel.setSkipProductionHidden(getQueue().countEntries() == 0 || getQueue().hasRewards());
    if (!statusPanel.isSkipProductionHidden()) {
      int[] pageIds = getQueue().getPageIds();
      int[] costs = getQueue().getRequiredIds(TimeOffset.instance.getTime());
      // Only the first resource of the skip cost is shown here, whereas confirmProduction lists
      // every page id.
      statusPanel.setSkipProductionCost(GameScreen.getInstance().hud.getResourceStatus("", costs[0], pageIds[0], -1));
    }
    // When nothing remains, the label is blanked so a stale countdown is not left on screen.
    if (getQueue() != null && getQueue().getRemaining(TimeOffset.instance.getTime()) > 0.0) {
      statusPanel.setQueueStatus(DurationFormat.formatSeconds(getQueue().getRemaining(TimeOffset.instance.getTime())));
    } else {
      statusPanel.setQueueStatus("");
    }
  }

  public void showBlockedMessage() {
    String title = StringTableAccess.lookupString(getContext().getDef().cost);
    String message = StringTableAccess.lookupString(734868967);
    // Both the alert title and the body substitute the definition's name for the %%1 placeholder.
    message = StringUtils.replace(message, "%%1", title);
    String text = StringTableAccess.lookupString(-246793488);
    text = StringUtils.replace(text, "%%1", StringUtils.concat("", title));
    GameScreen.getInstance().hud.createAlert(message, text);
  }

  public final ProductionMenu setup(Walker walker, SceneRenderer renderer) {
    super.initWith(walker, renderer);
    // The panels are built here, before any attach, so attach and updateStatusPanel can rely on
    // them being non-null.
    statusPanel = (QueueLabels) ViewFactory.create(ProductMenu.of("YYY", "<Product Menu Status>", "<Queue Status>", "", false, "", "", ""));
    progressPanel = createBar(ProgressBarStyle.create(0, "XXX", 0xff00, 0, 0));
    progressPanel.setEnabled(false);
    // The progress bar is always created, but it is added as a target only when the scene's
    // attackType is 0.
    if (HudScreen.getInstance().getState().attackType == 0) {
      addTarget(progressPanel);
    }
    productTypes = StyleSet.create();
    queueItems = StyleSet.create();
    return this;
  }

  /**
   * With an empty queue only an alert is shown. With nothing consumable a missing-resources alert
   * is shown. Otherwise the flag picks between a confirmation page offering the skip command and a
   * direct attempt that consumes the whole queue when the HUD accepts the cost.
   */
  public void confirmProduction(boolean empty) {
    PageStackManager hud = GameScreen.getInstance().hud;
    if (getQueue().countEntries() > 0) {
      RemovableArrayListE consumed = getQueue().simulateConsumption();
      if (consumed.getSize() == 0) {
        hud.createAlert(StringTableAccess.lookupString(185447308), getMissingResourcesText());
      } else {
        int[] costs = getQueue().getRequiredIds(TimeOffset.instance.getTime());
        String text = "";
        // Builds one line per consumed bundle, for example "2 x " plus the name, separated by
        // newlines.
        for (int i = 0; i < consumed.getSize(); i++) {
          if (i > 0) {
            text = StringUtils.concat(text, "\n");
          }
          text =
              StringUtils.concat(text, StringUtils.concat(StringUtils.concat(NumberFormat.format(consumed.get(i).count), " x "),
                  consumed.get(i).bundle.getName()));
        }
        if (empty) {
          String costText = "";
          // Every page id's cost is concatenated, so costs must have at least
          // PageCache.pageIds.length entries.
          for (int i = 0; i < PageCache.pageIds.length; i++) {
            costText = StringUtils.concat(costText, GameScreen.getInstance().hud.getResourceStatus(null, costs[i], PageCache.pageIds[i], -1));
          }
          text = StringUtils.replace(StringTableAccess.lookupString(1496899967), "%%1", text);
          costText = StringUtils.replace(StringTableAccess.lookupString(-357231506), "%%1", costText);
          hud.addPageToStack(StringTableAccess.lookupString(185447308), text, costText,
              SkipProductionQueueCommand.commandText(getSprite().id), StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
        } else {
          PersistentDataScreen.getInstance().getSaveState();
          if (GameScreen.getInstance().hud.attackWithTroops(PageCache.pageIds, costs, true, TrySkipProductionQueueCommand.commandText(getSprite().id),
              true)) {
            // The queue is consumed only when attackWithTroops returns true; on false nothing
            // changes here.
            getQueue().consumeAll(TimeOffset.instance.getTime());
          }
        }
      }
    } else {
      hud.createAlert(StringTableAccess.lookupString(185447308), StringTableAccess.lookupString(-867144176));
    }
  }

  /**
   * The name the skip-queue commands use for confirmProduction.
   */
  public final void setActive(boolean empty) {
    confirmProduction(empty);
  }

  public String getStatusText(boolean itemsBlocked, int numCreating) {
    // Missing resources take precedence over the producing state, so a blocked queue never reads
    // as producing.
    return itemsBlocked ? "<MISSING RESOURCES>" : numCreating > 0 ? "<PRODUCING>" : "<ADD ITEMS TO QUEUE>";
  }

  public final void setListener(ProductionMenuItem source) {
    attach(source);
  }

  /**
   * Order matters: the styles are registered before buildSlots and refreshSlots run, and the timer
   * subscription comes last so idle events only arrive after the slots exist.
   */
  public void attach(ProductionMenuItem source) {
    StyleRegistry.putResolver("ProductionMenu", statusPanel);
    StyleRegistry.putStyle("ProductionMenu_ProductTypes", productTypes);
    StyleRegistry.putStyle("ProductionMenu_QueueItems", queueItems);
    callback = source;
    buildSlots();
    refreshSlots();
    getQueue().timers.get(getQueue().updateSlot).addListener(this, idleEvent);
  }

  public boolean enqueue(Bundle bundle, int quantity) {
    if (quantity > 0) {
      // A bundle whose cooldown exceeds the unit class depth is refused with the queue-full
      // message, unless the soundOn option is set.
      if (bundle.getCooldown() > getContext().getUnitClass().getDepth() && !PlayerOptions.getInstance().soundOn) {
        showQueueFullMessage(bundle);
        return false;
      }

      // A count of -1 disables this cap; otherwise adding once the total reaches the cap is
      // refused.
      if (getQueue().getTotalCount() >= getContext().getSpec().count && getContext().getSpec().count != -1) {
        showBlockedMessage();
        return false;
      }

      boolean blockedOutPost = false;
      int[] costs = getContext().getSpec().values;
      int[] maxes = getContext().getSpec().extras;
      if (costs != null) {
        // Each costs[i] is a product index checked against the matching maxes[i], so both arrays
        // are indexed together; any one overflow blocks the whole request.
        for (int i = 0; i < costs.length; i++) {
          if (getContext().sumWeighted(costs[i]) + PageCache.countItem(bundle, costs[i]) > maxes[i]) {
            blockedOutPost = true;
          }
        }
      }

      if (!blockedOutPost) {
        ClearableArrayListF costEntries = PageCache.computeBonusRewards(bundle, quantity);
        // without cost entries the items are queued directly
        if (costEntries.getSize() == 0 || GameScreen.getInstance().hud.attackWithSingle(costEntries.get(0).resource.id, costEntries.get(0).amount, true,
            ModifyProductionQueueCommand.toCommandString(getSprite().id, bundle, quantity), false)) {
          getQueue().changeCount(bundle, quantity, true);
          return true;
        }

        return false;
      } else {
        showBlockedMessage();
        return false;
      }
    } else {
      // Zero or negative quantities skip every check: the items are granted back first and the
      // queue count is then reduced, for example -2 grants 2 and passes -2.
      PageCache.grantItems(bundle, -quantity);
      getQueue().changeCount(bundle, quantity, true);
      return true;
    }
  }

  @Override
  public boolean accept(Message evt) {
    // A destroyed view swallows every message so that no refresh runs after teardown.
    if (destroyed) {
      return true;
    }
    // Timer ticks subscribed in attach arrive as idleEvent and trigger only a slot refresh.
    if (evt.source == idleEvent) {
      refreshSlots();
      return true;
    }
    return super.accept(evt);
  }

  public String postCostStatus(int lMax, int lCount) {
    return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("<POSTCOSTSTATUS: ", NumberFormat.format(lCount)), "/"),
        NumberFormat.format(lMax)), " >");
  }

  public void showQueueFullMessage(Bundle bundle) {
    String title = StringTableAccess.lookupString(getContext().getDef().cost);
    String message = StringTableAccess.lookupString(-1720635598);
    message = StringUtils.replace(message, "%%1", title);
    String text = StringTableAccess.lookupString(1002866097);
    text = StringUtils.replace(text, "%%1", StringUtils.concat("", title));
    int delay = bundle.getCooldown();
    // The shown delay is the cooldown plus one, so a cooldown of 2 displays 3.
    text = StringUtils.replace(text, "%%2", StringUtils.concat("", NumberFormat.format(delay + 1)));
    text = StringUtils.replace(text, "%%3", bundle.getDescription());
    GameScreen.getInstance().hud.createAlert(message, text);
  }

  public String getTitle() {
    return getContext().getDisplayName();
  }
}
