/*
 * Config builder whose init runs the base self setup and copies PlayerOptions' timeoutB into
 * cachedLimit. The int is copied once, so later changes to the option are not seen.
 */
package com.teltatra.uiflow.actions;

import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.quest.system.data.model.ConfigBuilder;

public class ActionSetBase extends ConfigBuilder {
	public int cachedLimit;

	public ActionSetBase() {
	}

	public static ActionSetBase create() {
		ActionSetBase $this = new ActionSetBase();
		return $this.init();
	}

	public final ActionSetBase init() {
		super.self();
		this.cachedLimit = PlayerOptions.getInstance().timeoutB;
		return this;
	}
}
