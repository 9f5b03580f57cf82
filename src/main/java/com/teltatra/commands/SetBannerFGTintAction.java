/*
 * Stores a chosen foreground tint code in the shared BannerEditorData binding.
 * SaveShieldPreferences later copies it into the alliance editor.
 */
package com.teltatra.commands;

import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.app.util.FactionBackdropTextLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class SetBannerFGTintAction extends ViewDefinition
{
    public SetBannerFGTintAction()
    {
    }

    public static SetBannerFGTintAction create()
    {
        SetBannerFGTintAction instance;
        instance = new SetBannerFGTintAction();
        instance.init();
        return instance;
    }

    public final SetBannerFGTintAction init()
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
        bannerData.setFgTint(colorCode);
    }

    @Override
    public String getKey()
    {
        return "SetBannerFGTint";
    }
}// END CLASS SetBannerFGTintAction
