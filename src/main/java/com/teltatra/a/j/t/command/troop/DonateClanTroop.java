/*
 * Bridges a text command to CoopTroopDonation. buildCommand writes the troop id, slot index and
 * request id as "DonateClanTroop( t,s,r)". layout parses the three arguments back in that same
 * order and starts the donation.
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DonateClanTroop extends ViewDefinition {
	public static DonateClanTroop create() {
		return (new DonateClanTroop()).initInstance();
	}

	public static String buildCommand(int troopId, int slotIndex, int requestId) {
		return StringUtils
				.concat(StringUtils
						.concat(
								StringUtils.concat(
										StringUtils
												.concat(StringUtils.concat(
														StringUtils.concat(StringUtils.concat("DonateClanTroop", "( "),
																NumberFormat.format(troopId)),
														","),
														NumberFormat.format(slotIndex)),
														","),
														NumberFormat.format(requestId)),
														")");
	}

	public final DonateClanTroop initInstance() {
		self();
		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args) {
		// The argument order must match buildCommand. The returned donation is not kept, because
		// it receives its server reply as listener.
		int troopId = StringUtil.parseInt(args.args[0]);
		int slotIndex = StringUtil.parseInt(args.args[1]);
		int requestId = StringUtil.parseInt(args.args[2]);
		CoopTroopDonation.donate(troopId, slotIndex, requestId);
	}

	@Override
	public String getKey() {
		return "DonateClanTroop";
	}
}
