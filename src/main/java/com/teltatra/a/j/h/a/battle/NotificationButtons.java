package com.teltatra.a.j.h.a.battle;

import com.teltatra.collections.SpriteManager;
import com.teltatra.core.tasks.TupleCellVisitor;
import com.teltatra.core.tasks.DateCellVisitor;
import com.teltatra.core.tasks.BlobCellVisitor;
import com.teltatra.core.tasks.ArrayCellVisitor;
import com.teltatra.core.tasks.DateCellMessage;
import com.teltatra.core.tasks.BlobCellMessage;
import com.teltatra.core.tasks.ArrayCellMessage;
import com.teltatra.core.tasks.TokenBinding;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.engine.ConfigValues;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.damage.DamageCounter;
import com.teltatra.ui.damage.DamageNumbers;

public class NotificationButtons implements DateCellVisitor, BlobCellVisitor, ArrayCellVisitor, TupleCellVisitor
{
    public static void preload()
    {
    }

    public static NotificationButtons create()
    {
        return new NotificationButtons().init();
    }

    public final NotificationButtons init()
    {
        NotificationButtons.instance = this;
        return this;
    }

    public static void drawButton(int addHash, int amount, int hashCode, float posX, float posY)
    {
        if (!DamageNumbers.instance.damageA.containsKey(addHash))
            DamageNumbers.instance.damageA.put(addHash, DamageCounter.create(amount, hashCode, posX, posY));
        else
            DamageNumbers.instance.damageA.get(addHash).damage += amount;
    }

    public final void syncChatTabs()
    {
        DamageNumbers.instance.registerSlot(StringUtils.idOf("HOOK_ChatContent_Clan"), StringUtils.idOf("HOOK_ChatTab_Clan"));
        DamageNumbers.instance.registerSlot(StringUtils.idOf("HOOK_ChatContent_Clan"), StringUtils.idOf("Chat Button"));
        DamageNumbers.instance.registerSlot(StringUtils.idOf("HOOK_ChatContent_Global"), StringUtils.idOf("HOOK_ChatTab_Global"));
        DamageNumbers.instance.registerSlot(StringUtils.idOf("HOOK_ChatContent_Global"), StringUtils.idOf("Chat Button"));
    }

    public static void drawChatButtons(int clanChatCount, int battleLogCount, int globalChatCount, int allianceRequestCount, int clanInvitesCount, int coopCount)
    {
        PageStackManager manager = GameScreen.getInstance().hud;

        // Alliance requests only count for members who may handle them.
        if (allianceRequestCount > 0 && (ClientState.getInstance() == null || ClientState.getInstance().allianceId == -1 || ClientState.getInstance().alliance != null && !ClientState.getInstance().alliance.canAccess(ClientState.getInstance().flags) && !ClientState.getInstance().alliance.canJoin(ClientState.getInstance().flags)))
            allianceRequestCount = 0;

        drawButton(StringUtils.idOf("Chat Button"), clanChatCount + allianceRequestCount, 1, 0, 0);
        drawButton(StringUtils.idOf("HOOK_ChatTab_Clan"), clanChatCount + allianceRequestCount, 1, -40.0f * ConfigValues.uiScale, 0);

        drawButton(StringUtils.idOf("LogButton"), battleLogCount, 0, 0, 0);

        if (battleLogCount > 0 && manager.battlePages != null && manager.battlePages.battleLog != null)
            manager.battlePages.battleLog.requestLogs();

        if (globalChatCount > 0)
        {
            drawButton(StringUtils.idOf("Chat Button"), 1, 1, 0, SpriteManager.getHeight(-1854225961) * 0.33f);
            drawButton(StringUtils.idOf("HOOK_ChatTab_Global"), globalChatCount, 1, -40.0f * ConfigValues.uiScale, 0);
        }

        drawButton(StringUtils.idOf("Combat button"), clanInvitesCount, 0, 0, 0);
        drawButton(StringUtils.idOf("HOOK_Co-op"), clanInvitesCount, 0, 0, 0);
        drawButton(StringUtils.idOf("HOOK_Donate"), clanInvitesCount, 1, 0, 0);

        drawButton(StringUtils.idOf("Combat button"), coopCount, 0, 0, 0);
        drawButton(StringUtils.idOf("HOOK_Co-op"), coopCount, 0, 0, 0);
    }

    public static void drawAchievementsButton(int unclaimedCount)
    {
        drawButton(StringUtils.idOf("Achievements Button"), unclaimedCount, 0, 0, 0);
    }

    @Override
    public void accept(DateCellMessage logMessage)
    {
        if (logMessage.isDeferredAndFinished() && logMessage.cursor.getSize() > 0)
        {
            if (StringUtils.isEnabled(logMessage.label, "BattleLogNotifications"))
            {
                int newBattles = 0;

                for (int i = 0; i < logMessage.cursor.getSize(); i++)
                {
                    if (logMessage.cursor.get(i).time > ClientState.getInstance().reservedCountA)
                    {
                        newBattles++;
                    }
                }

                DamageNumbers.instance.damageA.set(DamageCounter.create(newBattles, 0, 0, 0), StringUtils.idOf("LogButton"));
            }
        }
    }

    @Override
    public void accept(BlobCellMessage requestMessage)
    {
        if (requestMessage.isDeferredAndFinished() && requestMessage.cursor.getSize() > 0)
        {
            if (StringUtils.isEnabled(requestMessage.label, "AllianceRequest"))
            {
                int requests = 0;

                for (int i = 0; i < requestMessage.cursor.getSize(); i++)
                    requests++;

                drawButton(StringUtils.idOf("Chat Button"), requests, 1, 0, 0);
                drawButton(StringUtils.idOf("HOOK_ChatTab_Clan"), requests, 1, -40.0f * ConfigValues.uiScale, 0);
            }
        }
    }

    @Override
    public void accept(ArrayCellMessage inviteMessage)
    {
        if (inviteMessage.isDeferredAndFinished() && inviteMessage.cursor.getSize() > 0)
        {
            if (StringUtils.isEnabled(inviteMessage.label, "ClanInviteNotifications"))
            {
                int clanInvites = 0;
                int coopInvites = 0;
                AllianceInvite invite;

                for (int i = 0; i < inviteMessage.cursor.getSize(); i++)
                {
                    invite = inviteMessage.cursor.get(i);

                    switch (invite.inviteType)
                    {
                        case 0:

                            if (invite.maximumEq > 0)
                            {
                                // Only invites started within the last two days count.
                                if (invite.inviteStartTime > (int) TimeOffset.instance.getTime() - (60 * 60 * 24 * 2))
                                    coopInvites++;
                            }

                            break;
                        case 1:

                            clanInvites++;

                            break;
                    }
                }

                drawButton(StringUtils.idOf("Combat button"), coopInvites, 0, 0, 0);
                drawButton(StringUtils.idOf("HOOK_Co-op"), coopInvites, 0, 0, 0);
                drawButton(StringUtils.idOf("HOOK_Donate"), coopInvites, 1, 0, 0);
                DamageNumbers.instance.damageA.set(DamageCounter.create(coopInvites, 0, 0, 0), StringUtils.idOf("Donate"));

                drawButton(StringUtils.idOf("Chat Button"), clanInvites, 1, 0, 0);
                drawButton(StringUtils.idOf("HOOK_ChatTab_Global"), clanInvites, 1, -40.0f * ConfigValues.uiScale, 0);
            }
            else if (StringUtils.isEnabled(inviteMessage.label, "ClanInviteRequests"))
            {
                int clanRequests = 0;

                for (int i = 0; i < inviteMessage.cursor.getSize(); i++)
                {
                    AllianceInvite invite = inviteMessage.cursor.get(i);

                    switch (invite.inviteType)
                    {
                        case '\u0002':

                            clanRequests++;

                            break;
                    }
                }

                drawButton(StringUtils.idOf("Chat Button"), clanRequests, 1, 0, 0);
                drawButton(StringUtils.idOf("HOOK_ChatTab_Clan"), clanRequests, 1, -40.0f * ConfigValues.uiScale, 0);
            }
        }
    }

    @Override
    public void accept(TokenBinding donationMessage)
    {
        if (donationMessage.isDeferredAndFinished() && donationMessage.cursor.size() > 0)
        {
            if (StringUtils.isEnabled(donationMessage.label, "CoopDonations"))
            {
                int requests = 0;

                for (int i = 0; i < donationMessage.cursor.size(); i++)
                {
                    requests++;
                }

                drawButton(StringUtils.idOf("Combat button"), requests, 0, 0, 0);
                drawButton(StringUtils.idOf("HOOK_Co-op"), requests, 0, 0, 0);

                DamageNumbers.instance.damageA.set(DamageCounter.create(requests, 0, 0, 0), StringUtils.idOf("Request"));
            }
        }
    }

    public static NotificationButtons instance;
}
