/*
 * Shows one alliance's details and member list. layout reads the alliance id from its first
 * argument, collapses the join option on the "viewClan" binding, queues an alliance lookup and
 * opens page 36. A returned record fills the clan binding, prefixes the member count with a label
 * and queues a ranking request by the record id. Each ranking row becomes one member entry in the
 * "viewAllianceMembers" style set, and a failed or empty step dismisses the root page and shows
 * the same alert.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoUserRanking;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.ResourceLoaderI;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.ListBinding;
import com.teltatra.core.tasks.StructCellVisitor;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.app.model.clan.AllianceMemberMessage;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Two-step screen: the alliance lookup lands in accept(BoolCellMessage), and the member ranking
 * list lands in accept(ListBinding).
 */
public class AllianceMembersView extends ViewDefinition implements BoolCellVisitor, StructCellVisitor {
	/**
	 * Set only by initScreenName; getKey returns it, so the key is null until that has run.
	 */
	public static String screenName;
	/**
	 * Set by the lookup callback and read by the ranking callback for role checks. The ranking is
	 * queued only after it is set.
	 */
	public HugoAlliance myAlliance;

	public AllianceMembersView() {
		myAlliance = null;
	}

	public static void initScreenName() {
		screenName = "ViewAlliance";
	}

	public static AllianceMembersView create() {
		return (new AllianceMembersView()).initInstance();
	}

	public final AllianceMembersView initInstance() {
		self();
		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args) {
		ClanBinding clan = ResourceLoaderI.load("viewClan");
		clan.setCanJoinCollapsed(true);
		int allianceId = StringUtil.parseInt(args.args[0]);
		// Filtered by the alliance id from args[0]; the null callback tag routes the result to
		// accept(BoolCellMessage).
		GameScreen.taskQueue.enqueue(HugoAlliance.builder(1, 0, 0).withRecordId(3, allianceId).execute(GameScreen.taskQueue)
				.bindBool(this, null));
		GameScreen.getInstance().hud.showPage(36, 0);
	}

	@Override
	public void accept(BoolCellMessage result) {
		// A finished lookup with no rows counts as a failure; only the first row is used.
		if (result.isDeferredAndFinished() && result.cursor.getSize() > 0) {
			myAlliance = result.cursor.get(0);
			ClanBinding clan = ResourceLoaderI.load("viewClan");
			AllianceScreen.fillAllianceView(clan, myAlliance, false);
			clan.setMembers(StringUtils.concat(StringUtils.concat(StringTableAccess.lookupString(764219817), " "),
					clan.getMembers()));
			// This is queued only now because it needs the record id returned by the lookup.
			GameScreen.taskQueue.enqueue(HugoUserRanking.create(1, 0, 0).setAllianceId(3, myAlliance.recordId).setRelics(2)
					.buildRequest(GameScreen.taskQueue).bindStruct(this, "GetMyAllianceMembers"));
		} else {
			GameScreen.getInstance().hud.dismissRootPage();
			GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163),
					StringTableAccess.lookupString(1252996730));
		}
	}

	@Override
	public void accept(ListBinding list) {
		if (list.isDeferredAndFinished()) {
			StyleSet styleSet = StyleSetCacheLoader.getStyleSetCached("viewAllianceMembers", true);
			styleSet.suspend();
			for (int i = 0; i < list.cursor.getSize(); i++) {
				// A row with no name falls back to "User" followed by its record id.
				String name = StringUtils.isNullOrEmpty(list.cursor.get(i).userName)
						? StringUtils.concat("User", NumberFormat.format(list.cursor.get(i).recordId))
						: list.cursor.get(i).userName;
				String role = "";
				// hasMod is tested first, so a row that satisfies both checks gets the first role
				// string.
				if (myAlliance.hasMod(list.cursor.get(i).flags)) {
					role = StringTableAccess.lookupString(1874081996);
				} else if (myAlliance.isLeader(list.cursor.get(i).flags)) {
					role = StringTableAccess.lookupString(360306409);
				}
				// The rank is the 1-based list position, so rows are shown in the order they
				// arrive. The current user is marked where the row's flags equal ClientState's
				// flags.
				styleSet.addRule(ViewFactory
						.create(AllianceMemberMessage
								.create(name, i + 1, list.cursor.get(i).relics, false, null,
										list.cursor.get(i).flags, role, false, "", "", "", true, "",
										list.cursor.get(i).flags == ClientState.getInstance().flags, 0,
										list.cursor.get(i).level, 0, 0, "", false, false, 0, 0)));
			}
			styleSet.resume(0);
		} else {
			// The failure path is the same as the lookup's: dismiss the root page, then alert.
			GameScreen.getInstance().hud.dismissRootPage();
			GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163),
					StringTableAccess.lookupString(1252996730));
		}
	}

	@Override
	public String getKey() {
		return screenName;
	}
}
