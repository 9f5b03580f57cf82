/*
 * Copies debug-menu widget values into the PlayerOptions object returned by getInstance. The
 * layout pass is handed one widget at a time. The widget's name picks the option field, and its
 * type picks how the value is read. Toggle widgets store their on flag as a boolean. Every other
 * widget is treated as a text widget: its text is parsed as an integer, or stored as the raw
 * string for the two login-identity entries. A name with no matching branch leaves the options
 * untouched.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.PlayerOptions;
import com.teltatra.scene.buildingsprite.ToggleWidget;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;

public class DebugSettingsSaver
        extends ViewDefinition
{
    /**
     * Factory that pairs construction with init, so callers get a ready instance in one call.
     */
    public static DebugSettingsSaver create() {
        return new DebugSettingsSaver().init();
    }

    /**
     * Returns this so it can be chained straight after the constructor, as create does.
     */
    public final DebugSettingsSaver init() {
        self();
        return this;
    }

    /**
     * Called once per widget and writes at most one PlayerOptions field. The field is chosen by
     * exact, case-sensitive comparison of the widget name, so "fastBoot" matches but "FastBoot"
     * does not. Because the type test runs before any name test, a toggle named like a text entry,
     * such as "AttackUserID", changes nothing, and a text widget named like a toggle entry changes
     * nothing either.
     */
    @Override
    public void layout(Widget $widget, ArgsHolder $argsA) {
        // The name is read once and compared against each literal in turn, and the chain stops at
        // the first equal literal.
        String $entry = $widget.getName();
        if ($widget instanceof ToggleWidget) {
            ToggleWidget $button = NativeCast.cast(ToggleWidget.class, $widget);
            // The toggle's current state is written as-is, so a toggle that is off writes false
            // rather than leaving the earlier value. For example, an off "Debug_ShowFPSGraph"
            // toggle sets showFpsGraph to false.
            boolean $on = $button.on;
            if ($entry.equals("Battle_BattleOwnBase")) {
                // Each branch writes through PlayerOptions.getInstance() instead of a reference
                // cached before the chain.
                PlayerOptions.getInstance().battleOwnBase = $on;
            } else if ($entry.equals("Battle_DontRequireAnyTroops")) {
                PlayerOptions.getInstance().dontRequireAnyTroops = $on;
            } else if ($entry.equals("Battle_EnableUnlimitedInventory")) {
                PlayerOptions.getInstance().enableUnlimitedInventory = $on;
            } else if ($entry.equals("Battle_InfiniteBattleTime")) {
                PlayerOptions.getInstance().infiniteBattleTime = $on;
            } else if ($entry.equals("Battle_UnlimitedChallenge")) {
                PlayerOptions.getInstance().unlimitedChallenge = $on;
            } else if ($entry.equals("Data_IgnoreProductionUnitUpgradeLimits")) {
                PlayerOptions.getInstance().ignoreProductionUnitUpgradeLimits = $on;
            } else if ($entry.equals("Data_IgnoreServerStaticData")) {
                PlayerOptions.getInstance().ignoreServerStaticData = $on;
            } else if ($entry.equals("Data_IgnoreTownHallBuildingLimits")) {
                PlayerOptions.getInstance().ignoreTownHallBuildingLimits = $on;
            } else if ($entry.equals("Debug_ShowFPSGraph")) {
                PlayerOptions.getInstance().showFpsGraph = $on;
            } else if ($entry.equals("DebugWatch_ShowAllOnDevice")) {
                PlayerOptions.getInstance().showAllWatchesOnDevice = $on;
            } else if ($entry.equals("DESTROY_PARK_CHECK")) {
                PlayerOptions.getInstance().destroyParkCheck = $on;
            } else if ($entry.equals("fastBoot")) {
                PlayerOptions.getInstance().fastBoot = $on;
            } else if ($entry.equals("FriendsTest")) {
                PlayerOptions.getInstance().friendsTest = $on;
            } else if ($entry.equals("Game_AllMercsUnlocked")) {
                PlayerOptions.getInstance().allMercsUnlocked = $on;
            } else if ($entry.equals("Game_NeverGonnaKickMeOut")) {
                PlayerOptions.getInstance().neverKickOut = $on;
            } else if ($entry.equals("Game_UnlockAllSinglePlayer")) {
                PlayerOptions.getInstance().unlockAllSinglePlayer = $on;
            } else if ($entry.equals("Gameplay_IgnoreBuilderLimits")) {
                PlayerOptions.getInstance().ignoreBuilderLimits = $on;
            } else if ($entry.equals("NinjaAttack")) {
                PlayerOptions.getInstance().ninjaAttack = $on;
            } else if ($entry.equals("Obstacle_MoveAllowed")) {
                PlayerOptions.getInstance().obstacleMoveAllowed = $on;
            } else if ($entry.equals("Obstacle_NoRemove")) {
                PlayerOptions.getInstance().obstacleNoRemove = $on;
            } else if ($entry.equals("Pirate_IgnoreMinimumTownHallLevel")) {
                PlayerOptions.getInstance().pirateIgnoreMinimumTownHallLevel = $on;
            } else if ($entry.equals("Profiling_ShowReplay")) {
                PlayerOptions.getInstance().profilingShowReplay = $on;
            } else if ($entry.equals("Quests_UseLocalIgnoreServer")) {
                PlayerOptions.getInstance().questsUseLocalIgnoreServer = $on;
            } else if ($entry.equals("Replays_LogEnabled")) {
                PlayerOptions.getInstance().replaysLogEnabled = $on;
            } else if ($entry.equals("Replays_ShowExtraSpeeds")) {
                PlayerOptions.getInstance().replaysShowExtraSpeeds = $on;
            } else if ($entry.equals("ResourceSyncToolEnabled")) {
                PlayerOptions.getInstance().resourceSyncToolEnabled = $on;
            } else if ($entry.equals("TimeSyncToolEnabled")) {
                PlayerOptions.getInstance().timeSyncToolEnabled = $on;
            } else if ($entry.equals("DisableLocationRequest")) {
                PlayerOptions.getInstance().disableLocationRequest = $on;
            } else if ($entry.equals("AllowLoginWhileOffline")) {
                PlayerOptions.getInstance().allowLoginWhileOffline = $on;
            } else if ($entry.equals("AlwaysShowReplayButton")) {
                PlayerOptions.getInstance().alwaysShowReplayButton = $on;
            }
        } else {
            // Every widget that is not a toggle reaches this cast. The names below all read their
            // value from the widget's dynamicText.
            TextWidget $field = NativeCast.cast(TextWidget.class, $widget);
            if ($entry.equals("AttackUserID")) {
                // Numeric entries go through StringUtil.parseInt on the dynamic text. For example,
                // an "AttackUserID" field holding "42" stores the parsed result in attackUserId.
                PlayerOptions.getInstance().attackUserId = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_BattleBaseWithCreatorID")) {
                PlayerOptions.getInstance().battleBaseWithCreatorId = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedCavalry")) {
                PlayerOptions.getInstance().unlimitedCavalry = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedDemo")) {
                PlayerOptions.getInstance().unlimitedDemo = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedDragon")) {
                PlayerOptions.getInstance().unlimitedDragon = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedElite")) {
                PlayerOptions.getInstance().unlimitedElite = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedEliteRanged")) {
                PlayerOptions.getInstance().unlimitedEliteRanged = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedFirePotion")) {
                PlayerOptions.getInstance().unlimitedFirePotion = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedFlying")) {
                PlayerOptions.getInstance().unlimitedFlying = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedHealer")) {
                PlayerOptions.getInstance().unlimitedHealer = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedHealthPotion")) {
                PlayerOptions.getInstance().unlimitedHealthPotion = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedMelee")) {
                PlayerOptions.getInstance().unlimitedMelee = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedRanged")) {
                PlayerOptions.getInstance().unlimitedRanged = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedSwiftnessPotion")) {
                PlayerOptions.getInstance().unlimitedSwiftnessPotion = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Battle_UnlimitedThief")) {
                PlayerOptions.getInstance().unlimitedThief = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Quest_UseLiveAtRevision")) {
                PlayerOptions.getInstance().questUseLiveAtRevision = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Quests_LoggingLevel")) {
                PlayerOptions.getInstance().questsLoggingLevel = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("Replays_JumpToDebugReplayAtIndex")) {
                PlayerOptions.getInstance().jumpToDebugReplayAtIndex = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("User_LoginAsLocalData")) {
                PlayerOptions.getInstance().loginAsLocalData = StringUtil.parseInt($field.dynamicText);
            } else if ($entry.equals("User_LoginWithFacebookID")) {
                // The two login-identity entries keep the text unparsed, because their target
                // fields are strings rather than integers.
                PlayerOptions.getInstance().loginWithFacebookId = $field.dynamicText;
            } else if ($entry.equals("User_LoginWithUDID")) {
                PlayerOptions.getInstance().loginWithUdid = $field.dynamicText;
            }
        }
    }

    /**
     * Fixed key string, so every instance reports the same key whatever its state.
     */
    @Override
    public String getKey() {
        return "SaveDebugModeValue";
    }
}
