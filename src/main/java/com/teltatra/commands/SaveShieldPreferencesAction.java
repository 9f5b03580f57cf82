/*
 * Copies the four banner choices from the BannerEditorData binding into the editAlliance binding,
 * then closes the root page. The four choices are background image, background tint, foreground
 * image and foreground tint. The SetBanner commands fill BannerEditorData one field at a time;
 * this command commits all of them in one step.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.app.util.FactionBackdropTextLoader;
import com.teltatra.app.util.ClanBindingLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class SaveShieldPreferencesAction extends ViewDefinition
{
    public SaveShieldPreferencesAction()
    {
    }

    public static SaveShieldPreferencesAction create()
    {
        SaveShieldPreferencesAction instance;
        instance = new SaveShieldPreferencesAction();
        instance.init();
        return instance;
    }

    public final SaveShieldPreferencesAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // Both bindings are looked up by name on each run, so the values copied are whatever the
        // editor commands last stored.
        FactionBackdropText bannerData = FactionBackdropTextLoader.load("BannerEditorData");
        ClanBinding bannerEditor = ClanBindingLoader.load("editAlliance");
        bannerEditor.setShieldIdBG(bannerData.getBgImage());
        bannerEditor.setShieldIdBGCol(bannerData.getBgTint());
        bannerEditor.setShieldIdFG(bannerData.getFgImage());
        bannerEditor.setShieldIdFGCol(bannerData.getFgTint());
        // The root page is dismissed only after all four values have been copied.
        GameScreen.getInstance().hud.dismissRootPage();
    }

    @Override
    public String getKey()
    {
        return "SaveShieldPreferences";
    }
}// END CLASS SaveShieldPreferencesAction
