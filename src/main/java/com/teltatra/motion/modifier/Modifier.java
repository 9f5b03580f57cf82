/*
 * Base for effects that walk an element tree and act on members whose category bits overlap
 * categoryMask. update runs applyToChildren over every child of system, counting matches.
 * applyEffect, empty here, is what subclasses override to do the work. refresh derives
 * categoryMask from ids and fills in a missing offset and tags, and subclasses extend the tagged
 * serialisation shown here.
 */
package com.teltatra.motion.modifier;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.JobArrayList;
import com.teltatra.collections.ValueReader;
import com.teltatra.motion.CopyContext;
import com.teltatra.motion.Element;
import com.teltatra.motion.Interpolator;

public class Modifier extends Element {
    public int[] ids;
    public boolean persistent;
    public int categoryMask;
    public boolean anyMatched;
    public int matchCount;
    public int defaultColor = -47863478;

    public static Modifier create() {
        return new Modifier().init();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // Without an owning system there is nothing to walk, so the modifier releases itself.
        if (system == null) {
            release();
            return;
        }
        matchCount = 0;
        for (int i = 0; i < system.children.getSize(); i++) {
            applyToChildren(dt, system.children.get(i));
        }
        // A persistent modifier releases once its system has run out of time, something matched in
        // an earlier step and nothing matched in this one; a modifier that has never matched
        // stays.
        if (matchCount == 0 && anyMatched && persistent && system.remainingTime <= 0.0f) {
            release();
        }
    }

    @Override
    public void refresh() {
        offset = offset != null ? offset : com.teltatra.math.Vector3.of(0.0f, 0.0f, 0.0f);
        // Without ids, categoryMask is 1, which matches elements whose category has bit 0 set.
        categoryMask = ids != null ? Interpolator.combineMask(ids) : 1;
        if (tags == null) {
            tags = new int[0];
        }
        super.refresh();
    }

    @Override
    public Object newEmpty(CopyContext ctx) {
        return create();
    }

    public void applyEffect(float dt, Element element) {
    }

    public final Modifier init() {
        initElement();
        ids = null;
        persistent = true;
        return this;
    }

    @Override
    public Element copy(CopyContext ctx) {
        Modifier copy = (Modifier) super.copy(ctx);
        copy.categoryMask = this.categoryMask;
        copy.persistent = this.persistent;
        return copy;
    }

    public final void applyToChildren(float dt, Element element) {
        if (!element.isDisabled()) {
            // Any bitwise overlap counts as a match: mask 0b0101 matches category 0b0100 but not
            // 0b0010.
            if ((this.categoryMask & element.category) != 0) {
                this.anyMatched = true;
                this.matchCount++;
                applyEffect(dt, element);
            }
            // Children are visited whether or not their parent matched, while a disabled element
            // hides its whole subtree.
            if (element.hasChildren()) {
                JobArrayList children = element.getChildren();
                for (int i = 0; i < children.getSize(); i++) {
                    applyToChildren(dt, children.get(i));
                }
            }
        }
    }

    @Override
    public void writeFields(DataWriter w) {
        super.writeFields(w);
        if (this.ids != null) {
            w.writeShort((short) 13160);
            w.writeIntArray(this.ids);
        }
        // persistent is written only when false, since init makes true the default.
        if (!this.persistent) {
            w.writeShort((short) -24714);
            w.writeBoolean(this.persistent);
        }
    }

    @Override
    public int computeSize() {
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        int n = super.countFields();
        if (this.ids != null) {
            n++;
        }
        if (!this.persistent) {
            return n + 1;
        }
        return n;
    }

    @Override
    public void writeHeader(DataWriter w) {
        w.writeInt(854679904);
        w.writeInt(countFields());
        writeFields(w);
    }

    @Override
    public void readField(ValueReader r, short id) {
        switch (id) {
            case (short) 13160:
                this.ids = r.readIntArray();
                return;
            case (short) -24714:
                this.persistent = r.readBoolean();
                return;
            default:
                super.readField(r, id);
                return;
        }
    }
}
