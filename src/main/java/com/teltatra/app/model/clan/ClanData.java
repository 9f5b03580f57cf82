/*
 * Holds one alliance list entry as public fields with no logic of their own. create returns a new
 * instance after resetBase, and the fields keep Java defaults (null strings, zero ints, false
 * flags) until a binding or caller writes them.
 */
package com.teltatra.app.model.clan;

import com.teltatra.collections.BaseMessage;

/**
 * One alliance entry as shown in the alliance lists; ClanBinding reads and writes its fields.
 */
public class ClanData extends BaseMessage {
    public int clanId;
    public String name;
    public String description;
    public String members;
    public String totalRelics;
    public String minLevel;
    public String minRelics;
    public int privacy;
    public String privacyString;
    public String buttonLabel;
    public String rank;
    public String factionRank;
    public String rankChange;
    public int rankChangeColor;
    public boolean hideUpArrow;
    public boolean hideDownArrow;
    public boolean canJoinCollapsed;
    public boolean canRequestJoinCollapsed;
    public boolean notAdmin;
    public int shieldIdBG;
    public int shieldIdFG;
    public int shieldIdBGCol;
    public int shieldIdFGCol;
    public int allianceFaction;
    public int factionIcon;
    public String listStyle;
    public int bonusProgress;
    public String bonusProgressText;
    public String bonusProgressDescription;
    public String bonusBarStyle;
    public String bonusTitle;

    public static ClanData create() {
        return new ClanData().reset();
    }

    /**
     * Only the base state is reset; the fields declared here keep their values, so a reused
     * instance must have them written again.
     */
    public final ClanData reset() {
        this.resetBase();
        return this;
    }
}
