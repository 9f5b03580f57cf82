/*
 * Handles debug purchase commands for units. buildCommandKey writes a command string holding a
 * fixed 0 and the unit id. layout reads the arguments back, and for id 0 it gives the player
 * battle cards, taking the count from the second argument.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.UnitInfo;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DebugPurchaseMenuCommand extends ViewDefinition{
	
	public static DebugPurchaseMenuCommand create(){
		return new DebugPurchaseMenuCommand().init();
	}
	
	/**
	 * For a unit with id 42 the result is the command name followed by the formatted 0 and the
	 * formatted 42, comma-separated inside parentheses.
	 */
	public static String buildCommandKey(final UnitInfo unit) {
        String key = StringUtils.concat("DebugPurchaseMenuCommand", "(");
        key = StringUtils.concat(key, NumberFormat.format(0));
        key = StringUtils.concat(key, ", ");
        key = StringUtils.concat(key, NumberFormat.format(unit.id));
        key = StringUtils.concat(key, ")");
        return key;
    }
	
	public final DebugPurchaseMenuCommand init() {
        this.self();
        return this;
    }

    @Override
    public void layout(final Widget parent, final ArgsHolder key) {
    	// The first argument selects the action. Only id 0 does anything, and any other id falls
    	// through to the default.
    	int id = StringUtil.parseInt(key.args[0]);
    	PersistentDataScreen.getInstance().getSaveState();
    	switch (id) {
        case 0: {
        	int chestsNum = StringUtil.parseInt(key.args[1]);
        	// The second argument is parsed as the count and passed with 1 to incrementBattleCard.
        	// A non-numeric argument goes to StringUtil.parseInt as it stands.
        	ClientState.getInstance().incrementBattleCard(chestsNum, 1);
            break;
        }
        default:
            break;
    } 
    	StringUtil.parseInt(key.args[1]);
    }

    @Override
    public String getKey() {
        return "DebugPurchaseMenuCommand";
    }
	
}
