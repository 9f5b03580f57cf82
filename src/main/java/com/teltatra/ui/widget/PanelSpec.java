package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;

/**
 * Template that produces a Panel. It adds no fields, so reading, sizing and writing all defer to
 * ContainerTemplate.
 */
public class PanelSpec extends ContainerTemplate {

    public final PanelSpec initPanelSpec() {
        this.initContainerTemplate();

        return this;
    }

    public final PanelSpec initSpec() {
        return this.initPanelSpec();
    }

    public final PanelSpec resetPanelSpec() {
        return this.initPanelSpec();
    }

    public static PanelSpec create() {
        return new PanelSpec().initPanelSpec();
    }

    @Override
    public Widget newInstance() {
        return Panel.create();
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // Header layout: type id, field count, then the fields.
        writer.writeInt(-1406137581);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }
}
