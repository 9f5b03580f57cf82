/*
 * Carries one alliance member row as a plain set of public fields with no logic of its own. There
 * are two ways to build one. The no-argument create resets only the base state and leaves every
 * field at its Java default. The 23-argument create fills all fields through init. Both paths call
 * resetBase before anything else, so the base state is reset either way.
 */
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

    /**
     * Resets only what resetBase covers; the fields declared in this class keep whatever they
     * held, so a reused instance must be refilled through init or by direct field writes.
     */
    public final AllianceMemberMessage reset() {
        this.resetBase();
        return this;
    }

    /**
     * Takes every field in declaration order, the order the member lists pass them in.
     */
    public static AllianceMemberMessage create(final String name, final int position, final int relics, final boolean donateButtonHidden, final String buttonEvent, final int recordId, final String level, final boolean challengeButtonHidden, final String challengeButtonEvent, final String visitButtonEvent, final String allianceName, final boolean inviteHidden, final String listStyle, final boolean visitHidden, final int factionIcon, final int rank, final int received, final int donated, final String rankChange, final boolean hideUpArrow, final boolean hideDownArrow, final int rankChangeColor, final int faction) {
        // Always builds a new instance and lets init do the work, so a change to the field list
        // must be made in both signatures and in init's assignments.
        return new AllianceMemberMessage().init(name, position, relics, donateButtonHidden, buttonEvent, recordId, level, challengeButtonHidden, challengeButtonEvent, visitButtonEvent, allianceName, inviteHidden, listStyle, visitHidden, factionIcon, rank, received, donated, rankChange, hideUpArrow, hideDownArrow, rankChangeColor, faction);
    }

    public final AllianceMemberMessage init(final String name, final int position, final int relics, final boolean donateButtonHidden, final String buttonEvent, final int recordId, final String level, final boolean challengeButtonHidden, final String challengeButtonEvent, final String visitButtonEvent, final String allianceName, final boolean inviteHidden, final String listStyle, final boolean visitHidden, final int factionIcon, final int rank, final int received, final int donated, final String rankChange, final boolean hideUpArrow, final boolean hideDownArrow, final int rankChangeColor, final int faction) {
        // The base state is reset first, so an instance reused through init starts from fresh base
        // state and then takes all 23 values.
        this.resetBase();
        // Every argument is stored as passed, with no null, copy or range checks, so null strings
        // and any int values go straight into the row.
        this.name = name;
        this.position = position;
        this.relics = relics;
        this.donateButtonHidden = donateButtonHidden;
        this.buttonEvent = buttonEvent;
        this.recordId = recordId;
        this.level = level;
        this.challengeButtonHidden = challengeButtonHidden;
        this.challengeButtonEvent = challengeButtonEvent;
        this.visitButtonEvent = visitButtonEvent;
        this.allianceName = allianceName;
        this.inviteHidden = inviteHidden;
        this.listStyle = listStyle;
        this.visitHidden = visitHidden;
        this.factionIcon = factionIcon;
        this.rank = rank;
        this.received = received;
        this.donated = donated;
        this.rankChange = rankChange;
        this.hideUpArrow = hideUpArrow;
        this.hideDownArrow = hideDownArrow;
        this.rankChangeColor = rankChangeColor;
        this.faction = faction;
        // Returning this lets create hand back the filled instance in a single expression.
        return this;
    }
}
