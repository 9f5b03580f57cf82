/*
 * Keeps the loaded scene data, profile cursor, settings and a Registry store in one shared
 * component. init() publishes the object as ComponentBase.instance, and getInstance() casts it
 * back. handle() fills profile once a binding finishes, and markLoaded() sets the loaded flag.
 * tick() counts down a timer and periodically calls checkCheats(). On the first changed entry,
 * checkCheats() shows a page, records a task error, submits a cheat log request and clears the
 * loaded flag.
 */
package com.teltatra.ui.hud;

import com.teltatra.collections.IntBitmapDataMap;
import com.teltatra.collections.Logger;
import com.teltatra.core.collections.ItemMatrixList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.SetBindingListener;
import com.teltatra.core.tasks.SetBinding;
import com.teltatra.hugo.CheatLogRequest;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.scene.Registry;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.app.util.TaskError;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.unit.SceneData;

/**
 * Holds the loaded save data and checks it for tampering on a timer. isLoaded() is false until
 * markLoaded() and becomes false again after clearLoaded() or a failed check.
 */
public class PersistentDataScreen extends ComponentBase implements SetBindingListener
{
    public static PersistentDataScreen getInstance()
    {
        return NativeCast.cast(PersistentDataScreen.class, ComponentBase.instance);
    }

    public static PersistentDataScreen getActive()
    {
        return getInstance();
    }

    public static PersistentDataScreen create()
    {
        return new PersistentDataScreen().init();
    }

    @Override
    public void handle(SetBinding binding)
    {
        // Bindings that are not finished yet are ignored, leaving the previous profile in place.
        if (binding.isDeferredAndFinished())
            this.profile = binding.cursor;
    }

    public final void clearLoaded()
    {
        // Only the flag, data and settings are reset. profile and store keep their values.
        this.persistentLoaded = false;
        this.data = null;
        this.settings = null;
    }

    public final PersistentDataScreen init()
    {
        self();
        // Published as the shared instance so getInstance() returns this object.
        ComponentBase.instance = this;
        // The store is created here, so refresh() finds it non-null after init().
        this.store = Registry.create();
        return this;
    }

    public final boolean isLoaded()
    {
        return this.persistentLoaded;
    }

    public final Registry getSaveState()
    {
        return NativeCast.cast(Registry.class, this.store);
    }

    public final void refresh()
    {
        // Destroys the old store before creating its replacement. A null store stays null.
        if (this.store != null)
        {
            this.store.destroy();
            this.store = Registry.create();
        }
    }

    public final void markLoaded()
    {
        // The guard logs only on the change from false to true, so repeated calls add nothing.
        if (!this.persistentLoaded)
        {
            Logger.logInfo("Persistent data load complete.", null);
            this.persistentLoaded = true;
        }
    }

    public final void tick()
    {
        // Each call runs the timer down by TimeOffset.instance.getBase(). With a base of 1.0 and a
        // reset value of 5.0, it goes 5, 4, 3, 2, 1, 0, -1. Because 0 is not below zero, the check
        // fires on every sixth call.
        this.cheatTimer -= TimeOffset.instance.getBase();

        if (this.cheatTimer < 0.0)
        {
            this.cheatTimer = 5.0;

            // The timer resets whether or not the check runs. While musicOn is true, checks are
            // skipped, not postponed.
            if (!PlayerOptions.getInstance().musicOn)
                this.checkCheats();
        }
    }

    // Reports a cheating error as soon as one saved entry fails its check.
    public final void checkCheats()
    {
        // Requires data to be set, and clearLoaded() leaves it null. The arrays are checked in order:
        // tiles, frames, labels, sprites. Only the first failing entry is reported.
        for (int i = 0; i < this.data.tiles.length; i++)
        {
            if (this.data.tiles[i].isChanged())
            {
                // All four failure paths take the same steps in this order: push the page onto the
                // HUD stack, set the task queue's last error, then submit and start a
                // CheatLogRequest with cheatType 1.
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(2034238942), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
                GameScreen.taskQueue.lastError = TaskError.create(null, null, "Cheating Error");
                CheatLogRequest cb = CheatLogRequest.create();
                cb.cheatType = 1;
                GameScreen.taskQueue.submit(cb).start();
                // Only the flag is cleared. data stays set, so isLoaded() turns false while the
                // failing entry remains in place for later ticks.
                this.persistentLoaded = false;
                return;
            }
        }

        for (int i = 0; i < this.data.frames.length; i++)
        {
            if (this.data.frames[i].isChanged())
            {
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(2034238942), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
                GameScreen.taskQueue.lastError = TaskError.create(null, null, "Cheating Error");
                CheatLogRequest cb = CheatLogRequest.create();
                cb.cheatType = 1;
                GameScreen.taskQueue.submit(cb).start();
                this.persistentLoaded = false;
                return;
            }
        }

        for (int i = 0; i < this.data.labels.length; i++)
        {
            // Labels and sprites are tested with hashChanged(), while tiles and frames use
            // isChanged().
            if (this.data.labels[i].hashChanged())
            {
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(2034238942), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
                GameScreen.taskQueue.lastError = TaskError.create(null, null, "Cheating Error");
                CheatLogRequest cb = CheatLogRequest.create();
                cb.cheatType = 1;
                GameScreen.taskQueue.submit(cb).start();
                this.persistentLoaded = false;
                return;
            }
        }

        for (int i = 0; i < this.data.sprites.length; i++)
        {
            if (this.data.sprites[i].hashChanged())
            {
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(2034238942), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
                GameScreen.taskQueue.lastError = TaskError.create(null, null, "Cheating Error");
                CheatLogRequest cb = CheatLogRequest.create();
                cb.cheatType = 1;
                GameScreen.taskQueue.submit(cb).start();
                this.persistentLoaded = false;
                return;
            }
        }
    }

    public boolean persistentLoaded;
    public SceneData data = null;
    public ItemMatrixList profile = null;
    public IntBitmapDataMap settings = null;
    /**
     * Because the timer starts at 0.0, the first tick() with a positive base drops below zero and
     * runs a check at once.
     */
    public double cheatTimer = 0.0;
}
