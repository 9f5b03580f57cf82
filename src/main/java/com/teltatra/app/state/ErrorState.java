/*
 * A sign-in state that shows a restart prompt and never changes state itself. Attaching closes
 * page 42 at creation, before onEnter runs. Every update pushes the error page again, with
 * RestartFrontEndFlow's call string, whenever stack 0 has no children. The prompt therefore
 * reappears on the next frame whenever stack 0 is emptied.
 */
package com.teltatra.app.state;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.spriter.GameScreen;

public class ErrorState extends State {

    public static ErrorState create(SignInFlow context) {
        return new ErrorState().attachTo(context);
    }

    public ErrorState() {
    }

    public String getStateName() {
        return "ErrorState";
    }

    public final ErrorState attachTo(SignInFlow context) {
        super.attach(context);
        GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(42).pageId);
        return this;
    }

    @Override
    public void update() {
        super.update();

        if (GameScreen.getInstance().hud.getStack(0).getChildCount() == 0)
        {
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(267571163),
                    StringTableAccess.lookupString(-383018363),
                    StringTableAccess.lookupString(-1992697089),
                    RestartFrontEndFlow.buildCallString(), null, null, true, 0, false, null);
        }
    }
}
