/*
 * A debug command that copies every world agent of the village overlay into a ChildList. It then
 * starts a named reference for that list, numbered by a static counter so that each run gets a new
 * number.
 */
package com.teltatra.commands;

import com.teltatra.engine.VillageScreen;
import com.teltatra.collections.RefFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.ChildList;
import com.teltatra.unit.PlacedUnit;

public class SaveDebugAction extends ViewDefinition
{
    public SaveDebugAction()
    {
    }

    public static SaveDebugAction create()
    {
        SaveDebugAction instance;
        instance = new SaveDebugAction();
        instance.init();
        return instance;
    }

    public final SaveDebugAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder args)
    {
        // The HUD's primary layer must be a VillageScreen, or the cast throws ClassCastException.
        VillageScreen screen = (VillageScreen) HudScreen.getInstance().getPrimaryLayer();
        ChildList list = ChildList.create();
        list.children = screen.getOverlay().worldAgents.toArray();
        for (int i = 0; i < list.children.length; i++)
        {
            PlacedUnit it = list.children[i];
        }

        // saveCounter++ passes the current value and then increments it, so after initStatics the
        // runs use 0, then 1, 2 and so on.
        RefFactory.createNamedRef(list, saveCounter++, null).start();
    }

    public static int saveCounter;

    public static void initStatics()
    {
        saveCounter = 0;
    }

    @Override
    public String getKey()
    {
        return "SaveDebug";
    }
}// END CLASS SaveDebugAction
