/*
 * A placed unit that tracks which of its four neighbouring tiles are blocked and can shove other
 * movers aside. moveAll clears pendingFlags and runs moveInDirection for up, down, right and left.
 * Each direction probes the next tile and, on request, the tile beside the stored anchor through
 * checkOccupancy; blocked directions are ORed into pendingFlags, and a mover found there may be
 * made to rerun its own moveAll. The static stopX/stopY point is shared by every Mover and steers
 * computeStep, which picks a walkable step through a chain of fallbacks. Lifecycle overrides rerun
 * these scans on relocation, start and reload, and release the tile on destroy.
 */
package com.teltatra.unit;

import com.teltatra.analytics.game.events.BattleEvents;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ObjectArrayList;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.game.world.pathing.PathFinder;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.engine.WorldModel;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.panel.RoadView;

public class Mover extends StaticUnit {
  /**
   * Shared by all movers. Integer.MAX_VALUE in either means no stop point is set; resetStops
   * restores that, and reload overwrites it with the reloading mover's position.
   */
  public static int stopX;
  public static int stopY;
  /**
   * Bit set of blocked directions: 1 left, 2 up, 4 right, 8 down. Each moveAll rebuilds it from 0.
   */
  public int pendingFlags;
  /**
   * The position recorded at init and after each relocateNearby, so the scans run during a
   * relocation still see the previous spot.
   */
  public int anchorX = 0;
  public int anchorY = 0;
  public int tag = -47863478;

  public static void resetStops() {
    stopX = Integer.MAX_VALUE;
    stopY = Integer.MAX_VALUE;
  }

  public static Mover createDefault() {
    return new Mover().prepare();
  }

  public static Mover create(StaticUnitClass def, WorldModel world, int flags) {
    return new Mover().init(def, world, flags);
  }

  /**
   * The anchor is taken after initialize so it matches the starting position.
   */
  public final Mover init(StaticUnitClass def, WorldModel world, int flags) {
    super.initialize(def, world, flags);
    this.pendingFlags = 0;
    this.anchorX = this.x;
    this.anchorY = this.y;
    return this;
  }

  /**
   * Examines one tile and ORs dirFlag into pendingFlags when it is blocked. The first object whose
   * def has unitType 4 ends the scan and is cast to Mover below. An object with buildingType 19
   * only marks the tile as blocked.
   */
  public final void checkOccupancy(
      int targetX,
      int targetY,
      int flagMask,
      boolean push,
      boolean pushIsNeg,
      int dirFlag,
      int bitCheck,
      boolean callSelf,
      PlacedUnit self) {
    TileMap map = HudScreen.getInstance().getMenu().pathing;

    // Nothing to check when the target tile lies outside the map
    if (!map.inBounds(targetX, targetY)) {
      return;
    }

    ObjectArrayList onTileList = map.getTile(targetX, targetY).getItems();

    int foundBlocking = 0;
    PlacedUnit blocker = null;
    // The scan stops at the first unitType 4 object, so a buildingType 19 object later in the list
    // is never examined. One seen earlier only sets foundBlocking.
    for (int i = 0; i < onTileList.getSize(); i++) {
      if (!(onTileList.get(i) instanceof PlacedUnit)) {
        continue;
      }

      PlacedUnit onTile = (PlacedUnit) onTileList.get(i);

      if (onTile.getDef() != null && onTile.getDef().unitType == 4) {
        foundBlocking = 1;
        blocker = onTile;
        break;
      }

      if (onTile.getDef() != null && onTile.getDef().buildingType == 19) {
        foundBlocking = 1;
      }
    }

    // Nothing to do if no blocking object is in the destination tile
    if (foundBlocking == 0) {
      return;
    }

    // Directions excluded by the mask are skipped
    if (flagMask != -1 && (flagMask & dirFlag) != 0) {
      return;
    }

    // Push the other mover standing on the target tile
    if (blocker != null && blocker != self) {
      Mover pushed = (Mover) blocker;
      if (push) {
        // The pushed mover rescans with push false, so pushing stops one level deep. Its mask is
        // -1, or bitCheck when pushIsNeg is false; bitCheck is the opposite direction, so it skips
        // its own side facing this mover.
        pushed.moveAll(pushIsNeg ? -1 : bitCheck, false, pushIsNeg, false, null);
      }
    }

    if (blocker != null) {
      // Mark the direction as blocked by another mover
      if (blocker != self && callSelf) {
        this.pendingFlags |= dirFlag;
      }

      return;
    }

    // The target tile holds a blocking object
    if (callSelf) {
      this.pendingFlags |= dirFlag;
    }
  }

  public final void moveInDirection(
      int flagMask, boolean push, boolean pushIsNeg, int dirFlag, boolean callSelf, PlacedUnit self) {
    // The `x`/`y` coords of *this* tile
    int currTileX = this.x;
    int currTileY = this.y;

    int nextTileX = currTileX;
    int nextTileY = currTileY;

    // dirBitCheck is the direction opposite dirFlag (1 with 4, 2 with 8) and is handed to a pushed
    // mover as its mask. An unknown dirFlag keeps the current tile and the value 2.
    int dirBitCheck = 2;
    int crossX = this.anchorX;
    int crossY = this.anchorY;
    switch (dirFlag) {
      case 1:
        nextTileX -= 1;
        dirBitCheck = 4;
        crossX -= 1;
        break;

      case 2:
        nextTileY -= 1;
        dirBitCheck = 8;
        crossY -= 1;
        break;

      case 4:
        // Right and down step by the unit's scale so they land past its far edge. At x 10 with
        // scaleX 2 the right neighbour is x 12, while left is always x 9.
        nextTileX += (int) getScaleX();
        dirBitCheck = 1;
        crossX += (int) getScaleX();
        break;

      case 8:
        nextTileY += (int) getScaleY();
        dirBitCheck = 2;
        crossY += (int) getScaleY();
        break;

      default:
        break;
    }

    // Check the neighbouring tile itself
    checkOccupancy(
        nextTileX, nextTileY, flagMask, push, pushIsNeg, dirFlag, dirBitCheck, true, self);

    // Also check the neighbour of the anchor position
    if (callSelf) {
      checkOccupancy(
          crossX, crossY, flagMask, push, pushIsNeg, dirFlag, dirBitCheck, false, self);
    }
  }

  /**
   * Each call starts pendingFlags from 0, so the flags reflect only this pass; the four probes run
   * in the fixed order up, down, right, left.
   */
  public final void moveAll(int flagMask, boolean push, boolean pushIsNeg, boolean callSelf, PlacedUnit self) {
    this.pendingFlags = 0;

    moveInDirection(flagMask, push, pushIsNeg, 2, callSelf, self); // UP
    moveInDirection(flagMask, push, pushIsNeg, 8, callSelf, self); // DOWN
    moveInDirection(flagMask, push, pushIsNeg, 4, callSelf, self); // RIGHT
    moveInDirection(flagMask, push, pushIsNeg, 1, callSelf, self); // LEFT
  }

  @Override
  public void onAdvance(WorldModel world, float deltaTime) {
    super.onAdvance(world, deltaTime);
  }

  @Override
  public void readField(ValueReader ds, short fieldId) {
    super.readField(ds, fieldId);
  }

  @Override
  public void writeHeader(DataWriter ds) {
    ds.writeInt(-1707276929);
    ds.writeInt(countFields());
    writeFields(ds);
  }

  @Override
  public void relocateNearby() {
    super.relocateNearby();

    // Only update the neighbours when the unit fits at its position
    TileMap map = HudScreen.getInstance().getMenu().pathing;
    if (map.canFit(this.getDef(), this.x, this.y)) {
      this.moveAll(-1, true, true, true, null);
    }

    // Updating the anchor after moveAll lets the cross checks above probe the neighbours of the
    // previous position. The anchor moves even when the unit did not fit.
    this.anchorX = this.x;
    this.anchorY = this.y;
  }

  @Override
  public void onStart() {
    super.onStart();
    this.stop();
  }

  @Override
  public void reload() {
    super.reload();

    // callSelf false skips the anchor probes. The cast requires this mover's cell to be a
    // RoadView.
    this.moveAll(-1, true, true, false, null);
    ((RoadView) this.cell).syncTileLabel();

    // The mover reloaded last sets the shared stop point used by every mover's computeStep.
    stopX = this.x;
    stopY = this.y;
  }

  public final void stop() {
    // Requests destruction, then rescans all four directions with mask 0, which skips none,
    // pushing neighbours before the event is tracked.
    this.requestDestroy(false);

    this.moveAll(0, true, true, false, null);

    BattleEvents.trackEvent(-2147483634);
  }

  /**
   * Starts from a one-scale step. With no stop point, x moves by +scaleX; otherwise x gets -scaleX
   * below stopX, +scaleX above it and 0 on it, and y is chosen the same way only when x is zero.
   * For example, x 3, stopX 5 and scaleX 1 give (-1, 0). If that target is not walkable, it tries
   * in order the reverse, a double step, and then sidesteps, keeping the first that is walkable.
   */
  public final Vec22 computeStep() {
    Vec22 stepVec = Vec22.of(0f, 0f);

    // Step horizontally towards the stop point
    if (stopX == Integer.MAX_VALUE) {
      stepVec.x = this.getScaleX();
    } else if (this.x == stopX) {
      stepVec.x = 0f;
    } else if (this.x < stopX) {
      stepVec.x = -this.getScaleX();
    } else {
      stepVec.x = this.getScaleX();
    }

    // No x vector, consider y movement
    if (stepVec.x == 0f) {
      if (stopY == Integer.MAX_VALUE) {
        stepVec.y = 0f;
      } else if (this.y == stopY) {
        stepVec.y = 0f;
      } else if (this.y < stopY) {
        stepVec.y = -this.getScaleY();
      } else {
        stepVec.y = this.getScaleY();
      }
    }

    int didMutate = 0;

    // Look for another step when the direct one is blocked
    if (!isWalkable(this.x + (int) stepVec.x, this.y + (int) stepVec.y)) {

      // Reverse if the opposite tile is free
      if (isWalkable(this.x - (int) stepVec.x, this.y - (int) stepVec.y)) {
        stepVec.assignXY(-stepVec.x, -stepVec.y);
        didMutate = 1;
      }

      // Try a double step
      if (didMutate == 0
          && !isWalkable(this.x - (int) stepVec.x, this.y - (int) stepVec.y)
          && !isWalkable(this.x + (int) stepVec.x, this.y + (int) stepVec.y)
          && isWalkable(this.x + ((int) stepVec.x * 2), this.y + ((int) stepVec.y * 2))) {
        stepVec.assignXY(stepVec.x * 2f, stepVec.y * 2f);
        didMutate = 1;
      }

      // Keeps the x part and adds a y offset, trying +scaleY before -scaleY.
      if (didMutate == 0 && stepVec.x != 0) {
        if (isWalkable(this.x + (int) stepVec.x, this.y + (int) this.getScaleY())) {
          stepVec.assignXY(stepVec.x, (int) this.getScaleY());
          didMutate = 1;
        } else if (isWalkable(this.x + (int) stepVec.x, this.y - (int) this.getScaleY())) {
          stepVec.assignXY(stepVec.x, -(int) this.getScaleY());
          didMutate = 1;
        }
      }

      // Keeps y and tries +scaleX before -scaleX, whether or not x was already set.
      if (didMutate == 0) {
        if (isWalkable(this.x + (int) this.getScaleX(), this.y + (int) stepVec.y)) {
          stepVec.assignXY((int) this.getScaleX(), (int) stepVec.y);
          didMutate = 1;
        } else if (isWalkable(this.x - (int) this.getScaleX(), this.y + (int) stepVec.y)) {
          stepVec.assignXY(-(int) this.getScaleX(), (int) stepVec.y);
          didMutate = 1;
        }
      }

      if (didMutate == 0 && stepVec.x != 0) {
        if (isWalkable(this.x, this.y + (int) this.getScaleY())) {
          stepVec.assignXY(0, (int) this.getScaleY());
          didMutate = 1;
        } else if (isWalkable(this.x, this.y - (int) this.getScaleY())) {
          stepVec.assignXY(0, -(int) this.getScaleY());
          didMutate = 1;
        }
      }

      if (didMutate == 0) {
        if (isWalkable(this.x + (int) this.getScaleX(), this.y + (int) stepVec.y)) {
          stepVec.assignXY((int) this.getScaleX(), 0);
        } else if (isWalkable(this.x - (int) this.getScaleX(), this.y + (int) stepVec.y)) {
          stepVec.assignXY(-(int) this.getScaleX(), 0);
        }
      }
    }

    return stepVec;
  }

  /**
   * Unlike init, it does not set the anchor or pendingFlags itself.
   */
  public final Mover prepare() {
    resetUnit();
    return this;
  }

  @Override
  public void writeFields(DataWriter ds) {
    super.writeFields(ds);
  }

  /**
   * A tile is walkable only when the game state does not block it for this mover and its flags
   * share no bit with 13 (bits 1, 4 and 8). Flags 2 are walkable; flags 6 are not.
   */
  public final boolean isWalkable(int x, int y) {
    TileMap map = HudScreen.getInstance().getMenu().pathing;
    if (HudScreen.getInstance().getState().isBlocked(this, x, y)) {
      return false;
    }

    return (map.getTile(x, y).getFlags() & 13) == 0;
  }

  @Override
  public void doDestroy() {
    // After the base teardown, it releases its tile on the panel and clears the path finder's
    // forward cache.
    super.doDestroy();
    HudScreen.getInstance().getPanel().releaseTile(x, y);
    PathFinder.clearForwardCache();
  }

  @Override
  public void loadRenderedUnit(int kind) {
    // The kind argument is ignored; movers always load render kind 4.
    super.loadRenderedUnit(4);
  }

  @Override
  public int computeSize() {
    return 0 + super.computeSize();
  }

  @Override
  public int countFields() {
    return super.countFields();
  }
}
