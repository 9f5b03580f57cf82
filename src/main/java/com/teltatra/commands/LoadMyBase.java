/*
 * Handles the LoadMyBase command. With no arguments, layout pushes a loading state for the
 * player's own base; with one argument, it moves the current sign-in flow to the given entry. When
 * the HUD exists, this object is attached to the loading state's dispatcher channel under its own
 * Stamp. accept then recognises messages from that stamp, finishes the building queue's loading
 * and records a battle event.
 */
package com.teltatra.commands;

import com.teltatra.engine.ClientAction;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.analytics.game.events.BattleEvents;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.app.state.SignInFlow;
import com.teltatra.loading.BaseLoadState;
import com.teltatra.loading.FactionLoadState;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.collections.Engine;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadMyBase extends ViewDefinition implements Listener {
    /**
     * Created per instance and used both when attaching to the loading channel and to recognise
     * replies in accept.
     */
    public Stamp listener;
    public static String commandName;

    public static void setCommandName() {
        commandName = "LoadMyBase";
    }

    public LoadMyBase() {
        listener = Stamp.create();
    }

    public static LoadMyBase create() {
        return new LoadMyBase().initialize();
    }

    /**
     * Builds commandName(savedState), the one-argument shape that layout passes to selectEntry.
     */
    public static String describeCall(int savedState) {
        return StringUtils.concat(
            StringUtils.concat(
                StringUtils.concat(LoadMyBase.commandName, "("), NumberFormat.format(savedState)
            ),
            ")"
        );
    }

    /**
     * Acts only when the current scene casts to a non-null SignInFlow; otherwise nothing happens.
     */
    public static void selectEntry(int entryIndex) {
        SignInFlow s = NativeCast.cast(SignInFlow.class, GameScreen.getInstance().currentScene);

        if (s != null) {
            s.transitionTo(entryIndex);
        }
    }

    @Override
    public boolean accept(Message message) {
        // Only messages from this instance's stamp are handled and reported as consumed by
        // returning true; all others return false.
        if (message.source == this.listener) {
            BuildingQueue.getQueue().finishLoading();
            BattleEvents.trackEvent(-2147483642);
            return true;
        }
        return false;
    }

    @Override
    public void deliver(Message message) {

    }

    public final LoadMyBase initialize() {
        self();
        return this;
    }

    @Override
    public void onAttach(Dispatcher dispatcher, Stamp stamp) {

    }

    @Override
    public void layout(Widget entryPoint, ArgsHolder argsHolder) {
        GameScreen screen = (GameScreen) Engine.listener;
        if (argsHolder.args.length == 0) {
            // A delayB of -1 loads through FactionLoadState. Any other value loads that base
            // through BaseLoadState with faction -1 and the fourth flag false, unlike the
            // enemy-base load, which passes faction ^ 1 and true.
            if (PlayerOptions.getInstance().delayB == -1) {
                FactionLoadState factionState = FactionLoadState.create(-1);
                // Without a HUD instance the state is still pushed but nothing is attached, so
                // accept never sees its completion.
                if (HudScreen.getInstance() != null) {
                    factionState.dispatcher.channel(factionState.queueId).attach(this, this.listener);
                }
                GameScreen.getInstance().pushAction(ClientAction.of(factionState));
            } else {
                BaseLoadState baseState = BaseLoadState.create(-1, PlayerOptions.getInstance().delayB, 0, false, 0, -1);
                if (HudScreen.getInstance() != null) {
                    baseState.dispatcher.channel(baseState.queueId).attach(this, this.listener);
                }
                GameScreen.getInstance().pushAction(ClientAction.of(baseState));
            }
            if (PlayerOptions.getInstance().premium) {
                GameScreen.savedText = null;
            }
        } else {
            selectEntry(StringUtil.parseInt(argsHolder.args[0]));
        }
    }

    @Override
    public void onDetach(Dispatcher dispatcher, Stamp stamp) {

    }

    @Override
    public String getKey() {
        return commandName;
    }
}
