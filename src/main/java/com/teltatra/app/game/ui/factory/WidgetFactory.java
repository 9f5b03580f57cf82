/*
 * Builds a SlotRecord for a unit shown on a page, taking the owner page's key and the unit's id as
 * its last arguments.
 */
package com.teltatra.app.game.ui.factory;

import com.teltatra.hugo.page.Page;
import com.teltatra.model.SlotRecord;
import com.teltatra.model.SlotValue;
import com.teltatra.unit.Unit;

public class WidgetFactory {
  public static SlotRecord createWidget(Unit unit, int profileIndex, int catalogIndex, String title,
      boolean uiState, Page owner) {
    // catalogIndex 0 picks unit.level and any other value picks unit.rank; createArray gets the
    // unit's base cost plus one.
    return SlotRecord.create(catalogIndex == 0 ? unit.level : unit.rank, title, profileIndex,
        uiState, SlotValue.createArray(unit.getBaseCost() + 1, -1446361022), owner.getPageKey(),
        unit.id);
  }
}
