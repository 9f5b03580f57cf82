package com.teltatra.tlv.groups.alpha;

public class HugoAmbientSounds {
    /**
     * The camp's random ambient sounds (SpawnController.updateSpawnTimers picks one, so it must hold
     * at least one): the one-shot placeholder sound the project ships.
     */
    public static int[] values;

    public static void reset() {
        values = new int[] {1189990841};
    }
}
