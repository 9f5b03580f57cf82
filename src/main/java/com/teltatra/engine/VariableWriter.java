/*
 * Turns a typed value into text and fires it under its key through FireTrigger, unless the player
 * options have autoCollect set.
 */
package com.teltatra.engine;

import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.IntBox;
import com.teltatra.hugo.FireTrigger;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.LongFormat;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class VariableWriter {
    public final VariableWriter init() {
        return this;
    }

    public static VariableWriter create() {
        return new VariableWriter().init();
    }

    public final void writeValue(String key, TypedValue typedvalue) {
        if (!PlayerOptions.getInstance().autoCollect) {
            String text = formatValue(typedvalue);
            FireTrigger.fire(key, text);
        }
    }

    /**
     * Type 1 is cast to an int holder, 2 to a long, 3 to a float and 4 to a string holder, and
     * each is formatted as text; any other type gives null, which writeValue still fires.
     */
    public final String formatValue(TypedValue typedvalue) {
        String text = null;
        if (typedvalue.type == 1) {
            IntBox intBox = (IntBox) typedvalue.value;
            text = StringUtils.concat("", NumberFormat.format(intBox.value));
        } else
        if (typedvalue.type == 4) {
            StringHolder stringholder = (StringHolder) typedvalue.value;
            text = StringUtils.concat("", stringholder.value);
        } else
        if (typedvalue.type == 3) {
            FloatHolder floatholder = (FloatHolder) typedvalue.value;
            text = StringUtil.formatFloat(floatholder.value);
        } else
        if (typedvalue.type == 2) {
            LongValue longvalue = (LongValue) typedvalue.value;
            text = StringUtils.concat("", LongFormat.format(longvalue.value));
        }
        return text;
    }
}
