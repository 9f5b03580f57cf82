/*
 * Template for SelectorGroup holding an array of item templates and several layout numbers. copyTo
 * sets the group's layout fields, then builds one SelectorItem per non-null item, fills a missing
 * tag and vertical margins from the list, and switches the first item on. readField, writeFields
 * and countFields share keys and defaults: null items, zero ints and scale, and a layoutMode of -1
 * are left out.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.ContainerTemplate;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ItemListStyle extends ContainerTemplate {
    public LevelItemData[] items;
    public int width;
    public int paddingY;
    public int paddingX;
    public float scale;
    public int layoutMode;
    public int typeTag = -47863478;

    static public ItemListStyle create() {
        ItemListStyle style = new ItemListStyle();
        style.initialize();
        return style;
    }

    public final ItemListStyle initialize() {
        this.initContainerTemplate();
        this.items = null;
        this.width = 0;
        this.paddingY = 0;
        this.paddingX = 0;
        this.scale = 0.0F;
        // -1 is this field's default, not 0; writeFields and countFields test against -1.
        this.layoutMode = -1;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate template) {
        super.copyTo(widget, template);
        ItemListStyle style = (ItemListStyle) template;
        SelectorGroup group = (SelectorGroup) widget;
        // With no items, the group's layout fields are left untouched as well as its item list.
        if (style.items != null) {
            // The stored width becomes the group's layoutType, paddingX its mainAlignment and
            // paddingY its crossAlignment.
            group.layoutType = style.width;
            group.mainAlignment = style.paddingX;
            group.crossAlignment = style.paddingY;
            // Spacing is scale multiplied by the global ConfigValues.uiScale.
            group.spacing = style.scale * ConfigValues.uiScale;

            for (int i = 0; i < style.items.length; ++i) {
                LevelItemData itemData = style.items[i];
                if (itemData != null) {
                    // Items without own values inherit them from the list.
                    if (StringUtils.isEmpty(itemData.tag)) {
                        // The item templates themselves are changed, so inherited values stay on
                        // them after copyTo.
                        itemData.tag = style.tag;
                    }

                    // Zero counts as unset, so a zero margin on an item is replaced by the list's
                    // margin.
                    if (itemData.marginTop == 0.0F) {
                        itemData.marginTop = style.marginTop;
                    }

                    if (itemData.marginBottom == 0.0F) {
                        itemData.marginBottom = style.marginBottom;
                    }

                    // Items are built from the widget's parent style and linked to the group;
                    // index is the array position, so items [a, null, b] get indices 0 and 2.
                    SelectorItem item = (SelectorItem) ComponentTemplate.createComponent(widget.getParentStyle(), itemData);
                    item.parent = group;
                    item.index = i;
                    group.items.add(item);
                    // Only array position 0 is switched on, so when items[0] is null no item
                    // starts on.
                    if (i == 0) {
                        group.items.get(i).on = true;
                    }
                }
            }
        }
    }

    @Override
    public void readField(ValueReader reader, short key) {
        switch (key) {
            case -32293:
                this.scale = reader.readFloat();
                break;
            case -31713:
                // A count of -1 means a null array; otherwise that many objects follow, each cast
                // to LevelItemData.
                int count = reader.readInt();
                if (count == -1) {
                    this.items = null;
                } else {
                    this.items = new LevelItemData[count];

                    for (int i = 0; i < count; ++i) {
                        this.items[i] = (LevelItemData) reader.readObject();
                    }
                }
                break;
            case -7231:
                this.paddingY = reader.readInt();
                break;
            case 460:
                this.width = reader.readInt();
                break;
            case 18368:
                this.paddingX = reader.readInt();
                break;
            case 28902:
                this.layoutMode = reader.readInt();
                break;
            default:
                super.readField(reader, key);
        }

    }

    @Override
    public void writeHeader(DataWriter writer) {
        // A fixed type id, then the field count, then the fields.
        writer.writeInt(869992613);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.items != null) {
            writer.writeShort((short)-31713);
            // Length first, then each element, null entries included, goes through writeObject.
            writer.writeInt(this.items.length);

            for (int i = 0; i < this.items.length; ++i) {
                writer.writeObject(this.items[i]);
            }
        }

        if (this.width != 0) {
            writer.writeShort((short)460);
            writer.writeInt(this.width);
        }

        if (this.paddingY != 0) {
            writer.writeShort((short)-7231);
            writer.writeInt(this.paddingY);
        }

        if (this.paddingX != 0) {
            writer.writeShort((short)18368);
            writer.writeInt(this.paddingX);
        }

        if (this.scale != 0.0F) {
            writer.writeShort((short)-32293);
            writer.writeFloat(this.scale);
        }

        // Written only when it differs from its default of -1.
        if (this.layoutMode != -1) {
            writer.writeShort((short)28902);
            writer.writeInt(this.layoutMode);
        }

    }

    @Override
    public Widget newInstance() {
        return SelectorGroup.create();
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Each int adds itself, or itself shifted right by 4 above magnitude 100000, and scale
        // adds its truncated value; width 10, paddingY 200000, paddingX 0, scale 1.5, layoutMode
        // -1 give 10 + 12500 + 0 + 1 - 1 = 12510 before the superclass size.
        if (MathUtil.absInt(this.width) > 100000) {
            size += this.width >> 4;
        } else {
            size += this.width;
        }

        if (MathUtil.absInt(this.paddingY) > 100000) {
            size += this.paddingY >> 4;
        } else {
            size += this.paddingY;
        }

        if (MathUtil.absInt(this.paddingX) > 100000) {
            size += this.paddingX >> 4;
        } else {
            size += this.paddingX;
        }

        size += (int) this.scale;
        if (MathUtil.absInt(this.layoutMode) > 100000) {
            size += this.layoutMode >> 4;
        } else {
            size += this.layoutMode;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Same six conditions as writeFields, keeping the header count in step.
        int count = super.countFields();
        if (this.items != null) {
            ++count;
        }

        if (this.width != 0) {
            ++count;
        }

        if (this.paddingY != 0) {
            ++count;
        }

        if (this.paddingX != 0) {
            ++count;
        }

        if (this.scale != 0.0F) {
            ++count;
        }

        if (this.layoutMode != -1) {
            ++count;
        }

        return count;
    }
}
