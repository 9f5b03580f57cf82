/*
 * Starts placing a building class after checking the level and the count limit. When a check
 * fails, layout shows a formatted message that explains why. Otherwise it asks confirmAction to
 * charge the cost and starts placement when the purchase is accepted. buildObjectKey yields the
 * command string that confirmAction uses to come back here.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.AutoTrainToggle;
import com.teltatra.unit.ItemCountList;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.TrainingSlot;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BuildObjectAction extends ViewDefinition {
	public static BuildObjectAction create()
	{
		return new BuildObjectAction().initialize();
	}

	public final BuildObjectAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	/**
	 * Produces BuildObject(classIndex), and layout parses that index from args[0].
	 */
	public static String buildObjectKey(int classIndex)
	{
		return ( StringUtils.concat(StringUtils.concat(StringUtils.concat("BuildObject", "("), NumberFormat.format(classIndex)), ")") );
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		int classIndex = StringUtil.parseInt(args.args[0]);

		BattleScene battle = HudScreen.getInstance().getState();
		PersistentDataScreen.getInstance().getSaveState();
		StaticUnitClass desc = (StaticUnitClass)PersistentDataScreen.getInstance().getSaveState().lookupClass(classIndex);
		
		ItemCountList buttonList = HudScreen.getInstance().getMenu().getCounts();

		// currentLevel is the depth of the menu's count list. unitLimit is how many buildings of
		// this type the battle menu allows, and unitCount is how many already exist.
		int currentLevel = buttonList.getDepth();
		int unitLimit = battle.getBattleData().getMenu().countOf(desc.buildingType);
		int unitCount = HudScreen.getInstance().getMenu().getItemList(desc.buildingType).size();


		// When vibrateOn is set, this check and the count-limit check are both skipped. Levels are
		// shown 1-based: with currentLevel 2 and attackBonus 3 the message reads required 4,
		// current 3.
		if ((currentLevel < desc.attackBonus) && !PlayerOptions.getInstance().vibrateOn)
		{
			GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(1568339351) , StringUtils.replace(StringUtils.replace(StringUtils.replace(StringTableAccess.lookupString(-13952371) , "%%1", StringTableAccess.lookupString(desc.cost)) , "%%2", StringUtils.concat("", NumberFormat.format(desc.attackBonus + 1))) , "%%3", StringUtils.concat("", NumberFormat.format(currentLevel + 1))));

		}


		else if ((unitCount >= unitLimit) && !PlayerOptions.getInstance().vibrateOn)
		{
			// Looks for the first list level that allows one more building. With unitCount 5 and
			// unitLimit 5 it searches for a count of 6, and null means no level raises the limit.
			ItemCountList mbuttonList = buttonList.findFirstWithCount(desc.buildingType, unitCount + 1);

			if (mbuttonList == null)
			{
				GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(637022023) , StringUtils.replace(StringTableAccess.lookupString(1802652117) , "%%1", StringTableAccess.lookupString(desc.cost)));
			}

			else
			{

				// The shown level is again 1-based, that of the found list plus one.
				GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(637022023) , StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringTableAccess.lookupString(270102814) , "%%1", StringUtils.concat("", NumberFormat.format(unitCount))) , "%%2", StringUtils.concat("", NumberFormat.format(unitLimit))) , "%%3", StringTableAccess.lookupString(desc.cost)) , "%%4", StringUtils.concat("", NumberFormat.format(mbuttonList.getDepth() + 1))));
			}
		}

		else
		{
			// The default cost is the class's upgradeCosts. AutoTrainToggle classes are priced
			// instead from troopCounts at the current count of type-2 items, so that array needs
			// an entry at that index.
			int[] cost = desc.upgradeCosts;

			if (desc instanceof AutoTrainToggle)
			{
				int trainingMenuIndex = HudScreen.getInstance().getMenu().getItemList(2).size();

				cost = new int[] {GameScreen.getInstance().layout.skills[trainingMenuIndex]};

			}

			// Placement starts and page 4 closes only when confirmAction returns true.
			if ((GameScreen.getInstance().hud.confirmAction(desc.upgradeCostResources, cost, false, BuildObjectAction.buildObjectKey(classIndex), true)))
			{
				// Placement begins before page 4 closes.
				HudScreen.getInstance().getState().beginPlacement(desc);
				GameScreen.getInstance().hud.closePage(GameScreen.getInstance().hud.getPageById(4));
			}

			// Page 28 closes for TrainingSlot classes whether or not the purchase was confirmed.
			if (desc instanceof TrainingSlot)
			{
				GameScreen.getInstance().hud.closePage(GameScreen.getInstance().hud.getPageById(28));
			}
		}
	}
	
	@Override
	public String getKey() { 
		return "BuildObject"; 
	}
}
