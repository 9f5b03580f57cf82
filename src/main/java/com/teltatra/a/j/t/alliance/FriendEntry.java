/*
 * A plain data holder for one popup row, filled by FriendAlliancePopup.addEntry and read by
 * renderEntries.
 */
package com.teltatra.a.j.t.alliance;

public class FriendEntry {

    public String entryName;
    public int id;
    public int userPictureKey;
    public int level;
    public int rankValue;
    public boolean hasButton;
    public boolean isAllianceFlag;

    public static FriendEntry create() {
        return new FriendEntry().initialize();
    }

    public final FriendEntry initialize() {
        return this;
    }

}
