package com.teltatra.engine;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Rect {
    public float height;
    public float width;
    public float x;
    public float y;

    public static Rect create() {
        return new Rect().reset();
    }

    public static Rect of(float f, float f2, float f3, float f4) {
        return new Rect().set(f, f2, f3, f4);
    }

    public final boolean contains(float f, float f2) {
        float width = this.width;
        float height = this.height;
        // The OR of the int casts is negative if either size is negative, so such rects contain
        // nothing. Sizes in (-1, 0) truncate to 0 and pass.
        if (((int) width | (int) height) >= 0) {
            float f3 = this.x;
            float y = this.y;
            if (!(f < f3) && !(f2 < y)) {
                float f4 = width + f3;
                float f5 = height + y;
                // The area is half-open: [x, x+width) by [y, y+height). Example: (0, 0, 10, 10)
                // contains (0, 0) but not (10, 5). A zero width contains nothing.
                return (f4 < f3 || f4 > f) && (f5 < y || f5 > f2);
            }
        }
        return false;
    }

    public final boolean containsPoint(Vec22 vec2) {
        return contains(vec2.x, vec2.y);
    }

    public final int getIntX() {
        return (int) this.x;
    }

    public final int getIntY() {
        return (int) this.y;
    }

    public final Rect reset() {
        set(0.0f, 0.0f, 0.0f, 0.0f);
        return this;
    }

    public final Rect set(float f, float f2, float f3, float f4) {
        this.x = f;
        this.y = f2;
        this.width = f3;
        this.height = f4;
        return this;
    }

    public final void setBounds(float f, float f2, float f3, float f4) {
        set(f, f2, f3, f4);
    }

    /**
     * Takes the larger left and top and the smaller right and bottom. Example: (0, 0, 10, 10) with
     * (5, 5, 10, 10) gives (5, 5, 5, 5). Disjoint rects give a negative size, which contains
     * treats as empty. Returns a new Rect and changes neither input.
     */
    public final Rect intersect(Rect rect) {
        float f = this.x;
        float f2 = this.y;
        float f3 = rect.x;
        float f4 = rect.y;
        float f5 = f + this.width;
        float f6 = f2 + this.height;
        float f7 = f3 + rect.width;
        float f8 = rect.height + f4;
        if (!(f < f3)) {
            f3 = f;
        }
        if (!(f2 < f4)) {
            f4 = f2;
        }
        if (!(f5 > f7)) {
            f7 = f5;
        }
        if (!(f6 > f8)) {
            f8 = f6;
        }
        return of(f3, f4, f7 - f3, f8 - f4);
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("{x=", StringUtil.formatFloat(this.x)), ", y="), StringUtil.formatFloat(this.y)), ", width="), StringUtil.formatFloat(this.width)), ", height="), StringUtil.formatFloat(this.height)), "}");
    }
}
