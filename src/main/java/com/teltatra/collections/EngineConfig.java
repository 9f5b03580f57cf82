package com.teltatra.collections;

/**
 * The engine config from the header file: the fonts, the node tables, the registry entries and the
 * data update that Engine.setConfig applies, and the bundle id of each locale.
 */
public class EngineConfig extends BaseMessage {
    public Image[] fonts;
    public StatsMessage[] nodes;
    public NameMessage[] registryEntries;
    public BulkMessage dataUpdate;
    public int[] localeBundles;
}
