package com.teltatra.rfnative;

import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.app.AlertDialog;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.a.j.t.alliance.AdvisorTimerPanel;
import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.ai.behavior.BombShot;
import com.teltatra.app.state.SignInFlow;
import com.teltatra.bonusstreak.PirateShip;
import com.teltatra.a.j.q.transition.Transition;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Engine;
import com.teltatra.engine.BoardScreen;
import com.teltatra.engine.GameScene;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.scene.buildingsprite.SelectorGroup;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.BattleResultText;
import com.teltatra.ui.binding.DialogBinding;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.tutorial.TutorialFrameElement;
import com.teltatra.ui.widget.Container;
import com.teltatra.ui.widget.ScrollPanel;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.StaticUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: builds MainActivity under Robolectric and runs its frame loop, printing what the game
 * did (scenes entered, the sign-in flow's states, pages shown, the board's buildings, the player's
 * resources, the battle's phase, requests sent). Run with
 *   mvn -q test -Dtest=StartRunner -Dframes=300 -Dtouches=40:512,384;90:back
 * frames: number of frames (300); frame.ms: frame length (33); touches: frame:x,y taps (down on that
 * frame, up two frames later), frame:NAME taps on the centre of the widget of that name on the
 * topmost page that shows it, frame:x,y>x2,y2 drags (down, moved a frame later, up there),
 * frame:back presses, frame:text=WORDS (typed into the text dialog
 * showing, then Ok, or else on the keyboard) and frame:pause (the app left for pause.ms, 61000, then
 * resumed); widgets=true lists the named children of each page that comes on top; log=true shows the
 * device log; runs=N reopens the app N times in one process, with one server stand-in, run K taking
 * touches.K, frames.K and device.K if given, and level.K=N sets run K's player's level on the stand-in once the run is
 * over; device=ID gives the device's id, on which the sign-in keys the player. Unless
 * -Dbalance.url is given, the game server stand-in is started on loopback and the balance address
 * points at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1024dp-h768dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRunner {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        int runs = Integer.getInteger("runs", 1);
        int[] frames = new int[runs];
        String[] touches = new String[runs];
        for (int i = 0; i < runs; i++) {
            frames[i] = Integer.getInteger("frames." + (i + 1), Integer.getInteger("frames", 300));
            touches[i] = System.getProperty("touches." + (i + 1), System.getProperty("touches", ""));
        }
        if (runs > 1) {
            runKept(frames, touches);
        } else {
            run(frames[0], Integer.getInteger("frame.ms", 33), touches[0]);
        }
    }

    /** A server stand-in kept across runs (runs=N: the app reopened N times in one process). */
    static StubServer kept;

    /**
     * Runs the starts one after the other, the app reopened in this process, against one server
     * stand-in kept across them: start K with frames[K - 1] frames and touches[K - 1], on device
     * device.K where that is given, its player set to level level.K once it is over where that is
     * given. Returns each start's lines as one text.
     */
    static List<String> runKept(int[] frames, String... touches) throws Exception {
        kept = StubServer.start(0);
        List<String> logs = new ArrayList<String>();
        try {
            for (int i = 0; i < frames.length; i++) {
                if (System.getProperty("device." + (i + 1)) != null) {
                    System.setProperty("device", System.getProperty("device." + (i + 1)));
                }
                logs.add(String.join("\n", run(frames[i], Integer.getInteger("frame.ms", 33), touches[i])));
                if (Integer.getInteger("level." + (i + 1)) != null) {
                    kept.setLevel(ClientState.getInstance().flags, Integer.getInteger("level." + (i + 1)));
                }
            }
        } finally {
            kept.stop();
            kept = null;
        }
        return logs;
    }

    /**
     * runKept with the system properties given as name, value pairs (device.K, level.K, pause.ms)
     * set for these starts only.
     */
    static List<String> runKept(String[] properties, int[] frames, String... touches) throws Exception {
        for (int i = 0; i < properties.length; i += 2) {
            System.setProperty(properties[i], properties[i + 1]);
        }
        try {
            return runKept(frames, touches);
        } finally {
            for (int i = 0; i < properties.length; i += 2) {
                System.clearProperty(properties[i]);
            }
            System.clearProperty("device");
        }
    }

    /** Runs the start as the class comment says and returns the lines it printed. */
    public static List<String> run(int frames, int frameMs, String touches) throws Exception {
        Map<Integer, List<String>> input = parseTouches(touches);
        List<String> out = new ArrayList<String>();
        StubServer server = null;
        if (System.getProperty("balance.url") == null) {
            server = kept != null ? kept : StubServer.start(0);
            System.setProperty("balance.url", server.getBaseUrl());
        }
        say(out, "balance service: " + System.getProperty("balance.url"));

        if (System.getProperty("device") != null) {
            // The device's id, which the sign-in keys the player on (with the faction's suffix); the
            // id the game kept from an earlier run in this process is dropped, so this run reads it.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device"));
            DeviceInfo.deviceId = null;
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        activity.onSurfaceCreated(null, null);
        activity.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
        say(out, "screen " + metrics.widthPixels + "x" + metrics.heightPixels);

        String scene = null;
        String[] pages = new String[4];
        String state = null;
        Map<String, String> board = new TreeMap<String, String>();
        boolean initialized = false;
        int requests = server == null ? 0 : server.log.size();
        int frame = 0;
        try {
            for (; frame < frames && !activity.isFinishing(); frame++) {
                List<String> events = input.get(frame);
                for (int i = 0; events != null && i < events.size(); i++) {
                    String event = events.get(i);
                    if (event.equals("pause")) {
                        controller.pause().stop();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("pause.ms", 61000)));
                        Thread.sleep(Long.getLong("pause.ms", 61000));
                        controller.restart().resume();
                        say(out, "frame " + frame + ": resumed after " + Long.getLong("pause.ms", 61000) + " ms away");
                        continue;
                    }
                    String[] e = event.split(",", 2);
                    if (e.length == 2 && !event.startsWith("text=") && !e[1].matches("[-0-9.]+,[-0-9.]+")) {
                        // A tap by name goes to the centre of the widget as it stands on this frame; while the
                        // scenes change (a Transition takes no input), it waits, and its release with it.
                        if (e[0].equals("down") && Engine.listener instanceof GameScreen && ((GameScreen) Engine.listener).currentScene instanceof Transition) {
                            add(input, frame + 1, event);
                            for (int f = frame + 1; f <= frame + 3; f++) {
                                if (input.containsKey(f) && input.get(f).remove("up," + e[1])) {
                                    add(input, f + 1, "up," + e[1]);
                                    break;
                                }
                            }
                            continue;
                        }
                        Widget w = Engine.listener instanceof GameScreen && ((GameScreen) Engine.listener).hud != null ? find(((GameScreen) Engine.listener).hud.rootStack, e[1]) : null;
                        String at = w == null ? onBoard(e[1]) : (w.getAbsoluteX() + scrolled(w, true) + w.contentWidth / 2) + "," + (w.getAbsoluteY() + scrolled(w, false) + w.contentHeight / 2);
                        if (e[0].equals("down")) {
                            say(out, "frame " + frame + ": " + (at == null ? "no widget " + e[1] : "tap " + e[1] + " at " + at));
                        }
                        if (at == null) {
                            continue;
                        }
                        event = e[0] + "," + at;
                    }
                    send(activity, event);
                }
                activity.onDrawFrame(null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMs));
                Thread.sleep(frameMs);

                if (!initialized && Engine.initialized) {
                    initialized = true;
                    say(out, "frame " + frame + ": engine initialized");
                }
                GameScreen game = Engine.listener instanceof GameScreen ? (GameScreen) Engine.listener : null;
                String s = game == null || game.currentScene == null ? null : game.currentScene.getClass().getSimpleName();
                if (s != null && !s.equals(scene)) {
                    say(out, "frame " + frame + ": scene " + s);
                }
                scene = s;
                String st = game != null && game.currentScene instanceof SignInFlow && ((SignInFlow) game.currentScene).currentState != null
                        ? ((SignInFlow) game.currentScene).currentState.getStateName() : null;
                if (st != null && !st.equals(state)) {
                    say(out, "frame " + frame + ": sign-in state " + st);
                }
                state = st;
                for (int i = 0; i < pages.length; i++) {
                    String p = topPage(game, i);
                    if (p != null && !p.equals(pages[i])) {
                        say(out, "frame " + frame + ": page " + p + " on stack " + i);
                        if (Boolean.getBoolean("widgets")) {
                            say(out, "frame " + frame + ": widgets of page " + p + ":" + names(game.hud.getStack(i).getTopChild().isShowing(false) ? game.hud.getStack(i).getTopChild().getPageContent().widget : null));
                        }
                    } else if (p == null && pages[i] != null) {
                        say(out, "frame " + frame + ": stack " + i + " empty");
                    }
                    pages[i] = p;
                }
                Map<String, String> now = board();
                for (String key : now.keySet()) {
                    if (!now.get(key).equals(board.get(key))) {
                        say(out, "frame " + frame + ": " + key + " " + now.get(key));
                    }
                }
                for (String key : board.keySet()) {
                    if (!now.containsKey(key)) {
                        say(out, "frame " + frame + ": " + key + " gone");
                    }
                }
                board = now;
                while (server != null && requests < server.log.size()) {
                    say(out, "frame " + frame + ": request " + server.log.get(requests++));
                }
            }
        } finally {
            say(out, frame + " frames" + (activity.isFinishing() ? ", the game quit" : ""));
            controller.pause().stop().destroy();
            if (server != null) {
                if (server != kept) {
                    server.stop();
                }
                System.clearProperty("balance.url");
            }
        }
        return out;
    }

    static void say(List<String> out, String line) {
        System.out.println(line);
        out.add(line);
    }

    /**
     * The page on top of one of the HUD's page stacks (0 Menus, 1 Advisor, 2 Achievements, 3
     * Urgent), as "id Name": a page that the HUD registered goes by its page name, any other by its
     * class; a dialog or a warning (page 50's panel) adds its text. findTopVisiblePage is not used: it skips the loading and frontend pages (42, 49...).
     */
    static String topPage(GameScreen game, int stack) {
        Page top = game == null || game.hud == null ? null : game.hud.getStack(stack).getTopChild();
        if (top == null) {
            return null;
        }
        boolean registered = game.hud.getPageById(top.pageId) == top;
        String body = top instanceof DialogPage ? ((DialogPage) top).dialogData.getBody()
                : top instanceof AdvisorTimerPanel && top.isShowing(false) ? ((DialogBinding) top.getPageContent().widget.fontCache).getBody() : null;
        body = body == null ? "" : " \"" + body + "\"";
        return top.pageId + " " + (registered ? PageStackManager.pageName(top.pageId) : top.getClass().getSimpleName()) + body;
    }

    /**
     * The battle's phase, the player's resources, XP, name and volumes (the user record) and id, the sound
     * player's music and sound volumes, each quest's state, the advisor's message, the tutorial's
     * highlighted widgets, the army's room, the alliance's open troop requests (troops given / room),
     * the leaderboards' rows (rank, name) and the list shown (mode), the forest's unlocked campaign cards
     * (markers lit, command), each building on the board (class
     * id, level as the action panel shows it, tile, state, health) and unit (class id, tile), the
     * village's ground units by class (the army beside its place), the board camera's position,
     * the bonus streak and ship, the texts of the info popup (page 39) while it is on top and, in a
     * battle, the opponent and the attacking troops alive and, once it has ended, its result
     * (AttackResult), by key; empty while there is none.
     */
    static Map<String, String> board() {
        Map<String, String> now = new TreeMap<String, String>();
        HudScreen hud = GameScene.instance instanceof HudScreen ? (HudScreen) GameScene.instance : null;
        if (hud != null && hud.getController() != null) {
            now.put("battle phase", "" + hud.getState().phase);
        }
        ClientState user = ClientState.getInstance();
        if (user != null) {
            now.put("resources", "gold " + user.primaryGrind + ", wax " + user.secondaryGrind + ", rubies " + user.premium);
            now.put("xp", "level " + user.level + ", xp " + user.levelXp);
            now.put("bonus streak", "day " + user.getBonusStreakDays() + ", last time " + user.getBonusStreakLastTime());
            now.put("name", user.userName + ", music volume " + user.musicVolume + ", sound volume " + user.soundVolume);
            now.put("player", "user " + user.flags);
            PageStackManager pages = GameScreen.getInstance().hud;
            HugoAlliance a = pages == null || pages.battlePages == null || pages.battlePages.socialMenu == null ? null
                    : pages.battlePages.socialMenu.myAlliance;
            now.put("alliance", user.allianceId + (a == null ? "" : " " + a.name + ", members " + a.members + ", leader " + a.leader
                    + ", mods " + Arrays.toString(a.mods)));
            if (pages != null && pages.battlePages != null && pages.battlePages.leaderboardMenu != null) {
                now.put("leaderboard mode", "" + pages.battlePages.leaderboardMenu.viewState.mode);
            }
        }
        if (hud != null && hud.getState().getWorld() != null) {
            now.put("camera", "at " + (int) hud.getState().getWorld().camera.getX() + "," + (int) hud.getState().getWorld().camera.getY());
        }
        if (hud != null && hud.getMenu() != null) {
            now.put("sound player", "music " + SpawnController.ambientVolume + ", sound " + SpawnController.sfxVolume);
        }
        for (int i = 0; user != null && user.troopCounters != null && i + 1 < user.troopCounters.length; i += 2) {
            now.put("army: troops of type " + user.troopCounters[i], "" + user.troopCounters[i + 1]);
        }
        for (int i = 0; hud != null && hud.getOwner() != null && hud.getOwner().quests != null && i < hud.getOwner().quests.length; i++) {
            now.put("quest " + hud.getOwner().quests[i].id, "state " + hud.getOwner().quests[i].revision);
        }
        Page advisor = hud == null || GameScreen.getInstance().hud == null ? null : GameScreen.getInstance().hud.getStack(1).getTopChild();
        if (advisor instanceof DialogPage) {
            now.put("advisor", ((DialogPage) advisor).dialogData.getBody());
        }
        for (int i = 0; hud != null && GameScreen.getInstance().hud != null && i < GameScreen.getInstance().hud.ticker.elements.getSize(); i++) {
            if (GameScreen.getInstance().hud.ticker.elements.get(i) instanceof TutorialFrameElement) {
                now.put("highlight " + i, ((TutorialFrameElement) GameScreen.getInstance().hud.ticker.elements.get(i)).highlightName);
            }
        }
        for (String list : new String[] { "GlobalChatMessages", "LocalChatMessages" }) {
            StyleSet rows = StyleRegistry.hasStyle(list) ? StyleRegistry.findStyle(list) : null;
            for (int i = 0; rows != null && i < rows.size(); i++) {
                now.put(list + " " + i, "message " + rows.getRule(i).resolveString("{UserRecordId}") + ": " + rows.getRule(i).resolveString("{BodyText}").trim());
            }
        }
        for (String list : new String[] { "AllianceLeaderboards", "UserLeaderboards" }) {
            StyleSet rows = StyleRegistry.hasStyle(list) ? StyleRegistry.findStyle(list) : null;
            for (int i = 0; rows != null && i < rows.size(); i++) {
                now.put(list + " " + i, "rank " + rows.getRule(i).resolveString(list.startsWith("Alliance") ? "{Rank}" : "{Position}") + ": " + rows.getRule(i).resolveString("{Name}"));
            }
        }
        if (hud != null && hud.getMenu() != null && hud.getMenu().eventContext != null && hud.getMenu().eventContext.hasEntry(63)) {
            now.put("army room", hud.getMenu().eventContext.getEntryValue(63) + " of " + hud.getMenu().eventContext.getEntryEnd(63));
        }
        Page info = hud == null || GameScreen.getInstance().hud == null || GameScreen.getInstance().hud.battlePages == null ? null : GameScreen.getInstance().hud.battlePages.infoPopup;
        for (int i = 0; info != null && i < 4; i++) {
            if (GameScreen.getInstance().hud.getStack(i).getTopChild() == info && info.isShowing(false)) {
                now.put("info popup", texts(info.getPageContent().widget).trim());
            }
        }
        // A locked card runs nothing; a marker is lit in CoopPage's lit colour.
        StyleSet levels = StyleRegistry.hasStyle("CampaignRegionLevels_Forest") ? StyleRegistry.findStyle("CampaignRegionLevels_Forest") : null;
        for (int i = 0; levels != null && i < levels.size() && levels.getRule(i).resolveString("{EventFN}") != null; i++) {
            int lit = 0;
            for (String star : new String[] { "{star1}", "{star2}", "{star3}" }) {
                lit += levels.getRule(i).resolveInt(star) == -1446361022 ? 1 : 0;
            }
            now.put("campaign card " + levels.getRule(i).resolveString("{Name}"), "stars lit " + lit + ", " + levels.getRule(i).resolveString("{EventFN}"));
        }
        StyleSet logs = StyleRegistry.hasStyle("BattleLogs") ? StyleRegistry.findStyle("BattleLogs") : null;
        for (int i = 0; logs != null && i < logs.size(); i++) {
            now.put("BattleLogs " + i, "log " + logs.getRule(i).resolveString("{LogID}") + ": " + logs.getRule(i).resolveString("{attackedBy}")
                    + ", enemy " + logs.getRule(i).resolveString("{EnemyID}") + ", revenge " + logs.getRule(i).resolveString("{ShowRevenge}"));
        }
        StyleSet requests = StyleRegistry.hasStyle("EmbassyRequests") ? StyleRegistry.findStyle("EmbassyRequests") : null;
        for (int i = 0; requests != null && i < requests.size(); i++) {
            now.put("EmbassyRequests " + i, "request " + requests.getRule(i).resolveString("{RequestID}") + " of "
                    + requests.getRule(i).resolveString("{UserName}") + ", troops " + requests.getRule(i).resolveString("{Storage}")
                    + "/" + requests.getRule(i).resolveString("{Capacity}"));
        }
        for (int i = 0; hud != null && hud.getMenu() != null && hud.getMenu().worldAgents != null && i < hud.getMenu().worldAgents.getSize(); i++) {
            StaticUnit b = (StaticUnit) hud.getMenu().worldAgents.get(i);
            now.put("building " + b.id, "class " + b.getDef().id + ", level " + (b.getUnitClass().getDepth() + 1) + ", tile " + b.x + "," + b.y + ", state " + b.state + ", health " + b.getFacing() + (b.stoppedFlag ? ", to rearm" : ""));
        }
        for (int i = 0; hud != null && hud.getMenu() != null && hud.getMenu().agentListener != null && i < hud.getMenu().agentListener.getSize(); i++) {
            Combatant c = (Combatant) hud.getMenu().agentListener.get(i);
            if (!(c instanceof BombShot)) {
                now.put("unit " + c.id, "class " + c.getConfig().id + ", tile " + c.x + "," + c.y);
            }
        }
        int troops = 0;
        for (int i = 0; hud != null && hud.getState().attackType != 0 && hud.getMenu() != null && hud.getMenu().agentListener != null && i < hud.getMenu().agentListener.getSize(); i++) {
            Combatant c = (Combatant) hud.getMenu().agentListener.get(i);
            troops += c.getRenderState().getState().isAttacker() && c.health > 0 ? 1 : 0;
        }
        if (hud != null && hud.getState().attackType != 0 && hud.getState().opponent != null) {
            now.put("opponent", "user " + hud.getState().opponent.userInfo.flags);
        }
        if (troops > 0) {
            now.put("troops", "" + troops + " on the board");
        }
        for (int i = 0; hud != null && hud.getState().attackType == 0 && hud.getMenu() != null && hud.getMenu().groundUnits != null && i < hud.getMenu().groundUnits.getSize(); i++) {
            String key = "at home: units of class " + hud.getMenu().groundUnits.get(i).parent.id;
            now.put(key, "" + (Integer.parseInt(now.getOrDefault(key, "0")) + 1));
        }
        if (hud != null && hud.getState().phase == 6 && GameScreen.getInstance().hud != null && GameScreen.getInstance().hud.attackResultPanel != null) {
            BattleResultText r = GameScreen.getInstance().hud.attackResultPanel;
            now.put("battle result", "stars " + r.getVictoryStatus() + ", destroyed " + r.getTotalDamage() + "%, gold " + r.getGoldAmount() + ", wax " + r.getWaxAmount());
        }
        PirateShip ship = hud == null || hud.getMenu() == null || hud.getMenu().getAudio() == null ? null : hud.getMenu().getAudio().pirateShip;
        if (ship != null) {
            // At rest: the screen point at the centre of the board's hit test on the ship, to tap.
            float x = ship.x + (SceneRenderer.axisXx < 0 || SceneRenderer.axisYx < 0 ? 0.5f : -0.5f) * ship.getScaleX(), y = ship.y + ship.getScaleY() / 2;
            now.put("bonus ship", ship.mover.remaining > 0 ? "moving" : (ship.touchEnabled ? "shown" : "hidden") + " at "
                    + (int) hud.getOptions().worldToScreenX(x, y) + "," + (int) hud.getOptions().worldToScreenY(x, y));
        }
        return now;
    }

    /**
     * "building N": the screen point over the centre of the board's building N (its id, as printed),
     * or null when there is no such building.
     */
    static String onBoard(String name) {
        HudScreen hud = GameScene.instance instanceof HudScreen ? (HudScreen) GameScene.instance : null;
        for (int i = 0; name.startsWith("building ") && hud != null && hud.getMenu() != null && hud.getMenu().worldAgents != null && i < hud.getMenu().worldAgents.getSize(); i++) {
            StaticUnit b = (StaticUnit) hud.getMenu().worldAgents.get(i);
            if (name.equals("building " + b.id)) {
                BoardScreen board = hud.getState().getWorld();
                float x = b.x + b.getScaleX() / 2, y = b.y + b.getScaleY() / 2;
                return (int) board.screenX(x, y) + "," + (int) board.screenY(x, y);
            }
        }
        return null;
    }

    /** How far the scroll panels that hold the widget have shifted it as drawn (across, or down). */
    static float scrolled(Widget w, boolean across) {
        float by = 0;
        for (Widget p = w.getParent(); p != null; p = p.getParent()) {
            by += p instanceof ScrollPanel ? (across ? ((ScrollPanel) p).offsetX : ((ScrollPanel) p).offsetY) : 0;
        }
        return by;
    }

    /**
     * The widget of that name on the topmost enabled page that shows it, searched in the order in
     * which pages take input (Page.dispatchInput): children from the top, then the page's own content.
     */
    static Widget find(Page page, String name) {
        if (!page.enabled) {
            return null;
        }
        for (int i = page.getChildCount() - 1; i >= 0; i--) {
            Widget w = find(page.getChild(i), name);
            if (w != null) {
                return w;
            }
        }
        return page.isShowing(false) ? page.getPageContent().findChild(name) : null;
    }

    /** The names of a widget and of the children that findChild searches, each as " \"name\"". */
    static String names(Widget w) {
        String s = w == null || w.getName() == null || w.getName().length() == 0 ? "" : " \"" + w.getName() + "\"";
        for (int i = 0; w instanceof Container && i < ((Container) w).children.getSize(); i++) {
            s += names(((Container) w).children.get(i));
        }
        for (int i = 0; w instanceof SelectorGroup && i < ((SelectorGroup) w).items.getSize(); i++) {
            s += names(((SelectorGroup) w).items.get(i));
        }
        return s;
    }

    /** The texts that a widget and its children (as names() walks them) show, each as " |text". */
    static String texts(Widget w) {
        String s = w instanceof UILabelStyle && ((UILabelStyle) w).text != null ? " |" + w.expandTemplate(((UILabelStyle) w).text) : "";
        for (int i = 0; w instanceof Container && i < ((Container) w).children.getSize(); i++) {
            s += texts(((Container) w).children.get(i));
        }
        for (int i = 0; w instanceof SelectorGroup && i < ((SelectorGroup) w).items.getSize(); i++) {
            s += texts(((SelectorGroup) w).items.get(i));
        }
        return s;
    }

    /**
     * "40:512,384;90:back" -> frame 40 down, frame 42 up at (512,384); frame 90 Back down, 91 up.
     * "40:Hugo Button" -> "down,Hugo Button" and "up,Hugo Button", placed when they are sent.
     * "40:290,357>390,357" -> frame 40 down at (290,357), 41 moved to (390,357), 42 up there.
     */
    static Map<Integer, List<String>> parseTouches(String spec) {
        Map<Integer, List<String>> input = new HashMap<Integer, List<String>>();
        for (String item : spec.split(";")) {
            if (item.trim().length() == 0) {
                continue;
            }
            String[] parts = item.trim().split(":", 2);
            int frame = Integer.parseInt(parts[0].trim());
            if (parts[1].trim().equals("pause")) {
                add(input, frame, "pause");
            } else if (parts[1].trim().startsWith("text=")) {
                add(input, frame, parts[1].trim());
            } else if (parts[1].trim().equals("back")) {
                add(input, frame, "backdown");
                add(input, frame + 1, "backup");
            } else if (parts[1].contains(">")) {
                // A drag: down at the first point, moved to the second a frame later, up there.
                String[] ends = parts[1].trim().split(">");
                add(input, frame, "down," + ends[0]);
                add(input, frame + 1, "move," + ends[1]);
                add(input, frame + 2, "up," + ends[1]);
            } else {
                add(input, frame, "down," + parts[1].trim());
                add(input, frame + 2, "up," + parts[1].trim());
            }
        }
        return input;
    }

    static void add(Map<Integer, List<String>> input, int frame, String event) {
        if (!input.containsKey(frame)) {
            input.put(frame, new ArrayList<String>());
        }
        input.get(frame).add(event);
    }

    static void send(MainActivity activity, String event) {
        if (event.startsWith("text=")) {
            // Into the text dialog that is showing (its field, then Ok), else typed on the keyboard.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                ((EditText) shadowOf(dialog).getView()).setText(event.substring(5));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else {
                for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(event.substring(5).toCharArray())) {
                    activity.dispatchKeyEvent(key);
                }
            }
            return;
        }
        if (event.startsWith("back")) {
            activity.dispatchKeyEvent(new KeyEvent(event.equals("backdown") ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        String[] parts = event.split(",");
        long now = SystemClock.uptimeMillis();
        MotionEvent motion = MotionEvent.obtain(now, now, parts[0].equals("down") ? MotionEvent.ACTION_DOWN
                : parts[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), 0);
        activity.dispatchTouchEvent(motion);
        motion.recycle();
    }
}
