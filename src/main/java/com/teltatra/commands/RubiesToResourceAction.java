/*
 * Converts rubies into an amount of a resource, then may run a follow-up command once the server
 * request finishes. layout parses the resource type, count and follow-up string. It checks both
 * sides with dry-run offset calls, applies them, and queues a RubiesToResourceRequest with this
 * object as listener. handle later gets the task result: on success it parses the stored follow-up
 * into a command key and arguments and runs it at the stored x and y; otherwise it shows an alert.
 */
package com.teltatra.commands;

import com.teltatra.engine.ObjectRegistry;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.Vector2;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.RubiesToResourceRequest;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RubiesToResourceAction extends ViewDefinition implements MessageHandler
{
    /**
     * Follow-up command text that layout saves for handle; when it is empty, handle chains
     * nothing.
     */
    public String action;
    /**
     * x and y are copied from the Vector2 argument in layout and handed on to the follow-up
     * command's Vector2 in handle.
     */
    public float x;
    public float y;

    public RubiesToResourceAction()
    {
    }

    public static RubiesToResourceAction create()
    {
        RubiesToResourceAction instance;
        instance = new RubiesToResourceAction();
        instance.init();
        return instance;
    }

    public static String commandName;
    /**
     * Characters used to split the follow-up's bracketed argument string into separate arguments.
     */
    public static char[] argSeparators;

    public static void initStatics()
    {
        commandName = "RubiesToResourceCmd";
        argSeparators = new char[] {35};
    }

    /**
     * Builds a call string of the form commandName(resourceType, count, action). The nested
     * action's parentheses become square brackets and its commas become '#', so the outer list
     * keeps three parts. For example, (3, 50, "Open(7,8)") gives "RubiesToResourceCmd(3, 50,
     * Open[7#8])".
     */
    public static String buildKey(int resourceType, int count, String action)
    {
        // A null action is treated as empty, so the replacements below always have a string to
        // work on.
        action = StringUtils.isEqual(action, null) ? "" : action;
        action = StringUtils.replace(action, "(", "[");
        action = StringUtils.replace(action, ")", "]");
        action = StringUtils.replace(action, ",", "#");
        String key = commandName;
        key = StringUtils.concat(key, "(");
        key = StringUtils.concat(key, NumberFormat.format(resourceType));
        key = StringUtils.concat(key, ", ");
        key = StringUtils.concat(key, NumberFormat.format(count));
        key = StringUtils.concat(key, ", ");
        key = StringUtils.concat(key, action);
        key = StringUtils.concat(key, ")");
        return key;
    }

    public final RubiesToResourceAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder args)
    {
        int resourceType = StringUtil.parseInt(args.args[0]);
        int count = StringUtil.parseInt(args.args[1]);
        this.action = args.args[2];
        // The args holder must really be a Vector2, since x and y are read through a cast.
        this.x = ((Vector2) args).x;
        this.y = ((Vector2) args).y;
        RubiesToResourceRequest req = RubiesToResourceRequest.create();
        req.quantityNeeded = count;
        req.targetResource = resourceType;
        ObjectRegistry registry = ComponentBase.getInstance().store;
        // totalRubies is the ruby cost of count units of resourceType, as returned by scaleValue.
        int totalRubies = GameScreen.getInstance().scaleValue(resourceType, count);

        // dry run first: the rubies must be spendable and the target resource must have room
        int code = HudScreen.getInstance().getMenu().eventContext.computeOffset(registry.findAgent(21), totalRubies, -1, true);
        // A nonzero code from the ruby check shows an error page and returns before anything has
        // changed.
        if (code != 0)
        {
            GameScreen.getInstance().hud.showErrorPage(StringTableAccess.lookupString(516171593));
            return;
        }

        // A second dry run with a positive sign checks that count units can be added to the target
        // resource; on failure the alert text names that resource in place of %%1.
        code = HudScreen.getInstance().getMenu().eventContext.computeOffset(registry.findAgent(resourceType), count, 1, true);
        if (code != 0)
        {
            String popupText = StringUtils.replace(StringTableAccess.lookupString(-608111362), "%%1", StringTableAccess.lookupString(registry.findAgent(resourceType).resourceId));
            GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(-288971719), popupText);
            return;
        }

        // Only after both dry runs return 0 are the same two calls repeated with false, which
        // spends the rubies and adds the resource. Doing this earlier would leave partial changes
        // behind when a check fails.
        HudScreen.getInstance().getMenu().eventContext.computeOffset(registry.findAgent(21), totalRubies, -1, false);
        HudScreen.getInstance().getMenu().eventContext.computeOffset(registry.findAgent(resourceType), count, 1, false);

        // This object is registered as the listener, so handle receives the outcome; action, x and
        // y must stay unchanged until then.
        GameScreen.taskQueue.push(GameScreen.taskQueue.createTask(req).wrapWithListener(this, null));
        if (GameScreen.getInstance().hud != null && !GameScreen.getInstance().hud.isPageActive(43, 0))
        {
            GameScreen.getInstance().hud.showPage(43, -1);
        }

    }

    @Override
    public void handle(CallbackTask msg)
    {
        // Only a deferred, finished task runs the follow-up; any other outcome just shows an
        // alert.
        if (msg.isDeferredAndFinished())
        {
            if (!StringUtils.isEmpty(this.action))
            {
                // the follow-up action has the form "Command[arg#arg...]"
                int start = StringUtils.indexOf(this.action, '[');
                // For action "Open[7#8]": start is 4, os is 5, end is 8 and length is 3. argString
                // is then "7#8", args become "7" and "8", and page becomes "Open". Without a '['
                // the whole string is used as the key with no arguments.
                int os = 0;
                String page = this.action;
                Vector2 args = Vector2.create(x, y);
                if (start != -1)
                {
                    os = start + 1;
                    int end = StringUtils.indexOf(this.action, ']');
                    int length = end - os;
                    String argString = StringUtils.substring(this.action, os, length);
                    // An empty bracket pair leaves args.args as Vector2.create set it.
                    if (argString.length() > 0)
                    {
                        args.args = StringUtils.split(argString, argSeparators);
                    }
                    page = StringUtils.substring(this.action, 0, start);
                }

                // A key that matches no registered command is ignored without any message.
                ViewDefinition def = ViewDefinition.find(StringUtils.toKey(page));
                if (def != null)
                {
                    // The follow-up is given a null owner widget and the Vector2 built above.
                    def.layout(null, args);
                }

            }
        }
        else
        {
            GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(-721420317));
        }
    }

    @Override
    public String getKey()
    {
        return commandName;
    }
}// END CLASS RubiesToResourceAction
