/*
 * Widget that refers to a resource either by numeric id or by name; resolveId uses the id and
 * parses the name only when the id is -1.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ResourceRef
        extends Widget {
    public int resId;
    public String resName;

    public static ResourceRef create() {
        return new ResourceRef().initResourceRef();
    }

    public final int resolveId() {
        // resId 7 returns 7 whatever the name is; resId -1 with no name returns -1.
        if (this.resId != -1 || StringUtils.areEqual(this.resName, null)) {
            return this.resId;
        }
        return this.parseInt(this.resName);
    }

    public final ResourceRef initResourceRef() {
        this.reset();
        this.resId = -1;
        return this;
    }
}
