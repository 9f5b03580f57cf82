package com.teltatra.commands;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Command that changes the game language, asking the player to confirm first.
 */
public class SelectLanguageAction extends ViewDefinition
{
    public SelectLanguageAction()
    {
    }

    public static SelectLanguageAction create()
    {
        SelectLanguageAction instance;
        instance = new SelectLanguageAction();
        instance.init();
        return instance;
    }

    public static String commandName;

    public static void initStatics()
    {
        commandName = "SelectLanguage";
    }

    /**
     * Always appends the confirm flag, so the key handed to the dialog takes the confirmed branch.
     * Example: buildKey(2) gives "SelectLanguage(2,", then boolToString(true), then ")".
     */
    public static String buildKey(int langCode)
    {
        String key = commandName;
        key = StringUtils.concat(key, "(");
        key = StringUtils.concat(key, NumberFormat.format(langCode));
        key = StringUtils.concat(key, ",");
        key = StringUtils.concat(key, StringUtil.boolToString(true));
        key = StringUtils.concat(key, ")");
        return key;
    }

    public final SelectLanguageAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder args)
    {
        // With no arguments nothing happens.
        if (args.args.length > 0)
        {
            int langCode = StringUtil.parseInt(args.args[0]);
            // without a confirm flag the player is asked first; the dialog re-runs this command confirmed
            boolean bConfirm = args.args.length > 1 ? StringUtil.parseBool(args.args[1]) : false;
            if (!bConfirm)
            {
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(1334967629), StringTableAccess.lookupString(-779589941), StringTableAccess.lookupString(-1827542998), SelectLanguageAction.buildKey(langCode), StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
            }
            else
            {
                // Order: the language is stored on the user info and on the request result, the
                // request is resent, the string task for langCode starts, and then the game quits
                // to the frontend. langCode indexes languageNames, so it must lie within that
                // array.
                ClientState.getInstance().setLanguage(langCode);
                RequestHandler.instance.getResult().localeId = langCode;
                RequestHandler.instance.resendRequest((LifecycleListener) null);
                GameScreen.taskQueue.load(ConfigValues.languageNames[langCode]).start();
                QuitToFrontendCommand.quit();
            }
        }
    }

    @Override
    public String getKey()
    {
        // Returns null until initStatics has set commandName.
        return commandName;
    }
}// END CLASS SelectLanguageAction
