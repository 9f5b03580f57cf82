/*
 * Builds ListStyle values for list rows, either from a profile slot or from a unit, setting width,
 * height, children, title, spacing and visibility. In both builders only row or slot 0 comes out
 * visible.
 */
package com.teltatra.app.game.ui.factory;

import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.model.ListStyle;
import com.teltatra.model.SlotValue;
import com.teltatra.unit.Profile;
import com.teltatra.unit.UnitInfo;

public class MessageFactory {
  /**
   * width takes profile.rank when useFoodRequirement is true and profile.level otherwise. The
   * first createArray argument is the profile's position in the save state plus one, so a profile
   * at position 0 passes 1.
   */
  public static ListStyle buildFromSlot(Profile profile, int slotIndex, boolean useFoodRequirement, String title,
      int summaryValue) {
    ListStyle result = ListStyle.createDefault();
    result.width = useFoodRequirement ? profile.rank : profile.level;
    result.height = slotIndex;
    result.children =
        SlotValue.createArray(PersistentDataScreen.getInstance().getSaveState().indexInParent(profile) + 1, -1446361022);
    result.title = title;
    result.spacing = summaryValue;
    result.visible = slotIndex == 0;
    return result;
  }

  /**
   * title comes from BattleInfoPopup.buildLookupKey and spacing from UnitInfo.levelTable at
   * unit.unitIndex, so unitIndex must be a valid index into that table.
   */
  public static ListStyle buildFromItem(UnitInfo unit, int rowIndex, boolean uiState) {
    ListStyle result = ListStyle.createDefault();
    result.width = uiState ? unit.quantity : unit.rank;
    result.height = rowIndex;
    result.children = SlotValue.createArray(0, 0);
    result.title = BattleInfoPopup.buildLookupKey(unit);
    result.spacing = UnitInfo.levelTable[unit.unitIndex];
    result.visible = rowIndex == 0;
    return result;
  }
}
