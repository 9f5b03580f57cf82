/*
 * Shows an alert built from a title and a body taken from the command's two arguments.
 * buildDialogCall produces the call text for this command, and workInProgressDialog is one such
 * call with fixed text.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ShowDialogCommand extends ViewDefinition {

    public static String workInProgressDialog() {
        return buildDialogCall("Sorry!", "This is a work in progress.");
    }

    @Override
    public String getKey() {
        return "ShowDialog";
    }

    public static ShowDialogCommand create() {
        return new ShowDialogCommand().init();
    }

    public final ShowDialogCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        // Each argument goes through unquote, which trims it and then calls StringUtils.substring
        // with 1 and the trimmed length minus 2.
        String title = unquote(args.args[0]);
        String body = unquote(args.args[1]);

        GameScreen.getInstance().hud.createAlert(title, body);

    }

    public final String unquote(String in) {
        String s = StringUtils.trim(in);
        s = StringUtils.substring(s, 1, s.length() - 2);
        return s;
    }

    /**
     * For example, ("A", "B") gives ShowDialog( "A", "B"), with each value wrapped in double
     * quotes.
     */
    public static String buildDialogCall(String title, String body) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                StringUtils.concat("ShowDialog", "( \""), title), "\", \""), body), "\")");
    }

}
