/*
 * Models a static unit that owns a PageCache controller, created in applyPending, and keeps its
 * lock aligned with the unit's state: the controller is locked when state is 2. Each dispatch
 * passes the world time to updateController, which corrects the lock if needed and settles the
 * controller. Controller work is skipped whenever the HUD state's attackType is non-zero. A Marker
 * given through setPending is applied once the controller exists, restoring its state from the
 * name and the gauge from the value. simulate replays every walker in the world agents list from a
 * target time, moving the shared TimeOffset clock and then putting it back.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.collections.WalkerList;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.panel.ProductionMenu;
import com.teltatra.cache.BundleCollection;
import com.teltatra.cache.BundleEntry;
import com.teltatra.cache.PageCache;
import com.teltatra.cache.Bundle;
import com.teltatra.rfnative.rflib.MathUtil;

public class Walker extends StaticUnit implements BundleCollection {
    public int walkerSerial = -47863478;

    public PageCache controller;
    public Marker pendingMarker;

    public static Walker create() {
        return new Walker().resetWalker();
    }

    /**
     * Replays the queues of all walkers from targetTime up to the current time,
     * stepping to the earliest pending event each round.
     */
    public static void simulate(double targetTime) {
        // Only Walker instances from the world agents list are collected; other agents are not
        // stepped.
        WalkerList actors = WalkerList.create();
        PlacedUnitList allAgents = HudScreen.getInstance().getMenu().worldAgents;
        for (int i = 0; i < allAgents.getSize(); i++) {
            if (allAgents.get(i) instanceof Walker) {
                actors.add((Walker) allAgents.get(i));
            }
        }
        // The current time caps the replay. Events at or after it are left for normal dispatch,
        // and the clock is set back to this time after the loop.
        double savedTime = TimeOffset.instance.getTime();
        TimeOffset.instance.setOffset(targetTime);
        for (; ; ) {
            // For example, with a start of 10, a saved time of 50 and a first dt of 15, the clock
            // moves to 25 and every collected walker updates at 25. The loop ends when no event is
            // pending or the next one would reach 50.
            double dt = nextEventTime(actors, TimeOffset.instance.getTime());
            if (dt == Double.MAX_VALUE) break;
            if (TimeOffset.instance.getTime() + dt >= savedTime) break;
            TimeOffset.instance.setOffset((TimeOffset.instance.getTime() + dt));
            for (int i = 0; i < actors.getSize(); i++) {
                Walker w = actors.get(i);
                PageCache ctrl = w.getController();
                ctrl.isBusy();
                w.updateController(TimeOffset.instance.getTime());
            }
        }
        TimeOffset.instance.setOffset(savedTime);
    }

    /**
     * Skips walkers whose controller is empty or busy. It returns the smallest getRemaining(now)
     * among the rest, or Double.MAX_VALUE when none qualify.
     */
    public static double nextEventTime(WalkerList actors, double now) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i < actors.getSize(); i++) {
            Walker w = actors.get(i);

            PageCache ctrl = w.controller;
            if (ctrl.getEntryCount() > 0) {
                if (ctrl.isBusy()) {
                    continue;
                }
                best = MathUtil.minDouble(best, w.controller.getRemaining(now));
            }
        }
        return best;
    }

    /**
     * getKey and setKey pass the controller state through as a string. Both expect the controller
     * that applyPending creates.
     */
    public String getKey() {
        return controller.encodeState();
    }

    /**
     * The cast relies on parent holding a Spec, which restore sets from the store's findEvent
     * lookup on defId.
     */
    public final Spec getSpec() {
        return (Spec) parent;
    }

    public final PageCache getController() {
        return controller;
    }

    /**
     * Nothing happens without a controller or while attackType is non-zero. The lock changes only
     * when it disagrees with state == 2, and settle then runs with the same time.
     */
    public final void updateController(double worldTime) {
        if (controller == null) return;
        HudScreen net = HudScreen.getInstance();
        if (net.getState().attackType != 0) return;
        boolean shouldLock = (state == 2);
        if (shouldLock != controller.isLocked()) {
            controller.setLocked(shouldLock, worldTime, true);
        }
        controller.settle(worldTime);
    }

    public final Walker init(Spec spec, WorldModel world, int flags) {
        super.initialize(spec, world, flags);
        applyPending();
        return this;
    }

    public final void setPending(Marker snap) {
        this.pendingMarker = snap;
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        super.readField(reader, tag);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-2121549070);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public void setKey(String key) {
        controller.restoreState(key);
    }

    /**
     * Each call replaces any existing controller with a fresh one. While attackType is non-zero,
     * the marker stays pending for a later call.
     */
    public void applyPending() {
        controller = PageCache.create(this, this);
        if (pendingMarker == null) return;
        HudScreen net3 = HudScreen.getInstance();
        if (net3.getState().attackType != 0) return;
        setKey(pendingMarker.name);
        getController().gauge.setValue(pendingMarker.value);
        pendingMarker = null;
    }

    public final ProductionMenu getSpecRef() {
        return (ProductionMenu) cell;
    }

    public final Walker resetWalker() {
        resetUnit();
        return this;
    }

    /**
     * The parent's dispatch runs first, so the lock reflects any state change it makes before the
     * controller settles at now.
     */
    @Override
    public void dispatch(WorldModel world, float dt, double now) {
        super.dispatch(world, dt, now);
        updateController(now);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    @Override
    public void restore(WorldPersistor persistor) {
        // A zero id takes the next counter value before the parent lookup and restore run.
        if (this.id == 0) this.id = nextId();
        this.parent = ComponentBase.getInstance().store.findEvent(this.defId);
        // State is captured before super.restore can change it. If it was 2 and is not afterwards,
        // the controller is unlocked back-dated by cooldownStart + upgradeTimeInSeconds. For example, now
        // 100, cooldownStart 30 and upgradeTimeInSeconds 5 give 65.
        int savedState = this.state;
        // The controller is created before super.restore, so the unlock below has a controller to
        // act on.
        applyPending();
        super.restore(persistor);
        HudScreen net = HudScreen.getInstance();
        if (net.getState().attackType == 0) {
            if (savedState == 2 && this.state != 2) {
                double worldTime = TimeOffset.instance.getTime() - (this.cooldownStart + getUnitClass().upgradeTimeInSeconds);
                controller.setLocked(false, worldTime, true);
            }
        }
        if (controller != null) {
        }
    }

    /**
     * Walker keeps no bundles of its own: getBundle always returns null, and putBundle discards
     * its argument.
     */
    @Override
    public Bundle getBundle(int index) {
        return null;
    }

    @Override
    public void putBundle(Bundle value) {
    }

    /**
     * Multiplies the PageCache.countItem result for each entry's bundle and bit by that entry's
     * count, then adds the products. For example, entries with counts 3 and 4 and countItem
     * results 2 and 1 give 2*3 + 1*4 = 10.
     */
    public final int sumWeighted(int bit) {
        int total = 0;
        for (int i = 0; i < getController().countEntries(); i++) {
            BundleEntry se = getController().getEntry(i);
            int presence = PageCache.countItem(se.bundle, bit);
            total += presence * se.count;
        }
        return total;
    }

    @Override
    public int computeSize() {
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int size = super.countFields();
        return size;
    }

    /**
     * Only Walker sources are copied: the key and gauge value come from the source. The lock is
     * then set from this walker's own state at the current time, not from the source. Any other
     * source type leaves this walker unchanged.
     */
    @Override
    public void copyFrom(StaticUnit source) {
        if (source instanceof Walker) {
            Walker src = (Walker) source;
            setKey(src.getKey());
            controller.gauge.setValue(src.controller.gauge.getValue());
            boolean shouldLock = (state == 2);
            controller.setLocked(shouldLock, TimeOffset.instance.getTime(), true);
        }
    }
}
