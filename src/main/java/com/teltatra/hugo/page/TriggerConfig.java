/*
 * Widget definition that creates TriggerContext widgets, links each one back to this config, and
 * reads and writes three optional fields: hidden element names, a transition name and tags. Fields
 * are keyed by short ids; writeFields emits only non-default values and countFields tests exactly
 * the same conditions, so the count written by writeHeader matches the fields that follow it.
 */
package com.teltatra.hugo.page;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.layout.Widget;
import com.teltatra.layout.WidgetDefinition;
import com.teltatra.layout.WidgetFactory;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TriggerConfig extends WidgetDefinition {
    public String[] hiddenElements;
    public String transition;
    public String[] tags;
    public int typeTag = -47863478;

    public static TriggerConfig create() {
        TriggerConfig config = new TriggerConfig();
        config.initialize();
        return config;
    }

    @Override
    public Widget createWidget() {
        return TriggerContext.create();
    }

    public final TriggerConfig initialize() {
        this.reset();
        // Null arrays and an empty transition are the defaults that writeFields leaves out, so a
        // stream without their keys leaves these values.
        this.hiddenElements = null;
        this.transition = "";
        this.tags = null;
        return this;
    }

    @Override
    public void initWidget(Widget controller, WidgetFactory factory, int index) {
        super.initWidget(controller, factory, index);
        // The factory is expected to be this TriggerConfig and the controller the TriggerContext
        // from createWidget; any other type makes the casts throw ClassCastException.
        TriggerConfig config = (TriggerConfig)factory;
        TriggerContext context = (TriggerContext)controller;
        context.config = config;
    }

    @Override
    public void readField(ValueReader reader, short key) {
        // Each key here matches the one writeFields uses for the same field; unknown keys go to
        // the superclass so inherited fields still load.
        switch(key) {
            case -5729:
                this.transition = reader.readString();
                break;
            case 3765:
                this.tags = reader.readStringArray();
                break;
            case 25184:
                this.hiddenElements = reader.readStringArray();
                break;
            default:
                super.readField(reader, key);
        }

    }

    @Override
    public void writeHeader(DataWriter writer) {
        // A fixed type id comes first, then the field count, then the fields; the count must agree
        // with what writeFields actually writes.
        writer.writeInt(-929444921);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        // Inherited fields are written before this class's own.
        super.writeFields(writer);
        if(this.hiddenElements != null) {
            writer.writeShort((short)25184);
            writer.writeStringArray(this.hiddenElements);
        }

        // The empty transition is the default and is omitted. A reader that sees none keeps "" from
        // initialize.
        if(!StringUtils.areEqual(this.transition, "")) {
            writer.writeShort((short)-5729);
            writer.writeString(this.transition);
        }

        if(this.tags != null) {
            writer.writeShort((short)3765);
            writer.writeStringArray(this.tags);
        }

    }

    @Override
    public int computeSize() {
        // Adds nothing of its own, so the size is the superclass's.
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Each condition mirrors a write condition in writeFields; change them together.
        int count = super.countFields();
        if(this.hiddenElements != null) {
            ++count;
        }

        if(!StringUtils.areEqual(this.transition, "")) {
            ++count;
        }

        if(this.tags != null) {
            ++count;
        }

        return count;
    }
}
