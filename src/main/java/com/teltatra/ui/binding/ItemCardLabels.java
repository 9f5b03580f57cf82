/*
 * Resolves brace-wrapped placeholder keys against an ItemStack so a layout can show an item card's
 * image index, overlay index, labels and event text. The stack comes from create or setItemCard,
 * and matches replaces it whenever it receives another ItemStack. String and integer lookups
 * handle their own keys and pass other braced keys to ValueResolver. For "{LevelImages}",
 * resolveStyle builds a style set with one image rule per stack entry. Every lookup of an own key
 * dereferences itemCard, so it must be non-null by then.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ItemStack;
import com.teltatra.rfnative.rflib.StringUtil;

public class ItemCardLabels extends ValueResolver {

    public ItemStack itemCard;

    public static ItemCardLabels create(ItemStack itemCard) {
        return new ItemCardLabels().setItemCard(itemCard);
    }

    /**
     * Calls chain before storing the stack and returns this, which lets create build and bind in
     * one expression.
     */
    public final ItemCardLabels setItemCard(ItemStack itemCard) {
        chain();
        this.itemCard = itemCard;
        return this;
    }

    @Override
    public boolean matches(BaseMessage message) {
        if (message instanceof ItemStack) {
            itemCard = (ItemStack) message;
            return true;
        }
        return false;
    }

    /**
     * The image index is read from the stack's quantity field, and getImageOverlay below reads its
     * level field.
     */
    public final int getImage() {
        return itemCard.quantity;
    }

    public final int getImageOverlay() {
        return itemCard.level;
    }
    public final String getQuantityLabel() {
        return itemCard.quantityLabel;
    }
    public final String getLevelLabel() {
        return itemCard.levelLabel;
    }

    @Override
    public String resolveString(String name) {
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // "{Image}" and "{ImageOverlay}" are turned into text with
                 // StringUtil.intToString, while the label and event keys return the stack's
                 // strings as they are.
                 if (name.equals("{Image}")) name = StringUtil.intToString(getImage());
            else if (name.equals("{QuantityLabel}")) name = getQuantityLabel();
            else if (name.equals("{LevelLabel}")) name = getLevelLabel();
            else if (name.equals("{EventFN}")) name = getEventFN();
            else if (name.equals("{ImageOverlay}")) name = StringUtil.intToString(getImageOverlay());
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        int overlayIndex = 0;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // Only the two numeric keys are answered here; any other braced key goes to the
                 // superclass, and an unbraced key gives 0.
                 if (name.equals("{Image}")) return getImage();
            else if (name.equals("{ImageOverlay}")) return getImageOverlay();
            else return super.resolveInt(name);
        }
        return overlayIndex;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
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
        StyleSet ruleSet;
        // This key is compared without the brace-shape check the other lookups use, so any name
        // equal to it takes this branch.
        if (name.equals("{LevelImages}")) {
            // Capacity is sized to the entry count; with three entries the set is created for
            // three and receives three rules in entry order, while an empty entries array yields a
            // set with no rules.
            ruleSet = StyleSet.createWithCapacity(itemCard.entries.length);
            // The rules are added between suspend and resume(0), and resume runs only after the
            // last entry has been added.
            ruleSet.suspend();
            for (int i=0; i< itemCard.entries.length; ++i) {
                ruleSet.addRule(ImageIdProvider.forImage(itemCard.entries[i]));
            }
            ruleSet.resume(0);
        } else {
            ruleSet = super.resolveStyle(name);
        }
        return ruleSet;
    }

    public final String getEventFN() {
        return itemCard.unit;
    }
}

//end of ItemCardLabels.java
