/*
 * Models a unit placed on the map. It holds an item definition, kept in parent, along with
 * per-resource storage slots, attached components and update hooks, and it moves through states 0,
 * 1 and 2, which dispatch routes each tick to advance, updateMove or updateWaiting. initialize
 * builds a new unit; restore rebuilds one from fields read by readField by re-linking the
 * definition through defId, recreating slots, choosing a state from the saved cooldown time and
 * registering the unit with the scene, event source and pathing map. The footprint methods write
 * and erase tile flags on the pathing TileMap, while computeOccupancy and relocateNearby use the
 * footprint to move combatants off interior tiles. Changes of state and selection fire channels
 * from the signals list, so initSignals must run before either setter. Saving writes only
 * non-default fields as tag and value pairs, and countFields tests the same conditions so the
 * header count agrees with what follows.
 */
package com.teltatra.unit;

import com.teltatra.engine.Cell;
import com.teltatra.engine.GameScene;
import com.teltatra.engine.ObjectRegistry;
import com.teltatra.engine.StateTracker;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.animation.Timeline;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.StateTrackerList;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.ChannelList;
import com.teltatra.collections.GrowableScriptEventContextArray;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ResourceAmountList;
import com.teltatra.collections.ObjectArrayList;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.SceneElementList;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * The unit's definition lives in the inherited parent field and is read back through getDef, and
 * most behaviour takes its numbers from that definition.
 */
public class PlacedUnit extends Entity {
    /**
     * Channel list built by initSignals; the three id fields below index into it, and setState and
     * setSelected fire through stateSignalId and selectedSignalId.
     */
    public ChannelList signals;
    public int stateSignalId;
    public int selectedSignalId;
    public int resourceSignalId;

    /**
     * Masked copy of facing written by setFacing through TextUtil.xorMask. getFacing rebuilds
     * facing from it when the two disagree. It starts at the same value as facingCache, and
     * getFacing treats that starting value as not yet set.
     */
    public int facingEncoded = -47863478;
    public int facing;

    public double speedScale = 0.0d;
    /**
     * Free tiles of the footprint, filled by computeOccupancy and searched by relocateNearby;
     * initialize and restore each replace it with a fresh list.
     */
    public Vec22List tilePath;
    /**
     * Occupied rectangle computed by applyFootprint; width and height are maximum minus minimum,
     * so a single occupied pixel gives a size of 0 by 0.
     */
    public int boundsX;
    public int boundsY;
    public int boundsWidth;
    public int boundsHeight;

    /**
     * Production flags driven by updateMove. moveRequested and selected are raised when a cycle is
     * due, and blocked lets an active unit pay its costs automatically. All three are cleared
     * after the payout.
     */
    public boolean moveRequested;
    public boolean selected;
    public boolean blocked;
    /** While set, SelectionView.deselectUnit leaves the unit's cell selected. */
    public boolean selectionLocked;
    public boolean pendingReset;

    /**
     * Animation loaded from SpriterCache for the id given by getSpriteId; initialize, restore and
     * refreshSprite each replace it.
     */
    public Timeline sprite;

    /**
     * Components that receive any amount left over by applyEffectAll and the values sent by
     * applyModifiers.
     */
    public StateTrackerList components;
    /**
     * Storage slots, one per storage resource, whose valueY holds the capacity taken from the
     * definition.
     */
    public ResourceAmountList slots;
    /**
     * Hooks that dispatch calls before and after each state update.
     */
    public SceneElementList actions;


    // int fields
    public int pendingIndex = 0;
    /**
     * damage, defId and state feed computeSize; defId is also the key restore uses to find the
     * definition in the registry.
     */
    public int damage;
    public int defId;
    // double fields
    public double cooldownStart;
    // bool fields
    public boolean finished;
    public boolean active;
    public boolean idle;
    /**
     * Selects the update path in dispatch: 0 advance, 1 updateMove, 2 updateWaiting. In state 2
     * the effect methods also apply amounts against the previous chain definition's capacities.
     */
    public int state;
    /**
     * Start of the current production cycle; updateMove compares timer plus
     * productionCycleTimeInSeconds with the elapsed time.
     */
    public double timer;
    public boolean resetOnStop;
    public int facingCache = -47863478;
    /**
     * Bit set given at creation and tested by hasFlag.
     */
    public int flags;

    /**
     * Builds a unit through clearState only, with no signals, slots or sprite; initialize or
     * restore sets those up.
     */
    public static PlacedUnit createEmpty() {
        return new PlacedUnit().clearState();
    }

    /**
     * Fully built unit for the given definition and flags, set up by initialize.
     */
    public static PlacedUnit create(ItemDefinition frost, WorldModel world, int flags) {
        return new PlacedUnit().initialize(frost, world, flags);
    }


    /**
     * Footprint width in tiles, taken from the definition's iconId; computeOccupancy,
     * relocateNearby and the footprint methods cast it to int.
     */
    @Override
    public float getScaleX() {
        return (float) (getDef().iconId);
    }

    /**
     * Footprint height in tiles, taken from the definition's gridHeight.
     */
    @Override
    public float getScaleY() {
        return (float) (getDef().gridHeight);
    }

    public void setSpeedScale(double speed) {
        this.speedScale = speed;
    }

    /**
     * Applies with mode -1 and returns what the slot handed back, which callers treat as the part
     * not taken.
     */
    public final int applyEffect(ResourceRef agent, int amount, int multiplier, boolean negative) {
        return this.applyEffectAt(agent, amount, multiplier, negative, -1);
    }

    /**
     * Outside state 2, the first slot whose resource id matches receives the amount, and its add
     * result is returned; a zero or negative amount skips every slot and comes back unchanged. In
     * state 2, when the definition sits in exactly one chain and is not its first entry, each
     * slot's capacity is swapped to the previous definition's value while the amount is added,
     * then set back. For example, a slot with capacity 200 whose previous level held 100 takes the
     * amount against 100 and is then reset to 200.
     */
    public final int applyEffectAt(ResourceRef agent, int amount, int multiplier, boolean negative, int mode) {

        // Not in state 2: apply to the slot that holds this resource.
        if (this.state != 2) {
            for (int i = 0; i < this.slots.getSize(); ++i) {
                // Only the first matching slot is used; the break keeps a second slot with the
                // same id from receiving the rest.
                if (this.slots.get(i).any().id == agent.id && amount > 0) {
                    amount = this.slots.get(i).add(this, amount, multiplier, negative, mode);
                    break;
                }
            }

            return amount;
        }

        // In state 2 only a single chain with a previous definition is handled.
        if (this.getDef().chains == null || this.getDef().chains.length != 1) {
            return amount;
        }

        Chain chain = this.getDef().chains[0];

        // A definition at index 0 has no previous level, so nothing is applied and the whole
        // amount is returned.
        if (chain.indexOf(this.getDef()) == 0) {
            return amount;
        }

        // previousBefore gives the chain entry before the current definition, which is cast back
        // to ItemDefinition.
        ItemDefinition anyDef = (ItemDefinition) chain.previousBefore(this.getDef());

        for (int slotIndex = 0; slotIndex < this.slots.getSize(); ++slotIndex) {


            // Use the previous definition's values for this slot.
            for (int i = 0; i < anyDef.storageResources.length; i++) {
                if (this.slots.get(slotIndex).any().id == anyDef.storageResources[i]) {
                    this.slots.get(slotIndex).setValueY(anyDef.storageCapacities[i]);
                    break;
                }
            }

            // The swap happens for every slot visited, including ones that do not match, and each
            // is restored below, so each visited slot ends with the current capacity again.
            boolean matches = this.slots.get(slotIndex).any().id == agent.id;
            if (matches) {
                amount = this.slots.get(slotIndex).add(this, amount, multiplier, negative, mode);
            }


            // Restore the current definition's values for this slot.
            for (int i = 0; i < this.getDef().storageResources.length; i++) {
                if (this.slots.get(slotIndex).any().id == this.getDef().storageResources[i]) {
                    this.slots.get(slotIndex).setValueY(this.getDef().storageCapacities[i]);
                    break;
                }
            }

            // Stops at the first matching slot, after its capacity has been restored.
            if (matches) {
                break;
            }
        }

        return amount;
    }

    /**
     * Order matters here. resetEntity and initSignals run first so later code can fire signals. id
     * is set to -1 and then replaced by nextId. The sprite is loaded last because getSpriteId
     * reads the definition through parent, which is set above. The unit starts in state 0, idle,
     * active and deselected, with timer at the current TimeOffset time and facing taken from the
     * definition's health.
     */
    public final PlacedUnit initialize(ItemDefinition def, WorldModel world, int flags) {
        resetEntity();
        initSignals();
        this.flags = flags;
        this.id = -1;
        this.damage = -1;
        this.defId = def.id;
        this.parent = def;
        this.components = StateTrackerList.create();
        this.slots = ResourceAmountList.create();
        this.actions = SceneElementList.withCapacity(4);
        this.active = true;
        this.moveRequested = false;
        this.selected = false;
        this.resetOnStop = getDef().resetsOnStop;
        this.blocked = false;
        this.idle = true;
        this.finished = getDef().initiallyFinished;
        this.timer = TimeOffset.instance.getTime();
        setFacing(def.health);
        this.state = 0;
        this.tilePath = Vec22List.create();
        this.id = nextId();
        if (def.storageResources != null) {}
        HudScreen.getInstance().getState();
        this.sprite = SpriterCache.loadSpriter(getSpriteId());
        this.sprite.playIndexReversed(0, true);
        return this;
    }

    @Override
    public void onAdvance(WorldModel worldModel, float elapsedSec) {
        super.onAdvance(worldModel, elapsedSec);
    }

    /**
     * State 0 update: it stores elapsed, truncated toward zero, as timer, so 12.7 becomes 12.0.
     * world and dt are not used.
     */
    public final void advance(WorldModel world, float dt, double elapsed) {
        final long diffMillis = (long)elapsed;
        this.timer = diffMillis;
    }


    /**
     * Applies the amount to every component; components whose attachment is listed
     * are applied without propagation.
     */
    public void applyModifiers(ResourceRef valueType, int amount) {
        boolean doPropagate = false;
        // The list is created empty here, so no attachment matches, doPropagate stays false and
        // every component's apply receives true.
        GrowableScriptEventContextArray dependencies = GrowableScriptEventContextArray.create();

        for (int i = 0; i < this.components.size(); ++i) {
            StateTracker comp = this.components.get(i);

            doPropagate = false;
            for (int i2 = 0; i2 < dependencies.getSize(); ++i2) {
                if (comp.getAttached() == dependencies.get(i2)) {
                    doPropagate = true;
                    break;
                }
            }

            comp.apply(valueType, amount, !doPropagate);
        }
    }





    /**
     * Each tag matches the one writeFields uses for the same field, and any other tag is passed to
     * super.readField. A field absent from the stream keeps the value the object already had, such
     * as the zeros set by clearState.
     */
    @Override
    public void readField(ValueReader nvm, short tag) {

        switch (tag) {
            case -30538:
                this.idle = nvm.readBoolean();
                return;
            case -26656:
                this.timer = nvm.readDouble();
                return;
            case -17799:
                this.finished = nvm.readBoolean();
                return;
            case -6076:
                this.damage = nvm.readInt();
                return;
            case 4936:
                this.defId = nvm.readInt();
                return;
            case 5190:
                this.state = nvm.readInt();
                return;
            case 19481:
                this.cooldownStart = nvm.readDouble();
                return;
            case 24501:
                this.active = nvm.readBoolean();
                return;
            case 29653:
                this.resetOnStop = nvm.readBoolean();
                return;
        }

        super.readField(nvm, tag);
    }

    @Override
    public void writeHeader(DataWriter ossm) {
        // Writes a fixed int, then the count from countFields, then the tagged fields. The count
        // matches what writeFields emits because both test the same non-default conditions.
        ossm.writeInt(209420041);
        ossm.writeInt(countFields());

        writeFields(ossm);
    }

    /**
     * Fires selectedSignalId only on a real change; setting the same value again fires nothing.
     */
    public final void setSelected(boolean sel) {
        if (sel != this.selected) {
            this.selected = sel;
            this.signals.get(this.selectedSignalId).fire(null, null);
        }
    }

    public void setState(int newState) {
        // The sprite is reloaded before stateSignalId fires, so listeners already see the sprite for
        // the new state.
        if (this.state != newState) {
            this.state = newState;
            refreshSprite();
            this.signals.get(this.stateSignalId).fire(null, null);
        }
    }

    /**
     * Rebuilds the free-tile list, then scans the footprint's interior while skipping its outer
     * ring; for a 4 by 4 unit at (10,10) it visits x and y values 11 and 12. On tiles with flag
     * 16, each Combatant standing exactly on that tile is taken off the map, moved to the free
     * footprint tile nearest to it and put back with its animator refreshed.
     */
    public void relocateNearby() {
        computeOccupancy();

        int x = this.x + 1;
        int y = this.y + 1;
        TileMap pathing = HudScreen.getInstance().getMenu().pathing;
        // ix and iy only count iterations; x and my carry the tile coordinates, and my restarts
        // from y for each column.
        for (int ix = 1; ix < this.getScaleX() - 1.0f; ++ix) {
            int my = y;
            for (int iy = 1; iy < this.getScaleY() - 1.0f; ++iy) {
                Cell tile = pathing.getTile(x, my);
                if (tile.hasFlag(16)) {
                    ObjectArrayList items = tile.getItems();
                    for (int k = items.getSize() - 1; k >= 0; --k) {
                        if (items.get(k) instanceof Combatant) {
                            Combatant combatant = (Combatant) items.get(k);
                            if (combatant.x == x && combatant.y == my) {

                                // The combatant is unmarked at its old tile here and marked again
                                // after setPosition, so the map is updated for both positions.
                                pathing.unmarkTile(combatant);

                                Vec22List tilePath = this.getTilePath();
                                int resultIndex = 0;
                                float minDist = Float.MAX_VALUE;

                                Vec22 origin = Vec22.of(combatant.x, combatant.y);
                                Vec22 scratch = Vec22.zero();

                                // Find the footprint tile closest to the combatant.
                                for (int i = 0; i < tilePath.getSize(); ++i) {
                                    scratch.assign(tilePath.get(i));
                                    scratch.subtractInPlace(origin);
                                    // Squared distance is enough for the comparison, and the
                                    // strict less-than keeps the earliest tile on ties.
                                    final float distSq = scratch.lengthSquared();
                                    if (distSq < minDist) {
                                        resultIndex = i;
                                        minDist = distSq;
                                    }
                                }

                                combatant.setPosition((int) tilePath.get(resultIndex).x,
                                                      (int) tilePath.get(resultIndex).y);

                                pathing.getTile((int) scratch.x, (int) scratch.y);
                                pathing.markTile(combatant);
                                combatant.getAnimator().refresh();
                            }
                        }
                    }
                }
                ++my;
            }
            ++x;
        }
    }

    /**
     * Returns facing, first resyncing it from the masked copy when they differ and the masked copy
     * is no longer its starting value. A unit that never called setFacing returns facing
     * unchanged.
     */
    public final int getFacing() {
        if (this.facing != TextUtil.xorMask(this.facingEncoded) &&
            this.facingEncoded != -47863478) {

            this.facing = TextUtil.xorMask(this.facingEncoded);
        }
        return this.facing;
    }

    public void onStart() {

    }

    public final boolean isMovable() {
        // True only when the definition is collected by hand (manualCollectRequired), the unit is selected, it is
        // not blocked and it is not in state 2.
        return getDef().manualCollectRequired && selected && !blocked && state != 2;
    }

    public final double getSpeedScale() {
        return this.speedScale;
    }

    public int getSpriteId() {
        final int mode = HudScreen.getInstance().getState().viewMode;
        // HUD mode 0 uses baseLevel; any other mode uses examineValue.
        return mode == 0 ? getDef().baseLevel : getDef().examineValue;
    }

    public Timeline getSprite() {
        return sprite;
    }

    /**
     * Creates a new list on every call, so calling it again leaves listeners of the old channels
     * behind. The three ids are whatever addNew returns, in this order.
     */
    public final void initSignals() {
        this.signals = ChannelList.create(4);
        this.stateSignalId = this.signals.addNew();
        this.selectedSignalId = this.signals.addNew();
        this.resourceSignalId = this.signals.addNew();
    }

    /**
     * Reloads the sprite, so a change in HUD view mode that alters getSpriteId's result takes
     * effect.
     */
    public void reload() {
        refreshSprite();
    }

    /**
     * Loads the sprite for the current view mode and starts it the same way initialize and restore
     * do.
     */
    public final void refreshSprite() {
        this.sprite = SpriterCache.loadSpriter(getSpriteId());
        this.sprite.playIndexReversed(0, true);
    }

    /**
     * Cast of parent. initialize and restore set parent to an ItemDefinition, so a call before
     * either has run sees whatever parent held.
     */
    public final ItemDefinition getDef() {
        return (ItemDefinition)parent;
    }

    /**
     * Fixed at 1.0 here. Unless a subclass overrides it, updateMove treats every cycle as due and
     * pays profit unscaled.
     */
    public double getSpeedMultiplier() {
        return 1.0d;
    }

    public final Vec22List getTilePath() {
        return tilePath;
    }

    /**
     * Keeps only tiles whose low four flag bits are all zero. For a 2 by 2 unit at (3,5) it checks
     * (3,5), (3,6), (4,5) and (4,6) and adds the free ones in that order.
     */
    public final void computeOccupancy() {
        this.tilePath.clear();
        int sx = this.x;
        int sy = this.y;
        int w = (int) this.getScaleX();
        int h = (int) this.getScaleY();
        TileMap pathing = HudScreen.getInstance().getMenu().pathing;
        for (int x = sx; x < sx + w; ++x) {
            for (int y = sy; y < sy + h; ++y) {
                int flags = pathing.getTile(x, y).getFlags();
                if ((flags & 0xf) == 0) {
                    this.tilePath.add(Vec22.of(x, y));
                }
            }
        }
    }

    /**
     * Marks the unit's cell for redraw; a unit without a cell does nothing.
     */
    public void onSelectionChanged() {
        if (this.cell != null) {
            this.cell.setDirty(true);
        }
    }

    /**
     * Called at the end of a production payout in updateMove.
     */
    public void onMoveComplete() {

    }

    /**
     * Resets the entity base and the nine fields that writeFields saves; signals, slots,
     * components and sprite are left unset.
     */
    public final PlacedUnit clearState() {
        resetEntity();
        damage = 0;
        defId = 0;
        cooldownStart = 0.0d;

        finished = false;
        active = false;
        idle = false;

        state = 0;
        timer = 0.0d;
        resetOnStop = false;
        return this;
    }

    /**
     * Uses the same slot logic as applyEffectAt with mode -1, except that outside state 2 a
     * matching slot is used even when amount is not positive. Any positive remainder then passes
     * through every component's compute in list order, each receiving what the previous one
     * returned. For example, 30 left after the slots may fall to 10 after the first component and
     * to 0 after the second.
     */
    public int applyEffectAll(ResourceRef agent, int amount, int multiplier, boolean negative) {
        int c = 0;
        if (this.state != 2) {
            for (int i = 0; i < this.slots.getSize(); ++i) {
                if (this.slots.get(i).any().id == agent.id) {
                    amount = this.slots.get(i).add(this, amount, multiplier, negative, -1);
                    break;
                }
            }
        } else if (this.getDef().chains != null && this.getDef().chains.length == 1) {
            Chain chain = this.getDef().chains[0];
            if (chain.indexOf(this.getDef()) != 0) {
                ItemDefinition anyDef = (ItemDefinition) chain.previousBefore(this.getDef());
                for (int slotIndex = 0; slotIndex < this.slots.getSize(); ++slotIndex) {
                    for (int i = 0; i < anyDef.storageResources.length; i++) {
                        if (this.slots.get(slotIndex).any().id == anyDef.storageResources[i]) {
                            this.slots.get(slotIndex).setValueY(anyDef.storageCapacities[i]);
                            break;
                        }
                    }

                    boolean matches = this.slots.get(slotIndex).any().id == agent.id;
                    if (matches) {
                        amount = this.slots.get(slotIndex).add(this, amount, multiplier, negative, -1);
                    }

                    for (int i = 0; i < this.getDef().storageResources.length; i++) {
                        if (this.slots.get(slotIndex).any().id == this.getDef().storageResources[i]) {
                            this.slots.get(slotIndex).setValueY(this.getDef().storageCapacities[i]);
                            break;
                        }
                    }

                    if (matches) {
                        break;
                    }
                }
            }
        }

        // Whatever is left goes through the components in order.
        if (amount > 0) {
            for (; c < this.components.size(); ++c) {
                amount = this.components.get(c).compute(agent, amount, multiplier, negative);
            }
        }
        return amount;
    }

    /**
     * Multiplier 1, with commit passed as the negative argument of applyEffectAll.
     */
    public final int applyDefault(ResourceRef valueType, int amount, boolean commit) {
        return applyEffectAll(valueType, amount, 1, commit);
    }

    public void dispatch(WorldModel world, float dt, double elapsed) {
        // Hooks are notified before and, in reverse order, after the state update.
        int a = 0;
        for (a = 0; a < this.actions.getSize(); ++a) {
            this.actions.get(a).preUpdate();
        }

        // States other than 0, 1 and 2 run no update but still get both hook passes.
        switch (this.state) {
            case  0:
                this.advance(world, dt, elapsed);
                break;
            case  1:
                this.updateMove(world, dt, elapsed);
                break;
            case  2:
                this.updateWaiting(world, dt, elapsed);
                break;
            default:
                break;
        }

        for (a = this.actions.getSize() - 1; a >= 0; --a) {
            this.actions.get(a).postUpdate();
        }
    }

    @Override
    public void writeFields(DataWriter ossm) {
        super.writeFields(ossm);

        if (0 != this.damage)
        {
            ossm.writeShort((short) -6076);
            ossm.writeInt(this.damage);
        }
        if (0 != this.defId)
        {
            ossm.writeShort((short) 4936);
            ossm.writeInt(this.defId);
        }
        if (0.0d != this.cooldownStart)
        {
            ossm.writeShort((short) 19481);
            ossm.writeDouble(this.cooldownStart);
        }
        if (this.finished)
        {
            ossm.writeShort((short) -17799);
            ossm.writeBoolean(this.finished);
        }
        if (this.active)
        {
            ossm.writeShort((short) 24501);
            ossm.writeBoolean(this.active);
        }
        if (this.idle)
        {
            ossm.writeShort((short) -30538);
            ossm.writeBoolean(this.idle);
        }
        if (0 != this.state)
        {
            ossm.writeShort((short) 5190);
            ossm.writeInt(this.state);
        }
        if (0.0d != this.timer)
        {
            ossm.writeShort((short) -26656);
            ossm.writeDouble(this.timer);
        }
        if (this.resetOnStop)
        {
            ossm.writeShort((short) 29653);
            ossm.writeBoolean(this.resetOnStop);
        }
    }

    /**
     * Multiplier -1. updateMove calls it first with commit true to test a cost and then with false
     * to pay it.
     */
    public final int applyNegative(ResourceRef agent, int amount, boolean commit) {
        return applyEffectAll(agent, amount, -1, commit);
    }

    /**
     * State 2 update: an unfinished, idle unit tries to activate on each tick. Once tryActivate
     * succeeds, idle is false and later ticks reach the cooldown comparison instead.
     */
    public void updateWaiting(WorldModel world, float dt, double elapsed) {
        ItemDefinition def = getDef();
        if (!this.finished) {
            if (this.idle) {
                this.tryActivate(world, dt, elapsed);
            } else if (this.cooldownStart + def.upgradeTimeInSeconds <= elapsed) {

            }
        }
    }

    /**
     * Rebuilds the runtime state of a unit read from a save.
     */
    public void restore(WorldPersistor world) {

        // Signals must exist before setSelected below fires selectedSignalId.
        initSignals();

        if (this.id == 0) {
            this.id = nextId();
        }

        // Find the unit's definition in the registry.
        ObjectRegistry reg = ComponentBase.getInstance().store;
        // findEvent looks up the definition by the saved defId, and everything below reads from
        // it, so defId must already have been read.
        ItemDefinition def = reg.findEvent(defId);
            this.parent = def;

        this.components = StateTrackerList.create();
        this.slots = ResourceAmountList.create();
        this.actions = SceneElementList.withCapacity(4);

        setFacing(def.health);

        // Link the abilities and point values to the unit.
        if (def.storageResources != null) {
            // Adds one slot per storage resource with its capacity from storageCapacities and its
            // source agent from the registry; valueX is not set here.
            for (int i = 0; i < def.storageResources.length; i++) {
                ResourceAmount cursor = ResourceAmount.newInstance();
                cursor.setValueY(def.storageCapacities[i]);
                cursor.source = reg.findAgent(def.storageResources[i]);
                this.slots.add(cursor);
            }
        }

        this.finished = false;

        final double now = TimeOffset.instance.getTime();

        // Pick the state from the time passed since the cooldown started.
        this.idle = false;
        // With upgradeTimeInSeconds 60 and cooldownStart 100, a load at time 170 gives 160 <= 170
        // and state 1; a load at time 150 gives state 2.
        if (getDef().upgradeTimeInSeconds + this.cooldownStart <= now) {
            this.state = 1;
        } else {
            this.state = 2;
        }
        this.idle = this.state == 0;


        // A producing unit whose cycle time passed while it was saved comes back selected with a
        // move requested, which fires selectedSignalId.
        if (getDef().productionProfitAmounts != null && getDef().productionProfitAmounts.length > 0 && this.timer + getDef().productionCycleTimeInSeconds <= now) {
            this.moveRequested = true;
            setSelected (true);
            this.blocked = false;
        }

        world.getScene().addAgent(this);
        HudScreen.getInstance().getState();

        this.sprite = SpriterCache.loadSpriter(getSpriteId());
        this.sprite.playIndexReversed(0, true);

        GameScene.getInstance().getSecondaryLayer().addEntity(this);
        // As in createAgentAt, agents with requirements join event source 0; the loader rebuilds
        // the event context once every unit is restored.
        if (getDef().hasRequirements())
            world.getWorldModel().eventContext.getSource(0).addNode(this);

        // Register this unit on the pathing map.
        HudScreen.getInstance().getMenu().pathing.placeObject(this);

        // tilePath is recreated and filled after placeObject, so computeOccupancy reads the map
        // with this unit already placed.
        this.tilePath = Vec22List.create();
        computeOccupancy();
    }

    /**
     * ORs the definition's model pixels into the tile flags, adds flag value 4 everywhere for wall
     * types, records the occupied bounds and, for borderType 0, marks edge tiles with 128. The
     * model is centred on the unit: a 5-wide image on a 3-wide unit gives padX 1, so columns start
     * at x - 1. Without a model, the image size equals the unit size and the padding is 0.
     */
    public final void applyFootprint(TileMap pathing) {
        final int w = (int) getScaleX();
        final int h = (int) getScaleY();
        BitmapData bi = getDef().resolveModel();
        final boolean isWallType = getDef().isWallType;
        final int imageWidth  = bi != null ? bi.width  : w;
        final int imageHeight = bi != null ? bi.height : h;
        final int padX = (imageWidth  - w) >> 1;
        final int padY = (imageHeight - h) >> 1;

        // Begin at the top-left corner of the footprint.
        final int originX = this.x - padX;
        final int originY = this.y - padY;

        // The bounds start at the extreme int values, so the first counted pixel sets all four.
        int bbX1 = Integer.MAX_VALUE, bbY1 = Integer.MAX_VALUE;
        int bbX2 = Integer.MIN_VALUE, bbY2 = Integer.MIN_VALUE;
        boolean found = false;

        // Iterate all pixels of the footprint.
        for (int ix = 0; ix < imageWidth; ++ix) {
            int px = originX + ix;
            for (int iy = 0; iy < imageHeight; ++iy) {
                int py = originY + iy;

                if (bi != null) {
                    pathing.setTileFlag(px, py, pathing.getFlagsSafe(px, py) | bi.pixels[imageWidth * iy + ix]);
                }

                if (isWallType) {
                    pathing.setTileFlag(px, py, pathing.getFlagsSafe(px, py) | 4);
                }

                // Pixels with bit 8 set, or every pixel when isWallType is set, count toward the
                // occupied bounds.
                if (isWallType || (bi != null && (bi.pixels[imageWidth * iy + ix] & 8) != 0)) {
                    bbX1 = Math.min(bbX1, px);
                    bbY1 = Math.min(bbY1, py);
                    bbX2 = Math.max(bbX2, px);
                    bbY2 = Math.max(bbY2, py);
                    found = true;
                }
            }
        }

        // Determine highest and lowest coordinates occupied.
        if (found) {
            // Example: occupied pixels from (4,6) to (7,8) give bounds at (4,6) with width 3 and
            // height 2. When nothing is counted, the whole image area is used instead.
            this.boundsX = bbX1;
            this.boundsY = bbY1;
            this.boundsWidth = bbX2 - bbX1;
            this.boundsHeight = bbY2 - bbY1;
        } else {
            this.boundsX = originX;
            this.boundsY = originY;
            this.boundsWidth = imageWidth;
            this.boundsHeight = imageHeight;
        }

        // Corners are skipped. ix equal to iy excludes the main-diagonal corners, and ix + iy
        // equal to imageWidth - 1 excludes the other two, so in a 4 by 4 image (0,0), (3,3), (0,3)
        // and (3,0) get no 128 flag. Interior diagonal cells pass this test but fail the edge test
        // below.
        if (getDef().borderType == 0) {
            for (int ix = 0; ix < imageWidth; ++ix) {
                int px = originX + ix;
                for (int iy = 0; iy < imageHeight; ++iy) {
                    int py = originY + iy;

                    // Flag edge tiles that are off both diagonals.
                    if (!isWallType && MathUtil.absInt(ix) != MathUtil.absInt(iy) &&
                        MathUtil.absInt(ix) + MathUtil.absInt(iy) != imageWidth - 1) {

                        if (ix == 0 || ix == imageWidth - 1 || iy == 0 || iy == imageHeight - 1) {
                            pathing.addFlag(px, py, 128);
                        }
                    }
                }
            }
        }
    }

    /**
     * Activates this unit if its definition allows it.
     * @return whether the unit was activated
     */
    public boolean tryActivate(WorldModel world, float dt, double elapsed) {
        boolean scanned = false;
        ItemDefinition def = getDef();
        // When the definition's stat check passes for the world, its stats are applied, idle is
        // cleared and cooldownStart records elapsed, which restore later compares with
        // upgradeTimeInSeconds.
        if (def.matchesStats(world)) {
            def.applyStats(world);
            this.idle = false;
            this.cooldownStart = elapsed;
            scanned = true;
        }
        return scanned;
    }


    @Override
    public void doDestroy() {
        super.doDestroy();
    }

    /**
     * State 1 update, acting only for definitions with a production cycle. When the cycle is due,
     * the unit is selected and, if its definition is not collected by hand, blocked. An active
     * blocked unit then pays its costs and becomes inactive. A selected, blocked, inactive unit
     * with a move requested then receives its profit and starts the next cycle at elapsed.
     */
    public void updateMove(WorldModel world, float dt, double elapsed) {
        if (getDef().hasProductionCycle()) {
            // The cycle is up once its time has passed, or sooner once a boost has filled it
            // (getSpeedMultiplier counts the boost's intervals twice, up to 1).
            if (this.timer + getDef().productionCycleTimeInSeconds <= elapsed || getSpeedMultiplier() >= 1.0) {
                if (!this.selected && this.active) {
                    this.moveRequested = true;
                    setSelected(true);
                    this.blocked = !getDef().manualCollectRequired;
                }

                if (this.active && this.blocked && !this.resetOnStop) {

                    // First check that every cost can be paid, then pay them all.
                    boolean zeroModify = false;
                    // applyNegative with commit true returns a nonzero remainder when a cost
                    // cannot be fully applied, which ends the check before any cost is paid.
                    for (int j = 0; j < getDef().productionCostResources.length; ++j) {
                        ResourceRef agent = ComponentBase.getInstance().store.findAgent(getDef().productionCostResources[j]);
                        if (applyNegative(agent, getDef().productionCostAmounts[j], true) != 0) {
                            zeroModify = true;
                            break;
                        }
                    }

                    if (!zeroModify) {
                        for (int j = 0; j < getDef().productionCostResources.length; ++j) {
                            ResourceRef agent = ComponentBase.getInstance().store.findAgent(getDef().productionCostResources[j]);
                            applyNegative(agent, getDef().productionCostAmounts[j], false);
                        }
                        // With costs paid, active goes false, which is what the payout step below
                        // requires.
                        this.active = false;
                    }
                }

                if (this.moveRequested && this.selected && this.blocked && !this.active) {

                    double msTick = getSpeedMultiplier();
                    for (int i = 0; i < getDef().productionProfitResources.length; ++i) {
                        // Each profit amount is scaled by getSpeedMultiplier and rounded; 15 at
                        // 1.0 gives 15, and 15 at 0.4 gives 6.
                        int setting = MathUtil.round(getDef().productionProfitAmounts[i] * msTick);
                        ResourceRef agent = ComponentBase.getInstance().store.findAgent(getDef().productionProfitResources[i]);
                        applyDefault(agent, setting, false);
                    }

                    this.moveRequested = false;
                    setSelected(false);
                    this.blocked = false;
                    this.active = true;

                    // resetOnStop returns to the definition's value, and while it is true the cost
                    // step above is skipped.
                    this.resetOnStop = getDef().resetsOnStop;

                    this.timer = elapsed;

                    onMoveComplete();
                }
            } else {
                // Before the cycle is due, the unit is kept deselected and unblocked;
                // selectedSignalId fires only if it was selected.
                setSelected(false);
                this.blocked = false;
            }
        }
    }


    /**
     * Undoes applyFootprint using the same origin and padding. Model bits and flag value 4 are
     * masked out, and for borderType 0 flag 128 is removed from the same edge tiles, before the
     * map is refreshed around the unit.
     */
    public final void clearFootprint(TileMap pathing) {
        final int w = (int) getScaleX();
        final int h = (int) getScaleY();
        BitmapData bi = getDef().resolveModel();
        final boolean isWallType = getDef().isWallType;
        final int imageWidth  = bi != null ? bi.width  : w;
        final int imageHeight = bi != null ? bi.height : h;
        final int padX = (imageWidth  - w) >> 1;
        final int padY = (imageHeight - h) >> 1;
        final int originX = this.x - padX;
        final int originY = this.y - padY;

        for (int ix = 0; ix < imageWidth; ++ix) {
            final int posX = originX + ix;
            for (int iy = 0; iy < imageHeight; ++iy) {
                int posY = originY + iy;

                if (bi != null) {
                    pathing.setTileFlag(posX, posY, pathing.getFlagsSafe(posX, posY) & ~bi.pixels[imageWidth * iy + ix]);
                }

                if (isWallType) {
                    pathing.setTileFlag(posX, posY, pathing.getFlagsSafe(posX, posY) & ~4);
                }
            }
        }

        if (getDef().borderType == 0) {
            for (int ix = 0; ix < imageWidth; ++ix) {
                final int posX = originX + ix;
                for (int iy = 0; iy < imageHeight; ++iy) {
                    final int posY = originY + iy;

                    // Clear the edge flags set by applyFootprint.
                    if (!isWallType && MathUtil.absInt(ix) != MathUtil.absInt(iy) &&
                        MathUtil.absInt(ix) + MathUtil.absInt(iy) != imageWidth - 1) {

                        if (ix == 0 || ix == imageWidth - 1 || iy == 0 || iy == imageHeight - 1) {
                            pathing.removeFlag(posX, posY, 128);
                        }
                    }
                }
            }
        }

        // Called once, after every flag change above has been made.
        pathing.refreshNearby(this);
    }


    public final String toDisplayString() {
        // Produces "label {id}", for example "Mill {12}", or "not init {id}" when no
        // definition is set.
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(
                  this.parent == null ? "not init" : ((ItemDefinition)this.parent).label, " {"), NumberFormat.format(this.id)), "}");
    }

    /**
     * Uses the definition's cost value as the string table key; with no definition the result is
     * "not init".
     */
    public final String getDisplayName() {
        return this.parent == null ? "not init" : StringTableAccess.lookupString(((ItemDefinition) this.parent).cost);
    }


    /**
     * Finds slots by resource object identity, unlike the effect methods, which compare ids, and
     * adds a new slot when none matches. Example: a slot with valueX 10 and a storage initial of 5
     * ends with valueX 15, while valueY becomes the capacity whatever it held before.
     */
    public final void attachAbilities(WorldModel world) {
        if (getDef().storageResources != null) {
            for (int i = 0; i < getDef().storageResources.length; i++) {

                ResourceRef agent = ComponentBase.getInstance().store.findAgent(getDef().storageResources[i]);
                ResourceAmount slot = null;

                for (int j = 0; j < this.slots.getSize(); ++j) {
                    if (this.slots.get(j).any() == agent) {
                        slot = this.slots.get(j);
                        break;
                    }
                }

                if (slot == null) {
                    slot = ResourceAmount.newInstance();
                    this.slots.add(slot);
                }

                // Points accumulate: the storage initials are added to the slot's existing valueX,
                // while valueY is replaced by the definition's value.
                slot.setValueX(slot.getValueX() + getDef().storageInitials[i]);
                slot.setValueY(getDef().storageCapacities[i]);
                slot.source = agent;
            }
        }
    }

    /**
     * Stores the plain value and its masked copy together and returns the input, so getFacing
     * finds the pair consistent.
     */
    public final int setFacing(int direction) {
        this.facing = direction;
        this.facingEncoded = TextUtil.xorMask(this.facing);
        return direction;
    }

    /**
     * For example, flags 6 with flag 2 gives true and with flag 1 gives false; a flag of 0 always
     * gives false.
     */
    public final boolean hasFlag(int flag) {
        return(this.flags & flag) != 0;
    }


    @Override
    public int computeSize() {
        int sz;
        if (MathUtil.absInt(this.damage) > 100000) {
            sz = 0 + (this.damage >> 4);
        } else {
            sz = 0 + this.damage;
        }
        int sz2;
        if (MathUtil.absInt(this.defId) > 100000) {
            sz2 = sz + (this.defId >> 4);
        } else {
            sz2 = sz + this.defId;
        }
        return (MathUtil.absInt(this.state) > 100000 ? sz2 + (this.state >> 4) : sz2 + this.state) + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
                       n +=  this.damage == 0 ? 0 : 1;
                    n +=     this.defId == 0 ? 0 : 1;
                 n +=    0.0d == this.cooldownStart ? 0 : 1;
              n +=      !this.finished ? 0 : 1;
           n +=        !this.active ? 0 : 1;
        n +=          !this.idle ? 0 : 1;
         n +=             this.state == 0 ? 0 : 1;
       n +=              0.0d == this.timer ? 0 : 1;
      n +=            !this.resetOnStop ? 0 : 1;
        return n;
    }


}
