/*
 * Upgrade panel for an UpgradeCommand that allows only one queued upgrade at a time. buildSlots
 * lists the upgradable unit classes and the upgradable items, marking each offer optional only
 * while the queue is empty and activeValue reaches its speed. attach subscribes inventoryEvent to
 * the troop and potion level timers, and removeListeners drops both subscriptions. accept rebuilds
 * the product list on those timer events, and rebuilds both lists on idleEvent.
 * showQueueFullMessage assembles a dialog from several string-table templates.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.collections.ArcList;
import com.teltatra.collections.AxList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.commands.ModifyProductionQueueCommand;
import com.teltatra.cache.Bundle;
import com.teltatra.cache.BundleEntry;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.model.ProductInfo;
import com.teltatra.model.ProductSummary;
import com.teltatra.unit.HasStats;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.StatLookup;
import com.teltatra.unit.StatSource;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitLevelView;
import com.teltatra.unit.UpgradeCommand;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UpgradeMenu extends ProductionMenu {
  
  public final UpgradeMenu setup(UpgradeCommand unit, SceneRenderer camera) {
    super.setup(unit, camera);
    
    return this;
  }
  
  @Override
  public String getStatusText(boolean paused, int count) {
    
    if (paused) {
      return StringTableAccess.lookupString(-564155171);
    }

    // Zero or negative counts return before the queue is read, so entry 0 is only read when count
    // is positive.
    if (count <= 0) {
      return StringTableAccess.lookupString(1293188076);
    }

    String text = StringTableAccess.lookupString(1326216999);

    String firstName = getQueue().getEntry(0).bundle.getName();

    // The first queued entry's name fills the template's %%1 placeholder.
    text = StringUtils.replace(text, "%%1", firstName);

    return text;
  }

  @Override
  public String getSubtitle() {
    String subTitle = "";

    if (getQueue() != null && getQueue().getLength() > 0) {

      if (getQueue().isPaused()) {
        subTitle = StringTableAccess.lookupString(-292575108);
      } else {
        int remainingTime = (int) getQueue().getRemaining(TimeOffset.instance.getTime());

        subTitle = DurationFormat.formatParts(remainingTime, 2);

      }

    }

    return subTitle;
  }

  
  @Override
  public void updateBars() {
    super.updateBars();
  }

  @Override
  public int getProductIndex() {
    return -1;
  }

  @Override
  public int getPostOffset() {
    int postOffset = 0;

    BundleEntry item = getQueue().peek();

    if (item != null) {

      HasStats bundle = (HasStats) item.bundle;

      // The level comes from the stats of the bundle at the front of the queue; an empty queue
      // gives 0.
      postOffset = bundle.getStats().getLevel();
    }


    return postOffset; 
  }

  @Override
  public String getMissingResourcesText() {
    return StringTableAccess.lookupString(-2119875662);
  }

  @Override
  public void attach(ProductionMenuItem updates) {
    super.attach(updates);

    // The same inventoryEvent stamp serves both timers, so accept treats either one alike;
    // removeListeners must detach both.
    ClientState.getInstance().timers.lookup(ClientState.getInstance().troopLevelTimer).attach(this, this.inventoryEvent);
    ClientState.getInstance().timers.lookup(ClientState.getInstance().potionLevelTimer).attach(this, this.inventoryEvent);
  }

  @Override
  public void refreshSlots() {
    queueItems.beginUpdate();
    queueItems.clear();

    if (getQueue() != null) {

      int qi = 0;
      while (qi < getQueue().getEntryCount()) {
        BundleEntry record = getQueue().getEntry(qi);

        Bundle item = record.bundle;

        String commandText = ModifyProductionQueueCommand.toCommandString(getContext().id, item, -1);

        ProductSummary summary = ProductSummary.of(record.count, item.getDescription(), commandText, record.bundle.getDuration(), "");

        queueItems.addView(ViewFactory.create(summary));

        ++qi;
      }

    }

    queueItems.endUpdate(0);
  }

  @Override
  public boolean enqueue(Bundle item, int amount) {
    
    // With one entry already queued, a non-negative amount is refused, while a negative amount
    // still reaches the base class: entryCount 1 and amount 1 returns false, amount -1 delegates.
    if (getQueue().getEntryCount() >= 1 && amount >= 0) {
      return false;
    } 
    
    return super.enqueue(item, amount);
  }

  @Override
  public void buildSlots() {
    productTypes.beginUpdate();
    productTypes.clear();
    
    UpgradeCommand unit = getItem();
    
    // activeValue is evaluated once and shared by both loops below.
    int activeValue = unit.getDef().chains[0].evaluate(unit.getDef());

    if (getQueue() != null) {

      Registry source = PersistentDataScreen.getInstance().getSaveState();
      

      ArcList entries = getItem().collectUpgradableClasses();
      
      // The save-state registry receives the collected classes before the loop reads them.
      source.applyEntries(entries);

      // add a product view for every enabled unit class
      int i = 0;
      while (i < entries.getSize()) {
        Unit nextInfo = entries.get(i);

        Unit baseUnit = nextInfo.getBaseUnit();

        // Classes whose base unit is disabled get no product view.
        if (!baseUnit.isDisabled()) {

          final Bundle rec = StatLookup.of(baseUnit);

          ProductInfo info = ProductInfo.create();

          String bundleName = baseUnit.getDescription();

          String postCommand = ModifyProductionQueueCommand.toCommandString(getItem().id, rec, 1);

          int duration = rec.getDuration();

          int cost = nextInfo.getBaseCost();

          info.fillFrom(rec, bundleName, postCommand, duration, cost);
          // An offer is optional only if nothing is queued and activeValue reaches the base unit's
          // speed: queue empty, activeValue 4, speed 4 gives true; one queued entry gives false
          // regardless.
          info.optional = (getQueue().getEntryCount() < 1 && activeValue >= baseUnit.getSpeed());
          info.hint = BattleInfoPopup.agentRecordKey(nextInfo);

          productTypes.addView(ViewFactory.create(info));
        }

        ++i;
      }


      AxList potionEntries = getItem().collectUpgradableItems();

      int k = 0;
      while (k < potionEntries.getSize()) {

        ResourceRecord record = potionEntries.get(k);

        // Each item's next level is resolved through its first chain; enabled checks, name and
        // speed use that next record, while cost and hint use the current one.
        ResourceRecord nextRec = (ResourceRecord) record.chains[0].resolve(record);


        if (nextRec.isEnabled()) {

          Bundle rec = UnitLevelView.of(nextRec);

          ProductInfo info = ProductInfo.create();

          String bundleName = nextRec.getDescription();

          String postCommand = ModifyProductionQueueCommand.toCommandString(getItem().id, rec, 1);

          int duration = rec.getDuration();

          int cost = record.computeBonus();

          info.fillFrom(rec, bundleName, postCommand, duration, cost);
          info.optional = (getQueue().getEntryCount() < 1 && activeValue >= nextRec.getSpeed());
          info.hint = BattleInfoPopup.potionKey(record);

          productTypes.addView(ViewFactory.create(info));
        }

        ++k;
      }

    }

    productTypes.endUpdate(0);
  }

  public final UpgradeCommand getItem() {
    return (UpgradeCommand) getSprite();
  }


  @Override
  public boolean accept(Message signal) {
    boolean hasHandled = true;
    
    // Without state the signal is not processed, but it is still reported as handled.
    if (getState() == null) {
      
      // do nothing
      
    } else {

      Stamp source = signal.source;

      // An idle signal rebuilds both lists, an inventory signal rebuilds only the products, and
      // anything else goes to the base class.
      if (source == this.idleEvent) {
        buildSlots();
        refreshSlots();
      } else if (source == this.inventoryEvent) {
        buildSlots();
      } else {
        hasHandled = super.accept(signal);
      }
    }
    
    return hasHandled;
  }
  
  @Override
  public void removeListeners() {
    super.removeListeners();

    ClientState.getInstance().timers.lookup(ClientState.getInstance().troopLevelTimer).remove(this, this.inventoryEvent);
    ClientState.getInstance().timers.lookup(ClientState.getInstance().potionLevelTimer).remove(this, this.inventoryEvent);
  }
  
  public Stamp inventoryEvent = Stamp.create();


  public static UpgradeMenu create(UpgradeCommand unit, SceneRenderer camera) {
    return new UpgradeMenu().setup(unit, camera);
  }

  @Override
  public void showQueueFullMessage(Bundle record) {
    StatSource stats = ((HasStats) record).getStats();

    // The definition's cost field is used as a string-table key here, not as an amount.
    int maxQueued = getContext().getDef().cost;

    String queueFormat = StringTableAccess.lookupString(maxQueued);

    int value = stats.getRarity() + 1;

    String titleFormat = StringTableAccess.lookupString(-462249924);

    // Rarity is incremented twice before display, so rarity 0 shows as 2.
    titleFormat = StringUtils.replace(titleFormat, "%%1", StringUtil.intToString(value + 1));

    String titleText = record.getDescription();

    titleFormat = StringUtils.replace(titleFormat, "%%2", titleText);

    String subtitleText = StringTableAccess.lookupString(-1720635598);

    subtitleText = StringUtils.replace(subtitleText, "%%1", queueFormat);

    String bodyText = StringTableAccess.lookupString(1002866097);

    bodyText = StringUtils.replace(bodyText, "%%1", StringUtils.concat("", queueFormat));

    // The body's %%2 gets the record's cooldown plus one, formatted as a number, and %%3 gets the
    // completed title.
    bodyText = StringUtils.replace(bodyText, "%%2", StringUtils.concat("", NumberFormat.format(record.getCooldown() + 1)));
    bodyText = StringUtils.replace(bodyText, "%%3", titleFormat);

    GameScreen.getInstance().hud.showDialog(subtitleText, bodyText);
  }
}
