package com.teltatra.a.j.c.commands;

import com.teltatra.app.client.analytics.EventTracker;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringStack;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.StaticUnit;

public class StartBuildCommand extends CommandBase
{
  public StaticUnit target;

  public static StartBuildCommand create(StaticUnit unit)
  {
    return new StartBuildCommand().setTarget(unit);
  }

  public final StartBuildCommand setTarget(StaticUnit unit)
  {
    markComplete();
    this.target = unit;
    return this;
  }

  @Override
  public StringStack defaultValue()
  {
    return appendTag("StartBuild_Command", super.defaultValue());
  }

  @Override
  public Object run()
  {
    BattleScene battleState = HudScreen.getInstance().getState();

    battleState.getBattleData().addUnit(this.target);

    this.target.setState(2);
    this.target.isInRange();

    HudScreen.getInstance().getMenu().getSoundSystem().play(-1380423818, true);
    HudScreen.getInstance().getOptions().select(this.target);
    battleState.focusAt(this.target.x, this.target.y);

    if (this.target.getUnitClass().getDepth() == 0)
      EventTracker.track(1, this.target.getDef().buildingType);
    else {
      EventTracker.track(5, this.target.getDef().buildingType);
    }
    if (this.target.getUnitClass().upgradeTimeInSeconds == 0) {
      this.target.dispatch(battleState.getBattleData().getBattleState(), 0.0F, TimeOffset.instance.getTime());
    }
    return null;
  }
}
