/*
 * Builds a game scene out of four layers and exposes them under several names. init() registers
 * the scene, then creates each missing layer: a GameplayScene from the owner, then a BattleScene,
 * a VillageScreen and a BoardScreen, each given this scene. The getters cast a layer to its
 * concrete type, and the aliases return the same GameplayScene or BattleScene. getInstance() casts
 * the shared GameScene.instance, so it works only while that instance is a HudScreen.
 */
package com.teltatra.ui.hud;

import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.engine.BoardScreen;
import com.teltatra.engine.GameScene;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.MenuScreen;
import com.teltatra.engine.VillageScreen;

public class HudScreen extends GameScene
{
    public static HudScreen getInstance()
    {
        return (HudScreen) GameScene.instance;
    }

    public static HudScreen getGame()
    {
        return getInstance();
    }

    public static HudScreen current()
    {
        return getInstance();
    }

    public static HudScreen create(MenuScreen owner)
    {
        return new HudScreen().init(owner);
    }

    public final HudScreen init(MenuScreen owner)
    {
        // Registration comes first, so the layers below are created for a scene that is already
        // registered. The null checks keep any layer that already exists if init runs again.
        super.register();

        if (this.background == null)
            this.background = GameplayScene.create(this, owner);

        if (this.controller == null)
            this.controller = BattleScene.create(this);

        if (this.overlay == null)
            this.overlay = VillageScreen.create(this);

        if (this.view == null)
            this.view = BoardScreen.create(this);

        return this;
    }

    @Override
    public void destroy()
    {
        // Runs on the BattleScene before the base teardown. If the controller is not a
        // BattleScene, the cast throws first and super.destroy() is skipped.
        getState().registerListener();
        super.destroy();
    }

    public final MenuScreen getOwner()
    {
        return getMenu() != null ? getMenu().getScenario() : null;
    }

    public final GameplayScene getMenu()
    {
        return (GameplayScene) getBackground();
    }

    // The names other callers give the world and the controller.

    public final GameplayScene getCurrentBase()
    {
        return getMenu();
    }

    public final GameplayScene getUnits()
    {
        return getMenu();
    }

    public final GameplayScene getRegistry()
    {
        return getMenu();
    }

    public final GameplayScene getScene()
    {
        return getMenu();
    }

    public final GameplayScene getEntities()
    {
        return getMenu();
    }

    public final BattleScene getSession()
    {
        return getState();
    }

    public final VillageScreen getPanel()
    {
        return (VillageScreen) this.getPrimaryLayer();
    }

    public final BattleScene getState()
    {
        return (BattleScene) this.getController();
    }

    public final BattleScene getBattleScene()
    {
        return getState();
    }

    public final BoardScreen getOptions()
    {
        return (BoardScreen) this.getSecondaryLayer();
    }
}
