package com.teltatra.a.j.c.commands;

import com.teltatra.app.client.analytics.EventTracker;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.ui.panel.RoadView;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringStack;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Mover;
import com.teltatra.unit.StaticUnit;

public class UpgradeBuildingCommand extends CommandBase
{
  public StaticUnit target;
  public int upgradeIndex;
  public boolean succeeded;

  public static UpgradeBuildingCommand create(StaticUnit unit, int index)
  {
    return new UpgradeBuildingCommand().configure(unit, index);
  }

  public final UpgradeBuildingCommand configure(StaticUnit unit, int index) {
    markComplete();
    this.target = unit;
    this.upgradeIndex = index;

    return this;
  }

  @Override
  public StringStack defaultValue()
  {
    return appendTag("UpgradeBuilding_Command", super.defaultValue());
  }

  @Override
  public Object run()
  {
    ItemDefinition upgradeDef = (ItemDefinition)this.target.getDef().chains[this.upgradeIndex].resolve(this.target.getDef());

    BattleScene battleState = HudScreen.getInstance().getState();

    this.succeeded = upgradeDef.matchesStats(HudScreen.getInstance().getMenu());

    if (this.succeeded) {
      StaticUnit newUnit = (StaticUnit)battleState.getBattleData().spawnUpgrade(this.target, this.upgradeIndex);

      newUnit.cooldownStart = TimeOffset.instance.getTime();

      newUnit.setState(2);

      newUnit.model = this.target.model;
      newUnit.copyFrom(this.target);

      if ((this.target instanceof Mover)) {
        battleState.setPhase(3, true);
        battleState.selectBuilding(newUnit);
      }
      else
      {
        battleState.setPhase(1, true);
      }

      this.target = newUnit;

      if ((this.target instanceof Mover))
        ((RoadView)this.target.cell).addTarget(GameScreen.getInstance().hud.getPanelSlot(8));
      else {
        ((UnitView)this.target.cell).addTarget(GameScreen.getInstance().hud.getPanelSlot(8));
      }
      HudScreen.getInstance().getOptions().updateLayout();

      EventTracker.track(5, this.target.getDef().buildingType);

      HudScreen.getInstance().getMenu().getSoundSystem().play(-1380423818, true);

      return Boolean.valueOf(true);
    }

    EventTracker.track(-2147483644, this.target.getDef().buildingType);

    return Boolean.valueOf(false);
  }
}
