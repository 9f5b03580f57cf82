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
 * Chat and alliances from the start, by taps on the widgets' names: the HUD's chat and alliance
 * buttons, the chat page (9), the alliance page (15) and the pages they open (18, 25, 51).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SocialTest {

    static final String VILLAGE = "40:Hugo Button;140:back;";

    @Test
    public void chatSendsReadsBackAndReports() throws Exception {
        String log = String.join("\n", StartRunner.run(440, 33, VILLAGE + "160:ChatButton;180:ChatEntry;190:SendChat;"
                + "200:ChatEntry;210:text=a <b> & c;220:SendChat;260:ChatEntry;270:text=second;280:SendChat;"
                + "330:ChatRow;350:Report;370:Button1"));
        // An empty message is not sent; both messages come back from the server, the first one
        // through the escaping of both ways intact.
        int first = log.indexOf("request items.asmx AddItemInstance Message");
        assertTrue(log, first > log.indexOf("tap ChatEntry at") && first > log.indexOf("tap ChatEntry at", log.indexOf("tap SendChat")));
        assertTrue(log, log.matches("(?s).*GlobalChatMessages 1 message \\d+: a <b> & c\n.*GlobalChatMessages 0 message \\d+: second\n.*"));
        assertTrue(log, log.indexOf("request items.asmx AddItemInstance ReportChatMessage") > log.indexOf("page 25 UserActionPanel"));
    }

    @Test
    public void allianceCreatedFoundLeftJoinedAndManaged() throws Exception {
        List<String> out = StartRunner.run(1040, 33, VILLAGE
                + "160:Settings;180:ChangeUsername;200:MyUsername;205:text=Hunter;220:SaveUsername;"
                + "240:SocialButton;260:clanName;265:text=ab;280:NewAlliance;300:CreateAllianceOk;320:Button1;"
                + "340:clanName;345:text=Wolves;360:NewAlliance;380:CreateAllianceOk;420:clanSearchBox;425:text=Wol;440:SearchButton;"
                + "480:LeaveAlliance;500:Button1;540:Wolves;580:SocialButton;600:LeaveAlliance;620:Button1;640:clanSearchBox;"
                + "645:text=Ran;660:SearchButton;690:Rangers;720:SocialButton;740:Ranger;760:Promote;790:Ranger;810:Kick;830:Button1;"
                + "860:back;880:ChatButton;900:RequestTroops;920:RequestMessage;925:text=Archers;940:RequestButton");
        String log = String.join("\n", out);
        // A name of two letters is refused; Wolves is made, found, left and joined again.
        assertTrue(log, log.indexOf("AddItemInstance HugoAlliances") > log.indexOf("tap CreateAllianceOk", log.indexOf("tap Button1")));
        assertTrue(log, log.matches("(?s).*alliance (\\d+) Wolves, members 1, leader (\\d+).*alliance -1 .*alliance \\1 Wolves.*"));
        // The troop request goes to the server and into the alliance's chat.
        assertTrue(log, log.matches("(?s).*AddItemInstance HugoDonationRequest.*LocalChatMessages \\d+ message \\d+: Archers\n.*"));
        // The player leads Rangers, which had no leader; its other member is promoted, then kicked.
        assertTrue(log, log.matches("(?s).*alliance 1001 Rangers, members 2, leader (\\d+), mods \\[1000\\]\n.*"));
        assertTrue(log, log.matches("(?s).*alliance 1001 Rangers, members 1, leader \\d+, mods \\[\\]\n.*"));
        assertFalse(log, log.contains("Exception"));
    }
}
