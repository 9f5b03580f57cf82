/*
 * Bundles a root object and nine arrays of typed objects into one message. Each array uses a tag,
 * an int length and then one object per element. readField rebuilds each array by reading the
 * length, allocating the array and casting every readObject result to the element type.
 * writeFields emits only non-null fields, and countFields counts the same ones, so writeHeader's
 * count matches. computeSize reports only the base size.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class SceneData extends BaseMessage {

    /**
     * Written with writeObject as a single object and counted as one field when non-null.
     */
    public Attributes root;

    /**
     * The element types do not follow the field names; each readField case casts to the type
     * declared here.
     */
    public ResourceRef[] widgets;
    public ItemDefinition[] sprites;
    public SpriteStats[] tiles;
    public Chain [] cells;

    public ResourceRecord [] labels;
    public UnitInfo [] panels;
    public SpawnTable[] frames;
    public Options[] sounds;
    public EmbassyMercState[] texts;

    /**
     * Has no tag, so it is never read, written or reset here.
     */
    public int sentinel = -47863478;



    /**
     * Starts with every field null, so any field absent from the input stays null.
     */
    public static SceneData obtain() {
        return (new SceneData()).reset();
    }
    /**
     * Unknown tags go to BaseMessage.readField. In every array case a length of -1 means null and
     * 0 gives an empty array. Any other negative length makes the allocation throw
     * NegativeArraySizeException.
     */
    @Override public void readField(ValueReader rr, short fieldTypeId) {
        switch (fieldTypeId) {
            case 17792: { // root
                // A null from readObject passes the cast; an object of another class throws
                // ClassCastException.
                root = (Attributes)rr.readObject();
                break;
            }
            case 638: { // panels
                // For example, a length of 2 followed by two objects gives a two-element array,
                // while a length of -1 is followed by no objects.
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    panels = null;
                } else {
                    panels = new UnitInfo[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        // Elements are stored in stream order, so index i here is the element
                        // written at index i.
                        panels[i] = (UnitInfo)rr.readObject();
                    }
                }
                break;
            }
            case 27669: { // texts
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    texts = null;
                } else {
                    texts = new EmbassyMercState[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        texts[i] = (EmbassyMercState)rr.readObject();
                    }
                }
                break;
            }
            case -7188: { // labels
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    labels = null;
                } else {
                    labels = new ResourceRecord[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        labels[i] = (ResourceRecord)rr.readObject();
                    }
                }
                break;
            }
            case 30067: { // sounds
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    sounds = null;
                } else {
                    sounds = new Options[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        sounds[i] = (Options)rr.readObject();
                    }
                }
                break;
            }
            case -6506: { // sprites
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    sprites = null;
                } else {
                    sprites = new ItemDefinition[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        sprites[i] = (ItemDefinition)rr.readObject();
                    }
                }
                break;
            }
            case 24831: { // frames
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    frames = null;
                } else {
                    frames = new SpawnTable[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        frames[i] = (SpawnTable)rr.readObject();
                    }
                }
                break;
            }
            case 29500: { // tiles
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    tiles = null;
                } else {
                    tiles = new SpriteStats[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        tiles[i] = (SpriteStats)rr.readObject();
                    }
                }
                break;
            }
            case 1178: { // widgets
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    widgets = null;
                } else {
                    widgets = new ResourceRef[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        widgets[i] = (ResourceRef)rr.readObject();
                    }
                }
                break;
            }
            case 15985: { // cells
                int arraySize = rr.readInt();
                if (arraySize == -1) {
                    cells = null;
                } else {
                    cells = new Chain[arraySize];
                    for (int i = 0; i < arraySize; ++i) {
                        cells[i] = (Chain)rr.readObject();
                    }
                }
                break;
            }
            // Tags this class does not know belong to the base message, so fields can arrive in
            // any order.
            default: super.readField(rr, fieldTypeId);  break;
        }
    }


    /**
     * The count from countFields must equal the number of tags writeFields emits, or a reader
     * would stop early or read too far.
     */
    @Override public void writeHeader(DataWriter out) {
        out.writeInt(-1264746833);
        out.writeInt(countFields());
        this.writeFields(out);
    }



    /**
     * Clears the base fields first, then every field declared here.
     */
    public final SceneData reset() {
        this.resetBase();
        root = null;

        widgets = null;
        sprites = null;
        tiles = null;
        cells = null;

        labels = null;
        panels = null;
        frames = null;
        sounds = null;
        texts = null;
        return this;
    }



    /**
     * Null fields are skipped entirely rather than written with length -1. An empty array is still
     * written with length 0 and counted as a field.
     */
    @Override public void writeFields(DataWriter out)
    {
        super.writeFields(out);



        if (root != null) {
            out.writeShort((short)17792);
            out.writeObject(root);
        }

        if (widgets != null) {
            out.writeShort((short)1178);
            out.writeInt(widgets.length);
            for (int i = 0; i < widgets.length; ++i) {
                // Each element goes through writeObject whatever its value, so the written length
                // always equals the number of objects that follow.
                out.writeObject(widgets[i]);
            }
        }

        if (sprites != null) {
            out.writeShort((short)-6506);
            out.writeInt(sprites.length);
            for (int i = 0; i < sprites.length; ++i) {
                out.writeObject(sprites[i]);
            }
        }


        if (tiles != null) {
            out.writeShort((short)29500);
            out.writeInt(tiles.length);
            for (int i = 0; i < tiles.length; ++i) {
                out.writeObject(tiles[i]);
            }
        }

        if (cells != null) {
            out.writeShort((short)15985);
            out.writeInt(cells.length);
            for (int i = 0; i < cells.length; ++i) {
                out.writeObject(cells[i]);
            }
        }


        if (labels != null) {
            out.writeShort((short)-7188);
            out.writeInt(labels.length);
            for (int i = 0; i < labels.length; ++i) {
                out.writeObject(labels[i]);
            }
        }

        if (panels != null) {
            out.writeShort((short)638);
            out.writeInt(panels.length);
            for (int i = 0; i < panels.length; ++i) {
                out.writeObject(panels[i]);
            }
        }

        if (frames != null) {
            out.writeShort((short)24831);
            out.writeInt(frames.length);
            for (int i = 0; i < frames.length; ++i) {
                out.writeObject(frames[i]);
            }
        }



        if (sounds != null) {
            out.writeShort((short)30067);
            out.writeInt(sounds.length);
            for (int i = 0; i < sounds.length; ++i) {
                out.writeObject(sounds[i]);
            }
        }

        if (texts != null) {
            out.writeShort((short)27669);
            out.writeInt(texts.length);
            for (int i = 0; i < texts.length; ++i) {
                out.writeObject(texts[i]);
            }
        }
    }

    /**
     * None of the fields declared here add to the size.
     */
    @Override public int computeSize()
    {
        int value = 0;
        value += super.computeSize();
        return value;
    }

    /**
     * Mirrors the ten null tests in writeFields, one per field.
     */
    @Override public int countFields() {
        int count = super.countFields();
        if (root != null) {
            ++count;
        }

        if (widgets != null) {
            ++count;
        }

        if (sprites != null) {
            ++count;
        }
        if (tiles != null) {
            ++count;
        }

        if (cells != null) {
            ++count;
        }
        if (labels != null) {
            ++count;
        }

        if (panels != null) {
            ++count;
        }

        if (frames != null) {
            ++count;
        }
        if (sounds != null) {
            ++count;
        }
        if (texts != null) {
            ++count;
        }
        return count;
    }
}
