package com.teltatra.a.j.c.commands;

import com.teltatra.engine.GameScene;
import com.teltatra.engine.SceneController;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringStack;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;

public class SkipProductionCommand extends CommandBase
{
  public StaticUnit target;

  public static SkipProductionCommand create(StaticUnit unit)
  {
    return new SkipProductionCommand().setTarget(unit);
  }

  public final SkipProductionCommand setTarget(StaticUnit unit)
  {
    markComplete();
    this.target = unit;
    return this;
  }

  @Override
  public StringStack defaultValue()
  {
    return appendTag("SkipProduction_Command", super.defaultValue());
  }

  @Override
  public Object run()
  {
    SceneController controller = GameScene.getInstance().getController();
    StaticUnitClass targetDef = (StaticUnitClass)this.target.getDef();
    this.target.timer = (TimeOffset.instance.getTime() - this.target.getDef().productionCycleTimeInSeconds);
    this.target.removeExpiredIntervals();

    controller.getSecondaryLayer().refresh();

    return null;
  }
}
