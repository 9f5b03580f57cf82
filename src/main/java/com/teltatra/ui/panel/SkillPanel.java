/*
 * Production panel for an ExtendedRecord. buildSlots offers one product for each root node in the
 * save state, at the rank ClientState reports for that node. refreshSlots lists the queued
 * entries, and the text methods fill in status, subtitle and cost messages from the string table.
 * Both list rebuilds clear their view list inside a beginUpdate and endUpdate pair before adding
 * views.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.collections.AxList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.commands.ModifyProductionQueueCommand;
import com.teltatra.cache.Bundle;
import com.teltatra.cache.BundleEntry;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.model.ProductInfo;
import com.teltatra.model.ProductSummary;
import com.teltatra.unit.ExtendedRecord;
import com.teltatra.unit.RecordHolder;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;

public class SkillPanel extends ProductionMenu {
  
  public final SkillPanel setup(ExtendedRecord data, SceneRenderer camera) {
    super.setup(data, camera);
    
    return this;
  }
  
  @Override
  public String getStatusText(boolean paused, int count) {
    // A paused queue takes precedence over the count; otherwise any positive count selects the
    // second text.
    if (paused) {
      return StringTableAccess.lookupString(132609467);
    } else if (count > 0) {
      return StringTableAccess.lookupString(-328964515);
    } else {
      return StringTableAccess.lookupString(-1647078254);
    }
  }

  @Override
  public String getSubtitle() {
    String subTitle = "";

    // An absent or empty queue yields an empty subtitle; a paused one shows a fixed string.
    if (getQueue() != null && getQueue().getLength() > 0) {

      if (getQueue().isPaused()) {
        subTitle = StringTableAccess.lookupString(-292575108);
      } else {
        // The remaining time at the current clock is truncated to int and shown with two duration
        // parts.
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
    return 155;
  }

  @Override
  public int getPostOffset() {
    int postOffset = 0;

    // This assumes getQueue() is non-null; it returns 0 when the queue has no front entry.
    BundleEntry item = getQueue().peek();

    if (item != null) {
      RecordHolder skill = (RecordHolder) item.bundle;

      // View mode 0 reads the skill record's level, and any other mode reads its rank.
      if (HudScreen.getInstance().getState().viewMode == 0) {
        postOffset = skill.record.level;
      } else {
        postOffset = skill.record.rank;
      }
    }

    return postOffset; 
  }
  
  @Override
  public String getMissingResourcesText() {
    return StringTableAccess.lookupString(1877621858);
  }

  @Override
  public void refreshSlots() {
    queueItems.beginUpdate();
    // The list is cleared and rebuilt on each call, so views always mirror the current queue
    // order.
    queueItems.clear();

    if (getQueue() != null) {

      int qi = 0;
      while (qi < getQueue().getEntryCount()) {
        BundleEntry record = getQueue().getEntry(qi);

        Bundle item = record.bundle;

        String description = item.getDescription();

        // Queue entries build their command with -1, where buildSlots uses 1 for product entries.
        String commandText = ModifyProductionQueueCommand.toCommandString(getSkill().id, item, -1);

        ProductSummary summary = ProductSummary.of(record.count, description, commandText, item.getDuration(), "");

        queueItems.addView(ViewFactory.create(summary));

        ++qi;
      }

    }

    queueItems.endUpdate(0);
  }

  @Override
  public void buildSlots() {
    ExtendedRecord data = getSkill();

    // activeValue is compared with each record's weight below: 5 against weight 3 makes the
    // product optional, against weight 6 it does not.
    int activeValue = data.getDef().chains[0].evaluate(data.getDef());

    AxList records = PersistentDataScreen.getInstance().getSaveState().rootNodes();

    productTypes.beginUpdate();
    productTypes.clear();

    int k = 0;
    while (k < records.getSize()) {

      int rank = ClientState.getInstance().getPotionRank(records.get(k));

      // Each root node contributes at most one product, its child at the current rank; a null or
      // disabled child is skipped.
      ResourceRecord nextRec = records.get(k).getChild(rank);

      if (nextRec != null && nextRec.isEnabled()) {

        ProductInfo info = ProductInfo.create();
        String hintText = BattleInfoPopup.potionKey(nextRec);

        info.hint = hintText;

        RecordHolder holder = RecordHolder.wrap(nextRec);

        String postCommand = ModifyProductionQueueCommand.toCommandString(getSkill().id, holder, 1);

        // The record's cost field serves as the string-table key for the displayed name, while the
        // price comes from computeBonus.
        String bundleName = StringTableAccess.lookupString(nextRec.cost);

        int duration = holder.getDuration();
        int cost = nextRec.computeBonus();

        info.fillFrom(holder, bundleName, postCommand, duration, cost);
        // Unlike UpgradeMenu, this ignores the queue length and compares activeValue only with
        // the weight.
        info.optional = (activeValue >= nextRec.weight);

        productTypes.addView(ViewFactory.create(info));
      }

      ++k;
    }

    productTypes.endUpdate(0);
  }

  public final ExtendedRecord getSkill() {
    return (ExtendedRecord) getSprite();
  }

  public static SkillPanel create(ExtendedRecord data, SceneRenderer camera) {
    return new SkillPanel().setup(data, camera);
  }

  @Override
  public String postCostStatus(int cost, int value) {
    // The first placeholder receives the current value and the second the cost.
    String text = StringTableAccess.lookupString(1756482384);

    String leftValue = StringUtil.intToString(value);
    String rightValue = StringUtil.intToString(cost);

    return TextUtils2.fillTwoPlaceholders(text, leftValue, rightValue);
  }
}
