/*
 * A command router that registers one handler for each building command in init. getRegistry
 * lazily creates the shared instance, and getBuildingQueue returns the BuildingQueue form of it.
 */
package com.teltatra.a.j.c.commands;

import com.teltatra.tlv.commands.router.CommandRouter;

public class CommandRegistry extends CommandRouter {
  public CommandRegistry() {
  }

  public static CommandRegistry getRegistry() {
    // Whichever of this method or BuildingQueue.getQueue first sets instance fixes its class. Only
    // a BuildingQueue satisfies both methods' casts.
    if (instance == null) {
      instance = CommandRegistry.create();
    }
    return (CommandRegistry) CommandRouter.getInstance();
  }

  /**
   * The shared router is the recording BuildingQueue, so every caller reaches the same handlers.
   */
  public static CommandRegistry getBuildingQueue() {
    return com.teltatra.a.j.c.buildqueue.BuildingQueue.getQueue();
  }

  public static CommandRegistry create() {
    return new CommandRegistry().init();
  }

  public final CommandRegistry init() {
    super.initialize();
    // CreateBuildingCommand and CreateBuildingNoopCommand both report the name
    // CreateBuilding_Command. How the duplicate is resolved rests with addHandler.
    addHandler(CreateBuildingCommand.create(), null);
    addHandler(CreateBuildingNoopCommand.create(), null);
    addHandler(MoveBuildingCommand.create(), null);
    addHandler(CollectResourceCommand.create(), null);
    addHandler(CompleteBuildCommand.create(), null);
    addHandler(ModifyResourceCommand.create(), null);
    addHandler(SkipProductionHandler.create(), null);
    addHandler(SkipConstructionHandler.create(), null);
    addHandler(StartBuildHandler.create(), null);
    addHandler(UpgradeBuildingHandler.create(), null);
    return this;
  }
}
