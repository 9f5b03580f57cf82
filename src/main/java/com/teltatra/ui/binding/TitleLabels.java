/*
 * Binds a TitleSet to layout placeholders so four section titles can be shown by key. init
 * installs a default title set, and matches replaces it with any TitleSet message; getters and
 * setters then read and write that bound object. Only resolveString defines keys of its own. The
 * other lookups pass braced keys to ValueResolver and otherwise return a fixed default.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.TitleSet;

public class TitleLabels extends ValueResolver {

    public TitleSet titles;

    public static TitleLabels create() {
        return new TitleLabels().init();
    }

    /**
     * Calls chain, then installs the default set so the title getters have an object before any
     * match; returns this for create.
     */
    public final TitleLabels init() {
        chain();
        titles = TitleSet.createDefault();
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        if (base instanceof TitleSet) {
            titles = (TitleSet) base;
            return true;
        }
        return false;
    }

    // BINDINGS

    public final String getEquipmentTitle() {
        return titles.equipmentTitle;
    }
    /**
     * Setters return the value they store, letting a caller assign and use it in one expression.
     */
    public final String setEquipmentTitle(String value) {
        titles.equipmentTitle = value;
        return value;
    }


    public final String getPotionTitle() {
        return titles.potionTitle;
    }
    public final String setPotionTitle(String value) {
        titles.potionTitle = value;
        return value;
    }

    public final String getBattleCardTitle() {
        return titles.battleCardTitle;
    }
    public final String setBattleCardTitle(String value) {
        titles.battleCardTitle = value;
        return value;
    }

    public final String getEmbassyTitle() {
        return titles.embassyTitle;
    }
    public final String setEmbassyTitle(String value) {
        titles.embassyTitle = value;
        return value;
    }

    @Override
    public String resolveString(String name) {
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // Each of the four keys returns its bound field's string unchanged; for example,
                 // "{PotionTitle}" yields titles.potionTitle. Other braced keys go to the
                 // superclass, and unbraced ones come back as literal text.
                 if (name.equals("{EquipmentTitle}")) name = getEquipmentTitle();
            else if (name.equals("{PotionTitle}")) name = getPotionTitle();
            else if (name.equals("{BattleCardTitle}")) name = getBattleCardTitle();
            else if (name.equals("{EmbassyTitle}")) name = getEmbassyTitle();
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        // No integer keys are defined, so a braced key is left entirely to the superclass and an
        // unbraced key gives 0.
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveInt(name): 0;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            // Braced keys take the superclass result as is, and unbraced keys return false.
            if (!super.resolveBoolean(name)) result = false;
            else result = true;
        }
        return result;
    }

    @Override
    public float resolveFloat(String name) {
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveFloat(name): 0f;
    }

    @Override
    public StyleSet resolveStyle(String name) {
        return super.resolveStyle(name);
    }
}

//end of TitleLabels.java
