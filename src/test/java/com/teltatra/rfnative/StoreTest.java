package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import java.util.List;

import com.teltatra.game.hugo.ClientState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The store from the start: the village's HUD opens the ruby store, whose bundle row buys through
 * the billing stand-in (unpaid), and the shield menu, whose row buys a shield with rubies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreTest {

    static final String SIGN_IN = "30:Button1;60:Hugo Button;";

    @Test
    public void aRubyBundleBoughtFromTheStoreEndsUnpaid() throws Exception {
        String log = String.join("\n", StartRunner.run(260, 33, SIGN_IN + "160:RubyStoreButton;190:RubyStoreRow"));
        assertTrue(log, log.contains("page 4 BuildMenu"));
        assertTrue(log, log.contains("\"Purchase of rubies_1 was not paid.\""));
    }

    @Test
    public void aShieldIsBoughtWithRubies() throws Exception {
        List<String> out = StartRunner.run(260, 33, SIGN_IN + "160:ShieldButton;190:ShieldRow");
        String log = String.join("\n", out);
        assertTrue(log, log.contains("page 31 ShieldMenu"));
        assertTrue(log, log.contains("rubies 90"));
        assertTrue(log, ClientState.getInstance().getShieldExpiry() >= System.currentTimeMillis() / 1000 + 3500);
    }
}
