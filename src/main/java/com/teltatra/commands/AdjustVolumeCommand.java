/*
 * Handles the AdjustVolume command sent from settings widgets, where the integer in the first
 * argument selects the setting to change. Slider values go three ways: to the client state as an
 * integer out of ten, to the player settings as the raw float, and to the spawn controller's
 * volume setters. Option 2 flips the advisor flag and option 3 signs in or clears the session.
 * Whatever option runs, the three stored settings keys are committed afterwards.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.scene.buildingsprite.SliderWidget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class AdjustVolumeCommand extends ViewDefinition {
    public static AdjustVolumeCommand create() {
        return new AdjustVolumeCommand().initialize();
    }

    public final AdjustVolumeCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // Selector values are 0 for music, 1 for sound, 2 for the advisor toggle and 3 for the
        // session. Any other value changes nothing but still reaches the commit at the end.
        int parseInt = StringUtil.parseInt(argsHolder.args[0]);
        BattleScene state = HudScreen.getInstance().getState();
        switch (parseInt) {
            case 0:
                // Cases 0 and 1 cast the widget to a slider, so they must be triggered from a
                // SliderWidget or a ClassCastException is thrown.
                SliderWidget musicSlider = (SliderWidget) widget;
                // Scaling by ten and truncating turns a slider value of 0.75 into 7, while the
                // player settings keep 0.75.
                ClientState.getInstance().musicVolume = (int) (musicSlider.value * 10.0f);
                state.playerSettings.setMusicVolume(musicSlider.value);
                SpawnController.setAmbientVolume((int) (musicSlider.value * 10.0f));
                break;
            case 1:
                SliderWidget soundSlider = (SliderWidget) widget;
                ClientState.getInstance().soundVolume = (int) (soundSlider.value * 10.0f);
                state.playerSettings.setSoundVolume(soundSlider.value);
                SpawnController.setSfxVolume((int) (soundSlider.value * 10.0f));
                break;
            case 2:
                // XOR with 1 flips the flag between 0 and 1 when it holds one of those values. The
                // boolean passed on is true when the new value is non-zero.
                ClientState.getInstance().advisorEnabled ^= 1;
                state.playerSettings.setAdvisorEnabled(ClientState.getInstance().advisorEnabled != 0);
                break;
            case 3:
                // With no session, a login session is created and started; otherwise the existing
                // session is cleared, so this case works as a sign-in/sign-out toggle.
                if (GameScreen.getInstance().session == null) {
                    GameScreen.getInstance().startSessionLogin(true).start();
                    break;
                } else {
                    GameScreen.getInstance().clearSession();
                    break;
                }
        }
        // This runs after every case, including the session toggle and unknown selectors, so all
        // three setting keys are committed each time.
        UserInfoCommit.forKeys(new String[]{"Hugo_MusicVolume", "Hugo_SoundVolume", "Hugo_AdvisorEnabled"});
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "AdjustVolume";
    }
}
