/*
 * Handles collect actions by sending the building's model and the action's speedFactor to the
 * shared task queue through CollectFromBuilding, with this handler as callback. handle and
 * onCollected test whether the task is deferred and finished, and neither has any effect.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.command.Command;
import com.teltatra.hugo.CollectCallback;
import com.teltatra.hugo.CollectFromBuilding;

public class CollectResourceCommand extends Command implements CollectCallback, MessageHandler {
  public CollectResourceCommand() {
  }

  public static CollectResourceCommand create() {
    return new CollectResourceCommand().initCollectResource();
  }

  @Override
  public void handle(CallbackTask task) {
    if (!task.isDeferredAndFinished()) {
    }
  }

  @Override
  public void execute(CommandBase cmd) {
    CollectResourceAction action = (CollectResourceAction) cmd;
    // The sent factor matches the credited amounts only if CollectResourceAction.run stored
    // speedFactor before this call.
    CollectFromBuilding.send(GameScreen.taskQueue, action.building.model, action.speedFactor, this);
  }

  @Override
  public void onCollected(CallbackTask task) {
    if (!task.isDeferredAndFinished()) {
    }
  }

  @Override
  public String getName() {
    return "CollectResource_Command";
  }

  public final CollectResourceCommand initCollectResource() {
    super.init();
    return this;
  }
}
