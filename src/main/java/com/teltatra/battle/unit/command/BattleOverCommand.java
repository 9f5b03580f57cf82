/*
 * Ends the battle when performed by calling endBattle on the HUD state, and carries no data of its
 * own. getTile records it as type 5 with -1 ids and zero size. Unlike AgentSpawnCommand, the frame
 * count is stored as is, without a minimum of 1.
 */
package com.teltatra.battle.unit.command;

import com.teltatra.engine.GameplayScene;
import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.collections.StringStack;

public class BattleOverCommand extends BaseCommand {

    public static int getTypeId() {
        return 5;
    }

    public static BattleOverCommand create() {
        return new BattleOverCommand().configure();
    }

    public final BattleOverCommand configure() {
        super.refresh();

        return this;
    }

    @Override
    public StringStack defaultValue() {
        return appendTag("BattleOver_Command", super.defaultValue());
    }

    @Override
    public Object perform() {
        HudScreen.getInstance().getState().endBattle();
        return null;
    }

    @Override
    public TileData getTile() {
        TileData td = TileData.create();
        td.kind=getTypeId();
        td.x=-1;
        td.y=-1;
        td.progress = GameplayScene.frameCount;
        td.width=0;
        td.height=0;
        return td;
    }

    @Override
    public boolean isPending() {
        return true;
    }

}
