/*
 * Places a potion effect when performed. It looks up a resource record by potionId in the save
 * state, has the HUD panel create and place an EffectAction for it, and moves that action to the
 * command's tile. getTile records type 7 with the potion id in x and the tile in width and height,
 * and isPending always returns true.
 */
package com.teltatra.battle.unit.command;

import com.teltatra.engine.GameplayScene;
import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.collections.StringStack;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.ResourceRecord;

public class PotionSpawnCommand extends BaseCommand {

    public int potionId, tileX, tileY;

    public static int getTypeId() {
        return 7;
    }

    public static PotionSpawnCommand create(int potionId,int x,int y) {
        return new PotionSpawnCommand().configure(potionId, x, y);
    }

    public final PotionSpawnCommand configure(int potionId,int x,int y) {
        super.refresh();
        this.potionId = potionId;
        tileX = x;
        tileY = y;
        return this;
    }

    @Override
    public StringStack defaultValue() {
        return appendTag("PotionSpawn_Command", super.defaultValue());
    }

    @Override
    public Object perform() {

        // The potion is looked up by id in the saved state's resources.
        ResourceRecord p = PersistentDataScreen.getInstance().getSaveState().getResource(potionId);
        EffectAction ea = HudScreen.getInstance().getPanel().createAndPlace(p);
        // Position is set after createAndPlace, so it replaces wherever the panel placed the
        // action.
        ea.setPosition(tileX, tileY);

        return ea;
    }

    @Override
    public TileData getTile() {
        TileData td = TileData.create();
        td.kind=getTypeId();
        td.x=potionId;
        // y is unused for potions and set to -1.
        td.y=-1;
        td.progress = GameplayScene.frameCount;
        td.width=tileX;
        td.height=tileY;
        return td;
    }

    @Override
    public boolean isPending() {
        return true;
    }

}
