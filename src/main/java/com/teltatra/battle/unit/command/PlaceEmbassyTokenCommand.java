/*
 * Places a token at a tile when performed. It builds a ProductionSlot from the first static unit
 * class the save state lists for type 13, registers it with the HUD entities, positions it, adds
 * it to the options list, resets its state and plays an effect at the tile. getTile records type 6
 * with the tile in width and height and -1 in place of an id.
 */
package com.teltatra.battle.unit.command;

import com.teltatra.engine.GameplayScene;
import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.ui.panel.ProductionSlot;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.collections.StringStack;
import com.teltatra.unit.StaticUnitClass;

public class PlaceEmbassyTokenCommand extends BaseCommand {

    public int tileX, tileY;

    public static int getTypeId() {
        return 6;
    }

    public static PlaceEmbassyTokenCommand create(int x,int y) {
        return new PlaceEmbassyTokenCommand().configure(x, y);
    }

    public final PlaceEmbassyTokenCommand configure(int x,int y) {
        super.refresh();
        tileX = x;
        tileY = y;
        return this;
    }

    @Override
    public StringStack defaultValue() {
        return appendTag("PlaceEmbassyToken_Command ", super.defaultValue());
    }

    @Override
    public Object perform() {

        // Takes the first class the save state returns for type 13, built against the HUD menu
        // with 0 as the last argument.
        ProductionSlot sam = ProductionSlot.create(PersistentDataScreen.getInstance().getSaveState().findStaticUnitClassesByType(13).get(0),
                HudScreen.getInstance().getMenu(),
                0);
        // Registered with the entities before its position is set and before addUnit.
        HudScreen.getInstance().getEntities().register(sam);

        sam.y = tileY;
        sam.x = tileX;
        HudScreen.getInstance().getOptions().addUnit(sam);
        // Set after addUnit, so any state addUnit leaves is overwritten with 0.
        sam.state = 0;
        // Shows an effect at the token's tile using a fixed id.
        HudScreen.getInstance().getMenu().addEffect(tileX, tileY, 0, 0, 2073108278);

        return sam;
    }

    @Override
    public TileData getTile() {
        TileData td = TileData.create();
        td.kind=getTypeId();
        // No id is stored, so x and y are -1.
        td.x=-1;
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
