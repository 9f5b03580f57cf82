/*
 * Validates and saves the username typed into the MyUsername text widget on the page that owns the
 * triggering widget. Every character other than a space must appear in the name font, or an alert
 * is shown and nothing changes. A name that differs from the stored one is sent as a named task,
 * written to ClientState, committed under Hugo_UserName and kept as pending text. The page is then
 * closed.
 */
package com.teltatra.commands;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.Page;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SaveUsernameAction extends ViewDefinition
{
    public SaveUsernameAction()
    {
    }

    public static SaveUsernameAction create()
    {
        SaveUsernameAction instance;
        instance = new SaveUsernameAction();
        instance.init();
        return instance;
    }

    public final SaveUsernameAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        PageStackManager stack = GameScreen.getInstance().hud;
        // The owner widget must lie inside a page that holds a MyUsername child, and the cast
        // requires that child to be a TextWidget.
        Page page = Page.pageOf(owner);
        TextWidget txtUsername = (TextWidget) page.getPageContent().root.findChild("MyUsername");
        // An empty name does nothing: no alert is shown and the page stays open.
        if (!StringUtils.isEmpty(txtUsername.dynamicText))
        {
            // every character other than a space must exist in the name font
            for (int i = 0; i < txtUsername.dynamicText.length(); i++)
            {
                char ch = txtUsername.dynamicText.charAt(i);
                if (ch != (char) 32 && FontLookup.lookup(-1468160340).indexOf(ch) == -1)
                {
                    GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(888579234));
                    return;
                }
            }
            // Saving the same name again queues no task and leaves the page open.
            if (!StringUtils.equals(ClientState.getInstance().userName, txtUsername.dynamicText))
            {
                // Flag 16 is added only when exactly one argument is passed.
                if (context.args.length == 1)
                {
                    ClientState.getInstance().addFlags(16, true);
                }
                GameScreen.taskQueue.push(GameScreen.taskQueue.createNamedTask(txtUsername.dynamicText));
                ClientState.getInstance().userName = txtUsername.dynamicText;
                UserInfoCommit.forKey("Hugo_UserName");
                GameScreen.getInstance().pendingText = txtUsername.dynamicText;
                // The page is closed before the HUD page is switched; the switch to the battle HUD
                // happens only when there is no session.
                stack.closeStackPage(page);
                if (!StringUtils.isEqual("Android", "Flash") && GameScreen.getInstance().session == null)
                {
                    stack.setPage(0, stack.battlePages.hud);
                }
            }
        }
    }

    @Override
    public String getKey()
    {
        return "SaveUsername";
    }
}// END CLASS SaveUsernameAction
