/*
 * Carries the quest target id, action name, label and extra text of a tutorial highlight. On
 * dismiss it reports the dismissal and, unless told otherwise, applies the named action set.
 */
package com.teltatra.ui.tutorial;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.uiflow.actions.parse.TutorialHighlightAction;
import com.teltatra.hugo.FireCustomEvent;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TutorialHighlightData
{

    public int targetId;
    public String actionName;
    public String label;
    public String extra;

    public static TutorialHighlightData create(final int targetId, final String action, final String label, final String extra)
    {
        final TutorialHighlightData result = new TutorialHighlightData().init(targetId, action, label, extra);
        return result;
    }

    public final TutorialHighlightData init(final int targetId, final String action, final String label, final String extra)
    {
        this.extra = extra;
        this.actionName = action;
        this.label = label;
        this.targetId = targetId;

        return this;
    }

    public final void dismiss()
    {
        final String key = TutorialHighlightAction.buildKey(this.targetId, this.actionName, this.label, this.extra);

        // The event carries the target id and the key built from all four fields, and it is queued
        // on GameScreen.taskQueue.
        FireCustomEvent.sendEvent(GameScreen.taskQueue, "TutorialHighlightDismissedEvent",
                new Object[]{Integer.valueOf(this.targetId), key}, null);

        // The action set is applied to the quest with targetId unless actionName equals this
        // sentinel string, which marks a highlight without an action.
        if (StringUtils.areEqual(this.actionName, "NoAcTiOnSeT3424") == false) {
            HudScreen.getInstance().getOwner().getQuestById(this.targetId).applyActionSet(this.actionName);
        } // END if
    } // END method dismiss 

} // END class TutorialHighlightData
