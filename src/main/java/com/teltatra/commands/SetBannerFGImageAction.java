/*
 * Stores a chosen foreground image id in the shared BannerEditorData binding.
 * SaveShieldPreferences later copies it into the alliance editor.
 */
package com.teltatra.commands;

import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.app.util.FactionBackdropTextLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class SetBannerFGImageAction extends ViewDefinition
{
    public SetBannerFGImageAction()
    {
    }

    public static SetBannerFGImageAction create()
    {
        SetBannerFGImageAction instance;
        instance = new SetBannerFGImageAction();
        instance.init();
        return instance;
    }

    public final SetBannerFGImageAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // args[0] is parsed as the image resource id. It reaches the alliance binding only when
        // SaveShieldPreferences runs; until then only the editor data holds it.
        int resId = StringUtil.parseInt(context.args[0]);
        FactionBackdropText bannerData = FactionBackdropTextLoader.load("BannerEditorData");
        bannerData.setFgImage(resId);
    }

    @Override
    public String getKey()
    {
        return "SetBannerFGImage";
    }
}// END CLASS SetBannerFGImageAction
