package com.teltatra.engine.game.network.sync;

/**
 * Server frame sync of a running simulation. While catching up, GameplayScene.tick runs the
 * pending steps without rendering until it is close to serverFrame.
 */
public class SyncManager {
    public static SyncManager instance;

    public boolean catchingUp;
    public int serverFrame;
    /**
     * The next server step not yet simulated; null when none is waiting.
     */
    public Object pending;

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public final boolean isCatchingUp() {
        return catchingUp;
    }

    public final Object getPending() {
        return pending;
    }

    public final int getServerFrame() {
        return serverFrame;
    }
}
