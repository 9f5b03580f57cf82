/*
 * Axis-aligned float rectangle given by its top-left corner and its size, with point tests,
 * intersection and a readable string form. Right and bottom are not stored; they are derived as x
 * + width and y + height.
 */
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

    /**
     * The rectangle is half-open: a point on the left or top edge is inside, and one on the right
     * or bottom edge is not. A zero size, or a width or height whose int cast is negative,
     * contains nothing. Example: for (10, 10, 5, 5), point (10, 10) is inside and (15, 12) is
     * outside.
     */
    public final boolean contains(float pointX, float pointY) {
        float width = this.width;
        float height = this.height;
        if (((int) width | (int) height) >= 0) {
            float x = this.x;
            float y = this.y;
            if (!(pointX < x) && !(pointY < y)) {
                float right = width + x;
                float bottom = height + y;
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
     * Returns a new rectangle from the larger left and top and the smaller right and bottom,
     * leaving both inputs unchanged. Disjoint rectangles give a negative width or height. Example:
     * (0, 0, 10, 10) with (5, 5, 10, 10) gives (5, 5, 5, 5).
     */
    public final Rect intersect(Rect rect) {
        float thisLeft = this.x;
        float thisTop = this.y;
        float left = rect.x;
        float top = rect.y;
        float thisRight = thisLeft + this.width;
        float thisBottom = thisTop + this.height;
        float right = left + rect.width;
        float bottom = rect.height + top;
        if (!(thisLeft < left)) {
            left = thisLeft;
        }
        if (!(thisTop < top)) {
            top = thisTop;
        }
        if (!(thisRight > right)) {
            right = thisRight;
        }
        if (!(thisBottom > bottom)) {
            bottom = thisBottom;
        }
        return of(left, top, right - left, bottom - top);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces the form {x=X, y=Y, width=W, height=H}, with each value passed through
        // StringUtil.formatFloat.
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("{x=", StringUtil.formatFloat(this.x)), ", y="), StringUtil.formatFloat(this.y)), ", width="), StringUtil.formatFloat(this.width)), ", height="), StringUtil.formatFloat(this.height)), "}");
    }
}
