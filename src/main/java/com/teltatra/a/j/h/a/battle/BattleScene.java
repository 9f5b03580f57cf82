package com.teltatra.a.j.h.a.battle;

import com.teltatra.engine.SceneController;
import com.teltatra.ui.hud.HudScreen;

/**
 * Controller layer of the HudScreen: the village and battle state that the commands and panels
 * read and change.
 */
public class BattleScene extends SceneController
{
    public static BattleScene create(HudScreen owner)
    {
        return new BattleScene().init(owner);
    }

    public final BattleScene init(HudScreen owner)
    {
        super.setup(owner);
        return this;
    }
}
