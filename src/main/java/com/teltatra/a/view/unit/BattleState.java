/*
 * Holds a fixed table of 22 named slots and a per-instance list of animated sprites, built only
 * for the slot indices a caller asks for. initSpriteNames fills the static name table, and create
 * and init build the sprite list. After that, hideAll, advance and getSprite walk or index the
 * list and skip slots left null. The slot index is the key shared by spriteNames and the sprite
 * list.
 */
package com.teltatra.a.view.unit;

import com.teltatra.collections.AnimationSpriteList;

public class BattleState {
    public static String[] spriteNames;
    public AnimationSpriteList sprites;
    /**
     * Number of distinct slot indices that received a sprite; duplicates in interests count once
     * because each slot is visited once.
     */
    public int count;

    public static void initSpriteNames() {
        spriteNames = new String[]{"projectile", "projectile1", "projectile2", "projectile3", "projectile4", "projectile5",
                "projectile6", "projectile7", "bone_cannon", "target", "banner",
                "spriter_BuildingAnimation_WindowPulse_0", "spriter_BuildingAnimation_WindowPulse_1",
                "spriter_BuildingAnimation_WindowPulse_2", "spriter_BuildingAnimation_WindowPulse_3",
                "spriter_BuildingAnimation_Twinkle_0", "spriter_BuildingAnimation_Brazier_0",
                "spriter_BuildingAnimation_Brazier_1", "spriter_BuildingAnimation_Brazier_2",
                "spriter_BuildingAnimation_Torch_0", "spriter_BuildingAnimation_Torch_1", "audio_attack"};
    }

    public static BattleState create(int[] interests) {
        return new BattleState().init(interests);
    }

    public final void hideAll() {
        for (int i = 0; i < this.sprites.getSize(); i++) {
            if (this.sprites.get(i) != null) {
                this.sprites.get(i).visible = false;
            }
        }
    }

    /**
     * Returns null both for a slot that was not of interest and for a key at or past the list
     * size, which covers any key when init got null interests.
     */
    public final AnimationSprite getSprite(int key) {
        if (key < this.sprites.getSize()) {
            return this.sprites.get(key);
        }
        return null;
    }

    public final AnimationSprite slotAt(int key) {
        return getSprite(key);
    }

    public final void advance(float dt) {
        for (int i = 0; i < this.sprites.getSize(); i++) {
            if (this.sprites.get(i) != null) {
                this.sprites.get(i).advance(dt);
            }
        }
    }

    public final BattleState init(int[] interests) {
        // one slot per entry of spriteNames; slots that are not of interest stay null
        this.sprites = AnimationSpriteList.create(22);
        // With null interests nothing is added, so the list stays empty and count stays 0.
        for (int i = 0; i < 22; i++) {
            if (interests != null) {
                boolean interesting = false;
                for (int j = 0; j < interests.length; j++) {
                    if (i == interests[j]) {
                        interesting = true;
                    }
                }
                if (interesting) {
                    this.count++;
                    int animation = 0;
                    // Slots 11 to 20 share animation constants in groups, and any other
                    // interesting slot uses 0. Example: interests {3, 12} gives slot 3 animation
                    // 0, slot 12 the constant shared by 11 to 14, count 2, and 20 null slots.
                    switch (i) {
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            animation = -604756707;
                            break;
                        case 15:
                            animation = -174577682;
                            break;
                        case 16:
                        case 17:
                        case 18:
                            animation = 533036608;
                            break;
                        case 19:
                        case 20:
                            animation = -33897442;
                            break;
                    }
                    this.sprites.add(AnimationSprite.create(animation, 0));
                } else {
                    this.sprites.add(null);
                }
            }
        }
        return this;
    }
}
