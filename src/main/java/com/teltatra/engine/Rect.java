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

    public static Rect of(float x, float y, float width, float height) {
        return new Rect().set(x, y, width, height);
    }

    public final boolean contains(float pointX, float pointY) {
        float width = this.width;
        float height = this.height;
        // The OR of the int casts is negative if either size is negative, so such rects contain
        // nothing. Sizes in (-1, 0) truncate to 0 and pass.
        if (((int) width | (int) height) >= 0) {
            float x = this.x;
            float y = this.y;
            if (!(pointX < x) && !(pointY < y)) {
                float right = width + x;
                float bottom = height + y;
                // The area is half-open: [x, x+width) by [y, y+height). Example: (0, 0, 10, 10)
                // contains (0, 0) but not (10, 5). A zero width contains nothing.
                return (right < x || right > pointX) && (bottom < y || bottom > pointY);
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

    public final Rect set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public final void setBounds(float x, float y, float width, float height) {
        set(x, y, width, height);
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
