/*
 * Keeps the bonus streak state in ClientState and decides whether the ship is offered.
 * evaluateShip is the hub: it creates the ship on first use, cancels its pending timer, rebuilds
 * both flow graphs, and then shows or hides the ship. The ship is shown only when the town hall is
 * at the unlock level (or allowGuild is set) and a full day has passed since the last bonus time.
 * If less than a day has passed, a HUD timer is set for the moment it will have passed. That timer
 * comes back through accept, matched by timerToken, as evaluateShip(false). endShipInteraction
 * starts streakFlow only while the ship accepts touches.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.analytics.game.events.BattleCardEvents;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Interval;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.hugo.BuyBackBonus;
import com.teltatra.hugo.IncrementBonusStreak;
import com.teltatra.hugo.PurchaseCardCommand;
import com.teltatra.hugo.ResetBonusStreak;
import com.teltatra.hugo.ResultCallback;
import com.teltatra.hugo.BonusStreakCallback;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.BuildButtonTask;
import com.teltatra.unit.SpawnTable;
import com.teltatra.unit.UnitInfo;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * The Pirate Bay flow. Track the current bonus streak, and when the user is ready for a new bonus card,
 * build the entity that represents the pirate ship and track its animation
 * and tapping if its on screen.
 * <p/>
 * If the bonus time hasn't elapsed yet, schedule a timer to update the bonus ship status
 * when the current time is reached.
 * <p/>
 */
public class PirateShipEvaluator implements Listener {

    /**
     * Identifies this object's timer: scheduleReevaluation and the cancel in evaluateShip pass it,
     * and accept matches message.source against it.
     */
    public Stamp timerToken = Stamp.create();

    public PirateShip pirateShip;
    public BonusStreakFlow streakFlow;

    public BonusStreakWelcomeFlow evaluationFlow;


    /**
     * The elapsed time since the stored last bonus time, cut to int. A stored 0 makes the result
     * the current time value itself.
     */
    public static int getTimeSinceLastBonus() {
        double time = TimeOffset.instance.getTime();
        int lastBonusTime = ClientState.getInstance().getBonusStreakLastTime();
        double elapsedTime = time - lastBonusTime;

        return (int) elapsedTime;
    }

    public static PirateShipEvaluator create() {
        return new PirateShipEvaluator().initialize();
    }

    /**
     * Zero is the marker for a last bonus time that was never stored.
     */
    public static boolean hasNoLastBonus() {
        return ClientState.getInstance().getBonusStreakLastTime() == 0;
    }

    public final PirateShipEvaluator initialize() {
        streakFlow = BonusStreakFlow.create();
        evaluationFlow = BonusStreakWelcomeFlow.create();

        return this;
    }

    public final void scheduleReevaluation() {
        int oneDay = 86400;
        int elapsedTime = getTimeSinceLastBonus();
        // The time left until a full day has passed since the last bonus. Example: an elapsed time
        // of 80000 gives 6400, so the timer fires 6400 after now. evaluateShip calls this only
        // when the elapsed time is under 86400, so there the delay is positive.
        int timeUntilReevaluation = oneDay - elapsedTime;

        log(StringUtils.concat("set local timer to re-evaluate ship in 24 hours from last:", DurationFormat.formatSeconds(timeUntilReevaluation)));
        HudScreen.getInstance().getState().timers.schedule(TimeOffset.instance.getTime() + timeUntilReevaluation, this, timerToken);
    }

    public final void showShip() {
        log("Show pirate ship");
        pirateShip.show();
    }

    public final void hideShip() {
        log("hide pirate ship");
        pirateShip.hide();
    }

    public final void endShipInteraction() {
        // The flow starts only while the ship accepts touches, which show sets and hide clears.
        // The tracking call is given the current streak day count.
        if (pirateShip.touchEnabled) {
            BattleCardEvents.trackIfActive(-2147483646, ClientState.getInstance().getBonusStreakDays());
            streakFlow.activate();
        }
    }

    public final void recordBonusTime() {
        ClientState.getInstance().setBonusStreakWelcome((int) TimeOffset.instance.getTime());
    }

    public final void resetStreak() {
        log("Bonus streak resetting");
        // setBonusDay(1) also stamps the current time as the last bonus time before the reset is
        // sent with no callback.
        setBonusDay(1);
        ResetBonusStreak.send((ResultCallback) null);
    }

    public final void incrementStreak() {
        log("Bonus streak incrementing");
        // Adds one to the stored day and stamps the current time as the last bonus time, then
        // sends the increment with no callback.
        setBonusDay(ClientState.getInstance().getBonusStreakDays() + 1);
        IncrementBonusStreak.send((BonusStreakCallback) null);
    }


    // Listener impl

    @Override
    public void onAttach(Dispatcher dispatcher, Stamp stamp) {

    }

    @Override
    public void onDetach(Dispatcher dispatcher, Stamp stamp) {

    }

    @Override
    public boolean accept(Message message) {

        // check for the timer event calling to re-evaluate the ship
        if (message.source == timerToken) {
            Interval interval = NativeCast.cast(Interval.class, message.target);
            log("Timer fired to evaluate the Pirate ship");
            evaluateShip(false);
            return true;
        }

        return false;
    }

    @Override
    public void deliver(Message message) {

    }

    /**
     * Re-evaluates the ship once the building has reached the unlock level.
     *
     * @param buildCurrentInventory the building to check
     */
    public final void checkShipUnlock(BuildButtonTask buildCurrentInventory) {
        int level = buildCurrentInventory.getActiveState().getLevel();

        // The unlock level is the same layout.agility value that evaluateShip checks. Reaching it
        // passes allowFlow as true, so the welcome flow may start if the ship is shown.
        if (level >= GameScreen.getInstance().layout.agility) {
            evaluateShip(true);
        }
    }

    /**
     * The name the build button uses for checkShipUnlock.
     */
    public final void playFor(BuildButtonTask buildCurrentInventory) {
        checkShipUnlock(buildCurrentInventory);
    }

    public final void purchaseCard(SpawnTable cardGroup, UnitInfo card) {

        log(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("Purchasing Card: ",
                card.name), " from bonus group:"), cardGroup.name), " for bonus streak day: "),
                NumberFormat.format(getBonusDay())));

        // add card in local storage
        ClientState.getInstance().incrementBattleCard(card.id, 1);

        // make sure streak is active
        if (getTimeSinceLastBonus() > 86400) {
            incrementStreak();
        }

        PurchaseCardCommand.sendPurchaseCard(cardGroup.id, card.id, null);
    }


    /**
     * Buys back a lapsed bonus streak.
     *
     * @param cardGroup the bonus card group
     */
    public final void restoreExpiredStreak(SpawnTable cardGroup) {
        int timeSinceGiftSeen = getTimeSinceLastBonus();
        // elapsedTime is only used in the log: it is the part of the gap beyond two days. For
        // example, 200000 elapsed gives 27200.
        int extraTimeBetweenDays = 2 * 24 * 60 * 60;
        double elapsedTime = timeSinceGiftSeen - extraTimeBetweenDays;

        log(StringUtils.concat(StringUtils.concat(StringUtils.concat("Restoring bonus streak for day: ",
                NumberFormat.format(getBonusDay())), " Bonus Streak expired for: "), DurationFormat.formatSeconds(elapsedTime)));
        double time = (TimeOffset.instance.getTime());
        // Sets the last bonus time to one day before now, so getTimeSinceLastBonus returns about
        // 86400 right after. The streak day count is not changed here.
        ClientState.getInstance().setBonusStreakLastTime((int) (time - 86400.0), false);

        BuyBackBonus.buyBack(cardGroup.id, null);
    }

    public final void log(String message) {
    }


    public final void setBonusDay(int day) {
        log(StringUtils.concat(StringUtils.concat(StringUtils.concat("Setting bonus day to:",
                NumberFormat.format(day)), " was:"), NumberFormat.format(ClientState.getInstance().getBonusStreakDays())));
        if (day != 1 && day == ClientState.getInstance().getBonusStreakDays()) {
        }

        // Every day change also stamps the current time, cut to int, as the last bonus time.
        ClientState.getInstance().setBonusStreakDays(day);
        ClientState.getInstance().setBonusStreakLastTime((int) TimeOffset.instance.getTime(), false);
    }

    public final void destroy() {
        // The null check and the reset let destroy run again without touching a ship that was
        // already destroyed; the next evaluateShip creates a new ship.
        if (pirateShip != null) {
            pirateShip.requestDestroy(false);
            pirateShip = null;
        }

    }

    public final int getLastBonusTime() {
        ClientState userInfo = ClientState.getInstance();
        // Reads the bonusStreakLastTime field directly instead of calling getBonusStreakLastTime.
        int time = userInfo.bonusStreakLastTime;

        return time;
    }

    public final int getBonusDay() {
        return ClientState.getInstance().getBonusStreakDays();
    }

    public final void evaluateShip(boolean allowFlow) {
        boolean showShip = false;
        log(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("Evaluating pirate ship LastTime:",
                NumberFormat.format(ClientState.getInstance().getBonusStreakLastTime())), "  TimeSinceLastBonus (in days):"),
                DurationFormat.formatSeconds(getTimeSinceLastBonus())), " BonusDays:"),
                NumberFormat.format(ClientState.getInstance().getBonusStreakDays())));

        // The ship is created on the first evaluation and reused after that, until destroy clears
        // it.
        if (pirateShip == null) {
            pirateShip = PirateShip.create();
            PirateShip.writeHeader(pirateShip);
        }

        // Cancels this listener's timer for timerToken before the code below may schedule a new
        // one.
        HudScreen.getInstance().getState().timers.cancel(this, timerToken);

        // Both graphs are rebuilt on every evaluation, so their texts use the current day and
        // elapsed time at this moment.
        streakFlow.buildFlow();
        evaluationFlow.buildGraph();


        int townHallLevel = HudScreen.getInstance().getState().getPanel().getMenu().getTownHall().getActiveState().getLevel();
        int unlockLevel = GameScreen.getInstance().layout.agility;

        // While the town hall is below the unlock level and allowGuild is off, the ship stays
        // hidden and no timer is scheduled.
        if (townHallLevel < unlockLevel && !PlayerOptions.getInstance().allowGuild) {
            log(StringUtils.concat(StringUtils.concat(StringUtils.concat("PirateShip not shown - townhall level:",
                    NumberFormat.format(townHallLevel)), " is less than value in GameSettings:"),
                    NumberFormat.format(unlockLevel)));

        } else {

            // Example: an elapsed time of 50000 schedules a check 36400 later and hides the ship;
            // 86400 or more shows it.
            if (PirateShipEvaluator.getTimeSinceLastBonus() < 86400) {

                // doesn't have new bonus yet.
                scheduleReevaluation();
            } else {
                showShip = true;
            }

            float days = (float) TimeOffset.instance.getTime() - ClientState.getInstance().getBonusStreakLastTime();
            log(StringUtils.concat("Evaluate: Last bonus streak in days:", StringUtil.formatFloat(days / 86400.0F)));

        }

        // The welcome flow starts only when the ship is shown and the caller allowed it; the timer
        // path passes false.
        if (showShip) {
            showShip();
            if (allowFlow) {
                evaluationFlow.activate();
            }
        } else {
            hideShip();
        }
    }

}
