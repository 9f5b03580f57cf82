package com.teltatra.scene.buildingsprite;

import com.teltatra.ui.widget.Panel;

/**
 * Panel built from an OffsetPart, which copies its frame and offsets here.
 */
public class DamageWidget extends Panel {
    public int frame;
    public float offsetX;
    public float offsetY;

    public static DamageWidget create() {
        return new DamageWidget().init();
    }

    public final DamageWidget init() {
        resetPanel();
        return this;
    }
}
