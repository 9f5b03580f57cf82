/*
 * Keeps two integers, each stored both plainly and as a masked copy made by TextUtil.xorMask.
 * Setters write both copies. Getters unmask the copy and, if the plain field disagrees and the
 * copy has been set, overwrite the plain field with it, so the masked copy wins once set.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.Identified;

public class ValueCache {
    // Masked copies of valueX and valueY; -47863478 marks a copy that was never set.
    public int encodedY = -47863478;

    public Identified source;

    public int valueX;
    public int encodedX = -47863478;

    public final int setValueX(int value) {
        this.valueX = value;
        encodedX = TextUtil.xorMask(valueX);
        return value;
    }

    public final int setValueY(int value) {
        this.valueY = value;
        encodedY = TextUtil.xorMask(valueY);
        return value;
    }

    public int valueY;

    public final int getValueY() {
        int temp = TextUtil.xorMask(encodedY);
        if(valueY != temp) {
            // Before the first setValueY the sentinel remains, and the plain field is returned
            // unchanged.
            if(encodedY != -47863478) {
                valueY = temp;
            }
        }
        return valueY;
    }

    public final int getValueX() {
        int temp = TextUtil.xorMask(encodedX);
        if(valueX != temp) {
            // The same rule applies to valueX: the plain field is only corrected once setValueX
            // has run.
            if(encodedX != -47863478) {
                valueX = temp;
            }
        }
        return valueX;
    }

    public final ValueCache self() {
        return this;
    }
}
