/*
 * Drives start-up once an EngineConfig has arrived. isSuccess installs the config on Engine and
 * then starts the locale bundle loader chosen by BundleSelector plus four UniformManager loads,
 * each wrapped with this object as its listener. handle counts the completions and sets
 * Engine.initialized when the count reaches expectedCount.
 */
package com.teltatra.collections;

import com.teltatra.a.t.fetch.UniformManager;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.ContextStatusResponseB;
import com.teltatra.core.tasks.SourceHolder;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.MessageHandler;

public class PreloadTask extends ContextStatusResponseB implements MessageHandler {
    public static PreloadTask create(SourceHolder source) {
        return new PreloadTask().init(source);
    }

    public final PreloadTask init(SourceHolder source) {
        super.withContext(source, null);
        return this;
    }

    public int loadedCount;
    public int expectedCount;

    @Override
    public void handle(CallbackTask task) {
        this.loadedCount += 1;
        // Because the test is equality, initialized is set on the fifth completion; any later
        // completions leave it unchanged.
        if (this.loadedCount == this.expectedCount) {
            Engine.initialized = true;
        }
    }

    @Override
    public boolean isSuccess() {
        EngineConfig config = this.value;
        // The config is installed before the loaders start, since createLoader reads
        // Engine.config.localeBundles.
        Engine.setConfig(config);
        // Each of the five loaders started below reports back through handle().
        this.expectedCount = 5;
        Task mainTask = BundleSelector.createLoader(BundleSelector.localeIndex);
        mainTask.wrapWithListener(this, null).start();
        UniformManager.loadDefault().wrapWithListener(this, null).start();
        UniformManager.loadAlternate().wrapWithListener(this, null).start();
        UniformManager.createSecondaryFetch().wrapWithListener(this, null).start();
        UniformManager.createPrimaryFetch().wrapWithListener(this, null).start();
        return true;
    }
}
