/*
 * Starts construction of the current selection by dispatching a start-build command for it on the
 * building queue. getKey returns commandName, which initName sets.
 */
package com.teltatra.commands;

import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.StaticUnit;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class StartBuildCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static StartBuildCommand create() {
        return new StartBuildCommand().init();
    }

    public final StartBuildCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        // The selected building, placed and not yet started, goes to the building bus, whose
        // handler sends StartBuilding (or BuildWall).
        BuildingQueue.getInstance().dispatch(com.teltatra.a.j.c.commands.StartBuildCommand.create((StaticUnit) HudScreen.getInstance().getState().getSelected()));
    }

    public static String commandName;

    public static void initName() {
        commandName = "StartBuild";
    }

}
