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

    public static EngineConfig create() {
        EngineConfig _this = new EngineConfig();
        return _this.reset();
    }

    @Override
    public void readField(ValueReader source, short tag) {
        int length;
        switch (tag) {
        case 17353:
            // A length of -1 yields a null array, while 0 yields an empty one.
            length = source.readInt();
            if (length == -1) {
                this.fonts = null;
            }
            else {
                this.fonts = new Image[length];
                for (int i = 0; i < length; i++) {
                    this.fonts[i] = (Image) source.readObject();
                }
            }
            break;
        case -9604:
            length = source.readInt();
            if (length == -1) {
                this.nodes = null;
            }
            else {
                this.nodes = new StatsMessage[length];
                for (int i = 0; i < length; i++) {
                    this.nodes[i] = (StatsMessage) source.readObject();
                }
            }
            break;
        case 25870:
            length = source.readInt();
            if (length == -1) {
                this.registryEntries = null;
            }
            else {
                this.registryEntries = new NameMessage[length];
                for (int i = 0; i < length; i++) {
                    this.registryEntries[i] = (NameMessage) source.readObject();
                }
            }
            break;
        case -31212:
            this.dataUpdate = (BulkMessage) source.readObject();
            break;
        case 6049:
            this.localeBundles = source.readIntArray();
            break;
        default:
            super.readField(source, tag);
            break;
        }
    }

    /**
     * Null means absent: Engine.setConfig loops over every array, so a header must send each one,
     * empty where it has nothing.
     */
    public final EngineConfig reset() {
        this.resetBase();
        this.fonts = null;
        this.nodes = null;
        this.registryEntries = null;
        this.dataUpdate = null;
        this.localeBundles = null;
        return this;
    }
}
