/*
 * Holds nine public references to panel parts, four with specific types and five as plain Page.
 * create() returns a fresh instance through init(), which sets nothing, so all of them start null.
 */
package com.teltatra.a.j.h.a.battle;

import com.teltatra.a.j.t.alliance.FriendsPanel;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.a.j.t.alliance.StateTrackingMenu;
import com.teltatra.a.j.t.alliance.TabbedScreen;
import com.teltatra.hugo.page.Page;

public class PanelLayout
{
    public static PanelLayout create()
    {
        return new PanelLayout().init();
    }

    public final PanelLayout init()
    {
        return this;
    }

    public StateTrackingMenu list;
    public TabbedScreen scrollbar;
    public FriendsPanel grid;
    public SocialPanel header;
    public Page shadow;
    public Page frame;
    public Page background;
    public Page border;
    public Page footer;
}
