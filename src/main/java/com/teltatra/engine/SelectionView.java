/*
 * Base for a scene view that keeps the list of currently selected placed units and passes units,
 * sprites and entities to its subclass hooks. The selection is matched by unit id, not by
 * instance. Selecting or deselecting also sets the selected mark on the unit's cell. Subclasses
 * supply the camera mapping and the handling for each kind through the abstract methods.
 * setListener attaches the view to a GameScene, and getBoard reads the world model from that
 * attachment.
 */
package com.teltatra.engine;

import com.teltatra.collections.Logger;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.unit.Entity;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.text.StringUtils;

public abstract class SelectionView extends RenderNode {
    public Camera camera;
    public PlacedUnitList selection;
    public String viewName = "DefaultView";

    public abstract Vec22 applyCamera(Vec22 cameraCenter);

    public abstract void handleEvent(RouteSprite event);

    public abstract void onUnitSelected(PlacedUnit unit);

    public abstract void addElement(Entity inst);

    /**
     * Gives the unit the scene element of its model (onUnitSelected); onUnitDeselected, which
     * WorldPersistor.destroyAgent calls, takes it away again.
     */
    public final void addUnit(PlacedUnit unit) {
        onUnitSelected(unit);
    }

    public final void addEntity(PlacedUnit unit) {
        onUnitSelected(unit);
    }

    /**
     * Gives the sprite the cell of its kind (handleEvent); SceneRenderer also lists that cell.
     */
    public void addSprite(RouteSprite sprite) {
        handleEvent(sprite);
    }

    /**
     * Units without a cell are ignored. The cell is marked selected before the duplicate check, so
     * reselecting a unit refreshes the mark without adding the unit twice or logging.
     */
    public final void selectUnit(PlacedUnit unit) {
        if (unit.cell == null) {
            return;
        }
        unit.cell.setSelected(true);
        if (isSelected(unit)) {
            return;
        }
        this.selection.add(unit);
        Logger.logInfo(StringUtils.concat("Selected unit:", unit.toDisplayString()), null);
    }

    public final void select(PlacedUnit unit) {
        selectUnit(unit);
    }

    /**
     * Removes units from the front until the list is empty, clearing the cell mark where a cell
     * exists and logging each unit. Unlike deselectUnit, it ignores selection locks.
     */
    public void clearSelection() {
        while (this.selection.getSize() > 0) {
            PlacedUnit firstUnit = this.selection.get(0);
            if (firstUnit.cell != null) {
                firstUnit.cell.setSelected(false);
            }
            this.selection.removeAt(0);
            Logger.logInfo(StringUtils.concat("DeSelected unit:", firstUnit.toDisplayString()), null);
        }
    }

    public final Vec22 applyCameraFlag(Vec22 f2Vec, boolean z) {
        return applyCamera(f2Vec);
    }

    /**
     * True as soon as any unit id appears in both lists, and false for a null list. The cost grows
     * with the product of the two sizes.
     */
    public final boolean sharesUnitWith(PlacedUnitList slotList) {
        if (slotList != null) {
            for (int i = 0; i < this.selection.getSize(); i++) {
                PlacedUnit next = this.selection.get(i);
                for (int i2 = 0; i2 < slotList.getSize(); i2++) {
                    PlacedUnit next2 = slotList.get(i2);
                    if (next.id == next2.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final SelectionView setListener(GameScene gameScene) {
        super.attachAndChain(gameScene);
        return this;
    }

    public void onUnitDeselected(PlacedUnit unit) {
    }

    /**
     * Called after a unit's state changed in place; SceneRenderer files its elements again.
     */
    public void refresh() {
    }

    public final WorldModel getBoard() {
        // Needs an attached node whose background is a WorldModel; otherwise the cast fails.
        return (WorldModel) getAttached().getBackground();
    }

    public final boolean isSelected(PlacedUnit unit) {
        if (unit == null) {
            return false;
        }
        for (int i = 0; i < this.selection.getSize(); i++) {
            if (this.selection.get(i).id == unit.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first id match. A locked unit, one whose destroy is requested, or one without a
     * cell stays selected. A null selection list or an unknown unit changes nothing.
     */
    public final void deselectUnit(PlacedUnit unit) {
        if (this.selection != null) {
            for (int i = 0; i < this.selection.getSize(); i++) {
                PlacedUnit next = this.selection.get(i);
                if (next.id == unit.id) {
                    if (!next.selectionLocked && !next.isDestroyRequested() && next.cell != null) {
                        next.cell.setSelected(false);
                        this.selection.removeAt(i);
                        Logger.logInfo(StringUtils.concat("DeSelected unit:", next.toDisplayString()), null);
                    }
                    return;
                }
            }
        }
    }
}
