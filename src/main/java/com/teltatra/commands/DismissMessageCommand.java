/*
 * Dismisses the message at the index given by the first argument in MessageMenu.instance.messages.
 * If its id is not yet in ClientState.messagesDismissed, it pays out the message's reward, records
 * and commits the id, and removes the entry. Either way, dismissOtherMessage then looks for
 * another message to show, and page 59 is closed when there is none. MessageMenu.instance.strings
 * collects ids handled in this session so they are not offered again.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.app.util.BkCacheLoader;
import com.teltatra.app.util.IntArrays;
import com.teltatra.app.util.ActionButtonBindingLoader;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.hugo.ServerMessages;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.unit.ResourceRef;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DismissMessageCommand extends ViewDefinition
{
    public static DismissMessageCommand create() {
        return new DismissMessageCommand().initialize();
    }
    
    public final DismissMessageCommand initialize() {
        self();
        return this;
    }
    
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
        final int index = StringUtil.parseInt(argsHolder.args[0]);
        int skipIndex = index;
        // The id is added only when absent, so strings stays free of duplicates;
        // dismissOtherMessage skips every id listed here.
        if (MessageMenu.instance.strings.indexOf(MessageMenu.instance.messages.get(index).messageId, 0) == -1) {
            MessageMenu.instance.strings.add(MessageMenu.instance.messages.get(index).messageId);
        }
        // A message already in messagesDismissed pays no reward and is not removed; skipIndex
        // keeps its index so the search passes over it.
        if (IntArrays.indexOf(ClientState.getInstance().messagesDismissed, MessageMenu.instance.messages.get(index).messageId) == -1) {
            if (MessageMenu.instance.messages.get(index).messageRewardAmount > 0) {
                final ResourceRef slotById = PersistentDataScreen.getInstance().getSaveState().lookup(MessageMenu.instance.messages.get(index).messageRewardResource);
                // The call with true comes first; a non-zero result shows a page and returns
                // before anything is recorded, so the message stays pending. Only when it returns
                // zero is the same call repeated with false.
                if (HudScreen.getInstance().getMenu().eventContext.computeOffset(slotById, MessageMenu.instance.messages.get(index).messageRewardAmount, 1, true) != 0) {
                    GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(-1587469187), StringUtils.replace(StringTableAccess.lookupString(-608111362), "%%1", GameScreen.getInstance().hud.getResourceStatus(null, MessageMenu.instance.messages.get(index).messageRewardAmount, MessageMenu.instance.messages.get(index).messageRewardResource, 1)), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
                    return;
                }
                HudScreen.getInstance().getMenu().eventContext.computeOffset(slotById, MessageMenu.instance.messages.get(index).messageRewardAmount, 1, false);
            }
            // IntArrays.append returns the array, which is stored back into the client state
            // before the "Hugo_MessagesDismissed" commit.
            ClientState.getInstance().messagesDismissed = IntArrays.append(ClientState.getInstance().messagesDismissed, MessageMenu.instance.messages.get(index).messageId);
            UserInfoCommit.forKey("Hugo_MessagesDismissed");
            MessageMenu.instance.messages.items.remove(index);
            // After the removal the later entries shift down by one, so no index may be skipped in
            // the following search.
            skipIndex = -1;
            // The message button collapses once the last message is removed.
            ActionButtonBindingLoader.load("MessageButton").setItemCollapsed(MessageMenu.instance.messages.size() == 0);
        }
        if (!DismissMessageCommand.dismissOtherMessage(skipIndex)) {
            GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(59));
        }
    }
    
    @Override
    public String getKey() {
        return "DismissMessage";
    }
    
    public static String describeKey(int index) {
        // describeKey(3) builds "DismissMessage(3)", the call text for this command.
        return StringUtils.concat(StringUtils.concat("DismissMessage(", NumberFormat.format(index)), ")");
    }
    
    // Removes the first other pending message that still has to be shown; false when there is none.
    public static boolean dismissOtherMessage(final int n) {
        // Nothing is removed here: the first qualifying index other than n becomes the current
        // message and the menu data is refilled.
        for (int i = 0; i < MessageMenu.instance.messages.size(); ++i) {
            if (i != n) {
                final ServerMessages serverMessages = MessageMenu.instance.messages.get(i);
                // A candidate needs flag bit 0x4, must be either unseen or have bit 0x8 set, and
                // must not be in strings. For example, flags 0xC on an already seen message still
                // qualify.
                if ((serverMessages.messageFlags & 0x4) != 0x0 && (IntArrays.indexOf(ClientState.getInstance().messagesSeen, serverMessages.messageId) == -1 || (serverMessages.messageFlags & 0x8) != 0x0) && MessageMenu.instance.strings.indexOf(serverMessages.messageId, 0) == -1) {
                    // Pointing the cached "ServerMessageData" at this entry and refilling shows
                    // it next.
                    BkCacheLoader.getBkCached("ServerMessageData").setCurrentMessageIndex(i);
                    MessageMenu.instance.fillMessageData();
                    return true;
                }
            }
        }
        return false;
    }
}
