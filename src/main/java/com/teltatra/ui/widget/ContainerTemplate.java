/*
 * Serializable template for a Container. It carries an optional array of child templates and an
 * optional layout template as tagged fields beyond those of ComponentStyle. copyTo gives the
 * layout template the container's top and bottom margins and hands it over through setParentLink.
 * It then builds each child from its own template, filling an empty tag and zero margins from this
 * template, and finally applies focus, enabled and clipping flags and minimum sizes.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ContainerTemplate extends ComponentStyle {

    public int typeTag;

    public ContainerTemplate() {
        super();
        this.typeTag = -47863478;
        this.childTemplates = null;
        this.layoutTemplate = null;
    }

    public final ContainerTemplate initContainerTemplate() {
        this.resetComponentStyle();

        this.childTemplates = null;
        this.layoutTemplate = null;

        return this;
    }

    public static ContainerTemplate create() {
        return new ContainerTemplate().initContainerTemplate();
    }

    @Override
    public void copyTo(Widget instance, ComponentTemplate spec) {
        super.copyTo(instance, spec);

        ContainerTemplate templateSpec = (ContainerTemplate) spec;
        Container container = (Container) instance;

        if (templateSpec.layoutTemplate != null) {
            // The margins are written into the shared layout template object itself, so they stay
            // on it for every later copy.
            templateSpec.layoutTemplate.marginTop = templateSpec.marginTop;
            templateSpec.layoutTemplate.marginBottom = templateSpec.marginBottom;

            container.setParentLink(templateSpec.layoutTemplate);
        }

        if (templateSpec.childTemplates != null) {
            for (int i = 0; i < templateSpec.childTemplates.length; ++i) {
                ComponentStyle childSpec = templateSpec.childTemplates[i];

                if (childSpec != null) {
                    Widget child = childSpec.newInstance();
                    // Each child gets the parent widget's style context before copyTo runs, the
                    // same order createComponent uses.
                    child.addStyle(instance.getParentStyle());

                    // The inherited tag and margins are stored in the child template, so once
                    // filled they persist there and a later nonzero value is no longer
                    // overwritten.
                    if (StringUtils.isEmpty(childSpec.tag)) {
                        childSpec.tag = templateSpec.tag;
                    }

                    if (childSpec.marginTop == 0.0F) {
                        childSpec.marginTop = templateSpec.marginTop;
                    }

                    if (childSpec.marginBottom == 0.0F) {
                        childSpec.marginBottom = templateSpec.marginBottom;
                    }

                    // The child template is passed as both arguments, matching how createComponent
                    // calls copyTo.
                    childSpec.copyTo(child, childSpec);

                    container.addChild(child);
                }
            }

            // Flags and minimum sizes are applied only when childTemplates is non-null, and only
            // true flags are pushed; a false flag leaves the container's state as it was.
            if (templateSpec.focusable) {
                container.setFocusState(templateSpec.focusable);
            }

            if (templateSpec.enabled) {
                container.setEnabledState(templateSpec.enabled);
            }

            if (templateSpec.clipping) {
                // Clipping maps to setHidden, which also forces every child hidden.
                container.setHidden(templateSpec.clipping);
            }

            container.setLayoutWidth(templateSpec.minWidth);
            container.setLayoutHeight(templateSpec.minHeight);
        }
    }

    @Override
    public void readField(ValueReader reader, short fieldTag) {
        // Tag -6506 holds a count followed by that many objects; -1 means a null array, 0 gives an
        // empty one, and any other negative count makes the allocation throw. Tag 30661 holds the
        // layout template, and other tags go to ComponentStyle.
        switch (fieldTag) {
            case -6506:
                int childCount = reader.readInt();

                if (childCount == -1) {
                    this.childTemplates = null;
                } else {
                    this.childTemplates = new ComponentStyle[childCount];

                    for (int i = 0; i < childCount; ++i) {
                        this.childTemplates[i] = (ComponentStyle) reader.readObject();
                    }
                }
                break;

            case 30661:
                this.layoutTemplate = (ComponentStyle) reader.readObject();
                break;

            default:
                super.readField(reader, fieldTag);
        }
    }

    @Override
    public Widget newInstance() {
        return null;
    }

    @Override
    public int computeSize() {
        int totalSize = super.computeSize();
        return totalSize;
    }

    @Override
    public int countFields() {
        // Adds one field per non-null member, matching the two conditional blocks in writeFields.
        int fieldCount = super.countFields();

        if (this.childTemplates != null) {
            ++fieldCount;
        }

        if (this.layoutTemplate != null) {
            ++fieldCount;
        }

        return fieldCount;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);

        // A null array is left out entirely rather than written as -1, so on reading it stays at
        // the default null.
        if (this.childTemplates != null) {
            writer.writeShort((short) -6506);
            writer.writeInt(this.childTemplates.length);

            for (int i = 0; i < this.childTemplates.length; ++i) {
                writer.writeObject(this.childTemplates[i]);
            }
        }

        if (this.layoutTemplate != null) {
            writer.writeShort((short) 30661);
            writer.writeObject(this.layoutTemplate);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // Header order is this type code, the field count, and then the fields.
        writer.writeInt(908759275);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    /**
     * May hold null entries; copyTo skips them.
     */
    public ComponentStyle[] childTemplates;

    /**
     * Receives this template's top and bottom margins in copyTo before being handed to the
     * container.
     */
    public ComponentStyle layoutTemplate;
}
