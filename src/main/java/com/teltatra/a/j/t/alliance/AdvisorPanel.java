package com.teltatra.a.j.t.alliance;

import com.teltatra.ui.binding.AdvisorImageBinding;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.StateUICommand;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * AdvisorBar.
 * 
 * The container for the pending advisor dialogs and the advisor character.
 */
public class AdvisorPanel extends Page {
    /**
     * The first child (index 0) is always the advisor character. Children from index 1 on are
     * alliance dialogs waiting to be shown. Child 1 is the one currently pending.
     */
    public EventTriggerCommand showEvent;
    public EventTriggerCommand hideEvent;
    public ContentPanel advisor;

    public double idleTime = 0;
    public float progress = 0;

	public static AdvisorPanel create(String pageName) {
		return new AdvisorPanel().setup(pageName);
	}

    @Override
	public void update() {
        // Dim the screen according to the advisor's animation state.
        float fade = 0;
        // The dim ramps 0 to 0.5 in state 1, holds at 0.5 in state 2 and ramps back in state 3.
        // For example, progress 0.4 in state 1 gives alpha 0.2.
        if(isActiveChain(false) && isEnabledChain(true)) {
            if (advisor.isAnimating()) {
                if(advisor.state == 1) {
                    fade = .5f*advisor.getAnimationProgress();
                } else if(advisor.state == 2) {
                    fade = .5f;
                } else if(advisor.state == 3) {
                    fade = .5f*(1-advisor.getAnimationProgress());
                }
            }

            // A zero fade means nothing is dimmed, so the fill is skipped.
            if(fade != 0) {
                Screen.setColor(0x00, 0x00, 0x00);
                Screen.setAlpha(fade);
                Screen.fillRect(0, 0, Renderer.screenWidth, Renderer.screenHeight);
            }
        }

        // The fill happens before super.update(), so anything the page draws afterwards sits above
        // the dim.
        super.update();
    }

    @Override
	public void dispatchInput(boolean res) {
        // Remove any finished widgets before we allow the page to process the input
    	for(int i=1; i<getChildCount(); i++) {
    		removeFinished(getChild(i));
    	}
    	
    	// Process
		super.dispatchInput(res);

        if(res && !inputConsumed) {
        }

        // Show the advisor while a dialog is pending, hide it after a short idle time
        if(getPendingDialog() != null) {
            // Start the show animation unless the advisor is already showing.
            if(advisor.state != 1 && advisor.state != 2) {
                // Only starts the show animation when not already showing (1) or shown (2), so the
                // animation does not restart every frame.
                advisor.setState(1);
            }
            // Always reset the idle time if there is something to display.
            idleTime = 0;
    	} else if(advisor.state != 3 && advisor.state != 4 && advisor.state != 0) {
            // If idle time exceeds a threshold, hide the panel.
            idleTime += TimeOffset.instance.getBase();
            if(idleTime > .2f) {
                advisor.setState(3);
            }
    	}

    	// Align the advisor with the pending dialog.
        refreshAdvisor();
    }

    @Override
	public void rebuildChildren() {
		DialogPage showDialog = getPendingDialog();
		
		// Enable the next pending dialog once the previous one was hidden
		if(showDialog != null && !showDialog.isEnabledChain(false)) {
			log(StringUtil.concat(StringUtil.concat(StringUtil.concat("Enabling next pending dialog:\"", showDialog.tag), "\" - Total remaining: "), NumberFormat.format(getChildCount())));
			showDialog(showDialog);
		}

		super.rebuildChildren();
	}

    /**
     * Aligns the advisor horizontally with the pending dialog.
     */
    public final void refreshAdvisor() {
        if(getPendingDialog() != null && getPendingDialog().pageContent != null) {
            // With no pending dialog, progress keeps the last position, so the advisor hides where
            // it stood.
            progress = getPendingDialog().pageContent.widget.getAbsoluteX();
        }

        if(advisor.isShowing(false)) {
            advisor.pageContent.update(progress, advisor.pageContent.posY, advisor.pageContent.horizontalAlign, advisor.pageContent.verticalAlign, advisor.pageContent.getMarginX(), advisor.pageContent.getMarginY(), true);
        }
    }

    public final DialogPage getPendingDialog() {
        // The cast assumes every child after the advisor is a DialogPage.
        return getChildCount() >= 2 ? (DialogPage)getChild(1) : null;
    }

    public final void hideDialog(DialogPage dialog) {
        dialog.setEnabled(false);
    }

    @Override
	public boolean accept(Message message) {
        // Show and hide events are always consumed here, even when nothing is done with them.
        if((message.source == showEvent || message.source == hideEvent)) {
            StateUICommand trig = NativeCast.cast(StateUICommand.class, message.target);
            if(trig.state instanceof DialogPage) {
                if(message.source == showEvent) {
                    // Only the first dialog is shown at once. Later ones are added disabled and
                    // wait their turn as children.
                    if(getPendingDialog() == null) {
                        log(StringUtil.concat(StringUtil.concat("No Dialogs already showing, showing:\"", trig.state.tag), "\""));

                        DialogPage dialog = NativeCast.cast(DialogPage.class, trig.state);

                        showDialog(dialog);
                    } else {
                        log(StringUtil.concat(StringUtil.concat(StringUtil.concat("Dialog already showing, disabling:\"", trig.state.tag), "\" Total Pending dialogs:"), NumberFormat.format(getChildCount())));
                        DialogPage dialog = NativeCast.cast(DialogPage.class, trig.state);
                        hideDialog(dialog);
                    }
                }
            }

            return true;
        }

        return super.accept(message);
    }
	
	public final void showDialog(DialogPage dialog) {
		// Enable/Show
        dialog.drawEnabled = false;
		dialog.setEnabled(true);

        // Pass the dialog's advisor binding on to the advisor character
        if(dialog.dialogData instanceof AdvisorImageBinding) {
            // A dialog without an advisor binding clears the content, so the previous dialog's
            // image is not kept.
            advisor.setPendingData(NativeCast.cast(AdvisorImageBinding.class, dialog.dialogData));
        } else {
            advisor.setPendingData((AdvisorImageBinding)null);
        }
	}

    public final void log(String message) {
        // Logging is disabled.
    }

    public final AdvisorPanel setup(String pageName) {
		super.initWithTag(pageName);

        showEvent = EventTriggerCommand.of(this);
        hideEvent = EventTriggerCommand.of(this);

        autoRemove = false;
        advisor = ContentPanel.create("Advisor Character", -181295153);
        // Must be at index 0. The child loops and getPendingDialog depend on it.
        insertChild(advisor, 0);

        // Listen for dialogs to show and hide
        signals.get(addSignal1).attach(this, showEvent);
        signals.get(addSignal0).attach(this, showEvent);
        signals.get(removeSignal0).attach(this, hideEvent);
        signals.get(removeSignal1).attach(this, hideEvent);

		return this;
	}
}
