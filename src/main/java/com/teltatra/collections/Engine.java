/*
 * Static engine state and the entry points the host calls. initialize creates the task queue and
 * event dispatcher, sets up subsystems and the locale index, then starts a PreloadTask. tick runs
 * queued tasks and then delivers dispatched events. update advances timers, sound, scheduled
 * updates, touch and the counter before notifying the listener. initialized becomes true only
 * after PreloadTask counts its loaders' completions, and onMemoryWarning checks it.
 */
package com.teltatra.collections;

import com.teltatra.cache2.NodeCache;
import com.teltatra.engine.core.EngineListener;
import com.teltatra.cache2.RegistryInit;
import com.teltatra.counter.Counter;
import com.teltatra.core.tasks.QueueDrainer;
import com.teltatra.core.tasks.TaskQueue;
import com.teltatra.core.tasks.ValueListener;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Engine {
    public static boolean started;
    public static EngineConfig config;
    public static TaskQueue manager;
    public static boolean ready;
    public static QueueDrainer dispatcher;
    public static EngineListener listener;
    public static boolean initialized;

    public static void dispatch(ValueListener listener, Object event) {
        // The dispatcher exists only after initialize; tick later delivers the queued pair.
        Engine.dispatcher.put(listener, event);
    }

    public static void setListener(EngineListener l) {
        Engine.listener = l;
        // The listener is notified as soon as it is stored. suspend and update call it without a
        // null check, so it must be set before either runs.
        Engine.listener.onAttach();
    }

    public static void setConfig(EngineConfig config) {
        // config is stored first because each load below reads its input from Engine.config.
        Engine.config = config;

        FontLookup.load(Engine.config.fonts);
        NodeCache.putAll(Engine.config.nodes);
        RegistryInit.registerAll(Engine.config.registryEntries);
        DataRegistry.applyUpdate(Engine.config.dataUpdate);
    }

    public static void markStarted() {
        Engine.started = true;
    }

    public static void initialize() {
        // manager and dispatcher must exist before tick or dispatch can run.
        Engine.manager = TaskQueue.create();
        Engine.dispatcher = QueueDrainer.create();
        LaggedFibonacciRandom.seedDefault();
        FrameTimer.init();
        DataRegistry.init();
        UpdateScheduler.initTasks();
        SpriteManager.init();
        NodeCache.setup();
        // The locale index is chosen here, before PreloadTask.isSuccess reads it to pick the
        // bundle loader.
        BundleSelector.selectLocaleIndex();
        SoundManager.create();
        TouchTracker.init();
        SyncedText.initGuard();
        // Loading continues asynchronously: PreloadTask installs the config and later marks the
        // engine initialized.
        PreloadTask.create(ManagedTask.create()).start();
    }

    public static void tick() {
        TaskRunner.setEngineThread();
        // Queued tasks run before dispatched events are drained, so events put during these tasks
        // go out in the same tick.
        Engine.manager.runAll();
        Engine.dispatcher.drain();
    }

    public static void flushCaches() {
        SoundManager.setup();
        Renderer.onDestroy();
    }

    public static void onMemoryWarning() {
        // Before initialization only a warning is logged: no textures are unloaded and the
        // listener is not told.
        if (Engine.initialized) {
            int count = SpriteManager.flushExpired();
            Logger.logInfo(StringUtils.concat("Received memory warning, unloaded textures: ",
                    NumberFormat.format(count)), "RFLib");
            if (Engine.listener != null) {
                Engine.listener.onMemoryWarning();
            }
        }
        else {
            Logger.logWarn("Received memory warning before initialized!", "RFLib");
        }
    }

    public static void suspend() {
        // Pausing FrameTimer before the listener hears onSuspend means the listener already sees
        // paused time.
        FrameTimer.paused = true;
        Engine.listener.onSuspend();
        Renderer.beginFrame();
    }

    public static void update() {
        FrameTimer.update();
        SoundManager.update();
        UpdateScheduler.runUpdates(false);
        TouchTracker.update();
        Counter.advance();
        Engine.listener.onUpdate();
    }
}
