/*
 * Spawns a combatant for a saved unit id at a tile when performed. It picks the side from the
 * defender flag and battle mode, sets up rendering, attaches the combatant to the given target or
 * to a unit a launcher picks, and registers it with the secondary layer and the menu. getTile
 * packs the command's fields into a TileData record under type id 4.
 */
package com.teltatra.battle.unit.command;

import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.Rect;
import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ai.behavior.ShotLauncher;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.collections.StringStack;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.Entity;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.MathUtil;

public class AgentSpawnCommand extends BaseCommand {

    /**
     * flags holds UnitFlags bits; -1 skips setupRenderer, and because every bit is set it also
     * takes the defender branch.
     */
    public int unitId, flags, tileX, tileY;
    public Entity target;
    public boolean instant;

    public static int getTypeId() {
        return 4;
    }

    public static AgentSpawnCommand create(int unitId,int flags,int x,int y, boolean instant, Entity target) {
        return new AgentSpawnCommand().configure(unitId, flags, x, y, instant, target);
    }

    public final AgentSpawnCommand configure(int unitId,int flags,int x,int y, boolean instant, Entity target) {
        // refresh marks the command complete before the new fields are stored.
        super.refresh();
        this.unitId = unitId;
        this.flags = flags;
        tileX = x;
        tileY = y;
        this.target = target;
        this.instant = instant;
        return this;
    }

    @Override
    public StringStack defaultValue() {
        return appendTag("AgentSpawn_Command", super.defaultValue());
    }

    @Override
    public Object perform() {
        int modify;

        Unit u = (Unit) PersistentDataScreen.getInstance().getSaveState().getUnit(unitId);

        // A 1×1 rect at the tile, whose integer corner gives the spawn position.
        Rect sd = Rect.of(tileX, tileY, 1.0f, 1.0f);

        Combatant agent = null;
        if ((flags & UnitFlags.defenderFlag) != 0) agent = (Combatant)HudScreen.getInstance().getPanel().createUnit(u, HudScreen.getInstance().getState().viewMode);
        else {
            // non-defenders spawn on the other side, except in battle types 2 and 7
            modify = HudScreen.getInstance().getState().viewMode;
            if (HudScreen.getInstance().getState().attackMode == 2 || HudScreen.getInstance().getState().attackMode == 7) modify = modify;
            else modify = modify ^ 1;

            agent = (Combatant)HudScreen.getInstance().getPanel().createUnit(u, modify);
        }

        agent.setPosition(sd.getIntX(), sd.getIntY());

        if (flags!=-1) {
            agent.setupRenderer(flags, null);
        }

        // attach the agent to the given target, or let a launcher pick one
        if (target != null) {
            if (agent instanceof ShotLauncher) {
                // A launcher aims at the target's rendered unit and becomes the target's child.
                agent.getController().setPendingTarget(((StaticUnit)target).getRenderedUnit());
                ((StaticUnit)target).addChild(agent);
            }
            else {
                // Other agents report to the target as their listener, set themselves as pending
                // target, and copy the target's scale.
                agent.setListener((com.teltatra.unit.PlacedUnit) target);
                agent.getController().setPendingTarget(agent);
                agent.setSize(target.getScaleX(), target.getScaleY());
            }
        }
        else {
            if (agent instanceof ShotLauncher) {
                // If no unit is picked, the launcher gets no target or parent but is still added
                // below.
                StaticUnit sp = ShotLauncher.pickTarget();
                if (sp != null) {
                    agent.getController().setPendingTarget(sp.getRenderedUnit());
                    sp.addChild(agent);
                }
            }
        }

        agent.setHurtTypes(u);

        HudScreen.getInstance().getSecondaryLayer().addSprite(agent);
        HudScreen.getInstance().getMenu().track(agent);

        return agent;
    }

    @Override
    public TileData getTile() {
        TileData td = TileData.create();
        td.kind=getTypeId();
        // x, y, width and height carry unitId, flags and the tile, not geometry.
        td.x=unitId;
        td.y=flags;
        // The frame is stored as at least 1; frame 0 is stored as 1.
        td.progress=MathUtil.maxInt(1, GameplayScene.frameCount);
        td.width=tileX;
        td.height=tileY;
        return td;
    }

    @Override
    public boolean isPending() {
        // Returns the instant flag; the other commands here always return true.
        return instant;
    }

}
