/*
 * A view keyed "BonusStreak_FastForward" that moves the stored bonus streak times back by the
 * number of hours in its first argument, so the streak acts as if that much time had passed.
 * layout shifts both the last bonus time and the welcome time. It then shows an alert with the
 * elapsed time before and after the shift, and calls evaluateShip(false) so the ship state is
 * worked out again.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FastForwardCheat extends ViewDefinition {

    public static FastForwardCheat create() {
        return new FastForwardCheat().initialize();
    }

    public FastForwardCheat() {
        super();
    }

    @Override
    public String getKey() {
        return "BonusStreak_FastForward";
    }

    public final FastForwardCheat initialize() {
        self();

        return this;
    }

    @Override
    public void layout(Widget widget, ArgsHolder argsHolder) {
        int hours;
        int bonusTime;
        float valueBefore;
        float value;
        String msg;

        // args[0] must hold the hour count. A negative count moves the stored times forward
        // instead of back.
        hours = StringUtil.parseInt(argsHolder.args[0]);

        // if user doesn't have a bonus streak start, start one.
        bonusTime = ClientState.getInstance().getBonusStreakLastTime();
        // When no last bonus time is stored (0), the current time is the base, so the shift starts
        // a streak from now. Example: 24 hours gives a shift of -86400 and a last time one day
        // before now.
        int time = bonusTime == 0 ? (int) TimeOffset.instance.getTime() : bonusTime;
        // valueBefore is read before the write, so the alert shows the old elapsed time. With a
        // stored 0 it is the whole current time.
        valueBefore = (float) TimeOffset.instance.getTime() - ClientState.getInstance().getBonusStreakLastTime();
        int shift = -hours * (60 * 60);
        ClientState.getInstance().setBonusStreakLastTime(time + shift, true);
        // The welcome time moves by the same shift, so its gap to the current time grows too. A
        // stored 0 becomes negative for a positive hour count.
        ClientState.getInstance().setBonusStreakWelcome((shift + ClientState.getInstance().getBonusStreakWelcome()));
        value = (float) TimeOffset.instance.getTime() - ClientState.getInstance().getBonusStreakLastTime();
        msg = StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                StringUtils.concat("Bonus Streak fast forwarded by ", NumberFormat.format(hours)),
                " hours. \nLast bonus seen: "), DurationFormat.formatSeconds(value)),
                " hours \n(Last value: "), DurationFormat.formatSeconds(valueBefore)), ")");
        GameScreen.getInstance().hud.showAlert("CHEAT - Bonus streak", msg);

        HudScreen.getInstance().getState().getPanel().getMenu().getAudio().evaluateShip(false);
    }
}
