/*
 * A page that shows a DialogBinding and turns its two buttons and the back signal into messages it
 * handles itself. configure names the page, then bindDialog sets up three triggers and two fresh
 * signal ids, and writes descriptions built from those ids into the binding's internal button
 * events, which is how button presses come back to this page. While the page chain is active and
 * enabled, update dims the screen behind a modal dialog. register shows the buttonSet options
 * once. accept closes the page on either button and answers the back signal with the defaultAction
 * options.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.EventIdTriggerCommand;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.events.Message;
import com.teltatra.ui.binding.DialogBinding;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DialogPage extends Page {
    /**
     * Options mode that register passes to showDialog; 0 means register shows nothing.
     */
    public int buttonSet;
    /**
     * Options mode shown when the back signal arrives; -1 makes back do nothing.
     */
    public int defaultAction;
    public boolean drawEnabled = true;
    public DialogBinding dialogData;

    public EventTriggerCommand closeEventTrigger;
    public EventTriggerCommand button2EventTrigger;
    public EventTriggerCommand button1EventTrigger;
    public int button2EventId;
    public int button1EventId;
    public boolean closable;
    /**
     * Set by register after its first showDialog call so later register calls skip it; nothing in
     * this class sets it back to false.
     */
    public boolean actionShown = false;
    public int pendingCount = 0;

    /**
     * dialog must be non-null, because configure reads its title before anything else.
     */
    public static DialogPage create(int id, DialogBinding dialog, boolean closable, boolean modal, int defaultAction, int buttonSet) {
        return new DialogPage().configure(id, dialog, closable, modal, defaultAction, buttonSet);
    }

    @Override
    public void update() {
        if (isActiveChain(false) && isEnabledChain(true)) {
            if (modal && drawEnabled) {
                // dims the whole screen behind the dialog
                Screen.setClearColor(0, 0, 0);
                Screen.setAlpha(0.5f);
                Screen.setViewport(0.0f, 0.0f, Renderer.screenWidth, Renderer.screenHeight);
            }
        }
        // super.update runs whether or not the dimming step ran.
        super.update();
    }

    public final DialogPage activate() {
        super.reset();
        return this;
    }

    public final void close() {
        // Closes by this page's id through the parent, so the page must already be a child of that
        // parent.
        this.getParent().closeChild(this.pageId, true, false);
    }

    @Override
    public void register() {
        // Runs showDialog at most once, and only for a non-zero buttonSet.
        if (buttonSet != 0 && !actionShown) {
            this.actionShown = true;
            this.showDialog(buttonSet);
        }
    }

    public final DialogPage configure(int id, DialogBinding dialog, boolean closable, boolean modal, int defaultAction, int buttonSet) {
        // The page name is "Dialog:" followed by the title, so a title "Quit" gives "Dialog:Quit".
        super.init(id, null, null, StringUtils.concat("Dialog:", dialog.getTitle()));
        bindDialog(dialog, closable, modal, defaultAction, buttonSet);
        return this;
    }

    public final void bindDialog(DialogBinding dialog, boolean closable, boolean modal, int defaultAction, int buttonSet) {
        button1EventTrigger = EventTriggerCommand.of(this);
        button2EventTrigger = EventTriggerCommand.of(this);
        closeEventTrigger = EventTriggerCommand.of(this);
        button1EventId = this.signals.newSignalId();
        button2EventId = this.signals.newSignalId();
        this.signals.getSignal(button1EventId).addListener(this, this.button1EventTrigger);
        this.signals.getSignal(button2EventId).addListener(this, this.button2EventTrigger);
        // The back signal goes to closeEventTrigger, so back presses reach the third branch of
        // accept.
        this.signals.getSignal(this.backSignal).addListener(this, this.closeEventTrigger);
        this.buttonSet = buttonSet;
        this.closable = closable;
        this.modal = modal;
        this.defaultAction = defaultAction;
        this.returnToPrevious = false;
        // The button events are built from the new signal ids. This ties button 1 to button1EventId
        // and button 2 to button2EventId.
        dialog.setButton1EventInternal(EventIdTriggerCommand.buildDescription(button1EventId));
        dialog.setButton2EventInternal(EventIdTriggerCommand.buildDescription(button2EventId));
        // dialogData must be set before showDialog runs, since showDialog reads it without a null
        // check.
        dialogData = dialog;
        this.setPendingData(dialog);
    }


    @Override
    public boolean accept(Message target) {
        boolean result = true;

        // Both buttons only close the page, and only when closable is set and a parent exists.
        // close calls getParent() without a check. Messages handled here return
        // true and skip super.
        if (target.source == button1EventTrigger) {
            if (closable && getParent() != null) {
                close();
            }
        } else if (target.source == button2EventTrigger) {
            if (closable && getParent() != null) {
                close();
            }
        } else if (target.source == closeEventTrigger) {
            // Back shows defaultAction only with a parent and a defaultAction other than -1; for
            // example defaultAction 1 reapplies the button 1 pair.
            if (getParent() != null && defaultAction != -1) {
                showDialog(defaultAction);
            }
        } else {
            result = super.accept(target);
        }
        return result;
    }

    /**
     * Modes 1 to 3 each build a two-string array from dialogData. Any other mode leaves options
     * null, so nothing is applied.
     */
    public final void showDialog(int optionsMode) {
        String[] options = null;
        if (optionsMode == 1) {
            options = new String[]{dialogData.getButton1Event(), dialogData.getButton1EventInternal()};
        } else if (optionsMode == 2) {
            options = new String[]{dialogData.getButton2Event(), dialogData.getButton2EventInternal()};
        } else if (optionsMode == 3) {
            options = new String[]{dialogData.getCloseEvent(), dialogData.getButton2EventInternal()};
        }
        if (options != null) {
            GameScreen.getInstance().profile.applyCommands(this.pageContent.widget, options);
        }
    }

}
