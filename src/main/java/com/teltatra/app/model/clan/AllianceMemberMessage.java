package com.teltatra.app.model.clan;

import com.teltatra.collections.BaseMessage;

/**
 * One alliance member row as AllianceMemberBinding shows it.
 */
public class AllianceMemberMessage extends BaseMessage {
    public String name;
    public int position;
    public int relics;
    public boolean donateButtonHidden;
    public String buttonEvent;
    public int recordId;
    public String level;
    public boolean challengeButtonHidden;
    public String challengeButtonEvent;
    public String visitButtonEvent;
    public String allianceName;
    public boolean inviteHidden;
    public String listStyle;
    public boolean visitHidden;
    public int factionIcon;
    public int rank;
    public int received;
    public int donated;
    public String rankChange;
    public boolean hideUpArrow;
    public boolean hideDownArrow;
    public int rankChangeColor;
    public int faction;

    public static AllianceMemberMessage create() {
        return new AllianceMemberMessage().reset();
    }

    public final AllianceMemberMessage reset() {
        this.resetBase();
        return this;
    }
}
