/*
 * Moves a placed building to x, y on the pathing map when the target differs from the HUD anchor,
 * fits and is free, and sets moved for MoveBuildingCommand. Whether or not the move happens, it
 * relocates nearby units, refreshes the panel for non-variants, plays an effect, focuses on the
 * target and commits the options.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.collections.StringStack;
import com.teltatra.engine.TileMap;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.PlacedUnit;

public class MoveBuildingAction extends CommandBase {
  public PlacedUnit building;
  public int x;
  public int y;
  public boolean moved;

  public MoveBuildingAction() {
    moved = false;
  }

  public static MoveBuildingAction create(PlacedUnit building, int x, int y) {
    return new MoveBuildingAction().configure(building, x, y);
  }

  public final MoveBuildingAction configure(PlacedUnit building, int x, int y) {
    markComplete();
    this.building = building;
    this.x = x;
    this.y = y;
    return this;
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("MoveBuilding_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    // Compares against the HUD anchor, not the building's own position, so the anchor must hold
    // the starting position. A building moves only where it fits and no other stands, as place
    // places one.
    TileMap pathing = HudScreen.getInstance().getScene().pathing;
    if ((x != HudScreen.getInstance().getState().anchorX || y != HudScreen.getInstance().getState().anchorY)
        && pathing.canFit(building.getDef(), x, y) && pathing.isFree(building.getDef(), x, y, building)) {
      moved = true;
      // The building leaves the map while it still has its old coordinates, so the old cells are
      // cleared before it is placed at the new ones.
      HudScreen.getInstance().getScene().pathing.removeObject(building);
      building.x = x;
      building.y = y;
      HudScreen.getInstance().getScene().pathing.placeObject(building);
      // The anchor follows the building, so the next move is compared against the new position.
      HudScreen.getInstance().getState().anchorX = building.x;
      HudScreen.getInstance().getState().anchorY = building.y;
    }
    building.relocateNearby();
    // The panel is refreshed only for buildings that are not StaticUnitVariant.
    if (false == building instanceof StaticUnitVariant) {
      HudScreen.getInstance().getPanel().refresh();
    }
    HudScreen.getInstance().getOptions().playEffect(11711154, 2.0f, 1.0f, 1.0f);
    // Focuses on the requested target even when the move was rejected.
    HudScreen.getInstance().getState().focusAt(x, y);
    HudScreen.getInstance().getOptions().commit();
    return null;
  }
}
