/*
 * Describes a BuildingSpriter in serialized layout data: it reads and writes an animation id and
 * name as tagged fields and copies them onto a newly created widget. Fields still at their
 * defaults (0 and the empty string) are neither written nor counted. countFields applies the same
 * tests as writeFields, so the count that writeHeader writes matches the fields that follow it.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.UIImageStyleSpec;
import com.teltatra.engine.ui.widget.Widget;

public class BuildingSpriterData
extends UIImageStyleSpec {
    public int animationId;
    public String animationName;
    public int color = -47863478;

    public static BuildingSpriterData create() {
        return new BuildingSpriterData().init();
    }

    public final BuildingSpriterData init() {
        this.resetImageStyleSpec();
        this.animationId = 0;
        this.animationName = "";
        return this;
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        // source must be a BuildingSpriterData and target a BuildingSpriter, otherwise these casts
        // throw ClassCastException.
        BuildingSpriterData that = (BuildingSpriterData)source;
        BuildingSpriter widget = (BuildingSpriter)target;
        widget.animationId = that.animationId;
        widget.animationName = that.animationName;
        // Frame state and sprites are created before any animation is bound, because
        // bindSpriteFrames reads sprites from the frame state; these indices match the slots bound
        // there.
        widget.setFrameIndices(new int[]{11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 0, 1, 2, 3, 4, 5, 6, 7, 9});
        widget.createSprites();
        // Because animationId was copied first, the widget's later refreshAnimation does not
        // reload when the name resolves to this same id.
        if (that.animationId != 0) {
            widget.animation = SpriterCache.loadSpriter(that.animationId);
            widget.animation.playIndexReversed(0, true);
            widget.bindSpriteFrames(widget.animation);
        }
    }

    @Override
    public void readField(ValueReader reader, short fieldID) {
        switch (fieldID) {
            case 4042: {
                this.animationName = reader.readString();
                break;
            }
            case -24031: {
                this.animationId = reader.readInt();
                break;
            }
            // Tags not handled here go to the superclass, so inherited fields are read through the
            // same call.
            default: {
                super.readField(reader, fieldID);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1524043345);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.animationId != 0) {
            writer.writeShort((short) -24031);
            writer.writeInt(this.animationId);
        }
        if (!StringUtils.isEqual(this.animationName, "")) {
            writer.writeShort((short) 4042);
            writer.writeString(this.animationName);
        }
    }

    @Override
    public Widget newInstance() {
        return BuildingSpriter.create();
    }

    @Override
    public int computeSize() {
        int size = 0;
        // An id whose magnitude exceeds 100000 is shifted right by 4 before being added: 200000
        // contributes 12500, while 500 contributes 500.
        size += MathUtil.absInt(this.animationId) > 100000 ? this.animationId >> 4 : this.animationId;
        return size += super.computeSize();
    }

    @Override
    public int countFields() {
        int num = super.countFields();
        if (this.animationId != 0) {
            ++num;
        }
        if (!StringUtils.isEqual(this.animationName, "")) {
            ++num;
        }
        return num;
    }
}
