/*
 * Message holding five nullable arrays, serialized as tagged fields. readField is called once per
 * incoming field code and fills the matching array. writeFields emits only the non-null arrays,
 * each as a short code, an int length and then the objects. countFields counts the same non-null
 * arrays, and writeHeader writes that count ahead of the fields, so the count and the emitted
 * fields always agree. Codes that none of the five cases handles are passed to the superclass.
 */
package com.teltatra.collections;

public class ConfigPacket extends BaseMessage {
    public SpriteData[] sprites;
    public ProtocolMessage[] protocolMessages;
    public IdNameRecord[] idNameRecords;
    public CompositeMessage[] compositeMessages;
    public BaseMessage[] configEntries;
    public int classId = -47863478;

    public static ConfigPacket create() {
        return new ConfigPacket().reset();
    }

    @Override
    public void readField(ValueReader reader, final short fieldCode) {
        // Fields can arrive in any order because each code is matched on its own. Every array is
        // an int count followed by that many reader.readObject values: -1 yields null, and 0
        // yields an empty array.
        switch (fieldCode) {
            case (short) -16339: {
                int count = reader.readInt();
                if (count == -1) {
                    this.protocolMessages = null;
                    break;
                }
                this.protocolMessages = new ProtocolMessage[count];
                int i = 0;
                while (i < count) {
                    // Each object is cast to the array's element type, so an object of another
                    // type fails with ClassCastException.
                    this.protocolMessages[i] = (ProtocolMessage) reader.readObject();
                    ++i;
                }
                break;
            }
            case (short) 10318: {
                int count = reader.readInt();
                if (count == -1) {
                    this.idNameRecords = null;
                    break;
                }
                this.idNameRecords = new IdNameRecord[count];
                int i = 0;
                while (i < count) {
                    this.idNameRecords[i] = (IdNameRecord) reader.readObject();
                    ++i;
                }
                break;
            }
            case (short) 23791: {
                int count = reader.readInt();
                if (count == -1) {
                    this.sprites = null;
                    break;
                }
                this.sprites = new SpriteData[count];
                int i = 0;
                while (i < count) {
                    this.sprites[i] = (SpriteData) reader.readObject();
                    ++i;
                }
                break;
            }
            case (short) -10683: {
                int count = reader.readInt();
                if (count == -1) {
                    this.compositeMessages = null;
                    break;
                }
                this.compositeMessages = new CompositeMessage[count];
                int i = 0;
                while (i < count) {
                    this.compositeMessages[i] = (CompositeMessage) reader.readObject();
                    ++i;
                }
                break;
            }
            case (short) -9445: {
                int count = reader.readInt();
                if (count == -1) {
                    this.configEntries = null;
                    break;
                }
                this.configEntries = new BaseMessage[count];
                int i = 0;
                while (i < count) {
                    // configEntries keeps whatever readObject returns, with no cast.
                    this.configEntries[i] = reader.readObject();
                    ++i;
                }
                break;
            }
            default: {
                // Codes not matched above go to the superclass readField, which handles the
                // inherited fields.
                super.readField(reader, fieldCode);
                break;
            }
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The header is a fixed int tag, then the field count, then the fields themselves.
        writer.writeInt(1978427002);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final ConfigPacket reset() {
        // resetBase clears the inherited state before the five arrays are set to null.
        this.resetBase();
        this.sprites = null;
        this.protocolMessages = null;
        this.idNameRecords = null;
        this.compositeMessages = null;
        this.configEntries = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Null arrays are left out entirely instead of being written with a -1 count, so on
        // reading that field is simply not set. Fields are written in the order sprites, protocol
        // messages, id-name records, composite messages, config entries.
        if (this.sprites != null) {
            writer.writeShort((short) 23791);
            writer.writeInt(this.sprites.length);
            for (int i = 0; i < this.sprites.length; ++i) {
                // Elements are written through writeObject one by one in array order, which
                // matches the order readField fills them.
                writer.writeObject(this.sprites[i]);
            }
        }
        if (this.protocolMessages != null) {
            writer.writeShort((short) -16339);
            writer.writeInt(this.protocolMessages.length);
            for (int i = 0; i < this.protocolMessages.length; ++i) {
                writer.writeObject(this.protocolMessages[i]);
            }
        }
        if (this.idNameRecords != null) {
            writer.writeShort((short) 10318);
            writer.writeInt(this.idNameRecords.length);
            for (int i = 0; i < this.idNameRecords.length; ++i) {
                writer.writeObject(this.idNameRecords[i]);
            }
        }
        if (this.compositeMessages != null) {
            writer.writeShort((short) -10683);
            writer.writeInt(this.compositeMessages.length);
            for (int i = 0; i < this.compositeMessages.length; ++i) {
                writer.writeObject(this.compositeMessages[i]);
            }
        }
        if (this.configEntries != null) {
            writer.writeShort((short) -9445);
            writer.writeInt(this.configEntries.length);
            for (int i = 0; i < this.configEntries.length; ++i) {
                writer.writeObject(this.configEntries[i]);
            }
        }
    }

    @Override
    public int computeSize() {
        // Only the inherited size is returned; the five arrays add nothing to it.
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Example: with sprites and configEntries set and the rest null, the result is the
        // superclass count plus 2.
        int fields = 0;
        fields += super.countFields();
        if (this.sprites != null) {
            ++fields;
        }
        if (this.protocolMessages != null) {
            ++fields;
        }
        if (this.idNameRecords != null) {
            ++fields;
        }
        if (this.compositeMessages != null) {
            ++fields;
        }
        if (this.configEntries != null) {
            ++fields;
        }
        return fields;
    }
}
