/*
 * Handles the UpgradeBuilding command for a building chosen by object id or by the current world
 * selection. It finds the building's next class in its first chain. If one exists, it checks
 * level, free builders and the queue dispatch in that order, showing a level alert, a time-left
 * dialog or a resource page when a step fails. It also builds the command strings that those
 * dialogs carry to run the upgrade again.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Chain;
import com.teltatra.game.unit.SpecialUnitClassVariant;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UpgradeBuildingCommand extends ViewDefinition {
    /**
     * Null until resetName runs. The string builders and getKey all read it, so resetName must
     * come first.
     */
    public static String commandName;

    public static void resetName() {
        commandName = "UpgradeBuilding";
    }

    /**
     * Gives the name followed by empty brackets, for example UpgradeBuilding().
     */
    public static String buildCommandPattern() {
        return StringUtils.concat(StringUtils.concat(commandName, "("), ")");
    }

    public static UpgradeBuildingCommand create() {
        return new UpgradeBuildingCommand().initialize();
    }

    /**
     * For object id 42 this yields UpgradeBuilding(42), the one-argument form that layout resolves
     * through the current base.
     */
    public static String buildBuildingCommand(int objectId) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.format(objectId)), ")");
    }

    public final UpgradeBuildingCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        StaticUnit staticUnit;
        StaticUnitClass staticUnitClassVariant;
        BattleScene state = HudScreen.getInstance().getState();
        // With one argument, the building is looked up by id in the current base. Otherwise the
        // first selected world object is used, which requires a non-empty selection whose first
        // item is a StaticUnit.
        if (argsHolder.args.length == 1) {
            staticUnit = (StaticUnit) HudScreen.getInstance().getCurrentBase().findObject(StringUtil.parseInt(argsHolder.args[0]));
        } else {
            staticUnit = (StaticUnit) state.getWorld().selection.get(0);
        }
        // A target class is sought only when the state is 0 or 1 and the class has a non-null
        // first chain. In every other case the target is null and layout does nothing further.
        if ((staticUnit.state == 1 || staticUnit.state == 0) && staticUnit.getUnitClass().chains != null && staticUnit.getUnitClass().chains.length >= 1 && staticUnit.getUnitClass().chains[0] != null) {
            if (staticUnit.getUnitClass().chains.length > 1) {
            }
            Chain chain = staticUnit.getUnitClass().chains[0];
            // The target is whatever the first chain returns after the current class; a null
            // result leaves no target.
            staticUnitClassVariant = chain.nextAfter(staticUnit.getUnitClass()) != null ? (StaticUnitClass) chain.nextAfter(staticUnit.getUnitClass()) : null;
        } else {
            staticUnitClassVariant = null;
        }
        if (staticUnitClassVariant != null) {
            int currentLevel = HudScreen.getInstance().getMenu().getLevel();
            // The target's attackBonus serves here as the threshold compared with the player's
            // level, unless the vibrateOn option is set. Both numbers are shown plus one in the
            // alert, so a threshold of 4 and a current level of 2 display as 5 and 3.
            if (currentLevel < staticUnitClassVariant.attackBonus && !PlayerOptions.getInstance().vibrateOn) {
                GameScreen.getInstance().hud.createAlert(StringTableAccess.getString(1568339351), StringUtils.replace(StringUtils.replace(StringUtils.replace(staticUnitClassVariant instanceof SpecialUnitClassVariant ? StringTableAccess.getString(1730504122) : StringTableAccess.getString(-13952371), "%%1", StringTableAccess.getString(staticUnitClassVariant.cost)), "%%2", StringUtils.concat("", NumberFormat.format(staticUnitClassVariant.attackBonus + 1))), "%%3", StringUtils.concat("", NumberFormat.format(currentLevel + 1))));
            } else if (state.getBattleData().getMenu().getBuilderCount() - state.getBattleData().getMenu().getBusyBuilderCount() <= 0 && !PlayerOptions.getInstance().allowChat) {
                state.showTimeLeftDialog(buildBuildingCommand(staticUnit.id));
            } else if (!(Boolean) BuildingQueue.getInstance().dispatch(com.teltatra.a.j.c.commands.UpgradeBuildingCommand.create(staticUnit, 0))) {
                // Only index 0 of the cost arrays is read, so only the first upgrade resource
                // enters the amount.
                int amount = HudScreen.getInstance().getCurrentBase().eventContext.computeOffset(ComponentBase.getInstance().store.findResource(staticUnitClassVariant.upgradeCostResources[0]), staticUnitClassVariant.upgradeCosts[0], -1, true);
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.getString(-1587469187), StringUtils.replace(StringUtils.replace(StringTableAccess.getString(-1479597561), "%%1", StringTableAccess.getString(PersistentDataScreen.getInstance().getSaveState().getResource(staticUnitClassVariant.upgradeCostResources[0]).cost)), "%%2", GameScreen.getInstance().hud.getResourceStatus(null, GameScreen.getInstance().scaleValue(staticUnitClassVariant.upgradeCostResources[0], amount), 21, -1)), StringUtils.replace(StringTableAccess.getString(-357231506), "%%1", GameScreen.getInstance().hud.getResourceStatus(null, GameScreen.getInstance().scaleValue(staticUnitClassVariant.upgradeCostResources[0], amount), 21, -1)), RubiesToResourceAction.buildKey(staticUnitClassVariant.upgradeCostResources[0], amount, buildBuildingCommand(staticUnit.id)), StringTableAccess.getString(1118847158), null, true, 0, false, null);
            }
        }
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return commandName;
    }
}
