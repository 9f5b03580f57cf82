/*
 * Puts one integer, the value field of a ValueMessage, onto the key "{AdvisorImage}", on top of
 * the keys DialogBinding already serves. setModel and matches give the same message to this class
 * and to DialogBinding's setDialog, so both layers read it. Every other key is passed up to
 * DialogBinding.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.ValueMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class AdvisorImageBinding extends DialogBinding {


    /**
     * Kept beside the dialog's own model. setModel, matches and resetModel each replace it.
     */
    public ValueMessage model;


    public static AdvisorImageBinding fromModel(ValueMessage model) {
        return new AdvisorImageBinding().setModel(model);
    }


  // Binding properties
    public final int getAdvisorImage() {
        return model.value;
    }




    // Setter properties
    public final int setAdvisorImage(int value) {
        model.value = value;
        return value;
    }




    public final AdvisorImageBinding resetModel() {
        resetDialog();
        model = ValueMessage.createDefault();
        return this;
    }

    public final AdvisorImageBinding setModel(ValueMessage val) {
        super.setDialog(val);
        model = val;
        return this;
    }





    @Override
    public String resolveString(String key) {

        // An unbraced key is returned as literal text. Only "{AdvisorImage}" is answered here, as
        // the int turned into text by StringUtil.intToString.
        if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {
            if(key.equals("{AdvisorImage}")) {
                return StringUtil.intToString(getAdvisorImage());
            }
            else return super.resolveString(key);
        }

        return key;
    }

    @Override
    public int resolveInt(String key) {

        // resolveInt gives the raw value, so a value of 7 yields 7, while resolveString gives
        // StringUtil.intToString(7).
        if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {
            if(key.equals("{AdvisorImage}")) {
                return getAdvisorImage();
            }
            else
                return super.resolveInt(key);
        }
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        // This class adds no boolean or float keys. Braced keys go straight to DialogBinding, and
        // unbraced ones yield false or 0.
        if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

            return super.resolveBoolean(key);

        }
        return false;
    }

    @Override
    public float resolveFloat(String key) {

        if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

            return super.resolveFloat(key);
        }
        return 0;
    }

    @Override
    public StyleSet resolveStyle(String key) {
        return super.resolveStyle(key);
    }

    @Override
    public boolean matches(BaseMessage msg) {

        // Replaces this class's model and hands the same message to the dialog side, so both
        // layers read one model.
        if (msg instanceof ValueMessage)
        {
            model = (ValueMessage)msg;
            super.setDialog(model);
            return true;
        }
        return false;
    }


}
