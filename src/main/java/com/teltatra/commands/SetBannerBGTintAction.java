/*
 * Stores a chosen background tint code in the shared BannerEditorData binding.
 * SaveShieldPreferences later copies it into the alliance editor.
 */
package com.teltatra.commands;

import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.app.util.FactionBackdropTextLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class SetBannerBGTintAction extends ViewDefinition
{
    public SetBannerBGTintAction()
    {
    }

    public static SetBannerBGTintAction create()
    {
        SetBannerBGTintAction instance;
        instance = new SetBannerBGTintAction();
        instance.init();
        return instance;
    }

    public final SetBannerBGTintAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // args[0] is parsed as the tint code. It reaches the alliance binding only when
        // SaveShieldPreferences runs; until then only the editor data holds it.
        int colorCode = StringUtil.parseInt(context.args[0]);
        FactionBackdropText bannerData = FactionBackdropTextLoader.load("BannerEditorData");
        bannerData.setBgTint(colorCode);
    }

    @Override
    public String getKey()
    {
        return "SetBannerBGTint";
    }
}// END CLASS SetBannerBGTintAction
