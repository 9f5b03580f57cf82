package com.teltatra.a.j.c.commands;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandlerAL;
import com.teltatra.hugo.ResultCallback;
import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.unit.Link;

public class StartBuildCallback
  implements ResultCallback, MessageHandlerAL
{
  public Link callback;

  public static StartBuildCallback create(Link link)
  {
    return new StartBuildCallback().setCallback(link);
  }

  public final StartBuildCallback setCallback(Link link) {
    this.callback = link;
    return this;
  }

  @Override
  public void handle(CallbackTask stimulus)
  {
    if (!StringUtils.matches(stimulus.label, "gotID"))
      return;

    if (stimulus.isDeferredAndFinished()) {
      this.callback.setFromArray((DataTask)stimulus.target);
      this.callback = null;
    }
    else
    {
      GameScreen.getInstance().hud.showDialog(
        StringTableAccess.lookupString(267571163),
        StringTableAccess.lookupString(-618299473),
        StringTableAccess.lookupString(-1992697089),
        QuitToFrontendCommand.getCommandName(), null, null, true, 0, false, null);
    }
  }

  @Override
  public void onResult(CallbackTask stimulus)
  {
    this.callback.setFromArray((DataTask)stimulus.target);
    this.callback = null;
  }
}
