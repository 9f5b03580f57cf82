package com.teltatra.game.definitions;

import com.teltatra.unit.ResourceRef;

/**
 * A troop as the battle log shows it: one image per side and its tier.
 */
public class TroopDefinition extends ResourceRef {

    public int leftImage;

    public int rightImage;

    public int tier;

    public final int getTier() {
        return tier;
    }
}
