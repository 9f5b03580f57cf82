/*
 * Presents a Unit as a Bundle, exposing its id, upgrade arrays, unit-count arrays, label and
 * description to code that works on bundles. EmbassyScreen.getBundle builds one per definition,
 * and putBundle reads the merc id back out of it.
 */
package com.teltatra.unit;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.cache.Bundle;

public class EmbassyMercAdapter implements Bundle {
  @Override
  public int getGroup() {
    return merc.id;
  }

  @Override
  public int getSlot() {
    return merc.id;
  }

  @Override
  public int getAmount(int index) {
    // index must lie within merc.upgradeCounts; getItemCount reports 0, so callers that loop on
    // that count read no entries.
    return merc.upgradeCounts[index];
  }

  @Override
  public int getItemId(int index) {
    return merc.upgradeIds[index];
  }

  @Override
  public int getItemCount() {
    return 0;
  }

  @Override
  public int getDuration() {
    int l = 0;
    // viewMode 0 shows the unit's level and any other mode shows its rank; a value of zero is
    // replaced by a fixed constant.
    if (HudScreen.getInstance().getState().viewMode == 0) {
      l = merc.level;
    }
    else {
      l = merc.rank;
    }

    if (l == 0) {
      return 845681195;
    }
    return l;
  }

  @Override
  public int getTier() {
    return 4;
  }

  @Override
  public int getPrice() {
    return merc.armor;
  }

  @Override
  public String getName() {
    return merc.label;
  }

  @Override
  public int getId() {
    return merc.id;
  }

  @Override
  public int getExtraItemCount() {
    return merc.unitCountIds.length;
  }

  @Override
  public int getExtraItemId(int index) {
    return merc.unitCountIds[index];
  }

  @Override
  public int getExtraAmount(int index) {
    return merc.unitCounts[index];
  }

  @Override
  public int getCooldown() {
    return 0;
  }

  @Override
  public String getDescription() {
    return StringTableAccess.lookupString(merc.cost);
  }

  public final EmbassyMercAdapter bind(Unit unit) {
    merc = unit;

    return this;
  }

  public static EmbassyMercAdapter wrap(Unit unit) {
    return new EmbassyMercAdapter()
        .bind(unit);
  }

  public final int getMercId() {
    return merc.id;
  }

  public Unit merc;
}
