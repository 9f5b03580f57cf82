package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.app.game.util.AllianceBindingLoader;
import com.teltatra.app.game.util.BannerBindingLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "OpenShieldEditor". It copies the alliance shield's background and foreground images and
 * tints from the "editAlliance" binding into the "BannerEditorData" binding, then shows HUD page
 * 35.
 */
public class OpenShieldEditorCommand extends ViewDefinition {
   public static OpenShieldEditorCommand create() {
      return (new OpenShieldEditorCommand()).init();
   }

   public final OpenShieldEditorCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      FactionBackdropText bannerBinder = BannerBindingLoader.load("BannerEditorData");
      ClanBinding allianceData = AllianceBindingLoader.load("editAlliance");
      // All four values are copied before the page is shown, so the editor opens with the
      // alliance's current background and foreground images and tints.
      bannerBinder.setBgImage(allianceData.getShieldIdBG());
      bannerBinder.setBgTint(allianceData.getShieldIdBGCol());
      bannerBinder.setFgImage(allianceData.getShieldIdFG());
      bannerBinder.setFgTint(allianceData.getShieldIdFGCol());
      GameScreen.getInstance().hud.showPage(35, -1);
   }

   @Override
   public String getKey() {
      return "OpenShieldEditor";
   }
}
