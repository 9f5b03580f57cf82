package com.teltatra.rfnative;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Chat and alliances from the start (the sign-in's Connection failed dialog closed, the
 * advisor's message dismissed), by taps on the widgets' names: the HUD's chat and alliance
 * buttons, the chat page (9), the alliance page (15) and the pages they open (18, 25, 51).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SocialTest {

    static final String VILLAGE = "30:Button1;60:Hugo Button;160:AdvisorButton;";

    @Test
    public void chatSendsReadsBackAndReports() throws Exception {
        String log = String.join("\n", StartRunner.run(480, 33, VILLAGE + "200:ChatButton;220:ChatEntry;230:SendChat;"
                + "240:ChatEntry;250:text=a <b> & c;260:SendChat;300:ChatEntry;310:text=second;320:SendChat;"
                + "370:ChatRow;390:Report;410:Button1"));
        // An empty message is not sent; both messages come back from the server, the first one
        // through the escaping of both ways intact.
        int first = log.indexOf("request items.asmx AddItemInstance Message");
        assertTrue(log, first > log.indexOf("tap ChatEntry at") && first > log.indexOf("tap ChatEntry at", log.indexOf("tap SendChat")));
        assertTrue(log, log.matches("(?s).*GlobalChatMessages 1 message \\d+: a <b> & c\n.*GlobalChatMessages 0 message \\d+: second\n.*"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance ReportChatMessage") > log.indexOf("page 25 UserActionPanel"));
    }

    @Test
    public void allianceCreatedFoundLeftJoinedAndManaged() throws Exception {
        List<String> out = StartRunner.run(1160, 33, VILLAGE
                + "200:Settings;220:ChangeUsername;240:MyUsername;245:text=Hunter;260:SaveUsername;"
                + "280:SocialButton;300:clanName;305:text=ab;320:NewAlliance;340:CreateAllianceOk;360:Button1;"
                + "380:clanName;385:text=Wolves;400:NewAlliance;420:CreateAllianceOk;460:clanSearchBox;465:text=Wol;480:SearchButton;"
                + "520:LeaveAlliance;540:Button1;580:Wolves;620:SocialButton;640:LeaveAlliance;660:Button1;680:clanSearchBox;"
                + "685:text=Ran;700:SearchButton;730:Rangers;760:SocialButton;780:Ranger;800:Promote;830:Ranger;850:Kick;870:Button1;"
                + "900:back;920:ChatButton;940:AcceptRequest;960:Button1;980:RequestTroops;1000:RequestMessage;1005:text=Archers;"
                + "1020:RequestButton");
        String log = String.join("\n", out);
        // A name of two letters is refused; Wolves is made, found, left and joined again.
        assertTrue(log, log.indexOf("AddItemInstance HugoAlliances") > log.indexOf("tap CreateAllianceOk", log.indexOf("tap CreateAllianceOk") + 1));
        assertTrue(log, log.matches("(?s).*alliance (\\d+) Wolves, members 1, leader (\\d+).*alliance -1 .*alliance \\1 Wolves.*"));
        // As its leader, the player accepts the seed's third player's request to join: an invite to it.
        int accepted = log.indexOf("tap AcceptRequest");
        assertTrue(log, accepted > 0 && log.indexOf("AddItemInstance HugoInvites", accepted) > 0 && log.indexOf("DeleteItemInstance HugoInvites", accepted) > 0);
        // The troop request goes to the server and into the alliance's chat.
        assertTrue(log, log.matches("(?s).*AddItemInstance HugoDonationRequest.*LocalChatMessages \\d+ message \\d+: Archers\n.*"));
        // The player leads Rangers, which had no leader; its other member is promoted, then kicked.
        assertTrue(log, log.matches("(?s).*alliance 1001 Rangers, members 2, leader (\\d+), mods \\[1000\\]\n.*"));
        assertTrue(log, log.matches("(?s).*alliance 1001 Rangers, members 1, leader \\d+, mods \\[\\]\n.*"));
        assertFalse(log, log.contains("Exception"));
    }

    @Test
    public void namelessPlayerJoinsAndLeavesWithNotices() throws Exception {
        String log = String.join("\n", StartRunner.run(420, 33, VILLAGE + "200:SocialButton;220:clanSearchBox;225:text=Ran;"
                + "240:SearchButton;270:Rangers;300:ChatButton;330:SocialButton;350:LeaveAlliance;370:Button1"));
        // A player who never set a name joins and leaves under "User" and its record id, as the member list shows it.
        assertTrue(log, log.matches("(?s).*LocalChatMessages 0 message \\d+: 158142789 (User\\d+) .*LocalChatMessages 0 message \\d+: -784145505 \\1 .*"));
        assertFalse(log, log.contains("Exception"));
    }

    @Test
    public void chatWithNothingPendingHidesInviteAndRequestRows() throws Exception {
        String log = String.join("\n", StartRunner.run(300, 33, VILLAGE + "200:ChatButton;230:RejectRequest;245:RejectInvite;"
                + "260:AcceptInvite;275:Button1"));
        // The rows stay collapsed ({IsCollapsed}) with no invite or request: their buttons take no tap,
        // so no empty invite is deleted, no dialog comes and nothing leads back to the sign-in.
        String after = log.substring(log.indexOf("tap RejectRequest"));
        assertTrue(log, log.indexOf("page 9 ChatMenu") > 0 && log.indexOf("page 9 ChatMenu") < log.indexOf("tap RejectRequest"));
        assertFalse(log, after.contains("DialogPage") || after.contains("FadeTransition") || after.contains("HugoInvites"));
    }

    @Test
    public void troopDonatedToAnotherMembersRequest() throws Exception {
        String log = String.join("\n", StartRunner.run(540, 33, VILLAGE + "200:Settings;220:ChangeUsername;240:MyUsername;245:text=Hunter;"
                + "260:SaveUsername;280:SocialButton;300:clanSearchBox;305:text=Ran;320:SearchButton;350:Rangers;400:ChatButton;440:Donate;480:200"));
        // The new player's ten troops stand at home beside their army place; in Rangers, the player gives
        // one to Ranger's request: the stand-in takes it (status 1, nine places left), the request holds
        // one of ten, the army and the troops at home are one less.
        int sent = log.indexOf("request items.asmx AddItemInstance HugoAllianceDonations");
        assertTrue(log, log.indexOf("EmbassyRequests 0 request 1004 of Ranger, troops 0/10") > log.indexOf("at home: units of class 200 10"));
        assertTrue(log, sent > log.indexOf("page 16 DonateMenu") && log.indexOf("army: troops of type 0 9", sent) > sent);
        assertTrue(log, log.indexOf("at home: units of class 200 9") > log.indexOf("tap 200 at"));
        assertTrue(log, log.contains("troops 1/10") && !log.contains("troops 2/10") && !log.contains("Exception"));
    }
}
