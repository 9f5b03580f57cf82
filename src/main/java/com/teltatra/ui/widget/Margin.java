/*
 * Style holding start and end offsets, serialized in the same keyed form as the widget specs.
 * reset runs initStyle and zeroes both offsets. writeFields writes each offset only when it is
 * non-zero, so readField, starting from a reset Margin, restores omitted ones as 0. countFields
 * gives writeHeader the number of fields that writeFields will emit, including the parent's.
 */
package com.teltatra.ui.widget;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Margin extends BaseStyle {

    public int start;
    public int end;
    public int color = -47863478;

    public static Margin newMargin() {
        return new Margin().reset();
    }

    @Override
    public void readField(ValueReader valueReader, short i) {
        // Unrecognized keys are delegated to BaseStyle.
        switch (i) {
            case (short) 3142:
                this.start = valueReader.readInt();
                return;
            case (short) -1865:
                this.end = valueReader.readInt();
                return;
            default:
                super.readField(valueReader, i);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter dataWriter) {
        dataWriter.writeInt(-1666243959);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    /**
     * Only start and end are zeroed here, after the parent's initStyle.
     */
    public final Margin reset() {
        initStyle();
        this.start = 0;
        this.end = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter dataWriter) {
        super.writeFields(dataWriter);
        if (this.start != 0) {
            dataWriter.writeShort((short) 3142);
            dataWriter.writeInt(this.start);
        }
        if (this.end != 0) {
            dataWriter.writeShort((short) -1865);
            dataWriter.writeInt(this.end);
        }
    }

    // Sum of the field values; large magnitudes are shifted down by 4 bits.
    @Override
    public int computeSize() {
        int i;
        int i2 = 0;
        // Example: start 4 and end -200000 give 4 + (-12500) = -12496, plus the parent's size.
        if (MathUtil.absInt(this.start) > 100000) {
            i = 0 + (this.start >> 4);
        } else {
            i = 0 + this.start;
        }
        if (MathUtil.absInt(this.end) > 100000) {
            i2 = i + (this.end >> 4);
        } else {
            i2 = i + this.end;
        }
        return i2 + super.computeSize();
    }

    @Override
    public int countFields() {
        int countFields = super.countFields();
        if (this.start != 0) {
            countFields++;
        }
        return this.end != 0 ? countFields + 1 : countFields;
    }
}
