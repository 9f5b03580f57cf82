package com.teltatra.commands;

import com.teltatra.engine.SessionHandle;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.state.SettingsState;
import com.teltatra.app.state.SignInFlow;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "QuitToFrontend". The static quit hands the game screen a new session callback. layout only
 * calls quit, so other code can use the same path without an instance.
 */
public class QuitToFrontendCommand extends ViewDefinition {
   public static String getCommandName() {
      return "QuitToFrontend";
   }

   public static void quit() {
      // For premium players, the next state is SettingsState, or SignInFlow when the current scene
      // is already SettingsState. All other players always go to SignInFlow.
      if(PlayerOptions.getInstance().premium) {
         if(GameScreen.getInstance().currentScene instanceof SettingsState) {
            GameScreen.getInstance().setSessionCallback(SessionHandle.of(SignInFlow.create()));
         } else {
            GameScreen.getInstance().setSessionCallback(SessionHandle.of(SettingsState.create()));
         }
      } else {
         GameScreen.getInstance().setSessionCallback(SessionHandle.of(SignInFlow.create()));
      }

   }

   public static QuitToFrontendCommand create() {
      return (new QuitToFrontendCommand()).init();
   }

   public final QuitToFrontendCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      quit();
   }

   @Override
   public String getKey() {
      return "QuitToFrontend";
   }
}
